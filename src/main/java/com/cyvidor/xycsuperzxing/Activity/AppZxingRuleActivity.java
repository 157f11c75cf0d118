/*
 * Lists the same stored actions as the scan page's grid, with an edit button on each cell. Tapping
 * a cell runs its action the same way the scan page does: a web view intent for Z_WEB, a clipboard
 * copy for Z_COPY, otherwise an app launch through ZxingSDK. The edit button opens
 * ZxingRuleActivity for that entry. The list is reloaded from ZxingBeanSqlUtil on every onResume,
 * so changes made in the editor appear when the user comes back.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.cyvidor.xycsuperzxing.AD.MyApp;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.cyvidor.xycsuperzxing.R;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZxingSDK;

import java.util.List;

public class AppZxingRuleActivity extends BaseActivity {

    private static final String TAG = "AppZxingRuleActivity";

    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_rule);

        initView();

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);


        // Only the back arrow acts, by closing the page; title and menu taps are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the grid after the user returns from
        // ZxingRuleActivity.
        showListView();
    }

    private void showListView() {
        List<ZxingBean> list = ZxingBeanSqlUtil.getInstance().searchAll();
        mIdGridview.setAdapter(new MyAdapter(list));


    }

    private Intent mIntent;

    /**
     * Sends url as ACTION_VIEW data in a new task. An exception such as no handling app is only
     * printed, so the user gets no feedback.
     */
    public void openWeb(Context context, String url) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse(url));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies copyText as a plain-text clip labelled "Label". Errors are printed only, and the
     * Z_COPY branch still shows its success toast.
     */
    public void setCopyText(Context context, String copyText) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyText);
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * One cell per ZxingBean. getItem returns null and getItemId returns 0, so cells are reached
     * only by position.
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
            // The item_app_zxing layout carries the bt_edit button that the scan page's cells
            // lack. A new view is inflated on every call.
            View v = View.inflate(AppZxingRuleActivity.this, R.layout.item_app_zxing, null);
            RoundedImageView imgIcon = v.findViewById(R.id.id_img);
            ImageView btEdit = v.findViewById(R.id.bt_edit);
            TextView text = v.findViewById(R.id.id_text);

            ZxingBean zxingBean = mList.get(i);

            text.setText(zxingBean.getActionName());
            Glide.with(MyApp.getContext()).load(zxingBean.getActionImg()).into(imgIcon);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // valueOf throws IllegalArgumentException unless the stored zxingID is exactly
                    // an enum constant name.
                    ZEnum zEnum = ZEnum.valueOf(zxingBean.getZxingID());
                    switch (zEnum) {
                        case Z_WEB:

                            openWeb(AppZxingRuleActivity.this, "二维码结果搜索");

                            break;
                        case Z_COPY:
                            setCopyText(AppZxingRuleActivity.this, "二维码结果");
                            ToastUtil.success("结果已复制到剪切板");
                            break;
                        default:
                            // false is read as the target app not being installed, and getAppName
                            // supplies the name for the toast.
                            if (!ZxingSDK.getInstance().zxing(AppZxingRuleActivity.this, zEnum)) {
                                ToastUtil.err("请先安装" + zEnum.getAppName());
                            }
                            break;

                    }
                }
            });
            // The edit button has its own listener, so tapping it opens the editor without also
            // running the cell's action.
            btEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(AppZxingRuleActivity.this,ZxingRuleActivity.class);
                    // The entry's zxingID is passed under the key "zxingID"; ZxingRuleActivity has
                    // to read that same key to know which entry to edit.
                    intent.putExtra("zxingID",zxingBean.getZxingID());
                    startActivity(intent);
                }
            });


            return v;
        }
    }
}
