// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerManager (NiceVieoPlayer library): plain stand-in — nothing plays and there is no full screen, so there is nothing to release or leave.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager sInstance = new NiceVideoPlayerManager();

    public static NiceVideoPlayerManager instance() {
        return sInstance;
    }

    public void releaseNiceVideoPlayer() {
    }

    /** Whether back left full screen (never here). */
    public boolean onBackPressd() {
        return false;
    }
}
