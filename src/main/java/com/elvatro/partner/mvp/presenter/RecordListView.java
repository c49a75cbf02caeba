/*
 * Callbacks for history report loading: a record list on success, or a failure notice when no data
 * came back.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.RecordModel;

import java.util.List;

public interface RecordListView extends BaseMvpView {

    void GetRecordListSuccess(List<RecordModel> recordModelList);

    void getRecordFail();
}
