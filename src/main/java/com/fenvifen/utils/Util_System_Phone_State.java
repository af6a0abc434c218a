/*
 * Reads the device id from TelephonyManager. Each failure case gives an empty string, never null.
 */
package com.fenvifen.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

public class Util_System_Phone_State {

    /**
     * @return the device id (IMEI), or "" without the READ_PHONE_STATE permission or when the
     * system gives none
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Checking first avoids calling getDeviceId without the permission it requires.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        // The permission can still be revoked between the check and the call, so a
        // SecurityException is caught and ends as "".
        try {
            // getSystemService can return null, and then the result is "".
            imei = manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return imei == null ? "" : imei;
    }
}
