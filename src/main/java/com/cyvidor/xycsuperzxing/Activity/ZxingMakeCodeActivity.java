/*
 * Builds a QR code or a barcode from typed text and lets the user save the image to the gallery or
 * share it. For QR codes it can optionally pass a picked picture to the generator. The last
 * generated image is kept in mQrCodeBitmap and the picked picture's path in mLogoPath. Generating
 * and picking a picture both write the image; saving and sharing read it. Picking a picture first
 * requests storage permission, then opens a picker, and regenerates at once if QR mode is on and
 * text is present. Barcode mode rejects any text containing characters in the U+4E00–U+9FA5 range.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycsuperzxing.AD.MyApp;
import com.cyvidor.xycsuperzxing.R;
import com.cyvidor.xycsuperzxing.Util.ImgUtil;
import com.cyvidor.xycsuperzxing.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZxingMakeCodeActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarView mIdTitleBar;
    private ImageView mIdImg;
    private ImageView mBtShare;
    private ImageView mBtDown;
    private LinearLayout mIdResultLayout;
    /**
     * Replaced on every generation; save and share always use whichever image was made last.
     */
    private Bitmap mQrCodeBitmap;
    private ImageView mIdLogo;
    private MyEditView mIdMyEdit;
    private TextView mBtStart;
    /**
     * Null until a picture is picked; after that it stays set for every later QR generation in
     * this activity.
     */
    private String mLogoPath;
    private RadioButton mBtQrCode;
    private RadioButton mBtLineCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_code);
        initView();
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mBtShare = findViewById(R.id.bt_share);
        mBtDown = findViewById(R.id.bt_down);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLogo = findViewById(R.id.id_logo);
        mIdMyEdit = findViewById(R.id.id_my_edit);
        mBtStart = findViewById(R.id.bt_start);
        mBtQrCode = findViewById(R.id.bt_qr_code);
        mBtLineCode = findViewById(R.id.bt_line_code);

        mBtShare.setOnClickListener(this);
        mBtDown.setOnClickListener(this);
        mIdLogo.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
        mBtQrCode.setOnClickListener(this);
        mBtLineCode.setOnClickListener(this);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start:
                String value = mIdMyEdit.getText();
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.warning("请先输入二维码内容");
                    return;
                }
                // The QR branch always uses size 500. When a path is set, the picture is decoded
                // from disk again on each generation.
                if (mBtQrCode.isChecked()) {
                    if (TextUtils.isEmpty(mLogoPath)) {
                        mQrCodeBitmap = ZxingSdk.createQRCode(value, 500, null);
                        mIdResultLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mQrCodeBitmap).into(mIdImg);
                    } else {
                        // BitmapFactory.decodeFile returns null when the file cannot be decoded,
                        // so the generator may receive null here even with a path set.
                        mQrCodeBitmap = ZxingSdk.createQRCode(value, 500, BitmapFactory.decodeFile(mLogoPath));
                        mIdResultLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mQrCodeBitmap).into(mIdImg);
                    }

                } else {
                    //判断条形码中是否有中文
                    boolean flag = getChineseCount(value);
                    if (flag) {
                        ToastUtil.err("条形码内容不能含中文");
                        return;
                    }

                    mQrCodeBitmap = ZxingSdk.createBarCode(value, 500, 100, 35);
                    mIdResultLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(mQrCodeBitmap).into(mIdImg);
                }
                // The same success toast is shown for both QR codes and barcodes.
                ToastUtil.success("二维码生成成功!");

                //隐藏键盘
                closeKeybord(ZxingMakeCodeActivity.this, mIdMyEdit.findViewById(R.id.bt_yy_edit));
                break;
            case R.id.bt_down:

                // saveBitmpToAPPFile returns an empty string on failure, which stops here with an
                // error toast. Otherwise the saved path is handed to ImgUtil.noticSystem before
                // the success toast.
                String s = ImgUtil.saveBitmpToAPPFile(mQrCodeBitmap, TimeUtils.createID());
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.err("保存失败！");
                    return;
                }
                ImgUtil.noticSystem(s);

                ToastUtil.success("已保存到手机系统相册！");
                break;
            case R.id.id_logo:
                // The picker opens only after the permission callback reports success; a refusal
                // does nothing.
                YYPerUtils.sd(ZxingMakeCodeActivity.this, "选择本地相册需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean res, String s) {
                        if (res) {
                            YYChoseSDK
                                    .getInstance(ZxingMakeCodeActivity.this)
                                    .chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> result, boolean isOriginalImage) {
                                            // Takes the first returned photo and shows it in the
                                            // logo view before any regeneration.
                                            mLogoPath = result.get(0).path;
                                            Glide.with(ZxingMakeCodeActivity.this).load(mLogoPath).into(mIdLogo);

                                            // Regenerates only in QR mode with non-empty text. In
                                            // barcode mode, or with no text, picking a picture
                                            // just stores its path for a later QR generation.
                                            if (mBtQrCode.isChecked()) {
                                                String value = mIdMyEdit.getText();
                                                if (!TextUtils.isEmpty(value)) {
                                                    mIdResultLayout.setVisibility(View.VISIBLE);
                                                    mQrCodeBitmap = ZxingSdk.createQRCode(value, 500, BitmapFactory.decodeFile(mLogoPath));
                                                    Glide.with(ZxingMakeCodeActivity.this).load(mQrCodeBitmap).into(mIdImg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });


                break;
            case R.id.bt_share:

                // Writes the current image to a new app file on every tap. The resulting path,
                // empty on failure, goes straight to share.
                String shareFileStr = ImgUtil.saveBitmpToAPPFile(mQrCodeBitmap, TimeUtils.createID());

                share(shareFileStr);
                break;
        }
    }

    private void share(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(str));
            //SDK 24 及以上通过 FileProvider 提供文件 Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider",
                        new File(str));
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent intent = Intent.createChooser(shareIntent, "分享到");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);

        }
    }

    /**
     * 判断软键盘是否显示
     *
     * @return true 键盘可见，false 键盘不可见。
     */
    public static boolean isSoftInputShow(Activity activity) {
        // peekDecorView returns null if the window has no decor yet, rather than creating one, so
        // that case yields false.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            return inputMethodManager.isActive() && activity.getWindow().getCurrentFocus() != null;
        }
        return false;
    }

    /**
     * 打开键盘
     */
    public static void openKeybord(Context context, EditText mEditText) {
        // Requests the keyboard for the given field, then toggles forced input on as well.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭键盘
     */
    public static void closeKeybord(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the field's window token, with no flags.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 判断字符串是否有中文
     */
    public boolean getChineseCount(String checkStr) {
        // Returns true as soon as any character falls in U+4E00–U+9FA5. For example, "ab中" gives
        // true and "abc123" gives false. The count is only tallied; the result is already true
        // once any match is found.
        int count = 0;
        boolean result = false;
        //利用正则 判断是否有中文
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(checkStr);

        while (mat.find()) {
            result = true;
            count = count + 1;
        }

        if (count > 0) {
            result = true;
        }

        return result;
    }
}
