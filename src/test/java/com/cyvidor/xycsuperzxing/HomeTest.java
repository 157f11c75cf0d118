/*
 * Tests the home activity's list of stored scans, its title-bar menu, its reload on an event and
 * its drawer. menu opens the more menu through its label, then calls the popup's recorded listener
 * with item i, because Robolectric shows no popup that can be tapped. Item 0 clears all rows after
 * a confirm dialog, and item 1 exits. Rows are read through the adapter of the id_gridview view,
 * which is cast to a ListView here.
 */
package com.cyvidor.xycsuperzxing;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Bean.ChangDataBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    private static ListAdapter list(MainActivity main) {
        return ((ListView) main.findViewById(R.id.id_gridview)).getAdapter();
    }

    /** Opens the title bar's menu and picks item i. */
    private static void menu(MainActivity main, int i) {
        clickText(main.findViewById(R.id.id_title_bar), "更多");
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is taken from the shadow and called directly; idle then runs whatever the
        // click posted.
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(i));
        idle();
    }

    @Test
    public void rowsAreCopiedAndDeletedAndTheLastDeletedShowsTheEmptyView() throws Exception {
        store("first", "second");
        MainActivity main = startMain().get();

        row(list(main), 0).findViewById(R.id.id_copy).performClick();
        // The copy button puts the row's result text on the clipboard unchanged.
        assertEquals("first", clip());
        assertEquals("已复制到剪切板", toast());

        row(list(main), 1).findViewById(R.id.id_del).performClick();
        // Deleting row 1 of first and second removes second, so first is the only stored result
        // left.
        assertEquals("first", CodeBeanSqlUtil.getInstance().searchAll().get(0).getResult());
        assertEquals(1, list(main).getCount());

        row(list(main), 0).findViewById(R.id.id_del).performClick();
        assertEquals(0, CodeBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        // Once the list is empty, the export button is hidden and the empty view is shown.
        assertEquals(View.GONE, main.findViewById(R.id.bt_export).getVisibility());
    }

    @Test
    public void clearingAllAsksFirstAndClearsOnlyOnSure() throws Exception {
        store("a", "b");
        MainActivity main = startMain().get();

        menu(main, 0);
        // Negative leaves both rows, so showing the dialog alone deletes nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, CodeBeanSqlUtil.getInstance().searchAll().size());

        menu(main, 0);
        assertEquals("您确定要清空所有数据么？", shadowOf(dialog()).getMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, CodeBeanSqlUtil.getInstance().searchAll().size());
        // The cleared rows leave the list, not only the database.
        assertEquals(0, list(main).getCount());
        // After the clear, the empty view replaces the list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void exitFromTheMenuFinishesTheApp() throws Exception {
        MainActivity main = startMain().get();

        menu(main, 1);

        assertTrue(main.isFinishing());
    }

    @Test
    public void aChangDataBeanEventReloadsTheList() throws Exception {
        MainActivity main = startMain().get();
        // The row is stored after home has loaded, so it can only appear if the event makes the
        // list reload.
        store("new row");

        // The checks that follow run without an idle, so the reload must already have happened
        // inside post.
        EventBus.getDefault().post(new ChangDataBean());

        // Export shows again once the list has a row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_export).getVisibility());
        assertEquals("new row", text(row(list(main), 0), R.id.id_text));
    }

    @Test
    public void theTitleBackOpensTheDrawer() throws Exception {
        MainActivity main = startMain().get();

        // On home, the title bar's back label opens the drawer instead of leaving.
        clickText(main.findViewById(R.id.id_title_bar), "返回");
        // The drawer slides in as frames are drawn.
        View decor = main.getWindow().getDecorView();
        // The bitmap is sized to the laid-out window, and a frame is drawn into it after each
        // clock step.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 50 ms advance the looper clock by one second in total.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(bitmap));
        }

        // The drawer counts as open only once the animated slide has finished.
        assertTrue(((DrawerLayout) main.findViewById(R.id.id_drawlayout)).isDrawerOpen(Gravity.START));
    }
}
