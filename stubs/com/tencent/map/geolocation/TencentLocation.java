// Stand-in for com.tencent.map.geolocation.TencentLocation of the Tencent location SDK (a device
// service that no registry here serves). Written from the app's callers: a location fix with the
// getters that util.BitmapUtils reads.
package com.tencent.map.geolocation;

public interface TencentLocation {
    /** Error code handed to the listener with a fix. */
    int ERROR_OK = 0;
    /** Error code handed to the listener with a null location when no fix can be had. */
    int ERROR_NO_FIX = 1;

    double getLatitude();

    double getLongitude();

    /** Time of the fix, in milliseconds since 1970. */
    long getTime();
}
