/*
 * Application base that only inherits multidex support and declares nothing of its own.
 */
package com.torderel.base;

import android.support.multidex.MultiDexApplication;

public class BaseApp extends MultiDexApplication {
}
