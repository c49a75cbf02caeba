/*
 * Plays one video whose address comes from the "videoUrl" intent extra, keeping the screen on
 * while this activity is shown. init sets up the player, its controller and the back button in a
 * single pass. onPause and onDestroy then pause and release the same playerView, which init
 * assigns before either of them can run.
 */
package com.elvatro.partner.activity.common

import android.graphics.Color
import android.text.TextUtils
import android.view.WindowManager
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.base.BasePresenter
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.TxVideoPlayerController

class VideoCommonActivity: BaseMvpActivity<BasePresenter<BaseMvpView>>() {

    private lateinit var playerView: NiceVideoPlayer
    //播放链接
    private var videoUrl = ""

    override fun getContentView(): Int {
        return R.layout.activity_video_common
    }

    override fun init() {
        //屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        playerView = findViewById(R.id.playerView)
        // A missing extra becomes an empty string, so videoUrl is never null and the emptiness
        // check below covers both cases.
        videoUrl = intent.getStringExtra("videoUrl") ?: ""

        if(TextUtils.isEmpty(videoUrl)){
            showError("未获取到视频url")
        }

        aq.id(R.id.back).clicked{ view ->
            playerView.releasePlayer()
            finish()
            ClickTracker.trackViewOnClick(view)
        }

        playerView.setPlayerType(222)
        val controller = TxVideoPlayerController(this)
        controller.setTitle("")
        controller.imageView().setBackgroundColor(Color.parseColor("#000000"))
        // The controller is attached before setUp and restart, so it is already in place when
        // playback of videoUrl begins.
        playerView.setController(controller)
        playerView.setUp(videoUrl,null)
        playerView.restart()
    }

    override fun onPause() {
        super.onPause()
        playerView.pause()
    }

    override fun onDestroy() {
        playerView.releasePlayer()
        super.onDestroy()
    }
}
