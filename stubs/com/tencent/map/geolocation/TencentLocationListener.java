// Stand-in for com.tencent.map.geolocation.TencentLocationListener of the Tencent location SDK.
// Written from the app's callers.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /**
     * error is TencentLocation.ERROR_OK with a fix; otherwise location is null and reason says why.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
