/*
 * Empty subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.torderel.health.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
