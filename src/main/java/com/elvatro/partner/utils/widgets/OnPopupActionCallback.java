package com.elvatro.partner.utils.widgets;

/**
 * Told when a popup opens and closes. Both do nothing by default, so callers override only what
 * they need.
 */
public interface OnPopupActionCallback {
    default void onOpen() {
    }

    default void onClose() {
    }
}
