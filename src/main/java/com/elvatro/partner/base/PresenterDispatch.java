/*
 * Each method loops over the list that PresenterProviders.inject built. Presenters are therefore
 * called in @CreatePresenter order, and a view without that annotation causes no calls.
 */
package com.elvatro.partner.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Forwards the screen's lifecycle to every presenter held by a PresenterProviders, in the order
 * they were created.
 */
public class PresenterDispatch {
    private final PresenterProviders mProviders;

    public PresenterDispatch(PresenterProviders providers) {
        mProviders = providers;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Context context, BaseMvpView view) {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.attachView(context, view);
        }
    }

    public void detachView() {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.detachView();
        }
    }

    /**
     * Every presenter reads the same savedState Bundle, which onSaveInstanceState filled for all
     * of them.
     */
    public void onCreatePresenter(Bundle savedState) {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.onCreatePresenter(savedState);
        }
    }

    public void onDestroyPresenter() {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.onDestroyPresenter();
        }
    }

    /**
     * All presenters write into the one outState Bundle. Their keys must differ, or a later
     * presenter overwrites an earlier one's value.
     */
    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter presenter : mProviders.getPresenters()) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
