package com.ZxindSDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the maker's scanner SDK (com.ZxindSDK), which no registry serves; ZXing core does
 * the decoding and encoding. startScan01 opens the activity registered for ACTION_SCAN, which
 * reports to the static listeners below; it takes its listener when its CusScanView starts.
 */
public class ZxingSdk {
    public static final String ACTION_SCAN = "com.ZxindSDK.action.SCAN";

    public static OnZxingResultListener mOnZxingResultListener;
    public static OnZxingResultListener01 mOnZxingResultListener01;
    /**
     * The listener of the scan that startScan01 opened, until its page starts.
     */
    static OnZxingResultListener01 sPendingListener01;

    private final Context mContext;

    public interface OnZxingResultListener {
        void result(String result);
    }

    public interface OnZxingResultListener01 {
        void result(String result, BarcodeFormat barcodeFormat);
    }

    private ZxingSdk(Context context) {
        mContext = context;
    }

    public static ZxingSdk getInstance(Context context) {
        return new ZxingSdk(context);
    }

    /**
     * Opens the scan page for one result. The page is the app's own, full screen, so the flag is
     * not read.
     */
    public void startScan01(boolean fullScreen, OnZxingResultListener01 listener) {
        sPendingListener01 = listener;
        Intent intent = new Intent(ACTION_SCAN).setPackage(mContext.getPackageName());
        mContext.startActivity(intent);
    }

    /**
     * Decodes the picture file and reports the result, or null when it holds no code, to the
     * listeners, which are then cleared.
     */
    public static void reslovePathFromScanPage(String path) {
        Result result = decode(BitmapFactory.decodeFile(path));
        String text = result == null ? null : result.getText();
        if (mOnZxingResultListener != null)
            mOnZxingResultListener.result(text);
        mOnZxingResultListener = null;
        if (mOnZxingResultListener01 != null)
            mOnZxingResultListener01.result(text, result == null ? null : format(result));
        mOnZxingResultListener01 = null;
    }

    static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }

    static BarcodeFormat format(Result result) {
        return BarcodeFormat.valueOf(result.getBarcodeFormat().name());
    }

    /**
     * A QR code of size by size pixels; a logo, when given, is drawn over its centre fifth, which
     * the highest error correction level leaves readable.
     */
    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        try {
            Bitmap bitmap = toBitmap(new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints), 0);
            if (logo != null) {
                int side = size / 5;
                int start = (size - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(start, start, start + side, start + side), null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A CODE_128 barcode of width by height pixels with its text below, in textSize pixels; null
     * when the text can't be encoded.
     */
    public static Bitmap createBarCode(String text, int width, int height, int textSize) {
        try {
            Bitmap bitmap = toBitmap(new Code128Writer().encode(text, com.google.zxing.BarcodeFormat.CODE_128, width, height), textSize * 3 / 2);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(text, width / 2f, height + textSize, paint);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The matrix in black on white, with extraHeight white rows below it.
     */
    private static Bitmap toBitmap(BitMatrix matrix, int extraHeight) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * (height + extraHeight)];
        for (int y = 0; y < height + extraHeight; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = y < height && matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height + extraHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height + extraHeight);
        return bitmap;
    }
}
