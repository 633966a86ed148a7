package com.fennovel.jmordercorekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.media.AudioRecord;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.host.DvrStandIn;
import com.fennovel.host.Host;
import com.fennovel.host.ShadowJMMediaNetworkTalkerJni;
import com.fennovel.host.ShadowJMMediaPlayerJni;
import com.fennovel.jmordercorekit.Model.JMOrderResponseInfo;
import com.fennovel.jmordercorekit.Utils.JMErrno;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** JMOrderCamera through the native stand-ins: each reply to the listener of its call, and the calls no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class JMOrderCameraTest {
    /**
     * Live and playback stream URLs are this base plus "live/<n>" or "playback/<n>".
     */
    private static final String RTSP = "rtsp://127.0.0.1:554/";
    /**
     * The two test files complete this prefix with "0_00_F.mp4" and "3_00_F.mp4", that is minutes
     * 00 and 03.
     */
    private static final String FORWARD = "/DVRMEDIA/CarRecorder/GENERAL/ForwardCam/2024_03_01/2024_03_01_08_0";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * CopyOnWriteArrayList lets callback threads append while hear removes entries.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private DvrStandIn dvr;
    private JMOrderCamera camera;

    @Before
    public void connect() throws Exception {
        dvr = Host.joinDvr();
        Robolectric.buildActivity(Activity.class).setup();
        JMOrderCoreKitUtils.getSingleton().initialize();
        assertTrue(Host.runUntil(() -> JMOrderCoreKitUtils.getSingleton().isConnected()));
        camera = new JMOrderCamera(app, "861234050012345", 0);
        camera.setbSniffStream(true);
    }

    @After
    public void leave() throws Exception {
        camera.release();
        dvr.stop();
    }

    @Test
    public void liveViewRepliesReachThePlayListener() throws Exception {
        camera.startPlay((ok, e) -> heard.add("play " + ok + " " + e.errCode));
        hear("play true 0");
        assertTrue(Host.runUntil(() -> playing(RTSP + "live/0")));
        // A reply with command code 257 and code 7 reaches the play listener as a failure carrying
        // errCode 7.
        reply(257, 7, r -> { });
        hear("play false 7");
        // stopPlayCmd reports success to the same play listener.
        camera.stopPlayCmd();
        hear("play true 0");
        dvr.stop();
        assertTrue(Host.runUntil(() -> !JMOrderCoreKitUtils.getSingleton().isConnected()));
        camera.startPlay((ok, e) -> heard.add("offline " + ok + " " + e.errCode));
        // Once the connection is down, startPlay fails at once with
        // JM_ERR_LIVE_SERVER_DISCONNECTED.
        hear("offline false " + JMErrno.JM_ERR_LIVE_SERVER_DISCONNECTED);
        dvr = new DvrStandIn();
        dvr.start();
    }

    @Test
    public void liveStreamPlaysAfterAFailedReplyAndAgainAfterStopPlay() throws Exception {
        // A failed reply carrying another URL does not change what plays: the next startPlay still
        // plays live/0.
        reply(257, 7, r -> { r.m_nLiveMode = 3; r.m_sRtspUrl = RTSP + "live/7"; });
        camera.startPlay((ok, e) -> { });
        assertTrue(Host.runUntil(() -> playing(RTSP + "live/0")));
        // startPlay after stopPlay plays live/0 again.
        camera.stopPlay();
        camera.startPlay((ok, e) -> { });
        assertTrue(Host.runUntil(() -> playing(RTSP + "live/0")));
    }

    @Test
    public void rtmpStreamsPlayOnlyWhenNothingPlaysOrTheDeviceAsks() throws Exception {
        reply(257, 0, r -> r.m_sRtmpUrl = "rtmp://127.0.0.1/live/a");
        assertTrue(Host.runUntil(() -> playing("rtmp://127.0.0.1/live/a")));
        // Stream b arrives while stream a plays and has no reset flag, so no player is ever made
        // for it. Stream c carries m_bResetPlay and replaces a.
        reply(257, 0, r -> r.m_sRtmpUrl = "rtmp://127.0.0.1/live/b");
        reply(257, 0, r -> { r.m_sRtmpUrl = "rtmp://127.0.0.1/live/c"; r.m_bResetPlay = true; });
        assertTrue(Host.runUntil(() -> playing("rtmp://127.0.0.1/live/c")));
        assertNull(player("rtmp://127.0.0.1/live/b"));
        // With SSL enabled, the rtmps URL wins over the rtmp one in the same reply.
        camera.setSslEnable(true);
        reply(257, 0, r -> { r.m_sRtmpsUrl = "rtmps://127.0.0.1/live/d"; r.m_sRtmpUrl = "rtmp://127.0.0.1/live/e"; r.m_bResetPlay = true; });
        assertTrue(Host.runUntil(() -> playing("rtmps://127.0.0.1/live/d")));
    }

    @Test
    public void switchPlaysTheOtherChannelsStream() throws Exception {
        camera.startPlay((ok, e) -> { });
        assertTrue(Host.runUntil(() -> playing(RTSP + "live/0")));
        // The channel is set before switchCamera, so the switch plays live/1.
        camera.setChannel(1);
        camera.switchCamera((ok, e) -> heard.add("switch " + ok));
        hear("switch true");
        assertTrue(Host.runUntil(() -> playing(RTSP + "live/1")));
    }

    @Test
    public void playbackListsTheDvrsRecordingsAndPlaysThemInTurn() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy_MM_dd");
        // The day start in epoch seconds, in the default time zone. Adding 86399 covers the whole
        // day.
        long start = day.parse("2024_03_01").getTime() / 1000;
        camera.playbackQueryList(start, start + 86399, (ok, list, e) -> heard.add("list " + ok + " " + list));
        String files = "[\"" + FORWARD + "0_00_F.mp4\",\"" + FORWARD + "3_00_F.mp4\"]";
        // The list arrives as JSON array text with "/" escaped as "\/".
        hear("list true " + files.replace("/", "\\/"));
        camera.playback(new ArrayList<>(Arrays.asList(FORWARD + "0_00_F.mp4", FORWARD + "3_00_F.mp4")),
                false, (ok, code, data, e) -> heard.add("playback " + ok + " " + code + " " + data));
        // playback first reports code 0 with null data, then 4096 for the first file and 4097 for
        // the second.
        hear("playback true 0 null");
        hear("playback true 4096 {\"file\":\"" + FORWARD.replace("/", "\\/") + "0_00_F.mp4\"}");
        hear("playback true 4097 {\"file\":\"" + FORWARD.replace("/", "\\/") + "3_00_F.mp4\"}");
        assertTrue(Host.runUntil(() -> playing(RTSP + "playback/0")));
        camera.playback(new ArrayList<>(), false, (ok, code, data, e) -> heard.add("empty " + ok + " " + e.errCode));
        // An empty file list is refused with JM_ERR_LIVE_PARAMETER_INVALID.
        hear("empty false " + JMErrno.JM_ERR_LIVE_PARAMETER_INVALID);
        reply(271, 0, r -> r.m_nCmdData = "{\"files\":[]}");
        // A 271 reply with no files reaches the earlier list listener as a failure with nothing
        // after "false ".
        hear("list false ");
    }

    @Test
    public void talkStartsWithTheDevicesUrlAndStops() throws Exception {
        camera.startTalk((status, e) -> heard.add("talk " + status + " " + e.errCode));
        // The talk listener gets status 1 with errCode 0, and isTalking is true until stopTalk.
        hear("talk 1 0");
        assertTrue(camera.isTalking());
        camera.stopTalk();
        assertFalse(camera.isTalking());
        reply(263, 3, r -> { });
        // A 263 reply with code 3 is reported as status 4 carrying errCode 3.
        hear("talk 4 3");
    }

    @Test
    public void talkReportsAFailedMicrophoneAndOutlivesAReadError() throws Exception {
        // This registers an AAC encoder that throws during configuration, so startTalk reports
        // status 4 with -5202.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(16384, 16384,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        throw new IllegalStateException("no AAC encoder");
                    }
                }));
        camera.startTalk((status, e) -> heard.add("talk " + status + " " + e.errCode));
        hear("talk 4 -5202");
        // The codecs are reset so the second talk gets a working encoder.
        ShadowMediaCodec.clearCodecs();
        AtomicBoolean failed = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // getAndSet makes only the first read fail. Later reads fall back to the default
                // source.
                return failed.getAndSet(true) ? ShadowAudioRecord.AudioRecordSource.super.readInDirectBuffer(buffer, size, blocking)
                        : AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        camera.startTalk((status, e) -> { });
        // Talk data is still sent after the failed read.
        assertTrue(Host.runUntil(() -> ShadowJMMediaNetworkTalkerJni.talked.get() > 0));
        camera.stopTalk();
    }

    @Test
    public void customMessageGetsTheDvrsAnswer() throws Exception {
        camera.sendCustomMsg("RECORDSW,2", (ok, data, e) -> heard.add("message " + ok + " " + data));
        hear("message true 1");
    }

    @Test
    public void recordingNeedsAPlayingStreamAndSavesToTheFile() throws Exception {
        File file = new File(app.getCacheDir(), "clip.mp4");
        camera.startRecord(file.getPath(), (status, path, e) -> heard.add("record " + status + " " + e.errCode));
        // With no stream playing, startRecord reports status 0 with -5300.
        hear("record 0 -5300");
        camera.startPlay((ok, e) -> { });
        assertTrue(Host.runUntil(() -> camera.isPlaying()));
        camera.startRecord(file.getPath(), (status, path, e) -> heard.add("record " + status + " " + path));
        hear("record 1 " + file.getPath());
        assertTrue(camera.isRecording());
        camera.startRecord(file.getPath(), (status, path, e) -> heard.add("again " + status + " " + path + " " + e.errCode));
        hear("again 0 " + file.getPath() + " -5302"); // already recording, not an init failure (-5301)
        camera.stopRecord();
        // stopRecord reports status 2 with errCode 0 to the latest record listener.
        hear("again 2 " + file.getPath() + " 0");
        assertTrue(file.isFile());
        assertNull(camera.snapshot()); // no frame is decoded
    }

    /** A device reply as the native session hands it over. */
    private void reply(int cmdCode, int code, Consumer<JMOrderResponseInfo> fill) throws Exception {
        JMOrderResponseInfo info = new JMOrderResponseInfo();
        info.m_nCmdCode = cmdCode;
        info.m_nCode = code;
        info.m_sErrMsg = "";
        fill.accept(info);
        // The field is looked up by name, so renaming it in JMOrderCamera makes every test that
        // calls reply throw NoSuchFieldException.
        Field f = JMOrderCamera.class.getDeclaredField("mJMOrderCameraRecvCmdListener");
        f.setAccessible(true);
        ((JMOrderCameraRecvCmdListener) f.get(camera)).didOrderCoreCameraRecvCmd(info);
    }

    private void hear(String what) throws InterruptedException {
        // remove returns true only when the exact string was heard. The failure message lists
        // everything heard so far.
        assertTrue(what + " in " + heard, Host.runUntil(() -> heard.remove(what)));
    }

    private static ShadowJMMediaPlayerJni.Player player(String url) {
        return ShadowJMMediaPlayerJni.players().stream().filter(p -> url.equals(p.url)).findFirst().orElse(null);
    }

    private static boolean playing(String url) {
        ShadowJMMediaPlayerJni.Player p = player(url);
        // A player counts as playing only with status 2.
        return p != null && p.status == 2;
    }
}
