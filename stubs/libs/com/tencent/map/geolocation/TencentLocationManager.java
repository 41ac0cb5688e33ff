/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose served build needs
 * native libraries and does not load on a desktop JVM: hands on to Android's LocationManager and
 * names the city of each fix with Android's Geocoder.
 */
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each fix is named by Android's Geocoder in this stub. The Tencent SDK instead uses its own
 * location service, so its error codes and city names can differ from these.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** Returns 0 when the request is registered. */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                final String city = cityOf(location);
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public String getCity() {
                        return city;
                    }
                }, city == null ? 404 : 0, city == null ? "unknown city" : "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, forward);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0, forward, looper);
        if (request.allowGPS) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, forward, looper);
        }
        // Here the result is always 0 once the Android calls return. The Tencent SDK instead
        // returns a non-zero code when it cannot register the request.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    private String cityOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (IOException e) {
            return null;
        }
    }
}
