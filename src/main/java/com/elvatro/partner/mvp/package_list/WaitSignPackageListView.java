/*
 * Extends the package list view with a callback for self-mention addresses loaded by
 * getSelfMentionList.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.PackageVO;

import java.util.List;

public interface WaitSignPackageListView extends BaseMvpListView<PackageVO> {
    void SelfMentionListSuccess(List<String> addressList);
}
