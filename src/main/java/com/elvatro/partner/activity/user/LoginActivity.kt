/*
 * Runs the login screen. An agreement toggle carries two tappable links that open web pages. The
 * login button checks its inputs in turn, then passes the phone number and password to the
 * presenter. When the presenter calls loginSuccess, the user is stored under "User", the home
 * screen opens and this screen finishes.
 */
package com.elvatro.partner.activity.user

import android.content.Intent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.elvatro.partner.R
import com.elvatro.partner.activity.WebActivity
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.User
import com.elvatro.partner.utils.MyTool
import com.elvatro.partner.utils.SHOPSetting
import com.elvatro.partner.utils.extend.getPx2dp
import com.elvatro.partner.utils.extend.leftDrawable
import com.elvatro.partner.utils.extend.makeTextClick

@CreatePresenter(presenter = [LoginPresenter::class])
class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView {
    /**
     * Declared lateinit and never assigned in this class, so reading it before it is set throws.
     */
    @PresenterVariable
    private lateinit var mLoginPresenter: LoginPresenter
    private var userInform: User? = null

    override fun getContentView() = R.layout.login

    override fun init() {
        initMenu("", "Main")
        aq.id(R.id.agreeBtn).textView.apply {
            // Starts checked, overriding the false initial value, so the checked icon drawn next
            // matches the flag.
            isAgreement = true
            leftDrawable(this@LoginActivity, R.mipmap.checked2, 45.getPx2dp())
            setOnClickListener {
                // Each tap flips the flag and redraws the icon to match. The login check reads
                // this flag.
                isAgreement = !isAgreement
                leftDrawable(this@LoginActivity, if (isAgreement) R.mipmap.checked2 else R.mipmap.uncheck2, 45.getPx2dp())
            }
        }
        // Colours both bracketed titles and makes each open the web page with its own URL and
        // title.
        aq.id(R.id.agreeBtn).textView.makeTextClick(
            ResourcesCompat.getColor(resources, R.color.red_500, theme),
            Pair("《隐私政策》", View.OnClickListener {
                startActivity(
                    Intent(this, WebActivity::class.java)
                        .putExtra("Url", SHOPSetting.RP_PRIVACY_POLICY).putExtra("title", "隐私政策")
                )
            }),
            Pair("《用户协议》", View.OnClickListener {
                startActivity(
                    Intent(this, WebActivity::class.java)
                        .putExtra("Url", SHOPSetting.RP_USER_AGREEMENT).putExtra("title", "用户协议")
                )
            })
        )
        aq.id(R.id.loginBtn).clicked {
            // Checks run in order, and the first failure shows its message and stops. With both
            // fields empty, only the phone prompt appears.
            if (aq.id(R.id.username_edt).editText.text.isNullOrEmpty()) {
                showError("请输入手机号")
                return@clicked
            }
            if (aq.id(R.id.pwd_edt).editText.text.isNullOrEmpty()) {
                showError("请输入密码")
                return@clicked
            }
            if (!isAgreement) {
                showError("请阅读并同意锐销宝《隐私政策》及《用户协议》")
                return@clicked
            }
            mLoginPresenter.login(aq.id(R.id.username_edt).editText.text.toString(), aq.id(R.id.pwd_edt).editText.text.toString())
        }
    }

    private var isAgreement: Boolean = false

    /**
     * Saving happens before the home screen starts. Finishing keeps back from returning here.
     */
    override fun loginSuccess(user1: User) {
        userInform = user1
        MyTool.save(user1, this, "User")
        startActivity(Intent(this, ManageHomeActivity::class.java))
        finish()
    }
}
