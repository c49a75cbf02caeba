// Stand-in for the NiceVideoPlayer library (not served by any registry): plays through android.widget.VideoView.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

/**
 * A video player view: setUp gives the url, restart() plays it from where it stands (from the
 * start after a new setUp), pause() pauses, releasePlayer() stops and frees the player.
 */
public class NiceVideoPlayer extends FrameLayout {

    private String url;
    private Map<String, String> headers;
    private boolean sourceChanged;
    private TxVideoPlayerController controller;
    private VideoView videoView;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses the playback engine; the stand-in always uses VideoView and ignores the value.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Puts the controller layer over the video, replacing an earlier one.
     */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the video to play; headers may be null.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        this.sourceChanged = true;
    }

    public void restart() {
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (sourceChanged) {
            videoView.setVideoURI(Uri.parse(url), headers);
            sourceChanged = false;
        }
        videoView.start();
        if (controller != null) {
            controller.onPlayStarted();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
            sourceChanged = true;
        }
    }
}
