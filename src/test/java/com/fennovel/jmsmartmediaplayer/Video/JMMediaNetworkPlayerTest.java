/*
 * Checks that JMMediaNetworkPlayer writes decoded audio to an AudioTrack even when its listener is
 * null. The test starts playback of a local RTSP address, then calls the private
 * loadDecodeAudioData by reflection with a 320-byte buffer and the arguments 320, 8000 and 1.
 * Robolectric's audio data listener counts the bytes written.
 */
package com.fennovel.jmsmartmediaplayer.Video;

import static org.junit.Assert.assertTrue;

import com.fennovel.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/** JMMediaNetworkPlayer through the native player's stand-in, which hands decoded audio as the native player does. */
@RunWith(RobolectricTestRunner.class)
public class JMMediaNetworkPlayerTest {
    @Test
    public void decodedAudioPlaysWithoutAListener() throws Exception {
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        JMMediaNetworkPlayer player = new JMMediaNetworkPlayer();
        player.setListener(null);
        player.play("rtsp://127.0.0.1:554/live/0");
        Method audio = JMMediaNetworkPlayer.class.getDeclaredMethod("loadDecodeAudioData", byte[].class, int.class, int.class, int.class);
        audio.setAccessible(true);
        // The call is repeated on each poll until some bytes reach an AudioTrack, so a player
        // still setting up on the first calls does not fail the test.
        assertTrue(Host.runUntil(() -> {
            try {
                audio.invoke(player, new byte[320], 320, 8000, 1);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return played.get() > 0;
        }));
        // Releasing the player stops the playback started above, so it does not run past the test.
        player.release();
    }
}
