/*
 * Hosts an H5 page in a JS-bridge WebView and connects it to native features. init() reads the
 * "Url" extra, configures the WebView and loads the page. It then registers the bridge handlers
 * that the page calls for titles, navigation, status bar styling, refresh, phone calls and user
 * data, and starts pushing network-type changes back to the page. Two request-code round trips run
 * through onActivityResult: file choosing (MyWebChromeClient → takePhoto →
 * chooseAbove/chooseBelow) and APK install permission (checkIsAndroidO →
 * onRequestPermissionsResult → installApk). Most late-bound views and the receiver are set up only
 * after the empty-URL check passes, so teardown must check for that.
 */
package com.elvatro.partner.activity.web_view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.content.res.Resources
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.gyf.immersionbar.ImmersionBar
import com.quick.qt.spm.SpmAgent
import com.elvatro.partner.R
import com.elvatro.partner.activity.store.StoreDetailActivity
import com.elvatro.partner.activity.web_view.entity.DropDownRefreshBean
import com.elvatro.partner.activity.web_view.entity.ImmersionBarColorBean
import com.elvatro.partner.activity.web_view.entity.PageTitleBean
import com.elvatro.partner.activity.web_view.entity.ReturnPageBean
import com.elvatro.partner.activity.web_view.entity.ShareAppDataBean
import com.elvatro.partner.activity.web_view.entity.WebPhoneNumberBean
import com.elvatro.partner.activity.web_view.entity.WebUrlBean
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.utils.ActivityStackManager
import com.elvatro.partner.utils.JsonUtil
import com.elvatro.partner.utils.PermissionsUtils
import com.elvatro.partner.utils.SHOPSetting
import com.elvatro.partner.utils.WifiStateReceiver
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.default
import com.elvatro.partner.utils.extend.setStatusBarHeight
import com.elvatro.partner.utils.extend.visible
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * Also acts as the refresh listener and as the page-load listener that MyBridgeWebViewClient
 * reports to.
 */
class RgShopWebActivity : BaseMvpActivity<BasePresenter<BaseMvpView>>(), OnRefreshListener,
    MyBridgeWebViewClient.OnLoadJSListener {
    /**
     * Pending file-chooser callbacks: at most one is answered per REQUEST_CODE result, then
     * cleared so the next chooser starts fresh.
     */
    private var mUploadCallbackBelow: ValueCallback<Uri>? = null
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * File target given to the camera in takePhoto, used as the result when the picker returns no
     * data Uri.
     */
    private var imageUri: Uri? = null

    /**
     * APK that the install permission flow installs once permission is granted; null makes
     * installApk return without doing anything.
     */
    var apkfile: File? = null

    //H5传来显示 隐藏 标题栏
    private lateinit var group: Group
    private lateinit var viewStatusBar: View
    private lateinit var ivUserBack: ImageView

    /**
     * Original page URL from the intent, without the timestamp query added in init().
     */
    private var url = ""

    private lateinit var bridgeWebView: BridgeWebView
    private lateinit var tvTitle: TextView

    /**
     * Only Wi-Fi state changes are listened for; the receiver turns them into "WIFI"/"WWAN" pushes
     * to the page.
     */
    private val intentFilter = IntentFilter().apply {
        addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
    }

    private lateinit var mSmartRefreshWebLayout: SmartRefreshLayout

    override fun getContentView() = R.layout.activity_new_webview

    /**
     * Order matters: the URL is validated before any view is bound, and the receiver is registered
     * last, so an early finish leaves both untouched for onDestroy.
     */
    override fun init() {
        url = intent.getStringExtra("Url") ?: ""
        // A missing or empty extra closes the screen before any lateinit view is assigned.
        if (url.isEmpty()) {
            showError("跳转链接不可为空")
            finish()
            return
        }

        bridgeWebView = findViewById<BridgeWebView>(R.id.bridgeWebView)
        mSmartRefreshWebLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshWebLayout)
        group = findViewById<Group>(R.id.group)
        viewStatusBar = findViewById<View>(R.id.viewStatusBar)
        ivUserBack = findViewById<ImageView>(R.id.ivUserBack)
        tvTitle = findViewById<TextView>(R.id.tvTitle)

        // Applies AndroidBug5497Workaround to this activity before the page loads.
        AndroidBug5497Workaround.assistActivity(this)

        // Status bar and navigation bar heights in pixels, read from system dimens and later sent
        // to the page as safe_top and safe_bottom.
        var resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        val height = Resources.getSystem().getDimensionPixelSize(resourceId)
        resourceId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
        val heights = Resources.getSystem().getDimensionPixelSize(resourceId);
        mSmartRefreshWebLayout.setOnRefreshListener(this)
        initWeb()

        newUrl = if (url.contains("?")) {
            "$url&rguniq_time=${System.currentTimeMillis()}"
        } else {
            "$url?rguniq_time=${System.currentTimeMillis()}"
        }
        // newUrl is kept so pull-to-refresh reloads exactly this URL, with the same timestamp.
        bridgeWebView.loadUrl(newUrl)

        // A plain substring test: any URL containing "isFullScreen=1" hides the native title bar
        // group; otherwise the group shows and the status bar spacer is sized.
        if (url.contains("isFullScreen=1")) {
            group.visible(false)
        } else {
            group.visible(true)
            viewStatusBar.setStatusBarHeight()
        }

        ivUserBack.clickNoRepeat {
            webBack()
        }

        // Sets the native title from the page's JSON; this handler never answers the page's
        // callback.
        bridgeWebView.registerHandler("setPageTitle") { data, _ ->
            val bean = JsonUtil.fromJson(data, PageTitleBean::class.java)
            tvTitle.text = bean?.title

        }

        // Answers only when the WebView's current host is in APP_H5_HOSTS; otherwise it returns
        // without calling back, so the page's callback never fires.
        bridgeWebView.registerHandler("getUserForH5") { _, function ->
            if (!isAppPage(bridgeWebView.url)) return@registerHandler
            var userinfo: String
            // Builds a flat string map of the user id, token, device id, fixed client fields and
            // safe-area sizes, serialised to JSON for the page.
            val usermap = HashMap<String, String>()
            usermap.put("user_id", user.userId)
            usermap.put("user_token", user.access_token)
            usermap.put("device_id", SHOPSetting.DEVICEID.default())
            usermap.put("rg_ver", "2.3.0")
            usermap.put("order_type", "")
            usermap.put("rg_id", "android")
            usermap.put("session_code", "")
            usermap.put("bp_parameter", "{}")
            usermap.put("safe_top", "${height}")
            usermap.put("safe_bottom", "${heights}")
            usermap.put("rg_app_type", "RP")
            userinfo = JsonUtil.toJson(usermap)
            function.onCallBack(userinfo)
        }



        //APP端打开一个新的webview页面对应于H5的navigateTo
        bridgeWebView.registerHandler("navigateTo") { data, function ->
            val bean = JsonUtil.fromJson(data, WebUrlBean::class.java)
            // A target URL containing "endH5" closes this screen instead of opening a new one, and
            // no reply is sent in that case.
            if (bean?.url.default().contains("endH5")) {
                finish()
            } else {
                jump(bean?.url)
                function.onCallBack("okk")
            }
        }
        //APP端关闭当前webviewTask重新打开一个新的Task对应于H5的redirectTo
        bridgeWebView.registerHandler("redirectTo") { data, function ->
            val bean = JsonUtil.fromJson(data, WebUrlBean::class.java)
            // finish() only schedules the close, so jump() still starts the next screen from this
            // one.
            finish()
            jump(bean?.url.default())
            function.onCallBack("okk")
        }
        //APP端关闭所有webview和其他views并开启一个新的Task对应于H5的reLaunch
        bridgeWebView.registerHandler("reLaunch") { data, function ->

            ActivityStackManager.getInstance()?.clearAllAppointActivity(this)
            val bean = JsonUtil.fromJson(data, WebUrlBean::class.java)
            // Missing URLs become an empty string, which jump() ignores, yet the page still gets
            // its reply.
            jump(bean?.url.default())
            function.onCallBack("lll")
        }
        //H5关闭当前页面对应于H5的navigateBack
        bridgeWebView.registerHandler("navigateBack") { data, function ->
            val bean = JsonUtil.fromJson(data, ReturnPageBean::class.java)
            // page -1 closes only this screen; any other value is negated before being passed on,
            // e.g. -3 becomes 3, and a missing value becomes 0.
            if (bean?.page == -1) {
                finish()
            } else {
                ActivityStackManager.getInstance()?.removeMany(this, -(bean?.page ?: 0))
            }
            function.onCallBack("lll")
        }
        //改变app的状态栏的颜色
        bridgeWebView.registerHandler("setStatusBarColor") { data, function ->
            val bean = JsonUtil.fromJson(data, ImmersionBarColorBean::class.java)
            // Dark status bar text only for the exact, case-sensitive value "black"; any other or
            // missing color gives light text.
            ImmersionBar.with(this)
                .statusBarDarkFont(bean?.color.equals("black", false))
                .init()
            // The spacer is resized again after ImmersionBar is re-initialised.
            viewStatusBar.setStatusBarHeight()
            function.onCallBack("lll")
        }
        // Pull-to-refresh starts disabled; only the page's setDropDownRefresh handler turns it on.
        isRefresh(false)
        //APP端控制开启或关闭下拉刷新功能
        bridgeWebView.registerHandler("setDropDownRefresh") { data, function ->
            val bean = JsonUtil.fromJson(data, DropDownRefreshBean::class.java)
            // A missing toggle counts as false, so a malformed request disables refresh.
            isRefresh(bean?.toggle ?: false)
            function.onCallBack("lll")
        }

        // 从H5接收分享数据，目前只弹出提示
        bridgeWebView.registerHandler("shareAppData") { data, function ->
            val bean = JsonUtil.fromJson(data, ShareAppDataBean::class.java)
            // The parsed share data is not used; the page only gets a toast and a reply.
            showError("好朋友们我分享给你个好东西呀")
            function.onCallBack("lll")
        }

        //拨打电话
        bridgeWebView.registerHandler("callPhone") { data, function ->
            val bean = JsonUtil.fromJson(data, WebPhoneNumberBean::class.java)
            // callPhone opens the dialer asynchronously, so the reply is sent before the
            // permission result is known.
            callPhone(bean?.tel)
            function.onCallBack("lll")
        }
        //用浏览器打开下载页
        bridgeWebView.registerHandler("updateApp") { t, function ->
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse("https://www.pgyer.com/3riD")
            intent.data = content_url
            startActivity(intent)
        }
        // Registered only on the non-empty-URL path, which is why onDestroy unregisters it only
        // when bridgeWebView was initialised.
        registerReceiver(receiver, intentFilter);
        // Pushes the new network type to the page's checkIsWifi handler; the page's answer is
        // ignored.
        receiver.setWifiStateChange(object : WifiStateReceiver.WifiStateChangeListener {
            override fun onChanged(isWifi: Boolean) {
                if (isWifi) {
                    bridgeWebView.callHandler("checkIsWifi", "WIFI") { data ->
                    }
                } else {
                    bridgeWebView.callHandler("checkIsWifi", "WWAN") { data ->
                    }
                }
            }

        })
    }


    /**
     * Created with the activity, so it exists before init() registers it.
     */
    private val receiver = WifiStateReceiver()

    /**
     * Must run before the first loadUrl so the settings and clients apply to the initial page.
     */
    fun initWeb() {
        SpmAgent.attach(bridgeWebView)

        val webSettings = bridgeWebView.settings
        webSettings.domStorageEnabled = true

        // 设置缓存大小
        webSettings.apply {
            //8MB
            setAppCacheMaxSize(8 * 1024 * 1024L)
            // The app cache sits in the app-private "cache" directory, limited to 8 MB.
            val appCachePath: String = applicationContext.getDir("cache", Context.MODE_PRIVATE).path
            setAppCachePath(appCachePath)
            //设置是否允许访问文件数据?
            allowFileAccess = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT;
            javaScriptEnabled = true;
            javaScriptCanOpenWindowsAutomatically = true;
            // Mixed content is blocked from API 21 on; older versions keep WebView defaults.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
            }
        }
        // Passing this as the listener routes page start and finish events to onLoadStart and
        // onLoadFinished.
        bridgeWebView.webViewClient = MyBridgeWebViewClient(bridgeWebView, this, this)
        bridgeWebView.webChromeClient = MyWebChromeClient()
    }

    /**
     * Dial only proceeds after the CALL_PHONE check passes; a denial does nothing.
     */
    private fun callPhone(tel: String?) {
        PermissionsUtils.getInstance().chekPermissions(this,
            arrayOf(Manifest.permission.CALL_PHONE),
            object : PermissionsUtils.IPermissionsResult {
                override fun forbitPermissons() {

                }

                // ACTION_DIAL shows the number in the dialer rather than placing the call.
                override fun passPermissons() {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")));
                }

            })
    }

    private fun isRefresh(isRefresh: Boolean) {
        mSmartRefreshWebLayout.setEnableRefresh(isRefresh);
    }

    /**
     * Set in init() before any refresh can happen; see the timestamp rule there.
     */
    private var newUrl = ""
    override fun onRefresh(refreshLayout: RefreshLayout) {
        bridgeWebView.loadUrl(newUrl)
    }

    override fun onLoadStart() {
    }

    /**
     * Ends the refresh spinner once the page reports loading finished, including loads not started
     * by a pull.
     */
    override fun onLoadFinished() {
        mSmartRefreshWebLayout.finishRefresh()
    }

    /**
     * Back is handled only in portrait, where webBack decides between page-side and native back;
     * in landscape the key is only logged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                Log.d("WebActivity", "竖屏")
            } else {
                webBack()
            }
        }

        // Reports the key as unhandled in every case.
        return false
    }

    /**
     * Three cases: a URL flagged "agentGoBack=1" lets the page's agentGoBack() handle back and
     * keeps the screen; any other URL calls afterGoBack() then closes; no URL just closes.
     */
    private fun webBack() {
        if (bridgeWebView.url != null) {
            if (bridgeWebView.url.default().contains("agentGoBack=1")) {
                bridgeWebView.evaluateJavascript("javascript:agentGoBack()") { }
            } else {
                // evaluateJavascript is asynchronous, so finish() does not wait for afterGoBack()
                // to run.
                bridgeWebView.evaluateJavascript("javascript:afterGoBack()") { }
                finish()
            }
        } else {
            finish()
        }
    }


    //用户信息只交给本应用自己的H5页面
    private fun isAppPage(link: String?) = Uri.parse(link.default()).host?.lowercase(Locale.ROOT) in APP_H5_HOSTS

    /**
     * Routes a URL: store-detail deep links open StoreDetailActivity, http/https links open
     * another instance of this screen, anything else shows a toast; null or empty does nothing.
     */
    fun jump(url: String?) {
        if (url == null || url.isEmpty()) return
        if (url.contains("appshop://app.shop.example/storeDetail?storeId=")) {
            // Takes everything after "storeId=" (8 characters), e.g. "...storeDetail?storeId=42"
            // gives "42"; any later query parameters stay in the id.
            val storeId = url.substring(url.indexOf("storeId=") + 8, url.length)
            startActivity(Intent(this, StoreDetailActivity::class.java).putExtra("SalerData", storeId))
        } else if (url.startsWith("http")) {
            startActivity(Intent(this, RgShopWebActivity::class.java).putExtra("Url", url))
        } else {
            showError("尽情期待!")
        }
    }

    /**
     * Keeps the WebView's pause and resume in step with the activity lifecycle.
     */
    override fun onPause() {
        super.onPause()
        bridgeWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        bridgeWebView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen closed for an empty link never set up its web view or receiver.
        if (!::bridgeWebView.isInitialized) return
        bridgeWebView.destroy()
        unregisterReceiver(receiver);
    }

    /**
     * 视频播放横屏/竖屏
     */
    fun fullScreen() {
        // Flips orientation based on the current one; each call toggles, so entering and leaving
        // custom view restore each other.
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Shows a chooser over the given pick intent, with a capture intent of the given action
     * offered as an extra option; the result arrives in onActivityResult under REQUEST_CODE.
     */
    fun takePhoto(fileName: String, Photo: Intent, title: String, type: String) {
        val filePath = (Environment.getExternalStorageDirectory().toString()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator)
        // Recorded before launching so chooseAbove can return this file when the camera gives back
        // no data Uri.
        imageUri = Uri.fromFile(File(filePath, fileName))
        val intent = Intent(type)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri) //系统常量， 指示活动 将生成的图像放在哪个Uri路径
        /** 选择一个Activity来执行一个活动，并且可以根据需要指定自定义对话框标题  */
        val chooserIntent = Intent.createChooser(Photo, title) // 显示一个Activity Chooser对话框
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intent))
        startActivityForResult(chooserIntent, REQUEST_CODE)
    }

    /**
     * Handles full-screen video and the page's file inputs.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
            fullScreen() //视频全屏
            super.onShowCustomView(view, callback)
        }

        /**
         * 退出全屏的时候调用
         */
        override fun onHideCustomView() {
            fullScreen()
            super.onHideCustomView()
        }

        /**
         * 处理web选择文件
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Stored until onActivityResult answers it; WebView expects every chooser callback to
            // receive a value, null included.
            mUploadCallbackAboveL = filePathCallback
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes.size != 0) {
                if (acceptTypes[0].contains("video")) {
                    var Photo = Intent(Intent.ACTION_PICK)
                    Photo.setType("video/") //从所有视频中进行选择
                    val fileName = "VIDEO_" + DateFormat.format(
                        "yyyyMMdd_hhmmss",
                        Calendar.getInstance(Locale.CHINA)
                    ) + ".mp4"
                    takePhoto(fileName, Photo, "选择视频", MediaStore.ACTION_VIDEO_CAPTURE)
                    // true tells WebView the app will answer filePathCallback itself.
                    return true
                }
            } //创建一个图片类型附件信息意图
            var Photo = Intent(Intent.ACTION_PICK)
            Photo.setType("image/") //从所有图片中进行选择
            val fileName = "IMG_" + DateFormat.format(
                "yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)
            ) + ".jpg"
            takePhoto(fileName, Photo, "选择图片", MediaStore.ACTION_IMAGE_CAPTURE)
            return true
        }
    }

    /**
     * A denied install permission sends the user to the unknown-sources settings screen, whose
     * return comes back as UNKNOWN_APP_LIST_CODE.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            INSTALL_APP_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApk(apkfile)
                } else {
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    startActivityForResult(intent, UNKNOWN_APP_LIST_CODE)
                }
            }
        }
    }

    /**
     * REQUEST_CODE answers whichever chooser callback is pending, and UNKNOWN_APP_LIST_CODE
     * retries the install check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data)
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data)
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show()
            }
            UNKNOWN_APP_LIST_CODE -> {
                // checkIsAndroidO always returns a non-null Boolean, so the toast appears only
                // when apkfile is null.
                if (apkfile?.let { checkIsAndroidO(it) } == null) {
                    //此处无需考虑是否成功获得权限
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * On API 26+ the install runs from the permission callback, possibly later, and true is
     * returned at once; below 26 it installs directly and returns false.
     */
    private fun checkIsAndroidO(file: File): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionsUtils.getInstance()
                .chekPermissions(
                    this,
                    arrayOf<String>(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                    object : PermissionsUtils.IPermissionsResult {
                        override fun passPermissons() {
                            installApk(file)
                        }

                        override fun forbitPermissons() {
                            ActivityCompat.requestPermissions(
                                this@RgShopWebActivity,
                                arrayOf<String>(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                                INSTALL_APP_CODE
                            )
                        }
                    }
                )
            return true
        } else {
            installApk(file)
            return false
        }
    }

    /**
     * Opens the system installer for the file and then ends this app's process right after
     * launching it.
     */
    protected fun installApk(file: File?) {
        if (file == null) return
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            // From API 24 a content Uri from FileProvider is used; its authority, the package name
            // plus ".FileProvider", must match a provider declared for this app or the call
            // throws.
            val apkUri = FileProvider.getUriForFile(
                this,
                packageName.toString() + ".FileProvider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        startActivity(intent)
        // The process is killed right after startActivity, so nothing after the installer launch
        // runs in this app.
        Process.killProcess(Process.myPid())
    }


    /**
     * Single-Uri variant: OK with a data Uri returns it, OK without data returns the camera file,
     * and any other result returns null.
     */
    private fun chooseBelow(resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos()
            if (data != null) {
                // 返回已选择照片路径
                val result = data.data
                if (result != null) {
                    Log.e("webActivity", "系统返回URI：$result")
                    mUploadCallbackBelow?.onReceiveValue(result)
                } else {
                    mUploadCallbackBelow?.onReceiveValue(null)
                }
            } else {
                // 调用相机拍照
                Log.e("webActivity", "自定义结果：$imageUri")
                if (mUploadCallbackBelow != null) {
                    mUploadCallbackBelow!!.onReceiveValue(imageUri)
                }
            }
        } else {
            mUploadCallbackBelow?.onReceiveValue(null)
        }
        // Cleared so a stale callback is never answered twice.
        mUploadCallbackBelow = null
    }


    /**
     * Array variant: OK with a data Uri returns [uri]; OK with data but no Uri returns [imageUri]
     * or null when none exists; OK without data returns [imageUri]; a cancel returns null.
     */
    private fun chooseAbove(resultCode: Int, intent: Intent?) {
        Log.e("webActivity", "返回调用方法--chooseAbove")
        if (RESULT_OK == resultCode) {
            updatePhotos()
            if (null != intent) {
                val result = intent.data
                if (result != null) {
                    val results = arrayOf(result)
                    for (s in results) {
                        Log.e("webActivity", "系统返回URI：$s")
                    }
                    mUploadCallbackAboveL?.onReceiveValue(results)
                } else {
                    mUploadCallbackAboveL?.onReceiveValue(imageUri?.let { arrayOf(it) })
                }
            } else {
                Log.e("webActivity", "自定义结果：$imageUri")
                mUploadCallbackAboveL?.onReceiveValue(arrayOf(imageUri!!))
            }
        } else {
            mUploadCallbackAboveL?.onReceiveValue(null)
        }
        // Cleared after answering so the next onShowFileChooser starts with no leftover callback.
        mUploadCallbackAboveL = null
    }

    private fun updatePhotos() {
        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = imageUri
        sendBroadcast(intent)
    }

    /**
     * The three request codes are distinct, so onActivityResult and onRequestPermissionsResult can
     * tell the flows apart.
     */
    companion object {
        const val REQUEST_CODE = 1234
        const val UNKNOWN_APP_LIST_CODE = 10012
        const val INSTALL_APP_CODE = 10010
        /**
         * Host allow-list for getUserForH5; isAppPage lowercases the page host before looking it
         * up here.
         */
        private val APP_H5_HOSTS = setOf(Uri.parse(SHOPSetting.H5_HOST_WEBVIEW).host, "h5.partner.example", "test.h5x.example")
    }
}
