/*
 * Paged-list view contract: listSuccess receives a page, and listNoMore signals that no further
 * data exists.
 */
package com.elvatro.partner.base;

import java.util.List;

public interface BaseMvpListView<K> extends BaseMvpView {
    void listSuccess(List<K> dList);
    void listNoMore();
}
