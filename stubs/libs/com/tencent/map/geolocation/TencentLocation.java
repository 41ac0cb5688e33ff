/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose served build needs
 * native libraries and does not load on a desktop JVM: a located place.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getCity();
}
