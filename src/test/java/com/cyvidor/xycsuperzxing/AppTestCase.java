package com.cyvidor.xycsuperzxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ZxindSDK.CusScanView;
import com.bumptech.glide.Glide;
import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a debug build on Robolectric's phone, and the few steps its tests share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void startAsDebugBuild() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every test starts as a debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // On a phone the album lies in external storage; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // A scan page that an earlier test left unopened hands its listener to none here.
        new CusScanView(app, null).synchLifeStart(null);
    }

    @After
    public void tearDown() throws Exception {
        // Resets Glide's singleton, so the next test builds it again with its own application.
        Glide.tearDown();
        // FileProvider keeps the roots it found, and each test has folders of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection ties this to the private field's name. If the field is renamed, every test
        // fails here with NoSuchFieldException.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts home and waits for the first run's rules to be stored. */
    protected ActivityController<MainActivity> startMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits at most 250 × 20 ms = 5 s for the 15 rules. On timeout it returns anyway, and
        // later checks on the rules fail instead.
        for (int i = 0; i < 250 && ZxingBeanSqlUtil.getInstance().searchAll().size() < 15; i++) {
            Thread.sleep(20);
        }
        return controller;
    }

    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String clip() {
        // Throws when nothing has been copied, because there is no clip to read.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void press(int button) {
        // Acts on the latest dialog shown. It throws if no dialog has been shown or the button is
        // absent.
        dialog().getButton(button).performClick();
        idle();
    }

    /** Row i of a list, drawn by its adapter. */
    protected static View row(ListAdapter adapter, int i) {
        // No view is given to reuse and no parent is given, so the row is built apart from the one
        // on screen and is never laid out.
        return adapter.getView(i, null, null);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity activity) {
        // Each call takes one started intent off the queue and returns null once none is left.
        // Call it once per click you check.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The views under root that show text, such as a title bar's title or menu. */
    protected static ArrayList<View> withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // The match ignores case and also accepts text that only contains the given string.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    protected static void clickText(View root, String text) {
        // Throws if no view shows the text. Where several views match, the first one found is
        // clicked.
        withText(root, text).get(0).performClick();
        idle();
    }

    /** What ZXing reads in the picture file, or null. */
    protected static Result decode(String path) {
        // An unreadable file gives a null bitmap, and the next line then fails.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // No hints are passed, so every format the reader supports is tried.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** Scan history rows, as a scan stores them. */
    protected static void store(String... results) {
        for (String result : results) {
            // Rows are added in argument order, and the tests expect the lists to show them in
            // that order.
            CodeBeanSqlUtil.getInstance().add(new CodeBean(null, result, "", "QR_CODE", "", result, "", 0));
        }
    }
}
