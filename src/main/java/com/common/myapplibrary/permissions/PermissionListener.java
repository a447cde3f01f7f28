package com.common.myapplibrary.permissions;

import android.support.annotation.NonNull;

/**
 * 申请系统权限回调
 */
public interface PermissionListener {

    /**
     * 同意授权
     */
    void permissionGranted(@NonNull String[] permissions);

    /**
     * 拒绝授权
     */
    void permissionDenied(@NonNull String[] permissions);
}
