package com.cyvidor.xycsuperzxing.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * A dialog that edits one text.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public interface EditMethod {
        void edit(String content);
    }

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * Shows value in a field of the given input type, with the message (when not empty) and the
     * hint; 确定 hands the text to the method. cancelable lets the back key close it.
     */
    public void edit(Context context, int inputType, String title, String message, String hint, String value, final EditMethod method, boolean cancelable) {
        // A new field for each dialog. The click handler reads it through this final reference.
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        // 取消 closes the dialog without calling the method. So does the back key when cancelable is
        // true.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is passed on as it is, so an empty field hands the method an
                        // empty string.
                        method.edit(editText.getText().toString());
                    }
                });
        // An empty message is left out, so no blank message area appears.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.show();
    }
}
