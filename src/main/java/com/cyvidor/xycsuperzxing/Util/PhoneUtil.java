package com.cyvidor.xycsuperzxing.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cyvidor.xycsuperzxing.AD.MyApp;

/**
 * Facts about the app and the phone, for the version label and the feedback mail.
 */
public class PhoneUtil {

    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            // The manifest's versionName, or "" when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id, or "" where the phone refuses it (newer systems, or no phone permission).
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Needs the phone-state permission. Without it the SecurityException lands in the
            // catch.
            String deviceId = telephonyManager.getDeviceId();
            // Null on devices without a phone radio, turned into "".
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            return "";
        }
    }
}
