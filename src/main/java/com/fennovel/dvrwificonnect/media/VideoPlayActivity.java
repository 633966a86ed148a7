/*
 * Plays one video whose path arrives as the "videoPath" intent extra, using a GSY
 * StandardGSYVideoPlayer. The player switches between a portrait layout and a full-screen
 * landscape layout. initView reads the path and ties an OrientationUtils to the player,
 * setListener routes the player's fullscreen button to that helper, and processLogic loads the
 * path and starts playback. onConfigurationChanged resizes the player and hides or shows the title
 * bar, and Back first leaves landscape before closing. Lifecycle callbacks pause and resume the
 * player, and onDestroy releases the players and the orientation listener.
 */
package com.fennovel.dvrwificonnect.media;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.system.JMScreen;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayActivity extends JMBaseActivity {

    /**
     * Assigned by VideoPlayActivity_ViewBinding from the video_player view.
     */
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer mVideoPlayer;
    /**
     * Created in initView around mVideoPlayer; the fullscreen click, onBackPressed and onDestroy
     * all call it, so it must exist before any of them runs.
     */
    private OrientationUtils mOrientationUtils;

    private String videoPath;
    private int duration;
    private static final int STATE_PLAYING = 1;
    @SuppressWarnings("unused")
    private static final int STATE_PAUSED = 2;
    private int playStatus = STATE_PLAYING;
    private static boolean isStopTask = false;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.event_video);
        // The path is only stored here and handed to the player later, in processLogic.
        videoPath = getIntent().getStringExtra("videoPath");
        mOrientationUtils = new OrientationUtils(this, mVideoPlayer);
    }

    @Override
    protected void setListener() {
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates through OrientationUtils; onBackPressed reuses this same click to return
                // from landscape.
                mOrientationUtils.resolveByClick();
            }
        });
    }

    @Override
    protected void onResume() {
        mVideoPlayer.onVideoResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mVideoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every player that GSYVideoManager holds, not just this one, and then drops the
        // orientation listener.
        GSYVideoManager.releaseAllVideos();
        mOrientationUtils.releaseListener();
        super.onDestroy();
    }

    private static String intToDate(int time) {
        // Formats seconds as hh:mm:ss with hours not capped at 24; for example, 3725 gives
        // 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, so the result is "01:02:05".
        return String.format("%1$02d:%2$02d:%3$02d", time / 3600, time % 3600 / 60, time % 60);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The second argument turns on caching while playing, and the empty third argument gives
        // no title; the title view is hidden on the next line anyway.
        mVideoPlayer.setUp(videoPath, true, "");
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.startPlayLogic();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果旋转了就全屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            // In landscape the player takes the full screen width and height reported by JMScreen,
            // and the title bar is hidden.
            layoutParams.width = JMScreen.getWidth();
            layoutParams.height = JMScreen.getHeight();
            mVideoPlayer.setLayoutParams(layoutParams);
            mTitleBar.setVisibility(View.GONE);
            handlerControllerLayout(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            layoutParams.width = JMScreen.getWidth();
            // In portrait the player keeps the full width with a fixed height of 254 dp, and the
            // title bar is shown again.
            layoutParams.height = JMScreen.dp2px(254);
            mVideoPlayer.setLayoutParams(layoutParams);
            mTitleBar.setVisibility(View.VISIBLE);
            handlerControllerLayout(false);
        }
    }

    private void handlerControllerLayout(boolean isBottom) {
    }


    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onBackPressed() {
        // While the helper reports landscape, Back only clicks the fullscreen button to rotate and
        // keeps the activity open; a Back press in portrait closes it.
        if (mOrientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mVideoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Detaches the player's callback listener before the normal Back handling runs.
        mVideoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
