package com.ZxindSDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Stand-in for the scanner SDK's camera view. The camera is a device, so this view shows no
 * preview: its one input is onFrame(Bitmap), a picture handed to it in place of a camera frame,
 * which it decodes with ZXing and reports through OnResult.
 */
public class CusScanView extends FrameLayout {
    private OnResult mOnResult;

    public interface OnResult {
        void result(String result, BarcodeFormat barcodeFormat);
    }

    public CusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lightOperator(false);
    }

    /**
     * Starts scanning for the page: it takes the listener of the scan that startScan01 opened, or
     * none when the page was opened otherwise.
     */
    public void synchLifeStart(Activity activity) {
        ZxingSdk.mOnZxingResultListener01 = ZxingSdk.sPendingListener01;
        ZxingSdk.sPendingListener01 = null;
    }

    public void setOnResult(OnResult onResult) {
        mOnResult = onResult;
    }

    /**
     * The torch: there is none, so the view only lightens while it is on.
     */
    public void lightOperator(boolean isOpen) {
        setBackgroundColor(isOpen ? 0xFF5A5A5A : 0xFF202020);
    }

    /**
     * A camera frame: decoded codes are reported, frames without one are passed over.
     */
    public void onFrame(Bitmap frame) {
        Result result = ZxingSdk.decode(frame);
        if (result != null && mOnResult != null) {
            mOnResult.result(result.getText(), ZxingSdk.format(result));
        }
    }
}
