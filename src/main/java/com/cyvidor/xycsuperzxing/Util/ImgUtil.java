package com.cyvidor.xycsuperzxing.Util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.cyvidor.xycsuperzxing.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves pictures into the album, the shared Pictures folder, which the FileProvider serves.
 */
public class ImgUtil {

    /**
     * Writes the bitmap as name.png and returns its path, or "" when it can't be written.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // A second save under the same name overwrites the earlier picture.
            File file = new File(dir, name + ".png");
            FileOutputStream outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Tells the system's media scanner of the new picture, so the album shows it.
     */
    public static void noticSystem(String path) {
        // Uses the application context, so it still works after the activity is gone. The scan
        // runs later and reports to no one.
        MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{path}, null, null);
    }
}
