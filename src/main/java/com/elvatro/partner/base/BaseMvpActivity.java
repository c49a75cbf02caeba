/*
 * Abstract base for the app's MVP screens. onCreate inflates the subclass layout, attaches
 * presenters to this view, loads the stored User into the static SHOPSetting session fields and
 * then calls the subclass init. On each resume it reads a saved visit/accompany status and adds,
 * keeps or removes a floating button on the window's decor view that opens the matching detail
 * screen. It also supplies the BaseMvpView callbacks, back handling keyed by initMenu's type with
 * a double-press exit, and an Android 8.0 path that clears orientation for translucent or floating
 * themes.
 */
package com.elvatro.partner.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.MyApplication;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.location.LocationService;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.activity.visit.AccompanyDetailActivity;
import com.elvatro.partner.activity.visit.VisitDetailActivity;
import com.elvatro.partner.model.QueryUserSignInVo;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.ActivityStackManager;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.DragView;
import com.elvatro.partner.utils.view.Watermark;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description: Activity基础抽象类
 * 继承此类后，实现getContentView和init方法，定制内容区布局。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseMvpView {
    /**
     * Back behaviour chosen in initMenu: null or empty finishes this screen, "Main" or "Manager"
     * go through the double-press exit, and any other value makes back do nothing.
     */
    protected String backtype = "";
    /**
     * Time in milliseconds of the last hinted back press; a press within 2000 ms of it quits the
     * app.
     */
    protected long exitTime = 0;
    /**
     * Read from storage in initBase; onCreate and initBase call its getters, so a stored User is a
     * precondition for every subclass.
     */
    public User user;
    protected MyApplication mApplication;
    public AQuery aq;
    public AppCompatActivity mContext;
    private PresenterDispatch mPresenterDispatch;
    private PresenterProviders mPresenterProviders;
    /**
     * Progress spinner in the content frame; set by a show call and cleared by a hide call that
     * gets past the early returns.
     */
    private ProgressBar dialog;
    /**
     * Static so the asset font is created once per process and shared by every instance.
     */
    public static Typeface typeface1;
    protected LocationService locationService;
    protected AlertDialog groupalert;
    protected String alerttext;
    //悬浮窗口
    protected View floatView;

    //悬浮窗显示
    public QueryUserSignInVo visitStatus;

    /**
     * Layout resource inflated in onCreate, before presenters are created and before init runs.
     */
    protected abstract int getContentView();

    /**
     * Subclass setup hook, called after the layout, presenters, aq and user are all ready.
     */
    public abstract void init();

    //屏幕的适配 , 修复8.0上 透明主题的Activity不能调用setRequestedOrientation 的问题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the declared orientation is cleared before the platform
        // applies it; this applies only on API 26 with a translucent or floating theme, matching
        // the setRequestedOrientation override.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Records this screen's class name in a static field, overwritten by each newly created
        // activity.
        SHOPSetting.lastActivity = this.getLocalClassName();
        mContext = this;
        mApplication = (MyApplication) this.getApplication();
        // The layout is set before init, so subclasses can look up their views there.
        setContentView(getContentView());


        //Presenter
        mPresenterProviders = PresenterProviders.inject(this);
        // Presenters are attached to this view before they are created with the saved state;
        // onDestroy mirrors this by detaching before destroying.
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(this, this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);

        // initBase must precede init so that aq and user are set when subclass code runs.
        initBase();
        init();
        // A watermark of the nickname is drawn only when the nickname is non-empty.
        if (!TextUtils.isEmpty(user.getNickname())) {
            Watermark.getInstance().show(this, user.getNickname());
        }
    }

    @Override
    protected void onResume() {
        // Three cases follow: status "1" with a user id shows the float view; any other non-null
        // status except "0" (for example "2") leaves the screen as it is; otherwise an existing
        // float view is removed. ShowFloatView does nothing when a view already exists, so
        // repeated resumes add only one.
        super.onResume();
        //判断是否是在走访或陪访中
        visitStatus = (QueryUserSignInVo) MyTool.read(getBaseContext(), "VisitAccompanyStatus");
        //这里是处理所有活动下的悬浮窗
        if (user != null && user.getUserId() != null && visitStatus != null && "1".equals(visitStatus.getStatus())) {
            //显示悬浮窗
            ShowFloatView(visitStatus);
        } else if (user != null && visitStatus != null && visitStatus.getStatus() != null && !"0".equals(visitStatus.getStatus())) {
            //保持悬浮窗现状
        } else if (floatView != null) {
            // Reached when there is no user, no saved status, a null status or status "0".
            HideFloatView();
        }
    }

    //悬浮窗
    protected void ShowFloatView(final QueryUserSignInVo info) {
        //判断是否是走访或陪访
        if (floatView == null && !"0".equals(info.getStatus())) {
            //获取LayoutInflater对象
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            //从指定xml布局文件获取层级式样式resource id对应的view hierachy，root用以设置该view hierachy的根元素
            floatView = layoutInflater.inflate(R.layout.layout_window_alert, null);

            //根据走访或陪访显示具体图片
            if (info.getSummaryType() != null && info.getSummaryType().equals("1")) {
                // SummaryType "1" uses float_qd_btn and opens VisitDetailActivity; any other
                // value, including null, uses float_pf_btn and opens AccompanyDetailActivity.
                aq.id(floatView.findViewById(R.id.alert_window_imagebtn)).image(R.mipmap.float_qd_btn);
            } else {
                aq.id(floatView.findViewById(R.id.alert_window_imagebtn)).image(R.mipmap.float_pf_btn);
            }

            //设置参数 WRAP_CONTENT代表自适应
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the view starts 150 px from the top and 20 px from the
            // left of the decor view.
            layoutParams.topMargin = 150;
            layoutParams.leftMargin = 20;
            DragView dragView = floatView.findViewById(R.id.dragview);
            // A missing summary id only shows a toast; otherwise the id is passed under "visitId"
            // or "accompanyId" to the chosen detail screen.
            dragView.setOnDragViewClickListener(() -> {
                if (TextUtils.isEmpty(info.getSummaryId())) {
                    toast("未查询到陪访信息");
                } else {
                    //跳转
                    Intent intent;
                    if ("1".equals(info.getSummaryType())) {
                        intent = new Intent(BaseMvpActivity.this, VisitDetailActivity.class);
                        intent.putExtra("visitId", info.getSummaryId());
                    } else {
                        intent = new Intent(BaseMvpActivity.this, AccompanyDetailActivity.class);
                        intent.putExtra("accompanyId", info.getSummaryId());
                    }
                    startActivity(intent);
                }
            });
            //添加到DecorView
            FrameLayout layout = (FrameLayout) getWindow().getDecorView();
            // Adding to the decor view places the button above the whole activity layout,
            // including the title area.
            layout.addView(floatView, layoutParams);
        }
    }

    //悬浮窗隐藏
    protected void HideFloatView() {
        // floatView is cleared after removal so that a later onResume can build a fresh one.
        FrameLayout layout = (FrameLayout) getWindow().getDecorView();
        layout.removeView(floatView);
        floatView = null;
    }

    private void initBase() {
        aq = new AQuery(this);

        user = (User) MyTool.read(getBaseContext(), "User");
        // Copies the stored token and user id into static fields shared across the process.
        SHOPSetting.TOKEN = user.getAccess_token();
        SHOPSetting.UID = user.getUserId();
        // Pushed here and popped in onDestroy, so the stack manager tracks each live screen.
        ActivityStackManager.getInstance().pushActivity(this);
        //检查版本是否不低于N
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Installs an empty VM policy that replaces the current one, so no VM checks stay
            // active, including the file URI exposure check that Android enables on API 24 and
            // above.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * The title is shown only when non-empty. The back button and the hardware back key both call
     * backaction with the same type, and clicks are also reported to the analytics tracker.
     */
    protected void initMenu(String title, String type) {
        backtype = type;
        if (!TextUtils.isEmpty(title)) {
            aq.id(R.id.title).visible().text(title);
        }
        aq.id(R.id.back).clicked(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backaction(type);
                ClickTracker.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenters save their state into the same bundle after the activity's own state.
        mPresenterDispatch.onSaveInstanceState(outState);
    }

    protected P getPresenter() {
        // Returns the first registered presenter as P; screens with more presenters reach the
        // others through getPresenterProviders.
        return mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void complete() {
    }

    @Override
    public void showProgressUI(boolean isShow) {
        // Early returns make repeated calls harmless: a show while a spinner exists, or a hide
        // when none is visible, does nothing.
        if(isShow && dialog != null) return;
        if(!isShow && (dialog == null || !dialog.isShown())) return;
        FrameLayout rootContainer = this.findViewById(android.R.id.content);
        if(isShow && this.dialog == null) {
            // Shows a centred, wrap-content ProgressBar with a custom drawable and background in
            // the android.R.id.content frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            dialog = new ProgressBar(this);
            dialog.setVisibility(View.VISIBLE);
            dialog.setLayoutParams(lp);
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress_draw));
            dialog.setBackgroundResource(R.mipmap.loading_test_bg);
            boolean isshow=rootContainer.isShown();
            rootContainer.addView(dialog);
            dialog.setVisibility(View.VISIBLE);
        } else {
            if(dialog != null && dialog.isShown()) {
                int index = rootContainer.indexOfChild(dialog);
                // Removes the spinner only when it sits at a child index above 0; dialog is
                // cleared either way.
                if(index > 0) rootContainer.removeView(dialog);
            }
            this.dialog = null;
        }
    }

    @Override
    public void userError() {
        ClearAllInfo();
    }

    protected void backaction(String type) {
        // For example, a type of "Detail" matches neither branch, so back does nothing on that
        // screen.
        if (type == null || type.equals("")) {
            finish();
        } else {
            if (type.equals("Main") || type.equals("Manager")) {
                exit();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through backtype, so the default finish never runs
        // for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backaction(backtype);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order on teardown: detach presenters, release AQuery, trim its file cache in the
        // background, clear its bitmap memory cache, leave the activity stack, and finally destroy
        // the presenters.
        mPresenterDispatch.detachView();
        aq.dismiss();
        AQUtility.cleanCacheAsync(this, 30000000, 2000000);
        BitmapAjaxCallback.clearCache();
        ActivityStackManager.getInstance().popActivity(this);
        ActivityStackManager.getInstance().currentActivity();
        mPresenterDispatch.onDestroyPresenter();
    }

    public void ClearAllInfo() {
        //消息重登录
        startActivity(new Intent(getBaseContext(), LoginActivity.class));
        MyTool.SPclear(getBaseContext());
        Toast.makeText(this, "您的账号在其他地方登录，请重新登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops AQuery's in-memory bitmaps to release memory.
        BitmapAjaxCallback.clearCache();
    }

    protected void initTextStyle() {
        if (typeface1 == null) {
            // The font is loaded on the first call only.
            typeface1 = Typeface.createFromAsset(getAssets(), "new_num_style.ttf");
        }
        // The factory still builds each view through the AppCompat delegate, then gives the number
        // font to any TextView whose initial text is all digits; "123" and "" match ^\d*$ but
        // "1.5" does not. It affects only views inflated after it is installed.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), new LayoutInflaterFactory() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                AppCompatDelegate delegate = getDelegate();
                String regrex = "^\\d*$";
                View view = delegate.createView(parent, name, context, attrs);
                if (view != null && view instanceof TextView && ((TextView) view).getText().toString().matches(regrex)) {
                    ((TextView) view).setTypeface(typeface1);
                }
                return view;
            }
        });
    }

    public void exit() {
        // The first press, or one more than 2000 ms after the last hint, shows the hint and
        // restarts the window. A second press within the window tears down presenters, asks the
        // stack manager to exit all activities and kills the process.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            mPresenterDispatch.detachView();
            mPresenterDispatch.onDestroyPresenter();
            ActivityStackManager.getInstance().exitActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        }
    }

    /**
     * 通过反射判断当前activity的主题是否为透明或悬浮
     *
     * @return
     */
    private boolean isTranslucentOrFloating() {
        // Reads the internal Window styleable array and calls the hidden static
        // ActivityInfo.isTranslucentOrFloating through reflection; if any step throws, the result
        // stays false and normal orientation handling is used.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // Sets screenOrientation in the Activity's private mActivityInfo to -1
            // (SCREEN_ORIENTATION_UNSPECIFIED); returns false if reflection fails.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme, orientation requests are silently
        // dropped.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void toast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}
