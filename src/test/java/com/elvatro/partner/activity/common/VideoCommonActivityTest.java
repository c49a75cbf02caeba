/*
 * Starts VideoCommonActivity with or without a "videoUrl" extra. It checks that the URL reaches a
 * VideoView inside R.id.playerView, that playback starts once the screen is set up and pauses with
 * it, and that "返回" finishes the screen. A missing URL must be reported by a toast. The backend
 * gets no replies and is only closed in tearDown.
 */
package com.elvatro.partner.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** An after-sale video, opened as the after-sale detail opens a VIDEO media item. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommonActivityTest {
    private TestBackend backend;
    private ActivityController<VideoCommonActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Depth-first search that returns the first VideoView found, counting the root itself, or null
     * if there is none.
     */
    private static VideoView findVideo(View root) {
        if (root instanceof VideoView) {
            return (VideoView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                VideoView found = findVideo(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void playsTheVideoUntilTheUserGoesBack() {
        String url = "http://video.example/after-sale/1.mp4";
        controller = Robolectric.buildActivity(VideoCommonActivity.class, new Intent().putExtra("videoUrl", url)).setup();
        VideoCommonActivity player = controller.get();

        VideoView video = findVideo(player.findViewById(R.id.playerView));
        assertNotNull(video);
        // The video view's source (set with headers, which Robolectric's shadow does not record).
        assertEquals(url, String.valueOf((Object) ReflectionHelpers.getField(video, "mUri")));
        // setup() resumes the activity, and the video is already in the START state by then.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Pausing the controller runs onPause, after which the video reports PAUSE.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        TestBackend.tap(player, "返回");
        assertTrue(player.isFinishing());
    }

    @Test
    public void noVideoUrlIsReported() {
        // Without a URL the screen still completes setup, and the only sign of the problem is the
        // toast.
        controller = Robolectric.buildActivity(VideoCommonActivity.class, new Intent()).setup();
        assertEquals("未获取到视频url", ShadowToast.getTextOfLatestToast());
    }
}
