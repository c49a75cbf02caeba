/*
 * Shows a download QR code for one of two apps, chosen by a two-tab bar, and opens the matching
 * download link in an external viewer. init sets the labels, image and legal-page links, then
 * calls initbar, which builds the tabs and registers the listener. Each tab selection rewrites the
 * label, version line, QR image, tab background and the shared Url field. AppDownLoad reads that
 * field, so the last selected tab decides which link opens.
 */
package com.elvatro.partner.activity.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.WebActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.SHOPSetting;

import java.util.ArrayList;

public class QRCodeActivity extends BaseMvpActivity {


    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"锐销宝","锐锢商城"};

    /**
     * Starts as the first tab's link, so AppDownLoad works before any tab is touched.
     */
    private String Url = "https://www.pgyer.com/rpqp";

    @Override
    protected int getContentView() {
        return R.layout.qr_code;
    }

    @Override
    public void init() {
        initMenu("下载更新","");

        // A long press on the title opens the login screen; returning false leaves the long click
        // unconsumed.
        aq.id(R.id.title).longClicked(v -> {
            this.startActivity(new Intent(this, LoginActivity.class));
            return false;
        });


        // This initial state repeats the position 0 branch of the tab listener, so the screen and
        // Url agree before any selection.
        aq.id(R.id.type).text("锐销宝下载");
        aq.id(R.id.ver).text("当前版本号V2.3.0");
        aq.id(R.id.or_img).image(R.mipmap.orcode_rsdown);


        aq.id(R.id.privacyPolicy).clicked(v -> {
            this.startActivity(new Intent(this, WebActivity.class)
                    .putExtra("title", "隐私政策")
                    .putExtra("Url", SHOPSetting.RP_PRIVACY_POLICY));
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.userAgreement).clicked(v -> {
            this.startActivity(new Intent(this, WebActivity.class)
                    .putExtra("title", "用户协议")
                    .putExtra("Url", SHOPSetting.RP_USER_AGREEMENT));
            ClickTracker.trackViewOnClick(v);
        });
        initbar();
    }

    private void initbar() {
        // Entries are appended to the field list, so a second call would add the two titles again
        // and duplicate the tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        aq.id(R.id.ver).text("当前版本号V2.3.0").visible();
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is mTitles[0]; every other position takes the else branch.
                if (position == 0) {
                    aq.id(R.id.type).text("锐销宝下载");
                    aq.id(R.id.ver).text("当前版本号V2.3.0").visible();
                    aq.id(R.id.or_img).image(R.mipmap.orcode_rsdown);
                    aq.id(R.id.tl_4).background(R.mipmap.tab_left_bg);
                    Url = "https://www.pgyer.com/rpqp";
                } else {
                    aq.id(R.id.type).text("锐锢商城下载");
                    // The version line is hidden for the second tab and shown again when returning
                    // to the first.
                    aq.id(R.id.ver).text("当前版本号V2.3.0").gone();
                    aq.id(R.id.or_img).image(R.mipmap.orcode_down);
                    aq.id(R.id.tl_4).background(R.mipmap.tab_right_bg);
                    Url = "http://supplier.shop.example/app_download/c.html";
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Opens whatever Url holds at tap time with ACTION_VIEW, for example the second tab's page
     * after that tab was selected.
     */
    public void AppDownLoad(View v){
        Uri uri = Uri.parse(Url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
