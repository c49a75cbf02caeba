/*
 * Contract for a loading skeleton that can be shown and hidden.
 */
package com.elvatro.partner.utils.view.skeleton;

public interface SkeletonScreen {
    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();
}
