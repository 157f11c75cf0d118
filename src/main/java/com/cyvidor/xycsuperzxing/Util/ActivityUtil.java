package com.cyvidor.xycsuperzxing.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    /**
     * Opens the activity; from a context that is no activity it starts in a new task.
     */
    public static void skipActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // A start from an application or service context without this flag throws on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
