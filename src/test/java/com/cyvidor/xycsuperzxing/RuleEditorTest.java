/*
 * Tests the rule editor: adding, editing, deleting and copying a rule's keywords, saving them to
 * the database, refusing an empty keyword, and switching rules through a dialog. Each test calls
 * startMain first so home stores the default rules. openRule opens the editor for a rule id,
 * keywords reads its list adapter, and stored reads the saved keywords back through
 * ZxingBeanSqlUtil.
 */
package com.cyvidor.xycsuperzxing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvidor.xycsuperzxing.Activity.ZxingRuleActivity;
import com.cyvidor.xycsuperzxing.Bean.SQL.RegexBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RuleEditorTest extends AppTestCase {

    private static ZxingRuleActivity openRule(String zxingID) {
        // The rule id is passed in the zxingID extra.
        return open(ZxingRuleActivity.class, new Intent().putExtra("zxingID", zxingID));
    }

    private static ListAdapter keywords(ZxingRuleActivity editor) {
        return ((ListView) editor.findViewById(R.id.id_listview)).getAdapter();
    }

    private static List<String> stored(String zxingID) {
        List<String> list = new ArrayList<>();
        for (RegexBean regexBean : ZxingBeanSqlUtil.getInstance().searchByID(zxingID).getActionList()) {
            list.add(regexBean.getKeyword());
        }
        return list;
    }

    @Test
    public void editedKeywordsAreSavedAndReadBack() throws Exception {
        // startMain waits until at least 15 rules are stored, so Z_WX exists before the editor
        // looks it up.
        startMain();
        ZxingRuleActivity editor = openRule("Z_WX");
        assertEquals("微信扫一扫", text(editor.getWindow().getDecorView(), R.id.id_name));

        ((MyEditView) editor.findViewById(R.id.id_edit_view)).setText("my.site");
        click(editor, R.id.bt_add);
        // A new keyword goes to the top of the list, and the input is cleared.
        assertEquals("my.site", text(row(keywords(editor), 0), R.id.id_text));
        assertEquals("", ((MyEditView) editor.findViewById(R.id.id_edit_view)).getText());

        // Row 1 is the first default keyword, below the added one; its edit dialog's view is an
        // EditText, and the positive button keeps its text.
        row(keywords(editor), 1).findViewById(R.id.id_edit).performClick();
        ((EditText) shadowOf(dialog()).getView()).setText("weixin.changed");
        press(AlertDialog.BUTTON_POSITIVE);
        // With five rows, row 4 is the last one; deleting it leaves four.
        row(keywords(editor), 4).findViewById(R.id.id_del).performClick();
        row(keywords(editor), 0).findViewById(R.id.id_copy).performClick();
        assertEquals("my.site", clip());
        clickText(editor.findViewById(R.id.id_title_bar), "保存");

        assertTrue(editor.isFinishing());
        // initDbHelp makes the helper read again, so the check sees what was written rather than
        // what the editor held in memory.
        ZxingBeanSqlUtil.getInstance().initDbHelp(app); // read afresh, as on the next start
        // Trace: the added keyword sits at the top, the first default is renamed, and the last
        // default is removed, which leaves four keywords in this order.
        assertEquals("[my.site, weixin.changed, weixin.qq.com, wechat.com]", stored("Z_WX").toString());
        assertEquals(4, keywords(openRule("Z_WX")).getCount());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheRuleCanBeSwitched() throws Exception {
        startMain();
        // Without a zxingID extra, the editor opens the first rule.
        ZxingRuleActivity editor = open(ZxingRuleActivity.class, new Intent());
        assertEquals("微信扫一扫", text(editor.getWindow().getDecorView(), R.id.id_name));

        click(editor, R.id.bt_add);
        assertEquals("请输入关键词", toast());
        // The refused add leaves the four default keywords unchanged.
        assertEquals(4, keywords(editor).getCount());

        click(editor, R.id.id_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListAdapter types = ((ListView) dialog.findViewById(R.id.id_listview)).getAdapter();
        // The switch dialog lists one row per ZEnum value in ordinal order, so an ordinal picks a
        // rule.
        assertEquals(ZEnum.values().length, types.getCount());
        row(types, ZEnum.Z_ZFB.ordinal()).performClick();

        assertEquals("支付宝扫一扫", text(editor.getWindow().getDecorView(), R.id.id_name));
        // The keyword list now shows the chosen rule's keywords.
        assertEquals("alipay.com", text(row(keywords(editor), 0), R.id.id_text));
    }
}
