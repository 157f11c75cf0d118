/*
 * Exercises the history screen: deleting with no choice, deleting picked rows, copying and
 * exporting the rest, editing a row's rule, and the empty state. Rows come from store, and the
 * screen is opened from the intent started by home's history button. list fetches the adapter each
 * time, so every check sees the state left by the click before it.
 */
package com.cyvidor.xycsuperzxing;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Activity.ZxingHistoryActivity;
import com.cyvidor.xycsuperzxing.Activity.ZxingRuleActivity;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryTest extends AppTestCase {

    private ZxingHistoryActivity openHistory() throws Exception {
        MainActivity main = startMain().get();
        click(main, R.id.bt_history);
        return open(ZxingHistoryActivity.class, next(main));
    }

    private static ListAdapter list(ZxingHistoryActivity history) {
        return ((ListView) history.findViewById(R.id.id_listview)).getAdapter();
    }

    @Test
    public void chosenRowsAreDeletedAndTheRestCopiedAndExported() throws Exception {
        store("a", "b", "c");
        ZxingHistoryActivity history = openHistory();

        click(history, R.id.bt_del);
        // Delete with nothing picked only shows a toast and removes nothing.
        assertEquals("请至少选择一条数据", toast());
        row(list(history), 0).performClick();
        row(list(history), 1).performClick();
        click(history, R.id.bt_del);
        // Of a, b and c, rows 0 and 1 are a and b, so only c remains.
        assertEquals(1, CodeBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("c", text(row(list(history), 0), R.id.id_text));
        click(history, R.id.bt_copy);
        // The delete also clears the choice, so copy right after it finds nothing selected.
        assertEquals("请先选择要导出的数据", toast());

        clickText(history.findViewById(R.id.id_title_bar), "全选");
        click(history, R.id.bt_copy);
        assertEquals("c\n", clip());
        click(history, R.id.bt_txt);
        assertEquals(Intent.ACTION_CHOOSER, next(history).getAction());

        row(list(history), 0).findViewById(R.id.id_edit).performClick();
        Intent edit = next(history);
        assertEquals(ZxingRuleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("c", edit.getStringExtra("value"));
        // A history row carries no rule id, so the edit intent passes an empty zxingID along with
        // the row's value.
        assertEquals("", edit.getStringExtra("zxingID"));

        // Deleting the last rows leaves none on the list.
        click(history, R.id.bt_del);
        // The earlier choose-all still covers c, so this delete empties the list.
        assertEquals(0, list(history).getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void anEmptyHistoryHidesTheMenuAndShowsTheEmptyView() throws Exception {
        ZxingHistoryActivity history = openHistory();

        assertEquals(View.VISIBLE, history.findViewById(R.id.id_empty).getVisibility());
        // With no rows, the title bar offers no choose-all label.
        assertTrue(withText(history.findViewById(R.id.id_title_bar), "全选").isEmpty());
    }
}
