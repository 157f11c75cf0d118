/*
 * Shows the saved scan history as a list in which the user taps rows to select them, then deletes
 * the selection, copies it to the clipboard, or writes it to a text file and shares it. The
 * selection is a set of history IDs in mChoseSet, shared by the row click handlers, the title-bar
 * select-all toggle and the button handlers. showListView requeries every record and sets a fresh
 * adapter. It runs on each onResume and after a delete or a select-all change, so every row
 * redraws its check mark from the set. Copy and export look each selected ID up again and join the
 * results one per line.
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
import com.cyvidor.xycsuperzxing.Util.LogUtil;
import com.cyvidor.xycsuperzxing.Util.TimeUtils;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZxingHistoryActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private TextView mBtTxt;
    private TextView mBtCopy;
    private TextView mBtExcel;
    private List<CodeBean> mCodeBeanList;
    private MyAdapter mMyAdapter;
    /**
     * Holds history IDs rather than list positions, so a selection still points at the same
     * records after the list is requeried; being a set, an ID can be selected only once, and
     * export iterates in the set's order rather than the list's.
     */
    private Set<String> mChoseSet;
    /**
     * Tracks only the title-bar toggle: selecting or unselecting rows by hand, or deleting, leaves
     * it unchanged, so the next menu tap still follows its last value.
     */
    private boolean mChoseAll;
    private TextView mBtDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_history);
        initView();

        // Created after initView, but it is still ready before any reader: handlers only fire on
        // user clicks, and the first showListView runs in onResume, after onCreate.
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
                // The first tap adds the ID of every record loaded by the last showListView; the
                // next tap clears the set. The menu is hidden while the list is empty, so this
                // never walks an empty list.
                if(!mChoseAll){
                    for (CodeBean codeBean: mCodeBeanList) {
                        mChoseSet.add(codeBean.getHistoryID());
                    }
                    mChoseAll = true;
                    mIdTitleBar.setMenu("反选");
                }else {
                    mChoseSet.clear();
                    mChoseAll = false;
                    mIdTitleBar.setMenu("全选");
                }
                LogUtil.d("TAG","导出数据=" + mChoseSet.size());

                // Re-renders so every row's check mark reflects the changed set.
                showListView();
            }
        });

        mBtDel = findViewById(R.id.bt_del);
        mBtDel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_del:
                if(mChoseSet.size() == 0){
                    ToastUtil.warning("请至少选择一条数据");
                    return;
                }
                // Deletes each selected ID from the database, then empties the set, so a later
                // copy or export looks up no removed ID.
                for (String id : mChoseSet) {
                    CodeBeanSqlUtil.getInstance().delByID(id);
                }
                mChoseSet.clear();
                showListView();

                break;


            case R.id.bt_txt:
                if(mChoseSet.size() == 0){
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                // false routes the joined text to a file that is then shared; the copy button
                // passes true to send it to the clipboard.
                exportTxt(false);
                break;
            case R.id.bt_excel:
                if(mChoseSet.size() == 0){
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }


                break;
            case R.id.bt_copy:
                if(mChoseSet.size() == 0){
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                exportTxt(true);
                break;
        }
    }

    /**
     * Joins the result of each selected record with a newline after each one. For example, two
     * selected records holding "abc" and "123" give "abc\n123\n", in whatever order the HashSet
     * yields their IDs. A copy reports success or failure by toast. An export treats an empty path
     * from saveFile as failure.
     */
    private void exportTxt(boolean isCopy) {
        StringBuffer buffer = new StringBuffer();

        for (String id : mChoseSet) {
            String result = CodeBeanSqlUtil.getInstance().searchByID(id).getResult();

            buffer.append(result);
            buffer.append("\n");
        }


        String s = buffer.toString();

        if (isCopy) {
            if (setCopyText(this,s)) {
                ToastUtil.success("已复制到剪切板！");
            } else {
                ToastUtil.err("复制失败！");
            }
        } else {
            String path = saveFile(s);
            if(!TextUtils.isEmpty(path)){
                shareFile(this,path);
            }else {
                ToastUtil.err("导出失败！");
            }

        }

    }


    /**
     * Any exception while reaching the clipboard is caught and printed, and false tells the
     * caller to show an error in place of its success toast.
     */
    public boolean setCopyText(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //SDK 24 及以上通过 FileProvider 提供文件 Uri
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(path));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The wildcard type leaves the choice of receiving app open to any app that accepts a
            // stream.
            shareIntent.setType("*/*");
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            // This activity passes itself, so the flag is not added here.
            if (context instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
        }
    }

    /**
     * Writes the text to the app's internal files directory, using TimeUtils.createID() plus
     * ".txt" as the name. It returns the absolute path, or "" if any step throws. The bytes use
     * the platform default charset.
     */
    public static String saveFile(String str) {
        try {
            //拿到保存的路径
            File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".txt");

            if (!file.exists()) {
                // The parent is the files directory itself, so mkdirs only matters if that
                // directory is absent.
                File file2 = new File(file.getParent());
                //创建文件夹
                file2.mkdirs();
                //创建文件
                file.createNewFile();
            }
            //写入文件
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(str.getBytes());
            }
            //返回文件地址
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Requeries all records on every call, so the list, the empty view and the menu visibility
     * always match the database.
     */
    private void showListView() {
        mCodeBeanList = CodeBeanSqlUtil.getInstance().searchAll();
        if(mCodeBeanList.size() == 0){
            // Hiding the menu on an empty list keeps select-all unreachable when there is nothing
            // to select.
            mIdTitleBar.showTvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
        }else {
            mIdTitleBar.showTvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
            mMyAdapter = new MyAdapter(mCodeBeanList);
        }
        // A new adapter is set on every reload, so the ListView redraws from scratch against the
        // freshly queried list, an empty one included.
        mIdListview.setAdapter(new MyAdapter(mCodeBeanList));

    }

    /**
     * Rows are never looked up by position or ID: getItem and getItemId return placeholders, and
     * each row's clicks are handled by listeners bound to its own CodeBean.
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
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inflates a new row on every call instead of reusing the recycled view. Each row's
            // listeners therefore capture only its own record and icons, with no stale state left
            // over.
            View inflate = View.inflate(ZxingHistoryActivity.this, R.layout.item_code_history, null);

            ImageView mIdImg = inflate.findViewById(R.id.id_img);
            ImageView mIdCheck = inflate.findViewById(R.id.id_check);
            ImageView mIdUncheck = inflate.findViewById(R.id.id_uncheck);
            ImageView mIdEdit = inflate.findViewById(R.id.id_edit);
            TextView mIdText = inflate.findViewById(R.id.id_text);

            CodeBean codeBean = mList.get(i);
            String zxingID = codeBean.getZxingID();
            // Without a zxingID, the icon follows the record type: "QR_CODE" gets the QR drawable
            // and any other type gets the line drawable. With a zxingID, the matching ZEnum's
            // action image is loaded.
            if (TextUtils.isEmpty(zxingID)) {
                if (codeBean.getType().equals("QR_CODE")) {
                    Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(mIdImg);
                } else {
                    Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(mIdImg);
                }
            } else {
                ZEnum zEnum = ZEnum.valueOf(zxingID);
                if (zEnum != null) {
                    Glide.with(MyApp.getContext()).load(zEnum.getActionImg()).into(mIdImg);
                } else {
                    if (codeBean.getType().equals("QR_CODE")) {
                        Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(mIdImg);
                    } else {
                        Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(mIdImg);
                    }
                }
            }

            mIdText.setText(codeBean.getResult());

            // Both check icons are set from the shared set, so a redraw after select-all or a
            // reload shows the current selection.
            if(mChoseSet.contains(codeBean.getHistoryID())){
                mIdCheck.setVisibility(View.VISIBLE);
                mIdUncheck.setVisibility(View.GONE);
            }else {
                mIdCheck.setVisibility(View.GONE);
                mIdUncheck.setVisibility(View.VISIBLE);
            }

            // Passes the record's zxingID and result to ZxingRuleActivity; zxingID may be empty
            // for records that have none.
            mIdEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ZxingHistoryActivity.this, ZxingRuleActivity.class);
                    it.putExtra("zxingID", zxingID);
                    it.putExtra("value",codeBean.getResult());
                    startActivity(it);
                }
            });

            // Toggles this record's ID in the set and flips the two icons in place without
            // reloading the list. mChoseAll is left unchanged.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChoseSet.contains(codeBean.getHistoryID())){
                        mChoseSet.remove(codeBean.getHistoryID());
                        mIdCheck.setVisibility(View.GONE);
                        mIdUncheck.setVisibility(View.VISIBLE);
                    }else {
                        mChoseSet.add(codeBean.getHistoryID());
                        mIdCheck.setVisibility(View.VISIBLE);
                        mIdUncheck.setVisibility(View.GONE);
                    }
                }
            });

            return inflate;
        }

    }
}
