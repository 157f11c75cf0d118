/*
 * Drives the drawer's buttons on the home activity and checks the intents they start: a feedback
 * mail, the store page, the terms and privacy pages, and exit. Each test starts home through
 * startMain, clicks a view by id and then reads the next intent the activity started. next removes
 * each intent as it reads it, so intents are read in the order they were started.
 */
package com.cyvidor.xycsuperzxing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.cyvidor.xycsuperzxing.AD.ADSDK;
import com.cyvidor.xycsuperzxing.Activity.ExportCodeActivity;
import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestCase {

    @Test
    public void feedbackSendsAMailWithTheDeviceLines() throws Exception {
        MainActivity main = startMain().get();

        click(main, R.id.id_bt_quetion);
        // The feedback click first shows a dialog; only its positive button sends the mail intent.
        assertEquals("问题反馈", shadowOf(dialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);

        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertEquals("问题反馈-版本1.0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is checked against the running Build values, so the test holds on any
        // Robolectric device profile; the prefix fixes the brand line before the model line.
        assertTrue(body, body.startsWith("【手机品牌】:" + Build.BRAND + "\n【手机型号】:" + Build.MODEL + "\n"));
        assertTrue(body, body.contains("【手机版本】: Android" + Build.VERSION.RELEASE));
    }

    @Test
    public void checkUpdateOpensTheMarket() throws Exception {
        MainActivity main = startMain().get();

        click(main, R.id.id_bt_update);

        // The market URI carries the app's own package id.
        assertEquals("market://details?id=com.cyvidor.xycsuperzxing", next(main).getDataString());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() throws Exception {
        MainActivity main = startMain().get();

        click(main, R.id.id_server);
        Intent server = next(main);
        click(main, R.id.id_private);
        // Reading each intent right after its click keeps the terms intent and the privacy intent
        // apart.
        Intent privacy = next(main);

        assertEquals("《隐私政策》", privacy.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/private.html", privacy.getStringExtra("url"));
        // The terms intent is replayed into a real activity to check that the page shows its title
        // in the title bar and loads the URL built from ADSDK.HOST.
        WebViewActivity page = open(WebViewActivity.class, server);
        assertEquals(1, withText(page.findViewById(R.id.id_title_bar), "《服务协议》").size());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(ADSDK.HOST + "/server.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void exitFinishesEveryOpenActivity() throws Exception {
        MainActivity main = startMain().get();
        // A second activity is opened so the test can see that exit finishes more than the
        // activity the click was made in.
        ExportCodeActivity export = open(ExportCodeActivity.class, new Intent());

        click(main, R.id.id_bt_exit);

        assertTrue(main.isFinishing());
        assertTrue(export.isFinishing());
    }
}
