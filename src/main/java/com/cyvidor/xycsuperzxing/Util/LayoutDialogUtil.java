package com.cyvidor.xycsuperzxing.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Asks the question; the sure button reports true, the cancel button false. cancelable lets
     * the back key close it, cancelOutside a touch outside it.
     */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable, boolean cancelOutside, String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the buttons report. Closing by back or by a touch outside calls the
                        // listener with nothing.
                        listener.result(false);
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.result(true);
                    }
                })
                .create();
        // Set on the built dialog, after create, together with the outside-touch rule.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    /**
     * Shows the layout in a dialog across the foot of the screen and returns it, for the caller to
     * find its views.
     */
    public static Dialog createBottomDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because a window feature can't be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with its own height, instead of the default narrower centred window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Already showing when returned, so the caller must dismiss it.
        dialog.show();
        return dialog;
    }
}
