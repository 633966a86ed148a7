package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer), which no registry
 * serves. The app only clears it (passes null), so it declares no callbacks.
 */
public interface VideoAllCallBack {
}
