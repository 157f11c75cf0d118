package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.youyi.yyviewsdklibrary.R;

/**
 * Stand-in of the maker's view library: one EditText, id bt_yy_edit, with the layout's
 * android:hint.
 */
public class MyEditView extends LinearLayout {
    private final EditText mEditText;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setId(R.id.bt_yy_edit);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(typedArray.getString(0));
        typedArray.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }
}
