/*
 * Checks the code maker. An empty input is refused, QR codes with and without a logo and CODE_128
 * barcodes are saved to the album and decoded again with ZXing, and a saved picture is shared.
 * make types the text, generates the code, saves it, and finds the new file by listing the
 * pictures folder before and after the save. The album's external storage location is set up by
 * AppTestCase.
 */
package com.cyvidor.xycsuperzxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Activity.ZxingMakeCodeActivity;
import com.cyvidor.xycsuperzxing.Util.ImgUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MakeCodeTest extends AppTestCase {

    private ZxingMakeCodeActivity openMaker() throws Exception {
        MainActivity main = startMain().get();
        click(main, R.id.bt_make_code);
        return open(ZxingMakeCodeActivity.class, next(main));
    }

    /** Makes the code of text, saves it and returns the saved file. */
    private static File make(ZxingMakeCodeActivity maker, String text) {
        ((MyEditView) maker.findViewById(R.id.id_my_edit)).setText(text);
        click(maker, R.id.bt_start);
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist before the first save; an empty list then treats every file
        // found after the save as new.
        List<String> before = album.exists() ? Arrays.asList(album.list()) : new ArrayList<String>();
        click(maker, R.id.bt_down);
        assertEquals("已保存到手机系统相册！", toast());
        for (File file : album.listFiles()) {
            // The first file that was not present before the save is returned; if the save wrote
            // none, null is returned and the caller fails on it.
            if (!before.contains(file.getName())) return file;
        }
        return null;
    }

    @Test
    public void qrCodesWithAndWithoutALogoAreSavedSharedAndReadBack() throws Exception {
        // Both storage permissions are granted before any save, so the maker can write to the
        // album.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // The logo is one opaque colour, so the saved code's centre pixel can be compared exactly.
        logo.eraseColor(0xFFE53935);
        // The logo is saved among the app's files as logo; the picker later lists it as logo.png.
        ImgUtil.saveBitmpToAPPFile(logo, "logo");
        ZxingMakeCodeActivity maker = openMaker();

        click(maker, R.id.bt_start);
        // Generating with no text only shows a toast.
        assertEquals("请先输入二维码内容", toast());

        assertEquals("plain text 1", decode(make(maker, "plain text 1").getPath()).getText());
        assertEquals(View.VISIBLE, maker.findViewById(R.id.id_result_layout).getVisibility());

        click(maker, R.id.id_logo);
        // The logo is picked by finding logo.png among the dialog's items, so other files in the
        // list do not shift the index.
        shadowOf(dialog()).clickOnItem(Arrays.asList(shadowOf(dialog()).getItems()).indexOf("logo.png"));
        File withLogo = make(maker, "with a logo");
        assertEquals("with a logo", decode(withLogo.getPath()).getText());
        Bitmap saved = BitmapFactory.decodeFile(withLogo.getPath());
        // The centre pixel equals the logo colour, which shows the logo is drawn over the middle
        // of the code, and the code still decodes despite it.
        assertEquals(0xFFE53935, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        click(maker, R.id.bt_share);
        // The share goes through a chooser; the actual share intent is the chooser's EXTRA_INTENT,
        // read through the application shadow.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("com.cyvidor.xycsuperzxing.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void barcodesAreReadBackAndRefuseChineseText() throws Exception {
        ZxingMakeCodeActivity maker = openMaker();
        // Switches the maker to barcodes before making one.
        maker.findViewById(R.id.bt_line_code).performClick();

        Result result = decode(make(maker, "ABC-12345").getPath());
        assertEquals("ABC-12345", result.getText());
        assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());

        ((MyEditView) maker.findViewById(R.id.id_my_edit)).setText("条形码");
        // Chinese text is refused with a toast; the next make shows the maker still works
        // afterwards.
        click(maker, R.id.bt_start);
        assertEquals("条形码内容不能含中文", toast());
        assertTrue(decode(make(maker, "ABC-12345").getPath()) != null);
    }
}
