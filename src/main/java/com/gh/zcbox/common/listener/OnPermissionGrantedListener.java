/*
 * Callback that receives whether a permission was granted (true) or not (false).
 */
package com.gh.zcbox.common.listener;

/**
 * 定义权限授予监听，用于权限判断确定模块和权限确认模块的绑定。
 */
public interface OnPermissionGrantedListener {
    void onPermissionGranted(boolean granted);
}
