package com.cyvidor.xycsuperzxing.ZxingSDK;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens another app's scanner through its scan URL scheme.
 */
public class ZxingSDK {
    private static final ZxingSDK ourInstance = new ZxingSDK();

    public static ZxingSDK getInstance() {
        return ourInstance;
    }

    /**
     * False when the app of zEnum is not installed or won't open; else its scanner opens and the
     * answer is true.
     */
    public boolean zxing(Context context, ZEnum zEnum) {
        try {
            // Only checks that the package is installed. NameNotFoundException means it isn't.
            context.getPackageManager().getPackageInfo(zEnum.getPackName(), 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(zEnum.getUrlScheme()));
            // Pinned to the package, so no other app can take the link.
            intent.setPackage(zEnum.getPackName());
            // Lets the start work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
