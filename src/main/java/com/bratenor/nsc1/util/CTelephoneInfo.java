package com.bratenor.nsc1.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Phone identity.
 */
public class CTelephoneInfo {

    /**
     * The IMEI of the phone. Where the system no longer hands it out, the android_id, which login
     * uses as device code as well.
     */
    public static String getIMEL(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
