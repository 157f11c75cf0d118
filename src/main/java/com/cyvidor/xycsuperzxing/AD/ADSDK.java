package com.cyvidor.xycsuperzxing.AD;

import android.app.Activity;

/**
 * Stand-in for the ad service: it shows no ad and reports at once. HOST is the address of the
 * app's web pages (service terms, privacy policy).
 */
public class ADSDK {
    public static final String HOST = "https://www.example.com";
    private static final ADSDK ourInstance = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean isOK);
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    /**
     * Calls the listener at once, on the caller's thread, with false, so callers always get false
     * here and no ad is shown.
     */
    public void showAD(Activity activity, boolean isReward, OnADFinishListener listener) {
        listener.result(false);
    }
}
