/*
 * View contract for the exception order list: paged WorkOrderContent items through
 * BaseMvpListView, plus a callback that receives the fetched exception types.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.WorkOrderContent;

import java.util.ArrayList;

public interface ErrorPackageListView extends BaseMvpListView<WorkOrderContent> {
    void getTypeListSuccess(ArrayList<ExceptionType> exceptionTypeArrayList);

}
