package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

/**
 * Stand-in for the maker's view library (com.youyi.yyviewsdklibrary), which no registry serves:
 * only the members the app calls, over plain Android widgets. Its signature check accepts no
 * signature.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private static Context sContext;

    public enum YToastEnum {
        success, warn, err
    }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    /**
     * Keeps the application context that the toasts are shown with; the application calls it
     * once, on create.
     */
    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, type == YToastEnum.err ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the installed package is signed with the maker's key; this stand-in knows no key, so
     * it accepts none.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * Pops the items up at the anchor and reports the tapped one's position and text. The icons
     * are not shown.
     */
    public void showPopup(Activity activity, String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), item.getTitle().toString());
                return true;
            }
        });
        popupMenu.show();
    }
}
