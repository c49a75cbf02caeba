/*
 * Shows one order list at a time, for one of four kinds of order. Which kinds appear comes from
 * the menu items that ControlPresenter returns, and the kind in view is tracked by the `status`
 * code. On resume the fragment requests those menu items and the after-sale type tabs.
 * getControlItemSuccess2 then builds the top tabs, picks the starting status and calls initStatus,
 * which lays out the filter bar and refreshes. RunAction sends each page request to the
 * RpmOrderPresenter call for the current status, and getListSuccess only accepts results tagged
 * with that status. Every filter dialog writes its choice into the presenter or a field here and
 * then calls onRefresh.
 */
package com.elvatro.partner.activity.rpm_home;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.order.OrderBListActivity;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.order.SpecialOrderActivity;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.elvatro.partner.activity.packages.ErrorPackageDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.adapter.ItemListAdapter;
import com.elvatro.partner.adapter.ItemListBrandModelAdapter;
import com.elvatro.partner.base.BaseMvpListFragment;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.base.SelectGroupResultListener;
import com.elvatro.partner.model.BrandModel;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.GroupReport;
import com.elvatro.partner.model.OrderResponse;
import com.elvatro.partner.model.SelectKVData;
import com.elvatro.partner.model.ServiceSkuItemModel;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.ControlView;
import com.elvatro.partner.mvp.order.Order3;
import com.elvatro.partner.mvp.presenter.ControlPresenter;
import com.elvatro.partner.mvp.presenter.RpmOrderListView;
import com.elvatro.partner.mvp.presenter.RpmOrderPresenter;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.extend.NumberKt;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@CreatePresenter(presenter = {RpmOrderPresenter.class, ControlPresenter.class})
public class RpmOrderFragment extends BaseMvpListFragment<CommonAdapter<OrderResponse>, OrderResponse> implements RpmOrderListView, ControlView, SelectGroupResultListener {

    // tl_4 holds the top tabs for the order kinds (built from mTitles). tl_5 holds the status
    // sub-tabs for B-side and special orders. tl_6 holds the after-sale type tabs built from
    // tabList.
    private CommonTabLayout mTabLayout_4, mTabLayout_5, mTabLayout_6;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Filled in menu order by getControlItemSuccess2, so index i here is also tab i of tl_4; the
    // tab listeners rely on this by looking up titles with getCurrentTab().
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities2 = new ArrayList<>();
    // Five B-side order titles by default; initTabBar swaps in a four-entry array for special
    // orders and leaves the array unchanged for other statuses.
    private String[] mTitles2 = {"全部", " 待付款", "待发货", "已发货 ", "已收货 "};
    private ArrayList<CustomTabEntity> mTabEntities3 = new ArrayList<>();
    // After-sale type tabs: each key is shown as a tab label and its value becomes orderType.
    // While this list is empty, onResume and RunAction request the tabs again.
    private ArrayList<SelectKVData> tabList = new ArrayList<>();
    @PresenterVariable
    ControlPresenter mPresenter;
    @PresenterVariable
    RpmOrderPresenter rpmOrderPresenter;
    // Wraps tl_6 and is scrolled by its tab listener so the chosen after-sale tab stays in view.
    private HorizontalScrollView svTab;
    // Sent as the after-sale type filter; it is replaced by the first tab's value once the tabs
    // arrive.
    private String orderType = "1";

    //30异常工单 10B端订单 20售后单 40特批单
    private String status = "";
    // Special-order status filter set from tl_5: empty for all, otherwise "10", "99" or "-10".
    private String specialType = "";
    // Normalised to empty in init because it is passed as-is to ServiceListBySmiId.
    private String storeUserId;
    // Brand search keyword, kept between dialog openings so the brand button reloads the last
    // keyword's results.
    private String kwd = "";
    // Search text shared by the after-sale and special-order searches, so switching between those
    // two kinds keeps the same filter.
    private String searchText = "";
    // B-side search text, kept separately so it can be shown again in the dialog and passed on to
    // OrderBListActivity.
    private String searchText2 = "";

    // Last menu items received; onResume asks for them again while this is empty.
    private final ArrayList<ControlItemVO2> childList = new ArrayList<>();

    // Cleared once any non-null menu response arrives, after which onResume reloads only if
    // childList is still empty.
    private boolean firstLoad = true;

    public View layout;
    // Brand dialog and its inflated layout are created once and reused for every brand search.
    public Dialog mBottomSheetDialog;
    protected AlertDialog alert;
    public AlertDialog alertCategory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rpm_order_fragment;
    }

    @Override
    protected void init() {
        // The label starts from the presenter's current date range, the same range later list
        // requests use.
        aq.id(R.id.select_date_text).text(DateUtil.changeDateTextYMD(rpmOrderPresenter.getStartDate())+ "  -  " +DateUtil.changeDateTextYMD(rpmOrderPresenter.getEndDate()));
        if (TextUtils.isEmpty(storeUserId)) {
            storeUserId = "";
        }

        svTab = (HorizontalScrollView) aq.id(R.id.svTab).getView();

        rpmOrderPresenter.setType("elvatro-partner-created");

        initClicked();

        item_layout = R.layout.rpm_order_item;
        initListView(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, true));
        // This fragment is the group selection listener, so a group picked in that dialog comes
        // back through getCurrentGroup.
        initGroupSelectDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null menu response leaves childList empty, so the request is repeated on the next
        // resume.
        if (firstLoad || childList.isEmpty()) {
            mPresenter.getItem2("rp_app_v2", "order-v2");
        }

        // If the tab request returns nothing, tabList stays empty and the next resume tries again.
        if (tabList.isEmpty()) {
            rpmOrderPresenter.serviceTab(user);
        }
    }

    @Override
    protected void RunAction(int pageNum) {
        // Before the menu arrives, status is empty and falls to the default case, so no list
        // request is made.
        switch (status) {
            case "10":
                rpmOrderPresenter.OrderBNewList(user, pageNum);
                break;
            case "20":
                // After-sale lists need an orderType from the tabs. Without tabs this requests
                // them instead, and getServiceTabSuccess then refreshes once they arrive.
                if (tabList.isEmpty()) {
                    rpmOrderPresenter.serviceTab(user);
                } else {
                    rpmOrderPresenter.ServiceListBySmiId(user, orderType, storeUserId, pageNum, searchText);
                }
                break;
            case "30":
                rpmOrderPresenter.GetErrorPackageList(pageNum);
                break;
            // Special orders are filtered by the specialType sub-tab and the shared searchText.
            case "40":
                rpmOrderPresenter.getSpecialList(specialType, page, searchText);
                break;
            default:
                break;
        }
    }

    // Applies the filter bar layout for the current status. For B-side and special orders it also
    // moves tl_5 to the tab matching the filter already stored, then reloads the list. For status
    // "30" the problem type and order status pickers replace the brand, category and group
    // pickers.
    private void initStatus() {
        // Brand, category and group views are not touched here because their container
        // select_layout is hidden.
        if ("20".equals(status)) {
            aq.id(R.id.select_date_text).visible();
            aq.id(R.id.select_layout).gone();
            aq.id(R.id.button1).visible();
            aq.id(R.id.tl_5).gone();
            aq.id(R.id.svTab).visible();

        } else if ("30".equals(status)) {
            aq.id(R.id.select_date_text).visible();
            aq.id(R.id.select_layout).visible();
            aq.id(R.id.brand_select).gone();
            aq.id(R.id.category_select).gone();
            aq.id(R.id.tv_groupName).gone();
            aq.id(R.id.problem_type).visible();
            aq.id(R.id.order_status).visible();
            aq.id(R.id.button1).gone();
            aq.id(R.id.tl_5).gone();
            aq.id(R.id.svTab).gone();
        } else if ("10".equals(status)) {
            aq.id(R.id.select_date_text).visible();
            aq.id(R.id.select_layout).visible();
            aq.id(R.id.brand_select).visible();
            aq.id(R.id.category_select).visible();
            aq.id(R.id.tv_groupName).visible();
            aq.id(R.id.button1).visible();
            aq.id(R.id.problem_type).gone();
            aq.id(R.id.order_status).gone();
            aq.id(R.id.tl_5).visible();
            aq.id(R.id.svTab).gone();
            // The presenter keeps orderStatus across kind switches, so the highlighted sub-tab is
            // restored from it. For example, "3" selects tab 2 with the tab_bg5_3 background,
            // mirroring the tl_5 listener.
            if ("1".equals(rpmOrderPresenter.getOrderStatus())) {
                mTabLayout_5.setCurrentTab(1);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_2);
            } else if ("3".equals(rpmOrderPresenter.getOrderStatus())) {
                mTabLayout_5.setCurrentTab(2);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_3);
            } else if ("4".equals(rpmOrderPresenter.getOrderStatus())) {
                mTabLayout_5.setCurrentTab(3);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_4);
            } else if ("5".equals(rpmOrderPresenter.getOrderStatus())) {
                mTabLayout_5.setCurrentTab(4);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_5);
            } else {
                mTabLayout_5.setCurrentTab(0);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_1);
            }
        } else if ("40".equals(status)) {
            aq.id(R.id.select_date_text).visible();
            aq.id(R.id.select_layout).gone();
            aq.id(R.id.brand_select).gone();
            aq.id(R.id.category_select).gone();
            aq.id(R.id.tv_groupName).visible();
            aq.id(R.id.button1).visible();
            aq.id(R.id.problem_type).gone();
            aq.id(R.id.order_status).gone();
            aq.id(R.id.tl_5).visible();
            aq.id(R.id.svTab).gone();
            // Same restore for special orders: "10" goes to tab 1, "99" to tab 2, "-10" to tab 3,
            // and anything else, including empty, goes to tab 0.
            if ("10".equals(specialType)) {
                mTabLayout_5.setCurrentTab(1);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_2);
            } else if ("99".equals(specialType)) {
                mTabLayout_5.setCurrentTab(2);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_3);
            } else if ("-10".equals(specialType)) {
                mTabLayout_5.setCurrentTab(3);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_4);
            } else {
                mTabLayout_5.setCurrentTab(0);
                aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_1);
            }
        }
        // Every kind switch and every menu load passes through here, so each one reloads the list.
        onRefresh();
    }

    // Builds the top tabs from mTitles and is only called once at least one title exists. The
    // listener switches on the title text, not the position, because tab order follows the menu
    // response. It then rebuilds tl_5 for the new status and calls initStatus, which repeats the
    // visibility setup and refreshes.
    private void initbar() {
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabEntities.clear();
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (mTitles.get(position)) {
                    case "B端订单":
                        status = "10";
                        aq.id(R.id.select_date_text).visible();
                        aq.id(R.id.select_layout).visible();
                        aq.id(R.id.brand_select).visible();
                        aq.id(R.id.category_select).visible();
                        aq.id(R.id.tv_groupName).visible();
                        aq.id(R.id.button1).visible();
                        aq.id(R.id.problem_type).gone();
                        aq.id(R.id.order_status).gone();
                        aq.id(R.id.tl_5).visible();
                        aq.id(R.id.svTab).gone();
                        break;
                    case "售后单":
                        status = "20";
                        aq.id(R.id.select_date_text).visible();
                        aq.id(R.id.select_layout).gone();
                        aq.id(R.id.button1).visible();
                        aq.id(R.id.tv_groupName).gone();
                        aq.id(R.id.tl_5).gone();
                        aq.id(R.id.svTab).visible();
                        break;
                    case "异常工单":
                        status = "30";
                        aq.id(R.id.select_date_text).visible();
                        aq.id(R.id.select_layout).visible();
                        aq.id(R.id.brand_select).gone();
                        aq.id(R.id.category_select).gone();
                        aq.id(R.id.tv_groupName).gone();
                        aq.id(R.id.problem_type).visible();
                        aq.id(R.id.order_status).visible();
                        aq.id(R.id.button1).gone();
                        aq.id(R.id.tl_5).gone();
                        aq.id(R.id.svTab).gone();
                        break;
                    case "特批单":
                        status = "40";
                        aq.id(R.id.select_date_text).visible();
                        aq.id(R.id.select_layout).gone();
                        aq.id(R.id.button1).visible();
                        aq.id(R.id.tv_groupName).visible();
                        aq.id(R.id.tl_5).visible();
                        aq.id(R.id.svTab).gone();
                        break;
                    default:
                        break;
                }
                initTabBar();
                initStatus();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Gives tl_5 its titles and listener straight away, before any top tab is tapped.
        initTabBar();
    }

    // Rebuilds the status sub-tabs for the current status. For "10" and "40" it sets the titles
    // and background; for other statuses it reuses the previous titles, since tl_5 is then hidden.
    private void initTabBar() {
        mTabLayout_5 = (CommonTabLayout) findViewById(R.id.tl_5);
        mTabEntities2.clear();
        // Special orders have only four tabs (0 to 3). A B-side selection on index 4 is therefore
        // reset to 0 before the four titles are installed; for example, leaving the fifth B-side
        // tab for special orders lands on the first tab.
        if (mTabLayout_5.getCurrentTab() == 4) {
            mTabLayout_5.setCurrentTab(0);
        }
        if ("10".equals(status)) {
            mTabLayout_5.setBackgroundResource(R.mipmap.tab_bg5_1);
            mTitles2 = new String[]{"全部", " 待付款", "待发货", "已发货 ", "已收货 "};
        } else if ("40".equals(status)) {
            mTabLayout_5.setBackgroundResource(R.mipmap.tab_bg4_1);
            mTitles2 = new String[]{"全部", "待审核", "已通过", "未通过"};
        }
        for (String mTitle2 : mTitles2) {
            mTabEntities2.add(new TabEntity(mTitle2, 0, 0));
        }
        mTabLayout_5.setTabData(mTabEntities2);
        mTabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The listener reads the current top tab through mTabLayout_4, which exists only
                // after initbar has run.
                if (mTabLayout_4 == null) {
                    showError("数据异常，请重启app后重试");
                    return;
                }
                // Position maps to a filter by top tab. For B-side orders, positions 0 to 4 set
                // orderStatus to "", "1", "3", "4" or "5". For special orders, positions 0 to 3
                // set specialType to "", "10", "99" or "-10". initStatus uses the same mapping in
                // reverse, so both must change together.
                if (position == 0) {
                    if ("B端订单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        rpmOrderPresenter.setOrderStatus("");
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_1);
                    } else if ("特批单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        specialType = "";
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_1);
                    }

                } else if (position == 1) {
                    if ("B端订单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        rpmOrderPresenter.setOrderStatus("1");
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_2);
                    } else if ("特批单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        specialType = "10";
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_2);
                    }

                } else if (position == 2) {
                    if ("B端订单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        rpmOrderPresenter.setOrderStatus("3");
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_3);
                    } else if ("特批单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        specialType = "99";
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_3);
                    }

                } else if (position == 3) {
                    if ("B端订单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        rpmOrderPresenter.setOrderStatus("4");
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_4);
                    } else if ("特批单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        specialType = "-10";
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_4);
                    }
                } else if (position == 4) {
                    if ("B端订单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        rpmOrderPresenter.setOrderStatus("5");
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg5_5);
                    } else if ("特批单".equals(mTitles.get(mTabLayout_4.getCurrentTab()))) {
                        specialType = "";
                        aq.id(R.id.tl_5).background(R.mipmap.tab_bg4_1);
                    }
                }
                // Each sub-tab change reloads the list with the new filter.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 查询
     */
    private void initClicked() {
        //搜索
        aqf.id(R.id.button1).clicked(view -> {
            // The B-side search keeps its text in searchText2 and sends it to the presenter as
            // either a product name or SKU codes.
            if ("10".equals(status)) {
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                View layout = LayoutInflater.from(mActivity).inflate(R.layout.searchorder_dialog, null);
                aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
                if (!TextUtils.isEmpty(searchText2)) {
                    aq.id(layout.findViewById(R.id.editcount)).text(searchText2);
                } else {
                    aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("请输入SKU/订单号");
                }
                aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                aq.id(layout.findViewById(R.id.canel)).clicked(v -> {
                    alertDialog.cancel();
                    ClickTracker.trackViewOnClick(v);
                });
                aq.id(layout.findViewById(R.id.confirm)).clicked(v -> {
                    searchText2 = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                    if (!TextUtils.isEmpty(searchText2)) {
                        // Text longer than 10 characters, or text with any non-digit, is sent as a
                        // product name; otherwise it is sent as SKU codes. For example, "12345"
                        // becomes SKU codes, while "AB12" or an 11-digit number becomes a product
                        // name. The other field is cleared so only one filter applies.
                        if (searchText2.length() > 10 || !StringUtils.isNumeric(searchText2)) {
                            rpmOrderPresenter.setProductName(searchText2);
                            rpmOrderPresenter.setSkuCodes("");
                        } else {
                            rpmOrderPresenter.setSkuCodes(searchText2);
                            rpmOrderPresenter.setProductName("");
                        }
                    } else {
                        // Confirming an empty box clears both filters.
                        rpmOrderPresenter.setSkuCodes("");
                        rpmOrderPresenter.setProductName("");
                    }
                    onRefresh();
                    alertDialog.cancel();
                    ClickTracker.trackViewOnClick(v);
                });
                alertDialog.setView(layout, 0, 0, 0, 0);
                alertDialog.show();
            } else if ("20".equals(status) || "40".equals(status)) {
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                View layout = LayoutInflater.from(mActivity).inflate(R.layout.searchorder_dialog, null);
                aq.id(layout.findViewById(R.id.mydialog_text)).text("请输入");
                aq.id(layout.findViewById(R.id.editcount)).getEditText()
                        .setHint("20".equals(status) ? "请输入店铺名" : "请输入特批单号/订单号/售后单号");
                aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                if (!TextUtils.isEmpty(searchText)) {
                    aq.id(layout.findViewById(R.id.editcount)).text(searchText);
                }
                aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        ClickTracker.trackViewOnClick(v);
                    }
                });

                aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String searchText_temp = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                        // An empty entry clears the filter and hides the search_location label;
                        // otherwise the label shows the active text.
                        if (TextUtils.isEmpty(searchText_temp)) {
                            searchText = "";
                            aq.id(R.id.search_location).gone();
                        } else {
                            searchText = searchText_temp;
                            aq.id(R.id.search_location).visible().text(searchText);
                        }
                        onRefresh();
                        alertDialog.cancel();
                        ClickTracker.trackViewOnClick(v);
                    }
                });
                alertDialog.setView(layout, 0, 0, 0, 0);
                alertDialog.show();
            }
            ClickTracker.trackViewOnClick(view);
        });

        //选择日期
        aqf.id(R.id.select_date_text).clicked(view -> {
            final DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
            dateTimePickerBuilder.DataYYYMMDDDilag(true);
            dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
                @Override
                public void OnListener(String startDate, String endDate) {
                    aq.id(R.id.select_date_text).text(DateUtil.changeDateTextYMD(startDate)+ "  -  " +DateUtil.changeDateTextYMD(endDate));
                    // Start and end get midnight and end-of-day times, so the range includes the
                    // whole of both chosen days.
                    rpmOrderPresenter.setStartDate(startDate + " 00:00:00");
                    rpmOrderPresenter.setEndDate(endDate + " 23:59:59");
                    onRefresh();
                }
            });
            ClickTracker.trackViewOnClick(view);
        });

        //筛选品牌
        aqf.id(R.id.brand_select).clicked(view -> {
            // The result comes back through GetBrandList, which opens or updates the brand dialog.
            rpmOrderPresenter.getBrandList(kwd);
            ClickTracker.trackViewOnClick(view);
        });

        //筛选分类
        aqf.id(R.id.category_select).clicked(view -> {
            rpmOrderPresenter.getCategoryList("");
            ClickTracker.trackViewOnClick(view);
        });

        //选择分组
        aqf.id(R.id.tv_groupName).clicked(view -> {
            // The chosen group comes back through getCurrentGroup.
            showGroupDialog(true);
            ClickTracker.trackViewOnClick(view);
        });

        //问题类型
        aqf.id(R.id.problem_type).clicked(view -> {
            // The type list comes back through getTypeListSuccess, which builds the picker.
            rpmOrderPresenter.getTypeList();
            ClickTracker.trackViewOnClick(view);
        });

        //异常工单 订单状态
        aqf.id(R.id.order_status).clicked(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            final String[] cities = {"全部", "待处理", "处理中", "已完成", "已撤回"};
            // Labels and codes are paired by index, so choosing which = 2 sends "2" to the
            // presenter and shows the third label on the button.
            final String[] citiestext = {" ", "1", "2", "3", "4"};
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rpmOrderPresenter.setStatus(citiestext[which]);
                    aq.id(R.id.order_status).text(cities[which]);
                    onRefresh();
                    ClickTracker.trackDialog(dialog, which);
                }
            });
            // 显示对话框
            builder.show();
            ClickTracker.trackViewOnClick(view);
        });
    }

    // A row is bound according to the current status, not the item itself. The row layout holds
    // three sections, and each branch sets the visibility of all three because recycled rows may
    // come from another branch.
    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        OrderResponse data = (OrderResponse) list.get(position);
        if ("20".equals(status)) {
            aq.id(holder.getView(R.id.order_layout)).gone();
            aq.id(holder.getView(R.id.trace_layout)).visible();
            aq.id(holder.getView(R.id.package_layout)).gone();
            aq.id(holder.getView(R.id.storeName)).text(data.getStoreName());
            // Summarises the first SKU plus the total count; for example, three items show the
            // first item's name and code followed by "等3件商品".
            if (data.getSkuItems() != null && data.getSkuItems().size() > 0) {
                aq.id(holder.getView(R.id.productName)).text(((ServiceSkuItemModel) data.getSkuItems().get(0)).getSkuName() + "  " + ((ServiceSkuItemModel) data.getSkuItems().get(0)).getSkuCode() + "  等" + data.getSkuItems().size() + "件商品");
            } else {
                aq.id(holder.getView(R.id.productName)).text("0件商品");
            }
            // The colour from MyTool is applied first, and the switch below overrides background
            // and colour for codes "0", "1" and others. When orderStatus is empty, only the MyTool
            // colour is applied.
            aq.id(holder.getView(R.id.orderStatus)).text(data.getStatus()).textColor(Color.parseColor(MyTool.getServiceColor(data.getOrderStatus())));
            aq.id(holder.getView(R.id.time)).text(data.getCreatedAt());
            if (!TextUtils.isEmpty(data.getOrderStatus())) {
                switch (data.getOrderStatus()) {
                    case "0":
                        aq.id(holder.getView(R.id.orderStatus)).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#FFFFB825"));
                        break;
                    case "1":
                        aq.id(holder.getView(R.id.orderStatus)).background(R.drawable.shape_orange_small).textColor(Color.parseColor("#FFFF6C38"));
                        break;
                    case "2":
                        aq.id(holder.getView(R.id.orderStatus)).background(R.drawable.shape_green_small).textColor(Color.parseColor("#FF58C741"));
                        break;
                    default:
                        aq.id(holder.getView(R.id.orderStatus)).background(R.drawable.shape_gray_small).textColor(Color.parseColor("#888888"));
                        break;
                }
            }
            holder.itemView.setOnClickListener(v -> {
                Intent intent1 = new Intent(mActivity, ServiceDetailActivity.class);
                intent1.putExtra("afterSaleNo", data.getAfterSalesNo());
                startActivity(intent1);
                ClickTracker.trackViewOnClick(v);
            });
        } else if ("30".equals(status)) {
            aq.id(holder.getView(R.id.order_layout)).gone();
            aq.id(holder.getView(R.id.trace_layout)).gone();
            aq.id(holder.getView(R.id.package_layout)).visible();
            // Exception rows reuse the package section. Each label is prefixed in the code, and
            // the exception order number is also the id passed to the detail screen.
            aq.id(holder.getView(R.id.packageId)).text("ID：" + data.getExceptionOrderNo());
            aq.id(holder.getView(R.id.orderNumber)).text("关联订单号：" + data.getSalesOrderNumbers()).textColorId(R.color.ruigutext2);
            aq.id(holder.getView(R.id.packageNo)).text("关联箱号：" + data.getPackageCodes());
            aq.id(holder.getView(R.id.submitTime)).text("提交时间：" + data.getCreatedAt());
            aq.id(holder.getView(R.id.exceptionTypeDesc)).text("问题类型：" + data.getExceptionTypeDesc());
            aq.id(holder.getView(R.id.problem)).visible().text("问题描述：" + data.getDescription());
            if (data.getOrderStatus() != null) {
                switch (data.getOrderStatus()) {
                    case "1":
                        aq.id(holder.getView(R.id.status)).text("待处理").background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#FFFFB825"));
                        break;
                    case "2":
                        aq.id(holder.getView(R.id.status)).text("处理中").background(R.drawable.shape_orange_small).textColor(Color.parseColor("#FFFF6C38"));
                        break;
                    case "3":
                        aq.id(holder.getView(R.id.status)).text("已完成").background(R.drawable.shape_green_small).textColor(Color.parseColor("#FF58C741"));
                        break;
                    case "4":
                        aq.id(holder.getView(R.id.status)).text("已撤回").background(R.drawable.shape_gray_small).textColor(Color.parseColor("#888888"));
                        break;
                    default:
                        break;
                }
            }
            holder.itemView.setOnClickListener(v -> {
                Intent intent1 = new Intent(mActivity, ErrorPackageDetailActivity.class);
                intent1.putExtra("workOrderId", data.getExceptionOrderNo());
                startActivity(intent1);
                ClickTracker.trackViewOnClick(v);
            });
        } else if ("40".equals(status)) {
            aq.id(holder.getView(R.id.order_layout)).gone();
            aq.id(holder.getView(R.id.trace_layout)).gone();
            aq.id(holder.getView(R.id.package_layout)).visible();
            // Special orders reuse the same package section with other labels; the problem line is
            // hidden because it has no counterpart here.
            aq.id(holder.getView(R.id.packageId)).text("门店名称：" + data.getStoreName());
            aq.id(holder.getView(R.id.orderNumber)).text("申请金额：¥" + data.getApplyAmount()).textColorId(R.color.red_400);
            aq.id(holder.getView(R.id.packageNo)).text("特批类型：" + data.getApplyTypeText());
            aq.id(holder.getView(R.id.submitTime)).text("处理方式：" + data.getDealTypeText());
            aq.id(holder.getView(R.id.exceptionTypeDesc)).text("创建时间：" + data.getCreateTime());
            aq.id(holder.getView(R.id.problem)).gone();
            if (data.getStatus() != null) {
                // These are the same codes the special-order sub-tabs filter on.
                switch (data.getStatus()) {
                    case "10":
                        aq.id(holder.getView(R.id.status)).text("待处理").background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#FFFFB825"));
                        break;
                    case "-10":
                        aq.id(holder.getView(R.id.status)).text("未通过").background(R.drawable.shape_orange_small).textColor(Color.parseColor("#FFFF6C38"));
                        break;
                    case "99":
                        aq.id(holder.getView(R.id.status)).text("已通过").background(R.drawable.shape_green_small).textColor(Color.parseColor("#FF58C741"));
                        break;
                    default:
                        break;
                }
            }
            holder.itemView.setOnClickListener(v -> {
                Intent intent1 = new Intent(mActivity, SpecialOrderActivity.class);
                intent1.putExtra("applyNumber", data.getApplyNumber());
                startActivity(intent1);
                ClickTracker.trackViewOnClick(v);
            });
        } else {
            aq.id(holder.getView(R.id.order_layout)).visible();
            aq.id(holder.getView(R.id.trace_layout)).gone();
            aq.id(holder.getView(R.id.package_layout)).gone();
            aq.id(holder.getView(R.id.store_title)).text(data.getName());
            aq.id(holder.getView(R.id.consignee)).text(data.getConsignee());
            aq.id(holder.getView(R.id.createTime)).text("创建时间:" + data.getCreatedAt());
            aq.id(holder.getView(R.id.delivery_time)).text("付款时间:" + data.getPayAt());
            aq.id(holder.getView(R.id.nowTotalAmount)).text("¥" + data.getNowTotalAmount());
            if (data.getOrderInfoList() != null) {
                // The status text depends on both the row's order list and the currently selected
                // B-side status filter.
                aq.id(holder.getView(R.id.status_word)).text(MyTool.GetOrderStatus(rpmOrderPresenter.getOrderStatus(), data.getOrderInfoList()));
            } else {
                aq.id(holder.getView(R.id.status_word)).text("");
            }

            holder.itemView.setOnClickListener(v -> {
                // A row grouping several orders opens the list screen with all of them plus the
                // current search text. A row with exactly one order opens its detail. A null or
                // empty list opens nothing, though the click is still tracked.
                if (data.getOrderInfoList() != null && data.getOrderInfoList().size() > 1) {
                    Intent intent = new Intent(mActivity, OrderBListActivity.class);
                    intent.putExtra("orderlist", (Serializable) data.getOrderInfoList());
                    intent.putExtra("toUserId", data.getUserId());
                    intent.putExtra("searchOrder", searchText2);
                    startActivity(intent);
                } else if (data.getOrderInfoList() != null && !data.getOrderInfoList().isEmpty()) {
                    Intent detailIntent = new Intent(mActivity, OrderDetailActivity.class);
                    detailIntent.putExtra("OrderId", ((Order3.OrderInfoListBean) data.getOrderInfoList().get(0)).getOrderId());
                    detailIntent.putExtra("OrderNo", ((Order3.OrderInfoListBean) data.getOrderInfoList().get(0)).getOrderNumber());
                    detailIntent.putExtra("toUserId", data.getUserId());
                    startActivity(detailIntent);
                }
                ClickTracker.trackViewOnClick(v);
            });
        }
    }


    // Row clicks are handled by the itemView listeners set in initAdapter.
    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void GetBrandList(final List<BrandModel> brandList1) {
        initBrandDialog(brandList1);
    }

    @Override
    public void GetCategoryList(final List<Category> categoryList2) {
        initCategoryDialog(categoryList2);
    }

    // Reuses the category dialog while it is showing and otherwise creates and shows a new one. It
    // is shown before its window content is set, because an AlertDialog installs its own layout
    // when first shown, and the custom layout set afterwards replaces it.
    public void initCategoryDialog(final List<Category> list) {
        if (null == alertCategory || !alertCategory.isShowing()) {
            alertCategory = new AlertDialog.Builder(mActivity, R.style.MaterialDialogSheet).create();
            alertCategory.show();
        }
        Window window = alertCategory.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.alertdialog_buttom);
        AQuery aqq = new AQuery(this);
        ListView mListView = window.findViewById(R.id.xListView);
        aqq.id(mListView).adapter(new ItemListAdapter(mActivity, list)).itemClicked(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item applies it immediately, so the confirm button is hidden below.
                aq.id(R.id.category_select).text(list.get(position).getName());
                rpmOrderPresenter.setCategoryIds(list.get(position).getId());
                onRefresh();
                alertCategory.dismiss();
                ClickTracker.trackListView(parent, view, position);
            }
        });
        aqq.id(window.findViewById(R.id.alerttitle)).text("选择分类");
        // Clear removes the category filter and puts the default label back.
        aqq.id(window.findViewById(R.id.clear)).clicked(v -> {
            rpmOrderPresenter.setCategoryIds("");
            onRefresh();
            aq.id(R.id.category_select).text("分类");
            alertCategory.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        aqq.id(window.findViewById(R.id.cancel)).clicked(v -> {
            alertCategory.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        aqq.id(window.findViewById(R.id.confirm)).gone();
        // 设置弹出窗动画
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = alertCategory.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度(全屏)
        // Width is the full screen and height is 60% of the screen height; a 2000 px tall display
        // gives 1200 px.
        lp.height = (int) (display.getHeight() * 0.6); // 设置高度
        alertCategory.getWindow().setAttributes(lp);
    }

    // A keyword search inside this dialog calls getBrandList again, and the result re-enters this
    // method. That path only replaces the adapter on the same layout and shows the dialog if it is
    // not already showing, so the sheet stays open while the list changes.
    public void initBrandDialog(final List<BrandModel> list) {
        if (null == mBottomSheetDialog) {
            mBottomSheetDialog = new Dialog(mActivity, R.style.MaterialDialogSheet);
            layout = LayoutInflater.from(mActivity).inflate(R.layout.alertdialog_buttom_brand, null);
        }
        ListView mListView = layout.findViewById(R.id.xListView);
        aq.id(mListView).adapter(new ItemListBrandModelAdapter(mActivity, list)).itemClicked(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                aq.id(R.id.brand_select).text(list.get(position).getBrandName());
                rpmOrderPresenter.setBrandIds(list.get(position).getBrandId());
                onRefresh();
                mBottomSheetDialog.dismiss();
                ClickTracker.trackListView(parent, view, position);
            }
        });
        aq.id(layout.findViewById(R.id.alerttitle)).text("选择品牌");
        aq.id(layout.findViewById(R.id.search_btn)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kwd = aq.id(layout.findViewById(R.id.editText)).getText().toString();
                // An empty keyword is ignored here; the clear button is what resets the list
                // filter and the keyword.
                if (!TextUtils.isEmpty(kwd)) {
                    rpmOrderPresenter.getBrandList(kwd);
                }
                ClickTracker.trackViewOnClick(v);
            }
        });
        // Clear resets the brand filter, the label, the stored keyword and the input field, so the
        // next opening loads brands without a keyword.
        aq.id(layout.findViewById(R.id.clear)).clicked(v -> {
            rpmOrderPresenter.setBrandIds("");
            aq.id(R.id.brand_select).text("品牌");
            kwd = "";
            aq.id(layout.findViewById(R.id.editText)).text("");
            onRefresh();
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(layout.findViewById(R.id.cancel)).clicked(v -> {
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        mBottomSheetDialog.setContentView(layout);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }

    // Builds the problem type picker the same way as the category dialog: reuse it while showing,
    // or create and show it before setting the window layout. Its height is 40% of the screen.
    @Override
    public void getTypeListSuccess(ArrayList<ExceptionType> data) {
        if (null == alert || !alert.isShowing()) {
            alert = new AlertDialog.Builder(mActivity, R.style.MaterialDialogSheet).create();
            alert.show();
        }

        Window window = alert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.group_dialog_bottom);
        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonAdapter<ExceptionType> itemList3Adapter = new CommonAdapter<ExceptionType>(mActivity, R.layout.listitem_small, data) {
            @Override
            public void convert(final BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(data.get(position).getWorkOrderTypeDesc());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter is bound to this call's data, so the position indexes the same list
                // shown in the picker.
                ExceptionType et = data.get(position);
                aq.id(R.id.problem_type).text(et.getWorkOrderTypeDesc());
                rpmOrderPresenter.setWorkOrderType(et.getWorkOrderType());
                alert.dismiss();
                onRefresh();
            }
        });

        rv.setAdapter(itemList3Adapter);
        aq.id(window.findViewById(R.id.alertTitle)).text("选择问题类型");
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });
        aq.id(window.findViewById(R.id.clear)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear removes the work order type filter and restores the default label.
                rpmOrderPresenter.setWorkOrderType("");
                aq.id(R.id.problem_type).text("问题类型");
                alert.dismiss();
                onRefresh();
                ClickTracker.trackViewOnClick(v);
            }
        });
        aq.id(window.findViewById(R.id.confirm)).gone();
        // 设置弹出窗动画
        window.setWindowAnimations(R.style.dialogstyle);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度(全屏)
        lp.height = (int) (display.getHeight() * 0.4); // 设置高度
        alert.getWindow().setAttributes(lp);
    }

    @Override
    public void getServiceTabSuccess(ArrayList<SelectKVData> data) {
        // A null or empty response leaves tabList empty, which makes onResume and RunAction
        // request the tabs again.
        tabList.clear();
        if (data != null && !data.isEmpty()) {
            tabList.addAll(data);
            initAfterSaleBar();
            // The first tab is marked checked and its value becomes orderType, so the first
            // after-sale load uses the first type.
            tabList.get(0).setCheck(true);
            orderType = tabList.get(0).getValue();
            // Refreshes whatever list is current once the tabs arrive.
            onRefresh();
        }
    }

    @Override
    public void getListSuccess(List<OrderResponse> data, String type) {
        // Results whose type differs from the current status are dropped; for example, a slow
        // B-side page arriving after switching to after-sale ("20") is ignored.
        if (status.equals(type)) {
            listSuccess(data);
        }
    }

    // Builds the after-sale type tabs with the keys as labels. Selecting one stores its value in
    // orderType and reloads.
    private void initAfterSaleBar() {
        mTabLayout_6 = (CommonTabLayout) findViewById(R.id.tl_6);
        mTabEntities3.clear();
        for (SelectKVData tab : tabList) {
            mTabEntities3.add(new TabEntity(tab.getKey(), 0, 0));
        }
        mTabLayout_6.setTabData(mTabEntities3);
        mTabLayout_6.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                orderType = tabList.get(position).getValue();
                // Scrolls so the chosen tab sits about two tabs from the left edge, taking each
                // tab as 64 dp. Position 5 scrolls to 3 × 64 dp; positions 0 to 2 give zero or a
                // negative offset, which the scroll view clamps to the start.
                svTab.smoothScrollTo(NumberKt.getDp2px(64) * (position - 2), 0);
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // Only the v2 menu items are requested (see getItem2 in onResume), so this callback has
    // nothing to do.
    @Override
    public void getControlItemSuccess(ArrayList<ControlItemVO> data) {

    }

    @Override
    public void getControlItemSuccess2(ArrayList<ControlItemVO2> data) {
        // Rebuilds the titles from the menu permissions, skipping unrecognised ones. The first
        // item, if recognised, sets the starting status; for example, after-sale followed by sale
        // gives the titles 售后单 then B端订单 and status "20". If the first item is not recognised,
        // status keeps its previous value.
        if (data != null) {
            childList.clear();
            childList.addAll(data);
            mTitles.clear();
            firstLoad = false;

            for (int i = 0; i < childList.size(); i++) {
                ControlItemVO2 model = childList.get(i);
                switch (model.getMenuPermission()) {
                    case "sale-order-v2":
                        mTitles.add("B端订单");
                        if (i == 0) {
                            status = "10";
                        }
                        break;
                    case "after-sale-order-v2":
                        mTitles.add("售后单");
                        if (i == 0) {
                            status = "20";
                        }
                        break;
                    case "exception-package-v2":
                        mTitles.add("异常工单");
                        if (i == 0) {
                            status = "30";
                        }
                        break;
                    case "special-apply":
                        mTitles.add("特批单");
                        if (i == 0) {
                            status = "40";
                        }
                        break;
                    default:
                        break;
                }

            }

            // When no item is recognised, no tabs are built and no list is loaded.
            if (mTitles.size() > 0) {
                initbar();
                initStatus();
            }
        } else {
            toast("获取功能面板失败，请重登后重试");
        }
    }

    // Called with the group chosen in the group dialog; it shows the group's name, stores its id
    // in the presenter and reloads.
    @Override
    public void getCurrentGroup(GroupReport data) {
        aqf.id(R.id.tv_groupName).text(data.getGroupName());
        rpmOrderPresenter.setGroupId(data.getGroupId());
        onRefresh();
    }
}
