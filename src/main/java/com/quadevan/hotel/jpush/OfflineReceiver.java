/*
 * Opens OfflineActivity in a new task on any broadcast it receives. onReceive does not check the
 * action, so the registered filter alone decides what triggers it.
 */
package com.quadevan.hotel.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadevan.hotel.activity.login.OfflineActivity;

public class OfflineReceiver extends BroadcastReceiver {
    public static final String ACTION_FLAG = "com.quadevan.exit";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, OfflineActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
