// Stand-in for com.yancy.gallerypick.utils.AppUtils (GalleryPick library): the app's version name.
package com.yancy.gallerypick.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
