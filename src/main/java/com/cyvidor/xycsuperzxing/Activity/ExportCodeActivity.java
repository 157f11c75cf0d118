/*
 * Lists saved scan records with a check mark on each, and exports the chosen ones. The selection
 * is kept as a set of history IDs in mChoseSet and is changed by tapping rows or by the title
 * menu's select-all toggle. The copy button joins the chosen results, one per line, onto the
 * clipboard. The txt button writes the same text to a file in the app's private files directory
 * and opens a share chooser for it. The list is reloaded on every resume and after each select-all
 * toggle.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycsuperzxing.AD.MyApp;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;
import com.cyvidor.xycsuperzxing.R;
import com.cyvidor.xycsuperzxing.Util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExportCodeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;

    private List<CodeBean> mHistoryBeanList;
    private MyAdapter mMyAdapter;
    private TextView mBtTxt;
    private TextView mBtCopy;
    private TextView mBtExcel;

    /**
     * IDs of the chosen records. Because it is a set, a record picked both through select-all and
     * by a row tap is still exported once.
     */
    private Set<String> mChoseSet;

    /**
     * State of the title menu toggle, not whether every row is checked. Row taps never change it,
     * so after tapping rows by hand the next menu tap may fill the selection or clear it,
     * depending on this flag.
     */
    private boolean mChoseAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_export);

        initView();

        // Created after initView. Nothing reads it until a click or until onResume fills the list,
        // and both happen after onCreate returns.
        mChoseSet = new HashSet<>();
        mChoseAll = false;


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        mBtTxt = findViewById(R.id.bt_txt);
        mBtCopy = findViewById(R.id.bt_copy);
        mBtExcel = findViewById(R.id.bt_excel);

        mBtTxt.setOnClickListener(this);
        mBtExcel.setOnClickListener(this);
        mBtCopy.setOnClickListener(this);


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
                if (!mChoseAll) {
                    // Select-all adds the ID of every record loaded by the last showListView, so
                    // rows added since then are not included.
                    for (CodeBean historyBean : mHistoryBeanList) {
                        mChoseSet.add(historyBean.getHistoryID());
                    }
                    mChoseAll = true;
                    mIdTitleBar.setMenu("反选");

                } else {
                    mChoseSet.clear();
                    mChoseAll = false;
                    mIdTitleBar.setMenu("全选");

                }
                // Redraws the list so each row's check icon matches the set after it was filled or
                // cleared.
                showListView();
            }


        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_copy:
                // Each export button first requires at least one chosen record and otherwise warns
                // and returns.
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                exportTxt(true);


                break;
            case R.id.bt_excel:
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }

                break;
            case R.id.bt_txt:
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                exportTxt(false);

                break;
        }
    }

    private void exportTxt(boolean isCopy) {
        // Lines follow the HashSet's iteration order, not the list order. Each ID is looked up
        // again in the database. For example, chosen results "A" and "B" give "A\nB\n" or
        // "B\nA\n", always with a trailing newline.
        StringBuffer buffer = new StringBuffer();
        for (String id : mChoseSet) {
            CodeBean historyBean = CodeBeanSqlUtil.getInstance().searchByID(id);
            buffer.append(historyBean.getResult());
            buffer.append("\n");
        }

        String str = buffer.toString();
        if (isCopy) {
            if (setCopyText(this, str)) {
                ToastUtil.success("已复制到剪切板！");
            } else {
                ToastUtil.err("复制失败！");
            }
        } else {
            // saveFile returns "" on any failure, so an empty path is what selects the error
            // toast.
            String path = saveFile(str);
            if (!TextUtils.isEmpty(path)) {
                shareFile(this, path);
            } else {
                ToastUtil.err("导出失败！");
            }
        }
    }

    /**
     * Returns true once setPrimaryClip returns without throwing, and false when any exception was
     * caught and printed.
     */
    public boolean setCopyText(Context context, String copyText) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyText);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        // NEW_TASK is needed only when starting from a non-activity context, such as the
        // application object.
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Writes str to a new file in the app's internal files directory, named TimeUtils.createID()
     * plus ".txt", and returns its absolute path. getBytes uses the platform's default charset.
     * The try-with-resources block closes the stream before the path is returned. Any exception
     * gives "".
     */
    public static String saveFile(String str) {

        try {
            File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".txt");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                outStream.write(str.getBytes());
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    private void showListView() {
        // Re-queries every record on each call. When there are none, the empty view is shown.
        mHistoryBeanList = CodeBeanSqlUtil.getInstance().searchAll();
        if (mHistoryBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mMyAdapter = new MyAdapter(mHistoryBeanList);
            mIdListview.setAdapter(new MyAdapter(mHistoryBeanList));
        }

    }


    /**
     * One row per CodeBean. getItem returns null and getItemId returns 0, so rows are reached only
     * by position.
     */
    private class MyAdapter extends BaseAdapter {
        private List<CodeBean> mList;

        public MyAdapter(List<CodeBean> list) {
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
            // A new row is inflated on every call, so each bind sets fresh icons and a fresh click
            // listener.
            View v = View.inflate(ExportCodeActivity.this, R.layout.item_export, null);

            ImageView imgIcon = v.findViewById(R.id.id_img);
            ImageView imgCheck = v.findViewById(R.id.id_check);
            ImageView imgUnCheck = v.findViewById(R.id.id_uncheck);

            TextView text = v.findViewById(R.id.id_text);

            CodeBean historyBean = mList.get(i);

            text.setText(historyBean.getResult());
            // A record typed exactly "QR_CODE" gets the QR icon, and every other type gets the
            // line-code icon.
            if (historyBean.getType().equals("QR_CODE"))
                Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(imgIcon);
            else
                Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(imgIcon);

            // The check and uncheck icons are drawn from mChoseSet at bind time, so a redraw
            // always matches the current selection.
            if (mChoseSet.contains(historyBean.getHistoryID())) {
                imgCheck.setVisibility(View.VISIBLE);
                imgUnCheck.setVisibility(View.GONE);
            } else {
                imgCheck.setVisibility(View.GONE);
                imgUnCheck.setVisibility(View.VISIBLE);
            }


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap flips this record in the set and swaps its two icons in place,
                    // without redrawing the list or changing mChoseAll.
                    if (mChoseSet.contains(historyBean.getHistoryID())) {
                        mChoseSet.remove(historyBean.getHistoryID());
                        imgCheck.setVisibility(View.GONE);
                        imgUnCheck.setVisibility(View.VISIBLE);

                    } else {
                        mChoseSet.add(historyBean.getHistoryID());
                        imgCheck.setVisibility(View.VISIBLE);
                        imgUnCheck.setVisibility(View.GONE);

                    }
                }
            });


            return v;
        }
    }
}
