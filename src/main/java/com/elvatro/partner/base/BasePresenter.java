/*
 * Keeps a context and a view for presenter subclasses. attachView binds them, and detachView or
 * onDestroyPresenter unbinds them. Each helper checks that the view is non-null, so a network
 * callback that arrives after detaching does not touch the view. A subclass passes a successful
 * response to handleUserError and uses its data only when that returns true; it passes failures to
 * handleError.
 */
package com.elvatro.partner.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.model.Response;
import com.elvatro.partner.http.LzyResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class BasePresenter<V extends BaseMvpView> {
    protected Context mContext;
    /**
     * This is null whenever the presenter is detached.
     */
    protected V mView;

    /**
     * 创建Presenter时的回调
     */
    public void onCreatePresenter(Bundle savedState) {
    }

    /**
     * Destroy Presenter 时的回调,释放 context 并解绑 view
     */
    public void onDestroyPresenter() {
        mContext = null;
        detachView();
    }

    protected void onCleared() {
    }

    protected void ShowLoading() {
        if (mView != null)
            mView.showProgressUI(true);
    }

    public void attachView(Context context, V view) {
        mContext = context;
        mView = view;
    }

    /**
     * 解绑定 view 时回调
     */
    public void detachView() {
        mView = null;
    }

    /**
     * @return 如果 presenter 绑定了 view 则返回true
     */
    public boolean isAttachView() {
        return mView != null;
    }

    /**
     * 保存状态时的回调
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 处理异常会返回false
     *
     * @param response OkGo的请求结果
     * @return 处理数据的结果
     */
    protected <T> boolean handleUserError(Response<LzyResponse<T>> response) {
        // Returns false when detached, so callers skip touching the view.
        if (mView == null)
            return false;
        // The progress display is hidden before the response is inspected, so every outcome ends
        // the loading state.
        mView.showProgressUI(false);
        if (response == null)
            return false;
        // Code 401 calls userError and code 200 returns true. Any other code shows the message if
        // there is one and returns false either way.
        if (response.body().code == 401) {
            mView.userError();
            return false;
        }
        if (response.body().code == 200)
            return true;
        else if (!TextUtils.isEmpty(response.body().message)) {
            mView.showError(response.body().message);
            return false;
        }
        return false;
    }

    /**
     * 处理异常
     *
     * @param response OkGo的请求结果
     * @return 是否已处理该请求结果
     */
    protected <T> boolean handleError(Response<T> response) {
        if (mView == null)
            return false;
        mView.showProgressUI(false);
        if (response == null)
            return false;
        // Without an exception, the progress display is only hidden and the method returns true.
        if (response.getException() != null) {
            // Connection, timeout and unknown-host failures all map to one fixed network-failure
            // message.
            if (response.getException() instanceof ConnectException || response.getException() instanceof SocketTimeoutException || response.getException() instanceof UnknownHostException) {
                mView.showError("网络连接失败，请检查网络或切换网络后重试");
                return true;
            }
            String error = response.getException().getMessage();
            if (TextUtils.isEmpty(error))
                return true;
            else if (response.getRawResponse() != null) {
                // HTTP 200 combined with an exception means the body failed to convert.
                if (response.getRawResponse().code() == 200) {
                    Log.e("debug", error);
                    if (error.contains("Expected") && error.contains("but was") && error.contains("$")) {
                        try {
                            String cleaned = error.replaceAll("BEGIN_", "");
                            String temp = cleaned.substring(cleaned.indexOf("$") + 2);
                            String action = cleaned.substring(cleaned.indexOf("Expected ") + 9, cleaned.indexOf("but was"));
                            mView.showError("数据格式错误，字段" + temp + "应为" + action);
                        } catch (Exception e) {
                            mView.showError(error);
                            return false;
                        }
                    } else
                        mView.showError(error);
                } else
                    mView.showError(response.getRawResponse().message());
            }
        }
        // Also returns true when nothing was shown, such as an empty exception message or no raw
        // response.
        return true;
    }
}
