/*
 * Holds one static ActionListenner, set by setActionListenner, through which code passes an action
 * string.
 */
package com.quadevan.hotel.info;

public class Action {

    public static ActionListenner listenner;

    public static void setActionListenner(ActionListenner listenner) {
        Action.listenner = listenner;
    }

    public interface ActionListenner {
        void refresh(String action);
    }

}
