/*
 * Checks what the first start of home sets up, that a later start does not seed the rules again,
 * and that a release build exits at once. On a first start the version is shown, the home list is
 * empty, and one ZxingBean rule is seeded per ZEnum value. The exit relies on the view library
 * stub, whose isRightSign never accepts a signature.
 */
package com.cyvidor.xycsuperzxing;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.cyvidor.xycsuperzxing.Activity.MainActivity;
import com.cyvidor.xycsuperzxing.Bean.SQL.RegexBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsVersionAndEmptyHomeAndSeedsOneRulePerZEnum() throws Exception {
        MainActivity main = startMain().get();

        assertEquals("当前版本：1.0.0", text(main.findViewById(R.id.id_left), R.id.id_version));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bt_export).getVisibility());
        assertFalse(main.isFinishing());

        List<ZxingBean> rules = ZxingBeanSqlUtil.getInstance().searchAll();
        assertEquals(ZEnum.values().length, rules.size());
        ZxingBean wx = ZxingBeanSqlUtil.getInstance().searchByID("Z_WX");
        assertEquals("微信", wx.getAppName());
        assertEquals(R.drawable.z_wx, wx.getActionImg());
        List<String> keywords = new ArrayList<>();
        for (RegexBean regexBean : wx.getActionList()) {
            keywords.add(regexBean.getKeyword());
        }
        // The keywords must come back in this exact order for Z_WX.
        assertEquals("[weixin.qq, weixin.qq.com, wechat.com, v.qq.com]", keywords.toString());
        assertTrue(ZxingBeanSqlUtil.getInstance().searchByID("Z_COPY").getActionList().isEmpty());
    }

    @Test
    public void secondStartSeedsNothingMore() throws Exception {
        startMain();
        ZxingBean wx = ZxingBeanSqlUtil.getInstance().searchByID("Z_WX");
        // Empties the Z_WX keywords and saves them, so a second seeding would show up as restored
        // keywords.
        wx.setActionList(new ArrayList<RegexBean>());
        ZxingBeanSqlUtil.getInstance().add(wx);

        startMain();
        // Waits so that seeding run off the main thread, if any, would finish before the checks.
        Thread.sleep(200);

        // The rule count stays at 15 rather than growing on the second start.
        assertEquals(15, ZxingBeanSqlUtil.getInstance().searchAll().size());
        assertTrue(ZxingBeanSqlUtil.getInstance().searchByID("Z_WX").getActionList().isEmpty());
    }

    @Test
    public void releaseBuildThatFailsTheSignatureCheckExitsAtOnce() throws Exception {
        // Clearing FLAG_DEBUGGABLE makes the app take its release path. The stub's isRightSign
        // always returns false, so the signature check fails.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;

        MainActivity main = startMain().get();

        assertTrue(main.isFinishing());
    }
}
