package com.bratenor.nsc1.util;

/**
 * Network checks.
 */
public class NetWorkUtils {

    /**
     * Sends one ping to the address (3 seconds at most); true when it is answered.
     */
    public static boolean pingIpAddress(String ipAddress) {
        try {
            Process process = Runtime.getRuntime().exec("ping -c 1 -w 3 " + ipAddress);
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
