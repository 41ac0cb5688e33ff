/*
 * Callback contract for location updates: a new fix, the last known location, provider status
 * changes with their extras, and GPS status.
 */
package com.torderel.health.utils.location;

import android.location.GpsStatus;
import android.location.Location;
import android.os.Bundle;

public interface MyLocationListener {
    void updateLocation(Location location);

    void updateLastLocation(Location lastKnownLocation);

    void updateStatus(String provider, int status, Bundle extras);

    void updateGpsStatus(GpsStatus gpsStatus);

}
