package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in of the maker's permission library: told whether the permission is held.
 */
public interface OnPerListener {
    void result(boolean isPermissions, String msg);
}
