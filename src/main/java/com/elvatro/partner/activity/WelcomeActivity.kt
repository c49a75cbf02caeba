/*
 * Splash screen that requests permissions, then runs a coroutine on Dispatchers.Default that waits
 * one second. It then prepares the ElvaTroPartner folder on external storage and installs the
 * crash handler, base data and AQuery cache directory. After three more seconds it opens the home
 * screen for a logged-in user, or the login screen otherwise. Cancelling the scope in onDestroy
 * stops this sequence if the activity goes away first.
 */
package com.elvatro.partner.activity

import android.content.Intent
import android.os.Environment
import android.text.TextUtils

import com.androidquery.util.AQUtility
import com.elvatro.partner.R
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity
import com.elvatro.partner.activity.user.LoginActivity
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.utils.CommonUtils
import com.elvatro.partner.utils.CrashHandler
import com.elvatro.partner.utils.MyTool

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity() : BaseMvpActivity<BasePresenter<BaseMvpView>>() {
    private val coroutineScope  = CoroutineScope(Dispatchers.Default)
    override fun getContentView(): Int {
        return R.layout.welcome
    }

    override fun init() {
        CommonUtils.getBaiduPersimmions2(this)
        CommonUtils.initPermissions(this)
        coroutineScope.launch {
            delay(1000)
            val sdDir = Environment.getExternalStorageDirectory()
            val file = File("$sdDir/ElvaTroPartner")
            if (!file.exists()) {
                file.mkdirs()
            }
            val crashHandler = CrashHandler.getInstance()
            crashHandler.init(applicationContext)
            MyTool.setbasedata(baseContext)
            AQUtility.setCacheDir(file)
            delay(3000)
            // A user counts as logged in only when it is non-null and its userId is neither null
            // nor empty.
            if (user !=null&& !TextUtils.isEmpty(user!!.userId)) {
                startActivity(Intent(this@WelcomeActivity, ManageHomeActivity::class.java))
            } else {
                val intent = Intent(this@WelcomeActivity, LoginActivity::class.java)
                startActivity(intent)
            }
            // Finishing removes the splash from the back stack, and the transition call right
            // after it sets the zoom animations.
            finish()
            overridePendingTransition(R.anim.my_zoom_in, R.anim.my_zoom_out)
        }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}
