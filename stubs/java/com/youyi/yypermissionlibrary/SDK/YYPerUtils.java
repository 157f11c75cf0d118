package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the maker's permission library (com.youyi.yypermissionlibrary), which no registry
 * serves. It answers from the permissions' real state: true when all are held; else it asks the
 * system for them and answers false, so the user taps again once they are granted.
 */
public class YYPerUtils {

    public static void camera(Activity activity, String msg, OnPerListener listener) {
        check(activity, msg, listener, Manifest.permission.CAMERA);
    }

    public static void sd(Activity activity, String msg, OnPerListener listener) {
        check(activity, msg, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void check(Activity activity, String msg, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                listener.result(false, msg);
                return;
            }
        }
        listener.result(true, msg);
    }
}
