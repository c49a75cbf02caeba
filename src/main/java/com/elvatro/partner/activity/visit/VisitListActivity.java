/*
 * Shows a paged list of sign-in records for either one salesperson or one store, split into two
 * tabs: visits (tab 0) and accompanied visits (tab 1). The launching intent picks the filter and
 * the title, and the selected tab decides which VisitListPresenter request RunAction sends and how
 * initAdapter fills each row. The date range lives in the presenter: it is read for the header
 * text and replaced by the picker before a refresh. The activity also serves as the
 * ShowQianDaoView for VisitStatusPresenter, keeping the latest sign-in status under the
 * "VisitAccompanyStatus" key, which the row's accompany button checks.
 */
package com.elvatro.partner.activity.visit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QuerySummaryVO;
import com.elvatro.partner.model.QueryUserSignInVo;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.MyTool;

import java.util.ArrayList;

//拜访和陪访列表
@CreatePresenter(presenter = {VisitListPresenter.class, VisitStatusPresenter.class})
public class VisitListActivity extends BaseMvpListActivity<CommonAdapter<QuerySummaryVO>, QuerySummaryVO>
    implements ShowQianDaoView {

  // Assigned only in initbar. RunAction, initAdapter and ItemClicked all branch on its current
  // tab, so it must exist before the first load.
  private CommonTabLayout mTabLayout_4;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  // Index 0 is visits and index 1 is accompanied visits; this order matches every getCurrentTab
  // check.
  private String[] mTitles = { "拜访", "陪访" };
  @PresenterVariable
  private VisitListPresenter mUserVisitPresenter;
  @PresenterVariable private VisitStatusPresenter mVisitStatusPresenter;
  // The two ids start empty and only one is filled from the intent, so each request sends one id
  // and leaves the other as an empty string.
  private String saleUserId = "";
  private String saleUserName = "";
  private String storeId = "";
  private String storeName = "";
  // True when launched for a salesperson; false means the list is filtered by store.
  private boolean isPersonVisit = false;
  // Read only in person mode; "2" opens the screen on the accompany tab.
  private String signType ;  //1拜访 2 陪访

  @Override protected int getContentView() {
    return R.layout.activity_visit_list;
  }

  @Override public void init() {
    isPersonVisit = getIntent().getBooleanExtra("isPerson", false);
    if (isPersonVisit) {
      saleUserId = getIntent().getStringExtra("saleUserId");
      saleUserName = getIntent().getStringExtra("saleUserName");
      initMenu(saleUserName + "的签到日志", "");
      signType = getIntent().getStringExtra("signType");
    } else {
      storeId = getIntent().getStringExtra("storeId");
      storeName = getIntent().getStringExtra("storeName");
      // Store names longer than six characters are cut. For example, an eight-character name keeps
      // its first six characters, then "...", then the title suffix.
      if (storeName != null && storeName.length() > 6) { //字符串截取加省略号
        initMenu(storeName.substring(0, 6) + "..." + "的签到日志", "");
      } else {
        initMenu(storeName + "的签到日志", "");
      }
    }
    // Shows the presenter's current range, which starts as the first day of this month through the
    // current date.
    aq.id(R.id.select_date_text).text(
        mUserVisitPresenter.getStartDate() + "  -  " + mUserVisitPresenter.getEndDate());
    item_layout = R.layout.user_visit_item;
    initListView(new LinearLayoutManager(this));
    // Must run before the tab check and RunAction, since both dereference mTabLayout_4.
    initbar();
    // Pre-selects the accompany tab so the first load below requests accompanied visits.
    if("2".equals(signType)){
      mTabLayout_4.setCurrentTab(1);
    }
    RunAction(page);

  }

  // Dates from the picker are displayed as chosen but stored in the presenter widened to whole
  // days, "start 00:00:00" to "end 23:59:59"; onRefresh then reloads the list.
  public void ShowTimePicker(View v) {

    DateTimePickerBuilder pickerBuilder = new DateTimePickerBuilder(mContext);
    pickerBuilder.DataYYYMMDDDilag(true);
    pickerBuilder.setListener((start, end) -> {
      aq.id(R.id.select_date_text).text(start + "  -  " + end);
      mUserVisitPresenter.setStartDate(start + " 00:00:00");
      mUserVisitPresenter.setEndDate(end + " 23:59:59");
      onRefresh();
    });
  }

  // Builds the two tabs from mTitles. Selecting a tab reloads through onRefresh so the list is
  // fetched from the other endpoint; reselecting does nothing.
  private void initbar() {
    for (int i = 0; i < mTitles.length; i++) {
      mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
    }
    mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
    mTabLayout_4.setTabData(mTabEntities);
    mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        onRefresh();
      }

      @Override public void onTabReselect(int position) {
      }
    });
  }

  // Tab 0 fetches visits and tab 1 accompanied visits; both pass the same page, salesperson and
  // store filters.
  @Override protected void RunAction(int page) {

    if (mTabLayout_4.getCurrentTab() == 0) {
      mUserVisitPresenter.getVisitList(page, saleUserId, storeId);
    } else {
      mUserVisitPresenter.getAccompanyList(page,saleUserId, storeId);
    }
  }

  // Row views are reused across tabs, so each branch sets the visibility of the shared views
  // (accompanyLayout, kp, text5, visit_add) both ways rather than relying on layout defaults.
  @Override protected void initAdapter(BaseViewHolder holder, int position) {
    QuerySummaryVO data = list.get(position);
    if (mTabLayout_4.getCurrentTab() == 0) {
      aq.id(holder.getView(R.id.accompanyLayout)).gone();
      aq.id(holder.getView(R.id.kp)).visible();
      aq.id(holder.getView(R.id.text5)).visible();
      aq.id(holder.getView(R.id.salesUsername)).text(data.getSalesUsername());
      aq.id(holder.getView(R.id.visitTime))
          .text(data.getSignInStartTime() + " ~ " + data.getSignInEndTime());
      aq.id(holder.getView(R.id.timeLength)).text(data.getVisitLastTime());
      aq.id(holder.getView(R.id.text1)).text("拜访人：" + data.getContactsName());
      aq.id(holder.getView(R.id.text2)).visible().text("联系电话：" + data.getContactsPhone());

      // Joins the targets with commas and drops the trailing one: ["A","B"] builds "A,B," and
      // displays "A,B". A null or empty list shows only the label.
      StringBuilder target = new StringBuilder();
      if (data.getTargetTypeList() != null && data.getTargetTypeList().size() > 0) {
        for (String str : data.getTargetTypeList()) {
          target.append(str).append(",");
        }
        aq.id(holder.getView(R.id.text3)).visible().text("拜访目的：" + target.substring(0, target.length() - 1));
      } else{
        aq.id(holder.getView(R.id.text3)).visible().text("拜访目的：");
      }
      aq.id(holder.getView(R.id.text4)).visible().text("拜访结果：" + data.getResultType());
      aq.id(holder.getView(R.id.text5)).text("结果描述:" + data.getResultSummary());
      aq.id(holder.getView(R.id.distance)).text(data.getDistance() + " 米");
      // keyPerson "1" shows a valid KP in green and "0" an invalid KP in red; any other value,
      // including null, hides the label.
      if ("1".equals(data.getKeyPerson())) {
        aq.id(holder.getView(R.id.kp)).text("有效KP").textColorId(R.color.green);
      } else if ("0".equals(data.getKeyPerson())) {
        aq.id(holder.getView(R.id.kp)).text("无效KP").textColorId(R.color.elvatroRed);
      } else {
        aq.id(holder.getView(R.id.kp)).gone();
      }
      if ("1".equals(data.getShowCanAccompanyBtn())) {
        aq.id(holder.getView(R.id.visit_add)).visible();
      } else {
        aq.id(holder.getView(R.id.visit_add)).gone();
      }

      // A record whose effectiveVisit is "0" gets the red background; any other value, including
      // null, gets the white one.
      if ("0".equals(data.getEffectiveVisit())) {
        aq.id(holder.getView(R.id.linearLayout1)).background(R.drawable.shape_red_small);
      } else {
        aq.id(holder.getView(R.id.linearLayout1)).background(R.drawable.shape_white_8);
      }

      // Reads back the status last saved by ShowVisitView. While a status with a summary type is
      // stored and user is set, a toast blocks opening a new accompany; both paths report the
      // click to ClickTracker.
      aq.id(holder.getView(R.id.visit_add)).clicked(v -> {
        visitStatus = (QueryUserSignInVo) MyTool.read(getBaseContext(), "VisitAccompanyStatus");
        if (user != null && visitStatus != null && visitStatus.getSummaryType() != null) {
          Toast.makeText(mContext, "请完成当前签到陪访", Toast.LENGTH_LONG).show();
          ClickTracker.trackViewOnClick(v);
          return;
        }
        // Opens the accompany screen keyed by this visit's id under "visitId", unlike ItemClicked,
        // which passes "accompanyId".
        Intent intent = new Intent(VisitListActivity.this, AccompanyDetailActivity.class);
        intent.putExtra("visitId", data.getId());
        intent.putExtra("storeName", data.getStoreName());
        startActivity(intent);
        ClickTracker.trackViewOnClick(v);
      });
    } else {
      aq.id(holder.getView(R.id.accompanyLayout)).visible();
      aq.id(holder.getView(R.id.visit_add)).gone();
      aq.id(holder.getView(R.id.kp)).gone();
      aq.id(holder.getView(R.id.text5)).gone();
      aq.id(holder.getView(R.id.salesUsername)).text(data.getSalesVisitUsername());
      aq.id(holder.getView(R.id.visitTime))
          .text(data.getSignInStartTime() + " ~ " + data.getSignInEndTime());
      aq.id(holder.getView(R.id.timeLength)).text(data.getAccompanyTime());
      aq.id(holder.getView(R.id.text1)).text("陪访人：" + data.getSalesUsername());
      // The highlight, weak-point and plan texts are filled but stay hidden in this tab.
      aq.id(holder.getView(R.id.text2)).gone().text("陪访亮点：" + data.getHighlightsSummary());
      aq.id(holder.getView(R.id.text3)).gone().text("陪访暗点：" + data.getDarkSpotSummary());
      aq.id(holder.getView(R.id.text4))
          .gone()
          .text("陪访人员陪访计划：" + data.getTrainingPlanSummary());
      aq.id(holder.getView(R.id.distance)).text(data.getDistance() + " 米");
      // Each flag shows "是" only for "1"; any other value, including null, shows "否".
      if ("1".equals(data.getCarrySamples())) {
        aq.id(holder.getView(R.id.carrySamples)).text("样品：是");
      } else {
        aq.id(holder.getView(R.id.carrySamples)).text("样品：否");
      }
      if ("1".equals(data.getCarrySk())) {
        aq.id(holder.getView(R.id.carrySk)).text("SK:是");
      } else {
        aq.id(holder.getView(R.id.carrySk)).text("SK:否");
      }
      if ("1".equals(data.getOnSiteOrder())) {
        aq.id(holder.getView(R.id.onSiteOrder)).text("是否现场下单:是");
      } else {
        aq.id(holder.getView(R.id.onSiteOrder)).text("是否现场下单:否");
      }
      if ("0".equals(data.getEffectiveAccompanyVisit())) {
        aq.id(holder.getView(R.id.linearLayout1)).background(R.drawable.shape_red_small);
      } else {
        aq.id(holder.getView(R.id.linearLayout1)).background(R.drawable.shape_white_8);
      }
    }
  }

  // Tab 0 opens the visit detail with "visitId" and tab 1 the accompany detail with "accompanyId";
  // both pass isEdit false.
  @Override public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
    if (mTabLayout_4.getCurrentTab() == 0) {
      Intent intent = new Intent(VisitListActivity.this, VisitDetailActivity.class);
      intent.putExtra("isEdit", false);
      intent.putExtra("visitId", list.get(position).getId());
      startActivity(intent);
    } else {
      Intent intent = new Intent(VisitListActivity.this, AccompanyDetailActivity.class);
      intent.putExtra("isEdit", false);
      intent.putExtra("accompanyId", list.get(position).getId());
      startActivity(intent);
    }
  }


  // Keeps the status both in visitStatus and in storage under "VisitAccompanyStatus", where the
  // accompany button reads it back.
  @Override
  public void ShowVisitView(QueryUserSignInVo status) {
    visitStatus = status;
    MyTool.save(status, this, "VisitAccompanyStatus");
    ShowFloatView(status);
  }

  @Override
  public void HideVisitView() {
    // Overwrites the stored status with null before hiding the floating view.
    MyTool.save(null, this, "VisitAccompanyStatus");
    HideFloatView();
  }
}
