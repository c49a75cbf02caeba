/*
 * Abstract base for MVP fragments. onCreateView inflates getLayoutId once and reuses that root
 * when the view is recreated, and onViewCreated attaches presenters, reads the stored User, calls
 * the subclass init and then tries a lazy load. lazyLoadData runs at most once per view creation,
 * when both onViewCreated has run and setUserVisibleHint has reported the fragment visible,
 * whichever happens last. The BaseMvpView callbacks act on the host activity, and lifecycle and
 * visibility events are forwarded to the analytics FragmentTracker.
 */
package com.elvatro.partner.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.MyTool;

/**
 * Description: Fragment基础抽象类
 * 继承此类后，重写init方法，定制内容区布局。
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseMvpView {



    /**
     * Set in onAttach and cleared in onDetach; the toast, progress and re-login callbacks do
     * nothing while it is null.
     */
    protected Activity mActivity;
    protected Context mContext;

    /**
     * aq is bound to the host activity, aqf to this fragment.
     */
    protected AQuery aq, aqf;

    protected User user;

    /**
     * Kept after onDestroyView, so the same view tree returns when the fragment's view is
     * recreated.
     */
    protected View mRootView;

    protected LayoutInflater inflater;


    //是否可见的标志
    protected boolean isVisible;
    //判断view是否已经初始化完全
    protected boolean isPrepared;

    private PresenterDispatch mPresenterDispatch;
    private PresenterProviders mPresenterProviders;

    private ProgressBar dialog;

    @Override
    public void onAttach(@NonNull Context context) {
        // The host context is cast to Activity, so this fragment must be attached to an activity.
        mActivity = ((Activity) context);
        mContext = context;
        super.onAttach(context);
    }

    public abstract int getLayoutId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent;
        // A view can have only one parent, so a reused root is removed from its old container
        // before it is returned. A new root is inflated without attaching, because the fragment
        // manager adds it.
        if (mRootView != null) {
            parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mContext = mActivity = getActivity();
            this.inflater = inflater;
        }
        return mRootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Presenter
        mPresenterProviders = PresenterProviders.inject(this);
        // Presenters use the host activity as context and this fragment as the view. They are
        // rebuilt on each view creation and destroyed in onDestroyView.
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(getActivity(), this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);

        // Marked prepared before lazyLoad so that an already-visible fragment loads right away.
        isPrepared = true;
        initBase();
        init();
        lazyLoad();
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initBase() {
        aq = new AQuery(mActivity);
        aqf = new AQuery(this);
        // Reads the stored User from the activity's storage on each view creation.
        user = (User) MyTool.read(mActivity, "User");
        //检查版本是否不低于N
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Installs an empty VM policy, as in the activity base, turning off StrictMode VM
            // checks for the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenterDispatch.onSaveInstanceState(outState);
    }

    protected P getPresenter() {
        return mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }


    /**
     * Searches only this fragment's root view and returns null before onCreateView has run.
     */
    public <T extends View> T findViewById(int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    /**
     * Example: in a pager, setUserVisibleHint(true) can arrive before the view exists; that call
     * returns because isPrepared is false, and the load then happens from onViewCreated. Clearing
     * isPrepared stops a later visible hint from loading again.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        lazyLoadData();
        isPrepared = false;
    }

    /**
     * 用于显示之后在刷新数据
     */
    protected void lazyLoadData() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility becoming true retries the lazy load; visibility becoming false only calls the
        // onInvisible hook.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }

        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

    @Override
    public void showError(String msg) {
        if (mActivity == null) return;
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void complete() {
    }

    @Override
    public void showProgressUI(boolean isShow) {
        if (mActivity == null) return;
        if(isShow && dialog != null) return;
        if(!isShow && (dialog == null || !dialog.isShown())) return;
        // Same spinner logic as the activity base, placed in the host activity's content frame and
        // skipped while detached.
        FrameLayout rootContainer = mActivity.findViewById(android.R.id.content);
        if(isShow && this.dialog == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            dialog = new ProgressBar(mActivity);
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
                if(index > 0) rootContainer.removeView(dialog);
            }
            this.dialog = null;
        }
    }

    @Override
    public void userError() {
        ClearAllInfo();
    }

    public void ClearAllInfo() {
        // Only acts while attached, because it needs the activity to start the login screen and
        // clear preferences.
        if (mActivity != null) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            MyTool.SPclear(mActivity);
            Toast.makeText(mActivity, "您的账号在其他地方登录，请重新登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are detached and destroyed with the view, while mRootView itself is kept for
        // reuse.
        mPresenterDispatch.detachView();
        mPresenterDispatch.onDestroyPresenter();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    public void toast(String string) {
        // requireContext throws if the fragment is not attached.
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        FragmentTracker.trackOnHiddenChanged(this, hidden);

    }

    @Override
    public void onPause() {
        super.onPause();

        FragmentTracker.trackFragmentPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentTracker.trackFragmentResume(this);

    }

}
