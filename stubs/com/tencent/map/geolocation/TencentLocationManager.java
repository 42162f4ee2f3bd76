// Stand-in for com.tencent.map.geolocation.TencentLocationManager of the Tencent location SDK.
// Written from the app's callers; it hands the request on to Android's own LocationManager.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    /**
     * Each manager asks its context's LocationManager when a fix is requested, so it holds no state
     * of its own; callers may ask for it before their context is attached.
     */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /**
     * Asks for one fresh fix, from GPS when it is on, else from the network provider, and answers
     * once on looper's thread. Without an enabled provider or the location permission the listener
     * gets a null location and TencentLocation.ERROR_NO_FIX, which is also returned. request holds
     * the SDK's request options; callers pass null, so the defaults apply.
     */
    public int requestSingleFreshLocation(Object request, final TencentLocationListener listener, Looper looper) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        try {
            if (provider == null) {
                throw new IllegalStateException("no location provider is enabled");
            }
            lm.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    listener.onLocationChanged(new TencentLocation() {
                        public double getLatitude() {
                            return location.getLatitude();
                        }

                        public double getLongitude() {
                            return location.getLongitude();
                        }

                        public long getTime() {
                            return location.getTime();
                        }
                    }, TencentLocation.ERROR_OK, "OK");
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    lm.removeUpdates(this);
                    listener.onLocationChanged(null, TencentLocation.ERROR_NO_FIX, provider + " was turned off");
                }
            }, looper);
            return TencentLocation.ERROR_OK;
        } catch (final RuntimeException e) {
            // SecurityException without the permission, or no provider.
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(null, TencentLocation.ERROR_NO_FIX, e.getMessage());
                }
            });
            return TencentLocation.ERROR_NO_FIX;
        }
    }
}
