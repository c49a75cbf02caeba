/*
 * View callbacks for a presenter: progress display, error text, a 401 user error and completion.
 */
package com.elvatro.partner.base;

public interface BaseMvpView {
    void showProgressUI(boolean show);
    void showError(String error);
    void userError();
    void complete();
}
