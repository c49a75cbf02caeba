/*
 * Runs the manager home screen: a bottom tab bar and a ViewPager built from the navigation
 * permission codes the server returns, plus a version-update dialog, agreement pop-ups, the user's
 * role and the visit float view. init starts the navigation, role and version requests and the
 * location service. Each presenter answers through one of the view callbacks below, and those
 * callbacks fill the tab and page lists or store state with MyTool. panelBtnList and fragments
 * must stay aligned index by index, because one position picks both the highlighted tab and the
 * visible page. onResume re-runs the user-info, visit-status and agreement queries on every return
 * to the screen.
 */
package com.elvatro.partner.activity.rpm_home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.MyApplication;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.activity.visit.ShowQianDaoView;
import com.elvatro.partner.activity.visit.VisitStatusPresenter;
import com.elvatro.partner.adapter.HomeViewPagerAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.Agreement;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.QueryUserSignInVo;
import com.elvatro.partner.model.SkipUploadBean;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.VersionUpdateBean;
import com.elvatro.partner.mvp.contract.MainRoleView;
import com.elvatro.partner.mvp.contract.MainView;
import com.elvatro.partner.mvp.contract.ShowAgreementView;
import com.elvatro.partner.mvp.presenter.AgreementPresenter;
import com.elvatro.partner.mvp.presenter.MainPresenter;
import com.elvatro.partner.mvp.presenter.MainRolePresenter;
import com.elvatro.partner.utils.CommonUtils;
import com.elvatro.partner.utils.HtmlUtils;
import com.elvatro.partner.utils.MyTool;

import java.util.ArrayList;
import java.util.List;

//管理首页
@CreatePresenter(
    presenter = {MainPresenter.class, MainRolePresenter.class, VisitStatusPresenter.class, AgreementPresenter.class}
)
public class ManageHomeActivity
    extends BaseMvpActivity
    implements MainView, MainRoleView, ShowQianDaoView, ShowAgreementView {

    // These four presenter fields are never assigned in this class; each has the same type as one
    // of the classes listed in @CreatePresenter.
    @PresenterVariable
    private MainPresenter mMainPresenter;
    @PresenterVariable
    private MainRolePresenter mRolePresenter;
    @PresenterVariable
    private VisitStatusPresenter mVisitStatusPresenter;
    @PresenterVariable
    private AgreementPresenter mAgreementPresenter;

    private ViewPager viewPager;
    // Pages in the same order as panelBtnList, so fragments.get(i) is the page for the code at
    // panelBtnList.get(i).
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // Message ids whose agreement dialog is open now. An id is added when its dialog is shown and
    // removed when the user answers it.
    private ArrayList<Integer> messIds = new ArrayList<>();
    private HomeViewPagerAdapter managerPagerAdapter;
    // Stays true until the first onPause. init has already started location, so onResume restarts
    // it only on later returns.
    private boolean isFirstLoc = true;
    private ArrayList<ControlItemVO2> childList = new ArrayList<>();
    public String mainRole = "";
    // Permission codes of the tabs actually shown. Only getNavigationSuccess adds to it, and it
    // drops any code it does not handle.
    private ArrayList<String> panelBtnList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_manage_home;
    }

    @Override
    public void init() {
        // The presenter calls below only send requests. Their results arrive later in
        // getNavigationSuccess, getMainRoleSuccess and the other callbacks.
        initMenu("管理首页", "Manager");//初始化菜单布局
        mMainPresenter.getNavigation();
        mRolePresenter.getMainRole();//获取用户角色
        //动态权限,获取定位权限,监听事件
        CommonUtils.getBaiduPersimmions2(this);
        //启动定位， 并监听
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.start();// 定位SDK
        // A version the user chose to skip goes back with the check, under the key the skip returned.
        String skipKey = (String) MyTool.read(this, "skipKey");
        if (skipKey != null) {
            mMainPresenter.setSkipKey(skipKey);
        }
        // Sent after setSkipKey so the version check carries any skip key stored by skipVersion on
        // an earlier run.
        mMainPresenter.GetVersion(user.getUserId());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改变字体颜色
        // viewPager is assigned only in getNavigationSuccess, and panelBtnList is empty until
        // then. The contains check therefore keeps initBtnColor from running before the pager
        // exists. It also ignores tabs the server did not send.
        aq.id(R.id.tabHome).clicked(view -> {
            //录制用户点击操作  和  启用埋点功能
            if (panelBtnList.contains("home-page-v2")) {
                initBtnColor(panelBtnList.indexOf("home-page-v2"));
            }
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.tabQp).clicked(view -> {
            if (panelBtnList.contains("qp-v2")) {
                initBtnColor(panelBtnList.indexOf("qp-v2"));
            }
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.tabTask).clicked(view -> {
            if (panelBtnList.contains("task")) {
                initBtnColor(panelBtnList.indexOf("task"));
            }
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.tabOrder).clicked(view -> {
            if (panelBtnList.contains("order-v2")) {
                initBtnColor(panelBtnList.indexOf("order-v2"));
            }
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.tabMy).clicked(view -> {
            if (panelBtnList.contains("mine-v2")) {
                initBtnColor(panelBtnList.indexOf("mine-v2"));
            }
            ClickTracker.trackViewOnClick(view);
        });
    }

    //初始化底部tab颜色
    private void initBtnColor(int position) {
        // Every tab is first reset to its black icon and grey text, so only the one matched below
        // is highlighted.
        aq.id(R.id.tabHomeIcon).image(R.mipmap.ic_home_black);
        aq.id(R.id.tabHomeText).textColorId(R.color.ruigutext2);

        aq.id(R.id.tabQpIcon).image(R.mipmap.ic_qp_black);
        aq.id(R.id.tabQpText).textColorId(R.color.ruigutext2);

        aq.id(R.id.tabTaskIcon).image(R.mipmap.ic_task_black);
        aq.id(R.id.tabTaskText).textColorId(R.color.ruigutext2);

        aq.id(R.id.tabOrderIcon).image(R.mipmap.ic_order_black);
        aq.id(R.id.tabOrderText).textColorId(R.color.ruigutext2);

        aq.id(R.id.tabMyIcon).image(R.mipmap.ic_my_black);
        aq.id(R.id.tabMyText).textColorId(R.color.ruigutext2);

        // position must be a valid index into panelBtnList. For example, with codes [task,
        // mine-v2], tapping tabMy gives index 1, which highlights "My" and shows page 1, the
        // RpmMyFragment.
        switch (panelBtnList.get(position)) {
            case "home-page-v2":
                aq.id(R.id.tabHomeIcon).image(R.mipmap.ic_home_red);
                aq.id(R.id.tabHomeText).textColorId(R.color.ruiguorange2);
                break;
            case "qp-v2":
                aq.id(R.id.tabQpIcon).image(R.mipmap.ic_qp_red);
                aq.id(R.id.tabQpText).textColorId(R.color.ruiguorange2);
                break;
            case "task":
                aq.id(R.id.tabTaskIcon).image(R.mipmap.ic_task_red);
                aq.id(R.id.tabTaskText).textColorId(R.color.ruiguorange2);
                break;
            case "order-v2":
                aq.id(R.id.tabOrderIcon).image(R.mipmap.ic_order_red);
                aq.id(R.id.tabOrderText).textColorId(R.color.ruiguorange2);
                break;
            case "mine-v2":
                aq.id(R.id.tabMyIcon).image(R.mipmap.ic_my_red);
                aq.id(R.id.tabMyText).textColorId(R.color.ruiguorange2);
                break;
        }
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the user info, visit status and agreement pop-ups are
        // re-queried each time the screen comes back.
        initInfoData();
        locationService = ((MyApplication) getApplication()).locationService;
        if (!isFirstLoc) {
            // A running service is stopped before start, so returning to the screen restarts
            // location rather than calling start on a running service.
            if(locationService.isStart()){
                locationService.stop();//先停止
            }
            locationService.start();//重新开始
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstLoc = false;
        Log.e("debug", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("debug", "onStop");
    }

    public void getIdentityReduction() {
        // The float view and its stored status are cleared at once. The new user arrives in
        // getIdentityReductionSuccess.
        mMainPresenter.getIdentityReduction();
        HideVisitView();
    }

    public void getIdentityLogout() {
        mMainPresenter.logout(user.getAccess_token());
    }

    public void initInfoData() {
        //查询个人信息权限按钮
        mMainPresenter.getUserInfo();
        mVisitStatusPresenter.getVisitStatus();
        mAgreementPresenter.GetAgreementPop();
    }

    @Override
    public void ShowUpdateDialog(VersionUpdateBean data) {
        // Type 0 shows no dialog. Type 3 forces the update. Any other type lets the user postpone
        // it.
        if (data.getTips().getType() == 0) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        CheckBox cbNoAlert = dialogView.findViewById(R.id.cbNoAlert);
        AQuery aQuery = new AQuery(this, dialogView);
        // The dialog's cover image comes from the tips' image URL.
        aQuery.id(R.id.ivCover).gimage(data.getTips().getImage_url());
        // Opens the download page in the browser through an ACTION_VIEW intent and leaves the
        // dialog open.
        aQuery.id(R.id.btUpdateNow).visible().clicked(view -> {
            Uri uri = Uri.parse("https://www.pgyer.com/rpqp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            ClickTracker.trackViewOnClick(view);
        });
        aQuery.id(R.id.tvUpdateLater).clicked(view -> {
            // With the box ticked, the latest version is reported as skipped. The reply reaches
            // skipVersion, which stores the key that init sends next time.
            if (cbNoAlert.isChecked()) {
                mMainPresenter.SkipUpdateVersion(data.getLatest().getVersion());
            }
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aQuery.id(R.id.btUpdateLaterNowUpdate).clicked(view -> {
            Uri uri = Uri.parse("https://www.pgyer.com/rpqp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        // For a forced update, the dialog cannot be cancelled by touch or back, and the block that
        // allows a later update is hidden.
        if (data.getTips().getType() == 3) {
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            aQuery.id(R.id.rlCanUpdateLater).gone();
            cbNoAlert.setText("此版本不再提示");
            // The back key release goes to the activity's onBackPressed instead of closing the
            // dialog.
            dialogView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                    return true;
                }
                return false;
            });
        } else {
            // For an optional update, the plain update button is hidden, the dialog can be
            // dismissed freely, and the checkbox shows the server's skip message.
            aQuery.id(R.id.btUpdateNow).gone();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            cbNoAlert.setText(data.getTips().getSkip_message());
        }
        alertDialog.show();
    }

    @Override
    public void skipVersion(SkipUploadBean data) {
        // Stored under "skipKey", the same key init reads to pass back with the version check.
        MyTool.save(data.getSkip_key(), this, "skipKey");
    }

    @Override
    public void getIdentityReductionSuccess(User userInfo) {
        //跳回主页
        userInfo.setAccess_token(user.getAccess_token());
        MyTool.save(userInfo, this, "User");
        user = userInfo;
        // Starts a new instance of this screen and finishes this one, so the tabs and data are
        // rebuilt for the restored identity.
        Intent intent = new Intent(mContext, ManageHomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void getUserInfoSuccess(User userInfo) {
        // A null result leaves the saved user and the user field unchanged.
        if (userInfo != null) {
            MyTool.save(userInfo, this, "User");
            user = userInfo;
        }
    }

    @Override
    public void logoutSuccess() {
        // Clears the stored user, role and visit status before going to login. The stored skip key
        // is not touched.
        MyTool.save(null, this, "User");
        MyTool.save(null, this, "MainRole");
        MyTool.save(null, this, "VisitAccompanyStatus");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void getNavigationSuccess(ArrayList<ControlItemVO2> data) {
        if (data != null) {
            // All five tabs are hidden first, and only the codes present in data turn theirs back
            // on. A code listed twice would add a second entry and page for the same tab.
            aq.id(R.id.loadFail).gone();

            childList.clear();
            aq.id(R.id.tabHome).gone();
            aq.id(R.id.tabQp).gone();
            aq.id(R.id.tabTask).gone();
            aq.id(R.id.tabOrder).gone();
            aq.id(R.id.tabMy).gone();
            childList.addAll(data);
            for (ControlItemVO2 model : childList) {
                // Every handled permission code is recorded in arrival order. initBtnColor uses the same
                // position for panelBtnList and the ViewPager, so a code's index here is also its
                // page index.
                panelBtnList.add(model.getPermissionCode());
                switch (model.getPermissionCode()) {
                    case "home-page-v2":
                        aq.id(R.id.tabHome).visible();
                        fragments.add(new RpmHomeFragment());
                        break;
                    case "qp-v2":
                        aq.id(R.id.tabQp).visible();
                        fragments.add(new RpmQpFragment());
                        break;
                    case "task":
                        aq.id(R.id.tabTask).visible();
                        fragments.add(new RpmTaskFragment());
                        break;
                    case "order-v2":
                        aq.id(R.id.tabOrder).visible();
                        fragments.add(new RpmOrderFragment());
                        break;
                    case "mine-v2":
                        aq.id(R.id.tabMy).visible();
                        fragments.add(new RpmMyFragment());
                        break;
                    default:
                        // Unknown codes are taken back out of panelBtnList, since they get no
                        // fragment. For example, [home-page-v2, report, mine-v2] gives
                        // panelBtnList [home-page-v2, mine-v2] and two pages.
                        panelBtnList.remove(panelBtnList.size() - 1);
                        break;
                }
            }

        } else {
            // Null data adds no entries, so the pager below is built from whatever fragments
            // already holds.
            aq.id(R.id.loadFail).visible().text("数据加载失败，请重试");
            toast("获取功能面板失败，请退出重试");
        }
        viewPager = findViewById(R.id.viewPager);
        // With this behaviour, only the visible page's fragment is moved to the resumed state.
        managerPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(managerPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe highlights the matching tab through the same index.
                initBtnColor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        if (panelBtnList.size() > 0) {
            // The first handled code becomes the selected tab and page.
            initBtnColor(0);
        } else {
            // This also runs after null data when no codes were added before, so it replaces the
            // failure text set above.
            aq.id(R.id.loadFail).visible().text("未配置面板，请联系技术管理员");
        }
    }

    @Override
    public void getNavigationFail() {
        // Only the text changes here; whether loadFail is visible is left as it was.
        aq.id(R.id.loadFail).text("数据加载失败，请退出重试");
    }

    @Override
    public void getMainRoleSuccess(String role) {
        // An empty role logs the user out locally by clearing the stored user and returning to the
        // login screen.
        if (TextUtils.isEmpty(role)) {
            toast("获取用户角色失败，请重新登录");
            MyTool.save(null, this, "User");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        this.mainRole = role;
        // Saved as "MainRole", the same key that logoutSuccess clears.
        MyTool.save(role, this, "MainRole");
    }

    @Override
    public void ShowVisitView(QueryUserSignInVo data) {
        // The visit status is saved under "VisitAccompanyStatus" before the float view is shown.
        // HideVisitView and logoutSuccess clear the same key.
        MyTool.save(data, this, "VisitAccompanyStatus");
        ShowFloatView(data);
    }

    @Override
    public void HideVisitView() {
        MyTool.save(null, this, "VisitAccompanyStatus");
        HideFloatView();
    }

    @Override
    public void ShowAgreeDialog(List<Agreement> data) {
        // Pop-ups are requested again on every onResume, so messIds skips messages whose dialog is
        // still open. An answered message can appear again if the server returns it later.
        for (Agreement agreement : data) {
            //如果弹窗显示列表没有这个id，则显示  （其他接口刷新会重复）
            if (!messIds.contains(agreement.getMessageId())) {
                showDialog(agreement);
                messIds.add(agreement.getMessageId());
            }
        }
    }

    @Override
    public void GetAgreeDetail(Agreement data) {

    }

    public void showDialog(Agreement data) {
        // A full-screen dialog per message; several can be open at once when one reply lists
        // several messages.
        final Dialog alertDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View view = getLayoutInflater().inflate(R.layout.dialog_agree_pop, null);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
        aq.id(view.findViewById(R.id.title)).text(data.getMessageTitle());

        // The message content is HTML and is rendered, images included, into the content TextView.
        HtmlUtils
            .getInstance(this, aq.id(view.findViewById(R.id.content)).getTextView())
            .setHtmlWithPic(data.getMessageContent());

        aq.id(view.findViewById(R.id.agree)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreeing sends 1 for this message-user id; disagreeing sends 2. Either answer
                // frees the message id and closes the dialog.
                mAgreementPresenter.SaveProtocol(1, data.getMessageUserId());
                messIds.remove(data.getMessageId());
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            }
        });
        aq.id(view.findViewById(R.id.disagree)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAgreementPresenter.SaveProtocol(2, data.getMessageUserId());
                messIds.remove(data.getMessageId());
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            }
        });
        alertDialog.setContentView(view);
        // A default ColorDrawable is transparent, so only the layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.show();

    }
}
