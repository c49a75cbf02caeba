/*
 * Fetches pages of visit and accompanied-visit summaries for the list view and holds the date
 * range both requests filter on. Each request asks for 10 records per page. Results reach the view
 * through listSuccess, or through listNoMore when the page is empty or an error is accepted by
 * handleError. The range starts at the beginning of the current month through the current date,
 * and callers replace it with full-day strings.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.QuerySummaryVO;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

public class VisitListPresenter extends BasePresenter<BaseMvpListView> {

  /**
   * 用户拜访记录列表
   */
  public void getVisitList(int page, String salesUserId,String storeId) {
    // The visit endpoint names its dates signInStartDate and signInEndDate, while the accompany
    // request uses startDate and endDate.
    ShowLoading();
    HttpParams params = new HttpParams();
    params.put("signInEndDate", getEndDate());
    params.put("page", page);
    params.put("salesUserId", salesUserId);
    params.put("size", 10);
    params.put("signInStartDate", getStartDate());
    params.put("storeId", storeId);

    OkGo.<LzyResponse<PageBaseEntity<QuerySummaryVO>>>get("http://test.gateway.example/crm-rp/app/visit/summarys")
        .params(params)
        .execute(new Callback<LzyResponse<PageBaseEntity<QuerySummaryVO>>>() {
          @Override public void onSuccess(final Response<LzyResponse<PageBaseEntity<QuerySummaryVO>>> response) {
            // Only acts when handleUserError accepts the response; a null data or an empty content
            // page is treated as the end of the list.
            if (handleUserError(response)) {
              if (response.body().data != null
                  && response.body().data.getContent().size() != 0) {
                mView.listSuccess(response.body().data.getContent());
              } else {
                mView.listNoMore();
              }
            }
          }

          @Override public void onError(final Response<LzyResponse<PageBaseEntity<QuerySummaryVO>>> response) {
            // listNoMore is called only when handleError returns true.
            if (handleError(response)) {
              mView.listNoMore();
            }

          }
        });
  }

  /**
   * 用户陪访记录列表
   */
  public void getAccompanyList(int page,String salesUserId,String storeId) {
    ShowLoading();
    HttpParams params = new HttpParams();
    // Same flow as getVisitList; only the endpoint and the date parameter names differ.
    params.put("endDate", getEndDate());
    params.put("page", page);
    params.put("salesUserId", salesUserId);
    params.put("size", 10);
    params.put("startDate", getStartDate());
    params.put("storeId", storeId);
    OkGo.<LzyResponse<PageBaseEntity<QuerySummaryVO>>>get("http://test.gateway.example/crm-rp/app/visit/accompany/summarys")
        .params(params)
        .execute(new Callback<LzyResponse<PageBaseEntity<QuerySummaryVO>>>() {
          @Override public void onSuccess(final Response<LzyResponse<PageBaseEntity<QuerySummaryVO>>> response) {
            if (handleUserError(response)) {
              if (response.body().data != null
                  && response.body().data.getContent().size() != 0) {
                mView.listSuccess(response.body().data.getContent());
              } else {
                mView.listNoMore();
              }
            }
          }

          @Override public void onError(final Response<LzyResponse<PageBaseEntity<QuerySummaryVO>>> response) {
            if (handleError(response)) {
              mView.listNoMore();
            }

          }
        });
  }

  /**
   * Raw stored values; the getters below convert them before use.
   */
  private String startDate= DateUtil.DateToTimeStart(CalendarUtil.getFirstDayOfMonth());
  private String endDate = DateUtil.getCurrentDate();

  /**
   * Returns the stored value converted by ConverToDate3, or the raw stored string if the
   * conversion throws.
   */
  public String getStartDate() {
    try {
      return DateUtil.ConverToDate3(startDate);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  /**
   * Same conversion and fallback as getStartDate.
   */
  public String getEndDate() {
    try {
      return DateUtil.ConverToDate3(endDate);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }
}
