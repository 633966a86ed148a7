/*
 * Starts VideoPlayActivity with a downloaded file's path in videoPath and checks, through
 * reflection, that the player's private url holds that path and its state field holds 2. The
 * full-screen button requests landscape, and once the test applies the landscape configuration,
 * the title bar hides and the player takes the display's full height. Back in full screen only
 * requests portrait again, and a second back finishes the activity.
 */
package com.fennovel.dvrwificonnect.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.PathUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

/** Plays the downloaded file it is given, as the media lists start it; full screen turns the screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void playsTheGivenFileAndBackLeavesFullScreenFirst() throws Exception {
        String path = PathUtils.getExternalDownloadsPath() + "2024_03_01_08_00_00_F.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoPath", path);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity play = controller.get();
        StandardGSYVideoPlayer player = play.findViewById(R.id.video_player);
        assertEquals(path, read(player, "url"));
        // The expected value is the player's state field as set by setup(), read directly because
        // the test inspects the player's internals through reflection.
        assertEquals(2, read(player, "state"));
        View titleBar = play.findViewById(R.id.titleBar);

        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        // Requesting an orientation does not change the configuration under Robolectric, so the
        // test sets the qualifier and delivers configurationChange itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(play.getResources().getDisplayMetrics().heightPixels, player.getLayoutParams().height);

        // The first back leaves full screen instead of finishing.
        play.onBackPressed();
        assertFalse(play.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    private static Object read(Object player, String name) throws Exception {
        // getDeclaredField looks only at fields declared by the named class, and setAccessible
        // opens private ones.
        Field f = StandardGSYVideoPlayer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(player);
    }
}
