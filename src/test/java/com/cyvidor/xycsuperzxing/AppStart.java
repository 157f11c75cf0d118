/*
 * Starts the home activity under Robolectric with the application flagged debuggable, lets pending
 * main-looper work run, then prints every non-empty text of the visible views. It also renders the
 * window to PNG files, first as it opens and again with the left drawer opened. print walks the
 * view tree depth first, and draw drains the looper before rendering so queued layout is applied.
 * The target folder must already exist, since FileOutputStream does not create folders.
 */
package com.cyvidor.xycsuperzxing;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvidor.xycsuperzxing.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on Robolectric's phone, as a debug build: prints the texts the home screen
 * shows and draws it, then with its drawer open, into target/home.png and target/drawer.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The debuggable flag is set before the activity is built, so anything the activity reads
        // while it is created already sees a debug build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-second sleep lets work on other threads post back before the main looper is
        // drained.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        print(decor);
        draw(decor, "home.png");
        ((DrawerLayout) activity.findViewById(R.id.id_drawlayout)).openDrawer(Gravity.START, false);
        // The drawer was opened without animation, so its texts can be printed at once from its
        // own subtree.
        print(activity.findViewById(R.id.id_left));
        draw(decor, "drawer.png");
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, so its children
        // never print even when they are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text print; a Button is a TextView, so button labels print
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void draw(View view, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The size comes from the current layout; a view that was never laid out has width 0, and
        // createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: target/" + name);
    }
}
