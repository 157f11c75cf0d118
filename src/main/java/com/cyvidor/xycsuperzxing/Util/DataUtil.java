package com.cyvidor.xycsuperzxing.Util;

import android.content.Context;

/**
 * Flags kept in the app's shared preferences.
 */
public class DataUtil {
    private static final String SP_NAME = "DataUtil";
    /**
     * The key is stored as FisrtData. Renaming it would make every install look like a first run
     * again.
     */
    private static final String FISRT_DATA = "FisrtData";

    /**
     * True until setFisrtData(context, false): whether the first-run data is still to be seeded.
     */
    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(FISRT_DATA, true);
    }

    public static void setFisrtData(Context context, boolean value) {
        // apply writes in the background, but the new value reads back at once in this process.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(FISRT_DATA, value).apply();
    }
}
