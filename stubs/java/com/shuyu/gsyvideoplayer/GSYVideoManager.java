package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry
 * serves. Keeps the player that last started, so that all playback can be released at once.
 */
public class GSYVideoManager {

    private static StandardGSYVideoPlayer sPlayer;

    /**
     * Called by a player when it starts playing.
     */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        sPlayer = player;
    }

    public static void releaseAllVideos() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
