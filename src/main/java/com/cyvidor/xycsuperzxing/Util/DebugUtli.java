package com.cyvidor.xycsuperzxing.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    /**
     * Whether the app runs as a debuggable build.
     */
    public static boolean isDebugVersion(Context context) {
        // Reads the manifest's debuggable flag, not the name of the build type.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
