// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayer (NiceVieoPlayer library): plain stand-in, playback is a device's work — it keeps the video address and shows its controller.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;

    private int playerType;
    private String url;
    private Map<String, String> headers;
    private NiceVideoPlayerController controller;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Shows {@code controller} over the whole player, in place of the one before. */
    public void setController(NiceVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
