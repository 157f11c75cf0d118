/*
 * Runs the home screen: a list of saved scan records read from CodeBeanSqlUtil, a side drawer with
 * feedback, update, policy and exit entries, and buttons that open the scan, export, code-making
 * and history screens. The list is rebuilt by showListView on every resume, on each ChangDataBean
 * event from EventBus, after a clear-all and when the last row is deleted, so the database, not
 * the adapter, decides what is shown. Scanning runs in a loop: each result is saved and zxiing
 * starts the scanner again, sometimes after an ad. On first launch a background task fills
 * ZxingBeanSqlUtil with one ZxingBean per ZEnum constant and its match strings. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.bumptech.glide.Glide;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycsuperzxing.AD.ADSDK;
import com.cyvidor.xycsuperzxing.AD.MyApp;
import com.cyvidor.xycsuperzxing.Bean.ChangDataBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;
import com.cyvidor.xycsuperzxing.Bean.SQL.RegexBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.cyvidor.xycsuperzxing.R;
import com.cyvidor.xycsuperzxing.Util.ActivityUtil;
import com.cyvidor.xycsuperzxing.Util.DataUtil;
import com.cyvidor.xycsuperzxing.Util.DebugUtli;
import com.cyvidor.xycsuperzxing.Util.LayoutDialogUtil;
import com.cyvidor.xycsuperzxing.Util.LogUtil;
import com.cyvidor.xycsuperzxing.Util.PhoneUtil;
import com.cyvidor.xycsuperzxing.Util.RandomUtil;
import com.cyvidor.xycsuperzxing.Util.TimeUtils;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused by both web-page entries in onClick; each click replaces it with a new Intent before
     * starting the activity.
     */
    private Intent mIntent;
    private LinearLayout mBtZxingList;
    private LinearLayout mBtZxingApp;
    private final static String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private int mSuccessNum;
    private int mErrNum;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private TextView mBtExport;
    private ListView mIdGridview;
    private LinearLayout mIdEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_zxing_main);
        initView();
        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button opens the side drawer from the start edge instead of
                // closing the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                String[] strings = {"清空数据", "退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, strings, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String tag) {
                        // Positions follow the order of the strings array: 0 clears all records
                        // after confirmation, 1 exits the app.
                        switch (position) {
                            case 0:
                                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您确定要清空所有数据么？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            // Deleting everything and then calling showListView
                                            // shows the empty view and hides the export button at
                                            // once.
                                            CodeBeanSqlUtil.getInstance().delAll();
                                            showListView();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;

                        }
                    }
                });
            }
        });
        // The signature check runs only in non-debug builds; if it fails, the app exits before any
        // data is set up.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.cyvidor)) {
                MyApp.getInstance().exit();
            }
        }

        initFirstData();

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up records added or removed on other screens, such as
        // history or export.
        showListView();

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtExport = findViewById(R.id.bt_export);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdEmpty = findViewById(R.id.id_empty);


        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mBtExport.setOnClickListener(this);
        findViewById(R.id.bt_make_code).setOnClickListener(this);
        findViewById(R.id.bt_history).setOnClickListener(this);


        mBtZxingList = findViewById(R.id.bt_zxing_list);
        mBtZxingApp = findViewById(R.id.bt_zxing_app);
        mBtZxingList.setOnClickListener(this);
        mBtZxingApp.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_zxing_list:
                // The scanner starts only once camera permission is granted; a refusal shows a
                // toast and nothing else.
                YYPerUtils.camera(this, "扫描二维码需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isPermissions, String msg) {
                        if (isPermissions) {
                            zxiing();
                        } else {
                            ToastUtil.success("缺少必要权限！");
                        }
                    }
                });


                break;
            case R.id.bt_zxing_app:
                ActivityUtil.skipActivity(this, AppZxingActivity.class);
                break;
            case R.id.bt_export:
                ActivityUtil.skipActivity(this, ExportCodeActivity.class);
                break;
            case R.id.bt_make_code:
                ActivityUtil.skipActivity(this, ZxingMakeCodeActivity.class);
                break;
            case R.id.bt_history:
                ActivityUtil.skipActivity(this, ZxingHistoryActivity.class);
                break;
            case R.id.id_bt_quetion:
                LayoutDialogUtil.showSureDialog(this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@support.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            sendMail();
                        }
                    }
                });
                break;
            case R.id.id_bt_update:
                // Opens this app's own store page through the market: scheme.
                openByMarket(this, getPackageName());
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // The page address is ADSDK.HOST plus a path; "title" and "url" are the extras
                // WebViewActivity reads.
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
        }
    }


    private void zxiing() {
        // Each result comes back through this callback, which saves it and then calls zxiing
        // again, so the scanner reopens after every scan.
        ZxingSdk.getInstance(this).startScan01(true, new ZxingSdk.OnZxingResultListener01() {
            @Override
            public void result(String result, BarcodeFormat type) {

                // An empty result is not saved, but the code below still restarts scanning.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.success("识别成功");
                    // The last argument is the record count read before this record is added; with
                    // four records stored, the new one gets 4.
                    CodeBeanSqlUtil.getInstance().add(new CodeBean(null, result, "", type.toString(), "", result, TimeUtils.getCurrentTime(), CodeBeanSqlUtil.getInstance().searchAll().size()));
                }
                // Keep scanning; once more than five records exist, occasionally show an ad first
                if (CodeBeanSqlUtil.getInstance().searchAll().size() > 5) {
                    // The ad is considered only when the drawn number is 3; with six records
                    // stored and a draw of 3, the ad shows first.
                    int i = RandomUtil.getRandomNum(1, 5);
                    if (i == 3) {
                        ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isOK) {
                                // Scanning resumes when the ad finishes, whatever the value of
                                // isOK.
                                zxiing();
                            }
                        });
                    } else {
                        zxiing();
                    }
                } else {
                    zxiing();
                }

            }
        });
    }


    /**
     * Seeds the scan-action table once. The first-run flag gates it, and the whole list is built
     * off the main thread and written in one addList call.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<ZxingBean> list = new ArrayList<>();
                    // One ZxingBean per ZEnum constant, in declaration order, each carrying its
                    // own match strings from getList.
                    for (ZEnum _enum : ZEnum.values()) {
                        List<RegexBean> regexBeanList = getList(_enum);
                        ZxingBean zxingBean = addZxingEnum(_enum, regexBeanList);

                        list.add(zxingBean);
                    }
                    LogUtil.d(TAG, "添加0011234=" + list.size());
                    ZxingBeanSqlUtil.getInstance().addList(list);

                    LogUtil.d(TAG, "添加000112345555=" + ZxingBeanSqlUtil.getInstance().searchAll().size());


                    // Clears the first-run flag again once the seed data has been written.
                    DataUtil.setFisrtData(MyApp.getContext(), false);
                }
            });
            // Clearing the flag on the calling thread as well means a second onCreate before the
            // task ends does not start another seeding run.
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }


    /**
     * Maps each ZEnum constant to a fixed list of substrings, each built with the flag set to
     * true. A constant with no case here gets an empty list.
     */
    private List<RegexBean> getList(ZEnum _enum) {
        List<RegexBean> regexBeanList = new ArrayList<>();

        switch (_enum) {
            case Z_WX:
                regexBeanList.add(new RegexBean("weixin.qq", true));
                regexBeanList.add(new RegexBean("weixin.qq.com", true));
                regexBeanList.add(new RegexBean("wechat.com", true));
                regexBeanList.add(new RegexBean("v.qq.com", true));
                break;
            case Z_ZFB:

                regexBeanList.add(new RegexBean("alipay.com", true));
                break;
            case Z_JD:
                regexBeanList.add(new RegexBean("jd.com", true));

                break;
            case Z_TB:
                regexBeanList.add(new RegexBean("tb.com", true));
                regexBeanList.add(new RegexBean("tmall.com", true));
                regexBeanList.add(new RegexBean("taobao.com", true));
                break;
            case Z_MT:
                regexBeanList.add(new RegexBean("meituan.", true));
                regexBeanList.add(new RegexBean("meituan.com", true));

                regexBeanList.add(new RegexBean("mobike.com", true));
                break;
            case Z_BILI:

                regexBeanList.add(new RegexBean("bilibili.", true));
                regexBeanList.add(new RegexBean("bilibili.com", true));

                break;
            case Z_FS:
                regexBeanList.add(new RegexBean("feishu.", true));
                regexBeanList.add(new RegexBean("feishu.com", true));
                regexBeanList.add(new RegexBean("bytedance.com", true));
                break;
            case Z_YSF:
                regexBeanList.add(new RegexBean("unionpay.", true));
                regexBeanList.add(new RegexBean("yunshanfu.", true));

                regexBeanList.add(new RegexBean("yyfweb.", true));

                break;
            case Z_DD:
                regexBeanList.add(new RegexBean("dingtalk.", true));
                regexBeanList.add(new RegexBean("dingtalk.com", true));
                break;
            case Z_WB:
                regexBeanList.add(new RegexBean("weibo.", true));
                regexBeanList.add(new RegexBean("weibo.cn", true));
                regexBeanList.add(new RegexBean("weibo.com", true));
                break;
            case Z_DY:
                regexBeanList.add(new RegexBean("aweme://", true));
                regexBeanList.add(new RegexBean("douyin.", true));
                regexBeanList.add(new RegexBean("snssdk.", true));


                break;
            case Z_ZH:
                regexBeanList.add(new RegexBean("zhihu.", true));
                break;
            case Z_BD:
                regexBeanList.add(new RegexBean("baidu.", true));
                break;
            case Z_WEB:
                regexBeanList.add(new RegexBean("http://www", true));
                regexBeanList.add(new RegexBean("https://www", true));
                break;
        }
        return regexBeanList;
    }

    private ZxingBean addZxingEnum(ZEnum _enum, List<RegexBean> regexBeanList) {
        // Copies the constant's name from toString and its action, image, package, app name and
        // URL scheme fields into a new ZxingBean, together with the given match list.
        return new ZxingBean(null, _enum.toString(), _enum.getActionName(), _enum.getActionDetail(), _enum.getActionImg(), _enum.getPackName(), _enum.getAppName(), _enum.getUrlScheme(), regexBeanList);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the guarded registration in onCreate, so no event is delivered to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void openByMarket(final Context context, final String pkgname) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an email app through ACTION_SENDTO and a mailto: address, so only mail apps can
     * answer. The body joins device brand, model, Android version, the value from
     * PhoneUtil.getIMEI and a prompt string; the subject adds the app version. If starting the
     * activity fails, a warning toast is shown instead.
     */
    private void sendMail() {
        try {

            Intent data = new Intent(Intent.ACTION_SENDTO);

            String brand = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n";
            String model = getString(R.string.pdn) + PhoneUtil.getModel() + "\n";
            String system = "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n";
            String user = "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n";
            String questionString = getString(R.string.qsn);

            String test = brand + model + system + user + questionString;
            data.setData(Uri.parse("mailto:" + "feedback@support.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());

            data.putExtra(Intent.EXTRA_TEXT, test);
            startActivity(data);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, which
     * showListView needs because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDataBean changDataBean) {
        showListView();
    }

    /**
     * A new adapter is set on each call, so an emptied history leaves no old rows on the list. The
     * empty view and the export button are always shown in opposite states.
     */
    private void showListView() {
        List<CodeBean> list = CodeBeanSqlUtil.getInstance().searchAll();
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mBtExport.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mBtExport.setVisibility(View.VISIBLE);
        }
        mIdGridview.setAdapter(new MyAdapter(list));
    }


    /**
     * Builds one history row per CodeBean in mList, by position. Delete taps change both the
     * database and this list.
     */
    private class MyAdapter extends BaseAdapter {


        private List<CodeBean> mList;

        public MyAdapter(List<CodeBean> mList) {

            this.mList = mList;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, so nothing carries over from a recycled
            // row.
            View inflate = View.inflate(MainActivity.this, R.layout.item_history, null);
            ImageView imgCode = inflate.findViewById(R.id.id_img);
            ImageView imgCopy = inflate.findViewById(R.id.id_copy);
            ImageView imgDel = inflate.findViewById(R.id.id_del);
            TextView textView = inflate.findViewById(R.id.id_text);
            final CodeBean codeBean = mList.get(i);
            textView.setText(codeBean.getResult());

            // The type string is the BarcodeFormat name saved by zxiing through toString;
            // "QR_CODE" gets the QR icon and every other format gets the line icon.
            if (codeBean.getType().equals("QR_CODE")) {
                Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(imgCode);
            } else {
                Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(imgCode);
            }
            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCopyText(MainActivity.this, codeBean.getResult());
                    ToastUtil.success("已复制到剪切板");
                }
            });
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record is removed from the database by its history ID and then from the
                    // adapter's list. If rows remain, the list is redrawn in place; if it becomes
                    // empty, showListView shows the empty view and hides export.
                    CodeBeanSqlUtil.getInstance().delByID(codeBean.getHistoryID());
                    mList.remove(i);
                    if (mList.size() > 0) {
                        notifyDataSetChanged();
                    } else {
                        showListView();
                    }
                }
            });
            return inflate;
        }
    }


    /**
     * Places the text on the clipboard as a plain-text clip labelled "Label"; any exception is
     * printed and the copy is skipped.
     */
    public void setCopyText(Context context, String copyText) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData
                    .newPlainText("Label", copyText);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
