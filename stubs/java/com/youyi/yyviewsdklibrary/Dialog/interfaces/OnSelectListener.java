package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in of the maker's view library: told which item of a popup was tapped.
 */
public interface OnSelectListener {
    void onSelect(int position, String tag);
}
