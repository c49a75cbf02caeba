/*
 * List view for PackageVO items, adding no methods to BaseMvpListView.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.PackageVO;

public interface ParcelLclListView extends BaseMvpListView<PackageVO> {


}
