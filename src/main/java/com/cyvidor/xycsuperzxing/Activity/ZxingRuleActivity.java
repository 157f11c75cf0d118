/*
 * Lets the user edit the keyword rules stored on one ZxingBean, the record for a single code type,
 * and save them back to the database. onCreate picks which bean to edit from the "zxingID" extra
 * and pre-fills the input with the "value" extra. showData then shows the bean's name, icon and
 * rules. The add button, MyAdapter's copy, edit and delete actions and the save menu all work on
 * the one list held in mActionList, so the title bar's menu writes whatever changes they made. A
 * bottom dialog built by choseZxingEnum lets the user switch to another code type, which reloads
 * mZxingBean and calls showData again.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycsuperzxing.AD.MyApp;
import com.cyvidor.xycsuperzxing.Bean.SQL.RegexBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBean;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.cyvidor.xycsuperzxing.R;
import com.cyvidor.xycsuperzxing.Util.EditDialogUtil;
import com.cyvidor.xycsuperzxing.Util.LayoutDialogUtil;
import com.cyvidor.xycsuperzxing.ZxingSDK.ZEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述： 二维码规则
 */
public class ZxingRuleActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private MyEditView mIdEditView;
    private TextView mBtAdd;
    private ImageView mIdImg;
    private TextView mIdName;
    private ImageView mIdEdit;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private Dialog mDialog;
    /**
     * This is the same list instance that MyAdapter holds, so adding to it and calling
     * notifyDataSetChanged is enough to show a new rule.
     */
    private List<RegexBean> mActionList;
    private MyAdapter mMyAdapter;
    /**
     * The record being edited. It is replaced whenever a type is picked in the dialog and is
     * persisted only from the menu click.
     */
    private ZxingBean mZxingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_add_rule);

        initView();
        // 获取传参
        String zxingID = getIntent().getStringExtra("zxingID");
        String value = getIntent().getStringExtra("value");

        mIdEditView.setText(value);

        // With no ID passed, the first stored ZxingBean is used, so the table must hold at least
        // one row for get(0) to succeed.
        if(TextUtils.isEmpty(zxingID)){
            List<ZxingBean> zxingBeans = ZxingBeanSqlUtil.getInstance().searchAll();
            mZxingBean = zxingBeans.get(0);
        }else{
            mZxingBean = ZxingBeanSqlUtil.getInstance().searchByID(zxingID);
        }
        showData();
    }

    private void showData(){
        mIdName.setText(mZxingBean.getActionName());
        // valueOf needs the stored zxingID to equal a ZEnum constant name exactly; otherwise it
        // throws IllegalArgumentException.
        ZEnum zEnum = ZEnum.valueOf(mZxingBean.getZxingID());
        Glide.with(this).load(zEnum.getActionImg()).into(mIdImg);
        // 适配器
        mActionList = mZxingBean.getActionList();
        // A bean with no rules yet gets an empty list, so the add button and the adapter always
        // have a list to work on.
        if(mActionList == null){
            // 如果为空
            mActionList = new ArrayList<RegexBean>();
        }
        if(mActionList.size() > 0){
            mIdEmpty.setVisibility(View.GONE);
        }else{
            mIdEmpty.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on each call because showData runs again after a type change or
        // when the last rule is deleted, and mActionList may then point to a different list.
        mMyAdapter = new MyAdapter(mActionList);
        mIdListview.setAdapter(mMyAdapter);
    }

    /**
     * Places the text on the system clipboard as plain text. Any failure is caught and printed, so
     * callers still show their success toast.
     */
    public void setCopyText(Context context, String copyText) {
        try {
            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copyText);
            c.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEditView = findViewById(R.id.id_edit_view);
        mBtAdd = findViewById(R.id.bt_add);
        mIdImg = findViewById(R.id.id_img);
        mIdName = findViewById(R.id.id_name);
        mIdEdit = findViewById(R.id.id_edit);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);

        mBtAdd.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // 点击保存按钮
                List<RegexBean> list = mMyAdapter.getList();
                // 持久化
                mZxingBean.setActionList(list);
                // The adapter's list is mActionList, so this writes every rule added, edited or
                // deleted since the screen opened. Leaving with the back button saves nothing.
                ZxingBeanSqlUtil.getInstance().add(mZxingBean);
                ToastUtil.success("保存成功");
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Empty input is rejected with a warning. Otherwise the field is cleared and the
                // keyboard hidden before the rule is stored.
                String edit = mIdEditView.getText();
                if (TextUtils.isEmpty(edit)) {
                    ToastUtil.warning("请输入关键词");
                    return;
                }
                mIdEditView.setText("");
                ToastUtil.success("添加成功");
                // 收起键盘
                closeKeybord(this, mIdEditView.findViewById(R.id.bt_yy_edit));

                // New rules are created with false as their second argument and inserted at index
                // 0, so the newest rule is listed first.
                RegexBean regexBeanNow = new RegexBean(edit,false);
                mActionList.add(0,regexBeanNow);
                mIdEmpty.setVisibility(View.GONE);
                mMyAdapter.notifyDataSetChanged();
                break;
            case R.id.id_edit:
                choseZxingEnum();
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given field. The flags value 0
     * requests no special hiding behaviour.
     */
    public static void closeKeybord(Context mContext, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }

    /**
     * Builds the type picker each time it is opened. The dialog is kept in mDialog so that
     * EnumAdapter rows can dismiss it after a choice.
     */
    private void choseZxingEnum() {
        // 枚举
        mDialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dia_chose_zxing);
        final ListView listview = mDialog.findViewById(R.id.id_listview);

        TextView mIdCancel = mDialog.findViewById(R.id.id_cancel);

        mIdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        ZEnum[] values = ZEnum.values();
        // Every ZEnum constant is listed, in declaration order.
        List<ZEnum> zEnumList = Arrays.asList(values);
        EnumAdapter enumAdapter = new EnumAdapter(zEnumList);
        listview.setAdapter(enumAdapter);
    }

    /**
     * Supplies the rows of the rule list. mList is the activity's mActionList, so changes made
     * here are what the save menu persists.
     */
    private class MyAdapter extends BaseAdapter {
        private List<RegexBean> mList;

        public MyAdapter(List<RegexBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and binds click handlers that capture this position and
            // this RegexBean.
            View inflate = View.inflate(ZxingRuleActivity.this, R.layout.item_rule, null);
            final TextView tvName = inflate.findViewById(R.id.id_text);
            ImageView copyView = inflate.findViewById(R.id.id_copy);
            ImageView editView = inflate.findViewById(R.id.id_edit);
            ImageView delView = inflate.findViewById(R.id.id_del);

            final RegexBean regexBean = mList.get(position);
            tvName.setText(regexBean.getKeyword());

            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCopyText(ZxingRuleActivity.this,regexBean.getKeyword());
                    ToastUtil.success("已复制到剪切板");
                }
            });

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 修改
                    EditDialogUtil.getInstance().edit(ZxingRuleActivity.this, 1, "匹配内容", "", "请输入", regexBean.getKeyword(), new EditDialogUtil.EditMethod() {
                        @Override
                        public void edit(String content) {
                            // The bean is changed in place and the row's text is updated directly,
                            // so no notifyDataSetChanged is needed. Setting the same object back
                            // at its index keeps the list unchanged in shape.
                            regexBean.setKeyword(content);
                            tvName.setText(content);
                            mList.set(position,regexBean);
                        }
                    }, false);
                }
            });

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While rules remain, the list is just redrawn. When the last one is removed,
                    // showData rebuilds the screen from mZxingBean, which also shows the empty
                    // placeholder.
                    mList.remove(position);
                    if(mList.size() > 0){
                        notifyDataSetChanged();
                    }else{
                        showData();
                    }
                }
            });

            return inflate;
        }

        public void addValue(RegexBean regexBean) {
            mList.add(0,regexBean);
        }

        /**
         * Returns the live backing list, not a copy; the save menu stores it on mZxingBean.
         */
        public List<RegexBean> getList(){
            return this.mList;
        }
    }

    /**
     * Supplies the rows of the type picker. Each row shows a ZEnum's name and icon and marks the
     * one matching the bean currently edited.
     */
    private class EnumAdapter extends BaseAdapter {
        private List<ZEnum> mList;

        public EnumAdapter(List<ZEnum> mList) {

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
            View inflate = View.inflate(ZxingRuleActivity.this, R.layout.item_chose_enum, null);
            ImageView img = inflate.findViewById(R.id.id_img);
            ImageView chose = inflate.findViewById(R.id.id_chose);
            ImageView unChose = inflate.findViewById(R.id.id_unchose);
            TextView id_text = inflate.findViewById(R.id.id_text);
            final ZEnum zEnum = mList.get(i);
            id_text.setText(zEnum.getActionName());
            Glide.with(MyApp.getContext()).load(zEnum.getActionImg()).into(img);
            // Selection is decided by comparing the stored zxingID with the constant's toString(),
            // the same key used for searchByID below.
            if(mZxingBean.getZxingID().equals(zEnum.toString())){
                // 匹配到
                chose.setVisibility(View.VISIBLE);
                unChose.setVisibility(View.GONE);
            }else{
                chose.setVisibility(View.GONE);
                unChose.setVisibility(View.VISIBLE);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a row closes the dialog, loads the ZxingBean whose ID is this
                    // constant's toString(), and redraws the screen for it. This step does not
                    // save the previous type's rules.
                    mDialog.dismiss();
                    // 根据这个二维码类型 我需要更新一些数据
                    mZxingBean = ZxingBeanSqlUtil.getInstance().searchByID(zEnum.toString());
                    // 更新界面
                    showData();
                }
            });
            return inflate;
        }
    }
}
