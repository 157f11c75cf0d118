/*
 * Checks the export screen reached from home. Picked rows are copied to the clipboard, written to
 * a text file shared through a chooser, and refused with a toast when none are picked. store puts
 * history rows in the database before openExport starts home and opens the screen from the intent
 * its export button starts. read gets the shared file's text back through the content resolver.
 */
package com.cyvidor.xycsuperzxing;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.cyvidor.xycsuperzxing.Activity.ExportCodeActivity;
import com.cyvidor.xycsuperzxing.Activity.MainActivity;

import org.junit.Test;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExportTest extends AppTestCase {

    private ExportCodeActivity openExport() throws Exception {
        MainActivity main = startMain().get();
        click(main, R.id.bt_export);
        // Robolectric records a started intent without launching it, so the export button's intent
        // is replayed into a new activity.
        return open(ExportCodeActivity.class, next(main));
    }

    private static ListView list(ExportCodeActivity export) {
        return export.findViewById(R.id.id_listview);
    }

    /** The text of a shared file, read back through the FileProvider. */
    private String read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // stream as one token; an empty file would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void chosenRowsAreCopiedAndExportedAsASharedTxt() throws Exception {
        store("one", "two", "three");
        ExportCodeActivity export = openExport();

        // The adapter builds each row view fresh from its current state, so the clicks land on new
        // views of rows 0 and 2.
        row(list(export).getAdapter(), 0).performClick();
        row(list(export).getAdapter(), 2).performClick();
        click(export, R.id.bt_copy);
        // Either order is accepted, so the test is not tied to the order the choices are kept in;
        // each line ends with a newline, as in "one\nthree\n".
        assertTrue(clip().equals("one\nthree\n") || clip().equals("three\none\n"));

        click(export, R.id.bt_txt);
        Intent chooser = next(export);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyvidor.xycsuperzxing.fileprovider", uri.getAuthority());
        // The file shared by the txt button holds exactly the copied text.
        assertEquals(clip(), read(uri));
    }

    @Test
    public void chooseAllTogglesEveryRow() throws Exception {
        store("one", "two");
        ExportCodeActivity export = openExport();

        clickText(export.findViewById(R.id.id_title_bar), "全选");
        // After choose-all, the title menu label switches to its opposite, and a later click on
        // that label clears the choice.
        assertEquals(1, withText(export.findViewById(R.id.id_title_bar), "反选").size());
        for (int i = 0; i < 2; i++) {
            assertEquals(android.view.View.VISIBLE, row(list(export).getAdapter(), i).findViewById(R.id.id_check).getVisibility());
        }
        click(export, R.id.bt_copy);
        // Two rows give two lines; split drops the trailing empty string after the last newline.
        assertEquals(2, clip().split("\n").length);

        clickText(export.findViewById(R.id.id_title_bar), "反选");
        click(export, R.id.bt_txt);
        assertEquals("请先选择要导出的数据", toast());
        // With nothing chosen, no chooser is started.
        assertNull(next(export));
    }

    @Test
    public void excelOnlyWarnsOnAnEmptyChoice() throws Exception {
        store("one");
        ExportCodeActivity export = openExport();

        click(export, R.id.bt_excel);
        assertEquals("请先选择要导出的数据", toast());
    }
}
