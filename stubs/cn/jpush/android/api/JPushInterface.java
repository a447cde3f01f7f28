// Stand-in for cn.jpush.android.api.JPushInterface (JPush push SDK): plain stand-in, pushing is a server's work — alias calls are recorded in aliasCalls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_CONNECTION_CHANGE = "connection_change";

    /** One entry per call, in order: "set:<sequence>:<alias>" or "delete:<sequence>". */
    public static final List<String> aliasCalls = new ArrayList<>();

    public static void setAlias(Context context, int sequence, String alias) {
        aliasCalls.add("set:" + sequence + ":" + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        aliasCalls.add("delete:" + sequence);
    }

    /** This stand-in shows no notifications, so there are none to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
