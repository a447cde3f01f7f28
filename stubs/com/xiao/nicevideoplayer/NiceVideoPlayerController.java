// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerController (NiceVieoPlayer library): plain stand-in, the view a NiceVideoPlayer shows over the video.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class NiceVideoPlayerController extends FrameLayout {

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    /** The cover image shown before playing. */
    public abstract ImageView imageView();
}
