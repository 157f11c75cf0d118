/*
 * Tests the scan-rule grid reached from home and its rule-list page. There is one cell per ZEnum
 * value. A rule whose app is missing shows a toast and starts nothing, while an installed app gets
 * a VIEW intent. The copy rule fills the clipboard, and a cell's edit button opens the rule
 * editor. openScanPage opens the grid page from home's intent, and grid reads the grid adapter of
 * any activity.
 */
package com.cyvidor.xycsuperzxing;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cyvidor.xycsuperzxing.Activity.AppZxingActivity;
import com.cyvidor.xycsuperzxing.Activity.AppZxingRuleActivity;
import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Activity.ZxingRuleActivity;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RuleGridTest extends AppTestCase {

    private AppZxingActivity openScanPage() throws Exception {
        MainActivity main = startMain().get();
        click(main, R.id.bt_zxing_app);
        return open(AppZxingActivity.class, next(main));
    }

    private static ListAdapter grid(android.app.Activity activity) {
        return ((GridView) activity.findViewById(R.id.id_gridview)).getAdapter();
    }

    @Test
    public void aRuleOpensItsAppsScannerOrAsksToInstallIt() throws Exception {
        AppZxingActivity page = openScanPage();
        assertEquals(ZEnum.values().length, grid(page).getCount());
        assertEquals("微信扫一扫", text(row(grid(page), 0), R.id.id_text));

        row(grid(page), 0).performClick();
        assertEquals("请先安装微信", toast());
        // Nothing is started while the package is missing.
        assertEquals(null, next(page));

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing a bare PackageInfo in the shadow package manager is enough for the next click
        // to find the app installed.
        shadowOf(app.getPackageManager()).installPackage(wx);
        row(grid(page), 0).performClick();
        Intent intent = next(page);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://scanqrcode", intent.getDataString());
        // The intent is bound to the app's package, so only that app handles the scan URI.
        assertEquals("com.tencent.mm", intent.getPackage());
    }

    @Test
    public void theCopyRuleCopiesAsWritten() throws Exception {
        AppZxingActivity page = openScanPage();

        // Cells follow ZEnum ordinals, so an ordinal finds the copy cell.
        row(grid(page), ZEnum.Z_COPY.ordinal()).performClick();

        // The copy rule puts its fixed sample result text on the clipboard unchanged.
        assertEquals("二维码结果", clip());
        assertEquals("结果已复制到剪切板", toast());
    }

    @Test
    public void theRuleListActsTheSameAndEditsARule() throws Exception {
        AppZxingActivity page = openScanPage();
        click(page, R.id.id_app_setting);
        // The rule-list page is opened from the intent started by the settings button.
        AppZxingRuleActivity rules = open(AppZxingRuleActivity.class, next(page));

        row(grid(rules), ZEnum.Z_JD.ordinal()).performClick();
        assertEquals("请先安装京东", toast());

        // The edit button passes the rule's enum name as zxingID.
        row(grid(rules), ZEnum.Z_JD.ordinal()).findViewById(R.id.bt_edit).performClick();
        Intent edit = next(rules);
        assertEquals(ZxingRuleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Z_JD", edit.getStringExtra("zxingID"));
    }
}
