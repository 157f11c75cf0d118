/*
 * Runs the scan flow under Robolectric, from the home page's buttons to the scan page, and checks
 * what ends up stored as CodeBean rows and shown in the home list. Code pictures made by ZxingSdk
 * are fed to the page's CusScanView through onFrame in place of camera frames. In the stub, a
 * decode reaches the app's listener only when the page was opened through startScan01, because
 * synchLifeStart takes the pending listener and then clears it.
 */
package com.cyvidor.xycsuperzxing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.ZxindSDK.CusScanView;
import com.ZxindSDK.ZxingSdk;
import com.cyvidor.xycsuperzxing.Activity.AppZxingActivity;
import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;
import com.cyvidor.xycsuperzxing.Util.ImgUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTestCase {

    /** Taps the scan button and opens the page it asks for. */
    private AppZxingActivity scan(MainActivity main) {
        // With the camera permission granted, the scan button is expected to start the ACTION_SCAN
        // intent that startScan01 builds, which the next line asserts.
        click(main, R.id.bt_zxing_list);
        Intent intent = next(main);
        assertEquals(ZxingSdk.ACTION_SCAN, intent.getAction());
        return open(AppZxingActivity.class, intent);
    }

    /**
     * Draws a 300 by 300 QR code, or a 400 by 100 CODE_128 barcode with a 20 pixel caption.
     * onFrame decodes it at once, so the page has handled the result by the time this returns.
     */
    private static void frame(AppZxingActivity page, String text, boolean qr) {
        CusScanView view = page.findViewById(R.id.zxingview);
        view.onFrame(qr ? ZxingSdk.createQRCode(text, 300, null) : ZxingSdk.createBarCode(text, 400, 100, 20));
    }

    @Test
    public void scannedCodesAreStoredAndShownOnHomeAndScanningStartsAgain() throws Exception {
        grant(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();

        AppZxingActivity page = scan(main);
        // The URL holds non-ASCII characters; encoding and decoding both use UTF-8, so the stored
        // text must match exactly.
        frame(page, "https://example.com/二维码", true);
        assertEquals("识别成功", toast());
        assertTrue(page.isFinishing());

        // A successful scan is expected to open the scan page again from home, which is the
        // "scanning starts again" part of the test name.
        AppZxingActivity again = open(AppZxingActivity.class, next(main));
        frame(again, "CODE-128-42", false);
        // The home list is read only after a pause and resume of home, which is where it is
        // expected to pick up the new rows.
        controller.pause().resume();

        List<CodeBean> list = CodeBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, list.size());
        // Rows come back in scan order, and the type is the ZXing format name passed through the
        // stub enum.
        assertEquals("QR_CODE", list.get(0).getType());
        assertEquals("CODE_128", list.get(1).getType());
        ListView listView = main.findViewById(R.id.id_gridview);
        assertEquals("https://example.com/二维码", text(row(listView.getAdapter(), 0), R.id.id_text));
        assertEquals("CODE-128-42", text(row(listView.getAdapter(), 1), R.id.id_text));
    }

    @Test
    public void scanNeedsTheCameraPermission() throws Exception {
        // No permission is granted, so the permission stub asks the system for the camera and
        // reports false.
        MainActivity main = startMain().get();

        click(main, R.id.bt_zxing_list);

        assertEquals("缺少必要权限！", toast());
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is the only intent started; the null that follows shows no scan
        // page was opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(main).getAction());
        assertNull(next(main));
    }

    @Test
    public void backOnTheScanPageRecordsNothing() throws Exception {
        grant(Manifest.permission.CAMERA);
        MainActivity main = startMain().get();
        AppZxingActivity page = scan(main);

        click(page, R.id.id_back);

        assertTrue(page.isFinishing());
        assertEquals(0, CodeBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void aPickedPhotoIsDecodedAndStored() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker lists the shared Pictures folder newest first, so item 0 is expected to be
        // this freshly saved picture.
        ImgUtil.saveBitmpToAPPFile(ZxingSdk.createQRCode("from the album", 300, null), "album");
        MainActivity main = startMain().get();
        AppZxingActivity page = scan(main);

        click(page, R.id.id_photo);
        shadowOf(dialog()).clickOnItem(0);

        assertTrue(page.isFinishing());
        CodeBean codeBean = CodeBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("from the album", codeBean.getResult());
        assertEquals("QR_CODE", codeBean.getType());
    }

    @Test
    public void pickingCancelledKeepsThePageOpen() throws Exception {
        // The camera is not granted and the page is opened with an empty intent rather than
        // through startScan01; only picking is exercised.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        AppZxingActivity page = open(AppZxingActivity.class, new Intent());

        click(page, R.id.id_photo);
        // The picker stub reports onCancel for the negative button, and the page must stay open.
        press(AlertDialog.BUTTON_NEGATIVE);

        assertFalse(page.isFinishing());
    }

    @Test
    public void aDecodeOnThePageThatHomeOpenedDirectlyIsNotStored() throws Exception {
        grant(Manifest.permission.CAMERA);
        MainActivity main = startMain().get();
        click(main, R.id.bt_zxing_app);
        // This page is not reached through the ACTION_SCAN path of scan(), so the stub hands it no
        // pending listener, and a decode must close the page without storing a row.
        AppZxingActivity page = open(AppZxingActivity.class, next(main));

        frame(page, "opened from home", true);

        assertTrue(page.isFinishing());
        assertEquals(0, CodeBeanSqlUtil.getInstance().searchAll().size());
    }
}
