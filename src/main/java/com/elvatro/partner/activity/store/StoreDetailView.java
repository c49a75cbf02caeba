/*
 * Callbacks a store detail screen implements to receive fetched data. StoreDetailPresenter calls
 * GetTraceDetail, GetSuccess, getTaskSuccess, getInventory and getControlItemSuccess, each from a
 * success path only.
 */
package com.elvatro.partner.activity.store;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ExistSurveyVO;
import com.elvatro.partner.model.NumBuyCarModel;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.TaskStoreModel;

import java.util.ArrayList;
import java.util.List;

public interface StoreDetailView extends BaseMvpView {
    /**
     * Receives the presenter's StoreDetailModel, typed here as SaleTraceData.
     */
    void GetTraceDetail(SaleTraceData storeData);

    void GetTraceType(String typecode);

    void GetUpdateCnames(ArrayList<String> typecodes);

    void GetCategoryList(List<Category> categorys);

    void GetSuccess(NumBuyCarModel.CartNum cartNum);

    void getTaskSuccess(TaskStoreModel taskInfo);

    void getInventory(ExistSurveyVO existSurveyVO);

    void getControlItemSuccess(ArrayList<ControlItemVO> model);
}
