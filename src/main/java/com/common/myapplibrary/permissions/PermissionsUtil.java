/*
 * Requests runtime permissions from an activity. If every permission is already granted,
 * permissionGranted runs at once. Otherwise a view-less PermissionFragment is added, holding the
 * listener and the permission list. It asks for them in onCreate and reports the outcome in
 * onRequestPermissionsResult, then removes itself. Denials list only the refused permissions, or
 * the arrays as received when they are empty.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请系统权限
 * 已全部授权直接回调permissionGranted；否则向用户申请，全部同意回调permissionGranted，
 * 有拒绝的回调permissionDenied（参数为被拒绝的权限）
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";
    /**
     * The fragment checks this code to ignore results from other requests.
     */
    private static final int REQUEST_CODE = 0x101;

    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        // The platform FragmentManager is used to match the android.app.Fragment subclass below.
        // commit is asynchronous, so the request starts when the fragment's onCreate runs.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
    }

    private static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not granted; an empty list counts as all
            // granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 无界面的Fragment，负责申请权限并接收结果，结束后移除自己
     */
    public static class PermissionFragment extends Fragment {
        private PermissionListener listener;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes so listener and permissions survive while the
            // system dialog is open.
            setRetainInstance(true);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // grantResults lines up with permissions index by index.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An empty result array counts as a denial, not a grant.
            if (permissions.length > 0 && denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                // Example: asking for CAMERA and RECORD_AUDIO with only audio refused passes just
                // RECORD_AUDIO. denied is empty here only when the arrays are empty, and that
                // empty array is passed on.
                listener.permissionDenied(denied.isEmpty() ? permissions : denied.toArray(new String[denied.size()]));
            }
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
