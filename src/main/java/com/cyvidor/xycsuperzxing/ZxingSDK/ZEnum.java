/*
 * Lists the scan actions, each with six fixed values: a label, a description, a drawable, another
 * app's package, that app's name and its scan URL scheme. ZxingSDK.zxing checks that the package
 * is installed, then opens the scheme with the intent pinned to that package. values() returns the
 * constants in declaration order, so inserting a constant shifts the ordinal of every later one.
 */
package com.cyvidor.xycsuperzxing.ZxingSDK;

import com.cyvidor.xycsuperzxing.R;

/**
 * The scan actions: another app's scanner, opened by its package and scan URL scheme, or what the
 * app does with a result itself (Z_WEB, Z_COPY).
 */
public enum ZEnum {
    /**
     * The label and description are the text shown to the user. packName and urlScheme are only
     * used together, since the intent is pinned to packName.
     */
    Z_WX("微信扫一扫", "打开微信的扫一扫", R.drawable.z_wx, "com.tencent.mm", "微信", "weixin://scanqrcode"),
    Z_ZFB("支付宝扫一扫", "打开支付宝的扫一扫", R.drawable.z_zfb, "com.eg.android.AlipayGphone", "支付宝", "alipayqr://platformapi/startapp?saId=10000007"),
    Z_JD("京东扫一扫", "打开京东的扫一扫", R.drawable.z_jd, "com.jingdong.app.mall", "京东", "openapp.jdmobile://virtual?params=%7B%22category%22%3A%22jump%22%2C%22des%22%3A%22scan%22%7D"),
    Z_TB("淘宝扫一扫", "打开淘宝的扫一扫", R.drawable.z_tb, "com.taobao.taobao", "淘宝", "taobao://tb.cn/n/scancode"),
    Z_MT("美团扫一扫", "打开美团的扫一扫", R.drawable.z_mt, "com.sankuai.meituan", "美团", "imeituan://www.meituan.com/scanQRCode"),
    Z_BILI("哔哩哔哩扫一扫", "打开哔哩哔哩的扫一扫", R.drawable.z_bili, "tv.danmaku.bili", "哔哩哔哩", "bilibili://qrscan"),
    Z_FS("飞书扫一扫", "打开飞书的扫一扫", R.drawable.z_fs, "com.ss.android.lark", "飞书", "lark://applink.feishu.cn/client/qrcode/main"),
    Z_YSF("云闪付扫一扫", "打开云闪付的扫一扫", R.drawable.z_ysf, "com.unionpay", "云闪付", "upwallet://native/scanCode"),
    Z_DD("钉钉扫一扫", "打开钉钉的扫一扫", R.drawable.z_dd, "com.alibaba.android.rimet", "钉钉", "dingtalk://dingtalkclient/action/scan"),
    Z_WB("微博扫一扫", "打开微博的扫一扫", R.drawable.z_wb, "com.sina.weibo", "微博", "sinaweibo://qrcode"),
    Z_DY("抖音扫一扫", "打开抖音的扫一扫", R.drawable.z_dy, "com.ss.android.ugc.aweme", "抖音", "snssdk1128://scan"),
    Z_ZH("知乎扫一扫", "打开知乎的扫一扫", R.drawable.z_zh, "com.zhihu.android", "知乎", "zhihu://scan"),
    Z_BD("百度扫一扫", "打开百度的扫一扫", R.drawable.z_bd, "com.baidu.searchbox", "百度", "baiduboxapp://v1/scanner/open"),
    /**
     * This constant and Z_COPY have an empty package and scheme and act inside this app. Given to
     * ZxingSDK.zxing, they find no installed package, so it returns false.
     */
    Z_WEB("网页搜索", "在浏览器中搜索结果", R.drawable.z_web, "", "浏览器", ""),
    Z_COPY("复制结果", "把结果复制到剪切板", R.drawable.z_copy, "", "剪切板", "");

    private final String actionName;
    private final String actionDetail;
    private final int actionImg;
    private final String packName;
    private final String appName;
    private final String urlScheme;

    /**
     * The arguments are, in order: label, description, drawable, package, app name, scheme. Every
     * field is final, so the values cannot change at run time.
     */
    ZEnum(String actionName, String actionDetail, int actionImg, String packName, String appName, String urlScheme) {
        this.actionName = actionName;
        this.actionDetail = actionDetail;
        this.actionImg = actionImg;
        this.packName = packName;
        this.appName = appName;
        this.urlScheme = urlScheme;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionDetail() {
        return actionDetail;
    }

    public int getActionImg() {
        return actionImg;
    }

    public String getPackName() {
        return packName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUrlScheme() {
        return urlScheme;
    }
}
