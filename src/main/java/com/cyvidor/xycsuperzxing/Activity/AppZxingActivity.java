/*
 * Runs a full-screen camera scan page with a grid of stored actions underneath. A decode is sent
 * to the two static listener fields on ZxingSdk, which are then cleared before the page closes, so
 * a later scan has to register its listeners again. The photo button asks for storage permission,
 * lets the user pick one image and hands its path to ZxingSdk. The grid is rebuilt from
 * ZxingBeanSqlUtil on every onResume, so changes made on AppZxingRuleActivity (opened from the
 * settings icon) show up on return. Tapping a cell opens a web view intent, copies text, or asks
 * ZxingSDK to launch another app.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZxindSDK.CusScanView;
import com.ZxindSDK.ZxingSdk;
import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.cyvidor.xycsuperzxing.AD.MyApp;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.cyvidor.xycsuperzxing.R;
import com.cyvidor.xycsuperzxing.Util.ActivityUtil;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZxingSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen scan page. A decode, the back button, the system back key or a picked photo ends
 * it, and the static listeners in ZxingSdk are cleared on each path.
 */
public class AppZxingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Settings icon; it is the only view routed through this activity's onClick, which opens
     * AppZxingRuleActivity.
     */
    private ImageView mIdAppSetting;

    /**
     * Torch state as last requested. It starts false as a field default, is flipped on each light
     * tap and is passed straight to lightOperator.
     */
    private boolean mIsLight;
    private TextView mIdText;
    private ImageView mIdBack;
    private ImageView mIdLight;
    private ImageView mIdPhoto;

    private GridView mIdGridview;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView adds content, or Android throws, so
        // this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_zxing);


        initView();


    }

    /**
     * Both fields are bound to the same R.id.zxingview view; scanning, the torch and the result
     * callback all go through mCusScanView.
     */
    private CusScanView mZxingview;
    private CusScanView mCusScanView;


    public void initView() {
        mCusScanView = findViewById(R.id.zxingview);
        mCusScanView.synchLifeStart(this);
        mCusScanView.setOnResult(new CusScanView.OnResult() {
            @Override
            public void result(String result, BarcodeFormat barcodeFormat) {
                if (ZxingSdk.mOnZxingResultListener != null)
                    ZxingSdk.mOnZxingResultListener.result(result);
                ZxingSdk.mOnZxingResultListener = null;
                if (ZxingSdk.mOnZxingResultListener01 != null)
                    ZxingSdk.mOnZxingResultListener01.result(result, barcodeFormat);
                ZxingSdk.mOnZxingResultListener01 = null;
                finish();
            }
        });

        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button reports null (and a null format) so a caller can tell
                // a cancel from a decode. The system back key in onBackPressed does not report.
                if (ZxingSdk.mOnZxingResultListener != null)
                    ZxingSdk.mOnZxingResultListener.result(null);
                ZxingSdk.mOnZxingResultListener = null;
                if (ZxingSdk.mOnZxingResultListener01 != null)
                    ZxingSdk.mOnZxingResultListener01.result(null, null);
                ZxingSdk.mOnZxingResultListener01 = null;
                finish();
            }
        });

        findViewById(R.id.id_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsLight = !mIsLight;
                mCusScanView.lightOperator(mIsLight);

            }
        });

        findViewById(R.id.id_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when the permission result is true; on refusal nothing
                // else happens and the scan page stays open.
                YYPerUtils.sd(AppZxingActivity.this, "选择图片需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean sucess, String msg) {
                        if (sucess) {
                            YYChoseSDK.getInstance(AppZxingActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto) {
                                    // Only the first picked photo is used. Decoding and reporting
                                    // of that file are left to reslovePathFromScanPage, and this
                                    // page just closes.
                                    ZxingSdk.reslovePathFromScanPage(photos.get(0).path);
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
            }
        });

        mZxingview = findViewById(R.id.zxingview);
        mIdBack = findViewById(R.id.id_back);
        mIdLight = findViewById(R.id.id_light);
        mIdPhoto = findViewById(R.id.id_photo);

        mIdText = findViewById(R.id.id_text);
        mIdAppSetting = findViewById(R.id.id_app_setting);

        mIdGridview = findViewById(R.id.id_gridview);


        // The back, light and photo views already have their own listeners above, so only the
        // settings icon uses this activity as its listener.
        mIdAppSetting.setOnClickListener(this);
    }


    /**
     * Builds the view's drawing cache and returns that cached bitmap rather than drawing into a
     * new one.
     */
    public static Bitmap viewToBitmap(View addViewContent) {
        addViewContent.buildDrawingCache();
        return addViewContent.getDrawingCache();
    }


    @Override
    public void onBackPressed() {
        // The system back key ends the scan without a result; the listeners are only released,
        // not told, so that a caller which scans again on each result lets the user leave.
        ZxingSdk.mOnZxingResultListener = null;
        ZxingSdk.mOnZxingResultListener01 = null;
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_app_setting:
                ActivityUtil.skipActivity(this, AppZxingRuleActivity.class);


                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume, not once in onCreate, is what picks up edits made on the rule
        // page after the user comes back.
        showListView();
    }

    private void showListView() {
        // Each call queries the whole table and replaces the adapter, which redraws every cell.
        List<ZxingBean> list = ZxingBeanSqlUtil.getInstance().searchAll();
        mIdGridview.setAdapter(new MyAdapter(list));

    }


    public void openWeb(Context context, String url) {
        try {
            // Wraps url in an ACTION_VIEW intent. Any exception, such as no app able to handle the
            // data, is only printed, so a failed open shows the user nothing.
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse(url));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCopyText(Context context, String copyText) {
        try {
            // Puts copyText on the clipboard as a plain-text clip labelled "Label". Failures are
            // only printed, and the Z_COPY caller shows its success toast regardless.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyText);
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * One grid cell per ZxingBean. getItem returns null and getItemId returns 0, so cells are
     * reached only by position through mList.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ZxingBean> mList;

        public MyAdapter(List<ZxingBean> list) {
            mList = list;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call and the recycled view is ignored, so each bind
            // also attaches a new click listener.
            View v = View.inflate(AppZxingActivity.this, R.layout.item_zxing_rule, null);
            RoundedImageView imgIcon = v.findViewById(R.id.id_img);
            TextView text = v.findViewById(R.id.id_text);

            ZxingBean zxingBean = mList.get(i);

            text.setText(zxingBean.getActionName());
            // Glide is given the application context, so the icon load follows the app's lifecycle
            // rather than this activity's.
            Glide.with(MyApp.getContext()).load(zxingBean.getActionImg()).into(imgIcon);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored zxingID must match an enum constant name exactly; otherwise
                    // valueOf throws IllegalArgumentException.
                    ZEnum zEnum=ZEnum.valueOf(zxingBean.getZxingID());
                    switch (zEnum){
                        case Z_WEB:
                            openWeb(AppZxingActivity.this,"二维码结果搜索");
                            break;
                        case Z_COPY:
                            setCopyText(AppZxingActivity.this,"二维码结果");
                            ToastUtil.success("结果已复制到剪切板");
                            break;
                        default:
                            // A false return is treated as the target app not being installed, and
                            // the toast names that app through getAppName.
                            if(!ZxingSDK.getInstance().zxing(AppZxingActivity.this,zEnum)){
                                ToastUtil.err("请先安装"+zEnum.getAppName());
                            }
                            break;

                    }
                }
            });

            return v;
        }
    }
}
