/*
 * Fragment for a management home screen whose sections appear only when a permission list fetched
 * from the presenter grants them. On resume it requests that list; getControlItemSuccess2 hides
 * every section, then reveals each granted one and picks either a team list (isQpList true) or a
 * member list (isQpList false) with the matching row layout. RunAction turns a page number into
 * one of three presenter list queries, chosen by isQpList and type, and initAdapter binds each row
 * under the same two flags. Status, tag, keyword and group filters are stored in RpmQpPresenter
 * before onRefresh, so the presenter keeps filter state between pages. Member counts and sign-in
 * statistics arrive through separate callbacks that update the tab titles and summary labels.
 */
package com.elvatro.partner.activity.rpm_home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.qpapply.QpApplyActivity;
import com.elvatro.partner.activity.qpapply.QpApplyListActivity;
import com.elvatro.partner.activity.qpquit.QpQuitActivity;
import com.elvatro.partner.activity.qpquit.QpQuitListActivity;
import com.elvatro.partner.activity.qpsaler.QpAddSalerActivity;
import com.elvatro.partner.activity.qpsaler.QpSalerListActivity;
import com.elvatro.partner.activity.store.NotFollowStoreListActivity;
import com.elvatro.partner.activity.visit.ConversionRateActivity;
import com.elvatro.partner.activity.visit.VisitListActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListFragment;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.base.SelectGroupResultListener;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.GroupReport;
import com.elvatro.partner.model.QpData;
import com.elvatro.partner.model.QpTag;
import com.elvatro.partner.model.QueryFollowPersonVo;
import com.elvatro.partner.model.RpmQpModel;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.ControlView;
import com.elvatro.partner.mvp.presenter.ControlPresenter;
import com.elvatro.partner.mvp.presenter.RpmQpPresenter;
import com.elvatro.partner.mvp.presenter.RpmQpView;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Two presenters serve this screen: ControlPresenter supplies the permission list and
 * RpmQpPresenter supplies lists, counts, tags and statistics, each answering through one of the
 * view callbacks below.
 */
@CreatePresenter(presenter = {ControlPresenter.class, RpmQpPresenter.class})
public class RpmQpFragment extends BaseMvpListFragment<CommonAdapter<RpmQpModel.ContentBean>, RpmQpModel.ContentBean> implements ControlView, RpmQpView,SelectGroupResultListener {

    private CommonAdapter<String> commonAdapter;
    // Bottom-sheet tag picker; getQpTagSuccess reuses it while it is still showing and builds a
    // new one otherwise.
    protected AlertDialog alert;
    @PresenterVariable
    private ControlPresenter mPresenter;
    @PresenterVariable
    private RpmQpPresenter mRpmQpPresenter;
    // tl_3 switches the member list between salespeople (type 0) and drivers (type 1); tl_4
    // switches the sign-in statistics between month and day.
    private CommonTabLayout mTabLayout_3;
    private CommonTabLayout mTabLayout_4;
    private String mainRole;

    // Copy of the last permission list received; initFunction reads it, and onResume refetches
    // while it is empty.
    private ArrayList<ControlItemVO2> childList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Rewritten in GetQPSalerSuccess to carry counts, after which initBar rebuilds the tabs from
    // it.
    private String[] mTitles = {"业务员", "司机"};

    private ArrayList<CustomTabEntity> mTabEntities2 = new ArrayList<>();
    private String[] mTitles2 = {"月统计", "日统计"};
    // 0 selects salespeople and 1 selects drivers; it picks the member query in RunAction, the row
    // binding in initAdapter and which enabled count is shown.
    private int type = 0;
    // Empty until getCurrentGroup supplies a group; passed to the team list query and the sign-in
    // statistics query.
    private String groupId = "";
    // True for the team list and false for the member list; set only by the permission response.
    private Boolean isQpList = true;
    // Cleared the first time a list section is set up; until then every onResume refetches
    // permissions, and it keeps the row divider from being added more than once.
    private boolean isFirstLoad = true;
    // Null until GetQPSalerSuccess delivers counts; listSuccess leaves the enabled-count label
    // alone while it is null.
    private QpData qpData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rpm_qp_fragment;
    }

    @Override
    protected void init() {
        aqf.id(R.id.managerName).text(user.getNickname());
        // Always opens the add screen with role "rp", unlike goToNext, which reads the role from
        // the host activity.
        aqf.id(R.id.add_member_layout).clicked(v -> {
            Intent intent = new Intent(mActivity, QpAddSalerActivity.class);
            intent.putExtra("mainRole", "rp");
            startActivity(intent);
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.noVisitStore).clicked(v -> {
            Intent intent = new Intent(mActivity, NotFollowStoreListActivity.class);
            intent.putExtra("userId", user.getUserId());
            startActivity(intent);
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.conversionRate).clicked(v -> {
            Intent intent = new Intent(mActivity, ConversionRateActivity.class);
            intent.putExtra("isGroup", false);
            intent.putExtra("needId", user.getUserId());
            startActivity(intent);
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.groupText).clicked(v -> {
            showGroupDialog(true);
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.tagText).clicked(v -> {
            mRpmQpPresenter.QpTagrList();
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.status).clicked(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            // Parallel arrays: the tapped index picks both the label shown and the status code
            // sent, e.g. index 2 sends "2", the same code initAdapter shows as a red badge; index
            // 0 sends an empty status.
            final String[] cities = {"全部", "在职", "预离职企拍", "离职企拍"};
            final String[] citiestext = {"", "1", "2", "3"};
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mRpmQpPresenter.setStatus(citiestext[which]);
                    aq.id(R.id.status).text(cities[which]);
                    onRefresh();
                    com.quick.qt.analytics.autotrack.ClickTracker.trackDialog(dialog, which);
                }
            });
            builder.show();
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
        // Seeds the keyword filter from whatever the search box holds before any list is loaded.
        mRpmQpPresenter.setKeyword(aqf.id(R.id.searchText).getText().toString());
        initBar();
        // Registers this fragment as the group listener, so a chosen group arrives in
        // getCurrentGroup.
        initGroupSelectDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetch on first resume, or while the last permission response left nothing; a failed
        // response keeps childList as it was, so an empty list is retried on the next resume.
        if (isFirstLoad || childList.isEmpty()){
            mPresenter.getItem2("rp_app_v2", "qp-v2");
        }
    }

    // Called from init and again whenever member counts arrive; the entity lists are cleared first
    // so rebuilding does not duplicate tabs, and the listeners are set again each time.
    private void initBar() {
        mTabLayout_3 = findViewById(R.id.tl_3);
        mTabEntities.clear();
        for (String name : mTitles) {
            mTabEntities.add(new TabEntity(name, 0, 0));
        }
        mTabLayout_3.setTabData(mTabEntities);
        mTabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing the member type swaps the pill background and reloads, so RunAction and
                // initAdapter switch to the other query and row binding.
                if (position == 0) {
                    type = 0;
                    aqf.id(R.id.tl_3).background(R.mipmap.tab_left_bg);
                } else if (position == 1) {
                    type = 1;
                    aqf.id(R.id.tl_3).background(R.mipmap.tab_right_bg);
                }
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabEntities2.clear();
        for (String name : mTitles2) {
            mTabEntities2.add(new TabEntity(name, 0, 0));
        }
        mTabLayout_4.setTabData(mTabEntities2);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the statistics are reloaded here; the list stays as it is.
                if (position == 0) {
                    mRpmQpPresenter.SignIn(groupId, "month");
                    aqf.id(R.id.tl_4).background(R.mipmap.tab_left_bg);
                } else if (position == 1) {
                    mRpmQpPresenter.SignIn(groupId, "day");
                    aqf.id(R.id.tl_4).background(R.mipmap.tab_right_bg);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void getControlItemSuccess(ArrayList<ControlItemVO> controlItemSuccessList) {

    }

    @Override
    public void getControlItemSuccess2(ArrayList<ControlItemVO2> controlItemVO2s) {
        // A null list counts as a failure; anything else resets the screen and rebuilds it from
        // the granted codes.
        if (controlItemVO2s != null) {
            // Every section is hidden first, so a permission withdrawn since the last fetch also
            // hides its section; only the outer list container is always shown.
            childList.clear();
            aqf.id(R.id.searchLayout).gone();
            aqf.id(R.id.actionLayout).gone();
            aqf.id(R.id.qpFilterLayout).gone();
            aqf.id(R.id.recyclerview).gone();
            aqf.id(R.id.enableNum).gone();
            aqf.id(R.id.memberVisitStatistics).gone();
            aqf.id(R.id.add_member_layout).gone();
            aqf.id(R.id.recyclerViewLayout).visible();
            aqf.id(R.id.tl_3).gone();
            // childList is filled before the loop because initFunction, called from inside it,
            // reads the whole list.
            childList.addAll(controlItemVO2s);
            for (ControlItemVO2 model : controlItemVO2s) {
                // Unknown codes are ignored. If both list codes are granted, the one later in the
                // list wins, since each sets isQpList and item_layout and reloads.
                switch (model.getMenuPermission()) {
                    case "qp-search-v2":
                        aqf.id(R.id.searchLayout).visible();
                        aqf.id(R.id.searchText).getEditText().setHint("请输入企拍名称");
                        // Both search codes install the same handler; only the hint differs, and
                        // the later code's listener replaces the earlier one.
                        aqf.id(R.id.searchBtn).clicked(v -> {
                            String searchText = aqf.id(R.id.searchText).getText().toString();
                            mRpmQpPresenter.setKeyword(searchText);
                            onRefresh();
                            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                        });
                        break;
                    case "member-search-v2":
                        aqf.id(R.id.searchLayout).visible();
                        aqf.id(R.id.searchText).getEditText().setHint("请输入业务员姓名、手机");
                        aqf.id(R.id.searchBtn).clicked(v -> {
                            String searchText = aqf.id(R.id.searchText).getText().toString();
                            mRpmQpPresenter.setKeyword(searchText);
                            onRefresh();
                            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                        });
                        break;
                    case "qp-function-v2":
                        aqf.id(R.id.actionLayout).visible();
                        initFunction();
                        break;
                    case "qp-filter-v2":
                        aqf.id(R.id.qpFilterLayout).visible();
                        break;
                    case "qp-list-v2":
                        aqf.id(R.id.recyclerview).visible();
                        isQpList = true;
                        // Row layout and isQpList change together so the views inflated for a row
                        // match the branch initAdapter takes.
                        item_layout = R.layout.store_item;
                        initListView(new LinearLayoutManager(mActivity));
                        if (isFirstLoad) {
                            // initListView runs on every permission response, so without the flag
                            // each refetch would stack another divider on mRecyclerView.
                            mRecyclerView.addItemDecoration(new RecycleViewDivider(requireContext(), LinearLayoutManager.HORIZONTAL, true));
                            isFirstLoad = false;
                        }
                        onRefresh();
                        break;
                    case "member-list-v2":
                        aqf.id(R.id.tl_3).visible();
                        aqf.id(R.id.recyclerview).visible();
                        aqf.id(R.id.enableNum).visible();
                        isQpList = false;
                        // Counts for the tab titles are requested alongside the list and arrive
                        // later in GetQPSalerSuccess.
                        mRpmQpPresenter.GetQpData(user.getUserId());
                        item_layout = R.layout.qp_saler_item;
                        initListView(new LinearLayoutManager(mActivity));
                        if (isFirstLoad) {
                            mRecyclerView.addItemDecoration(new RecycleViewDivider(requireContext(), LinearLayoutManager.HORIZONTAL, true));
                            isFirstLoad = false;
                        }
                        onRefresh();
                        break;
                    case "add-member-v2":
                        aqf.id(R.id.add_member_layout).visible();
                        break;
                    case "member-visit-statistics-v2":
                        aqf.id(R.id.memberVisitStatistics).visible();
                        // Starts with monthly statistics, matching tl_4's first tab.
                        mRpmQpPresenter.SignIn(groupId, "month");
                        break;


                }
            }
        }else {
            toast("获取功能面板失败，请重登后重试");
        }
    }

    // Each item with non-null children builds a four-column grid in the same actionRecyclerview,
    // so the last such item is the one left on screen.
    private void initFunction(){
        for (ControlItemVO2 model : childList){
            if (model.getChildren() != null) {
                RecyclerView recyclerView = findViewById(R.id.actionRecyclerview);
                List<ControlItemVO2.Children> list = model.getChildren();
                CommonAdapter<ControlItemVO2.Children> adapter = new CommonAdapter<ControlItemVO2.Children>(mActivity,R.layout.control_item,list) {
                    @Override
                    public void convert(BaseViewHolder holder, final int position) {
                        final ControlItemVO2.Children child = list.get(position);
                        aq.id(holder.getView(R.id.text)).text(child.getMenuName());
                        // A child with an unlisted code still shows its name but gets no icon and
                        // no click handler.
                        switch (child.getMenuPermission()) {
                            case "add-qp-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_add_rp);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, QpApplyActivity.class);
                                    startActivity(intent);
                                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "qp-quit-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_qp_quit);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, QpQuitActivity.class);
                                    startActivity(intent);
                                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "qp-submit-record-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_submit_report2);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, QpApplyListActivity.class);
                                    startActivity(intent);
                                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "quit-apply-record-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_quit_apply_record);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, QpQuitListActivity.class);
                                    startActivity(intent);
                                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                                });
                                break;
                        }
                    }
                };
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void RunAction(int pageNum) {
        if (isQpList){
            mRpmQpPresenter.QpList(pageNum, groupId);
        }else {
            if (type == 1) {
                mRpmQpPresenter.QpDriverList(user.getUserId(), pageNum);
            } else {
                mRpmQpPresenter.QpSalerList(user.getUserId(), pageNum);
            }
        }
    }

    @Override
    public void listSuccess(List<RpmQpModel.ContentBean> dList) {
        super.listSuccess(dList);
        if (qpData == null){
            return;
        }
        if (type == 0) {
            aq.id(R.id.enableNum).text("启用数量:" + qpData.getSalesEnabledNum());
        } else {
            aq.id(R.id.enableNum).text("启用数量:" + qpData.getDriverEnabledNum());
        }

    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int i) {
        RpmQpModel.ContentBean data = list.get(i);
        if (isQpList) {
            // The team branch reuses store_item's view ids for other fields: storeName shows the
            // team name, consignee the group, mobile the qp name and submitTime the address.
            aq.id(holder.getView(R.id.storeName)).text(data.getQpTeamName());
            aq.id(holder.getView(R.id.consignee)).text(data.getGroupName());
            aq.id(holder.getView(R.id.mobile)).text(data.getQpName());
            aq.id(holder.getView(R.id.submitTime)).text(data.getReceiveAddress());
            aq.id(holder.getView(R.id.handlerTime)).gone();
            aq.id(holder.getView(R.id.status)).gone();
            // Status "2" and "3" get red badges, using the same codes as the status filter; any
            // other value, including null, hides the badge.
            if ("2".equals(data.getStatus())) {
                aq.id(holder.getView(R.id.qpType)).visible().text("预离职企拍").background(R.drawable.shape_red_small_2).textColor(Color.parseColor("#FFFFFFFF"));
            } else if ("3".equals(data.getStatus())) {
                aq.id(holder.getView(R.id.qpType)).visible().text("离职企拍").background(R.drawable.shape_red_small_3).textColor(Color.parseColor("#FFFFFFFF"));
            } else {
                aq.id(holder.getView(R.id.qpType)).gone();
            }
            if (data.getQpTags() != null && !data.getQpTags().isEmpty()){
                aq.id(holder.getView(R.id.qpTag)).visible();
                RecyclerView recyclerView = holder.getView(R.id.qpTag);
                // The grid is bound only if at least one tag is non-null; each such pass attaches
                // an adapter over the row's whole tag list, shown in three columns.
                for (String model : data.getQpTags()){
                    if (model != null){
                        List<String> list1 = data.getQpTags();
                        CommonAdapter<String> adapter = new CommonAdapter<String>(mActivity,R.layout.qp_tag_item,list1) {
                            @Override
                            public void convert(BaseViewHolder holder, final int position) {
                                aq.id(holder.getView(R.id.text)).text(list1.get(position));
                            }
                        };
                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                aq.id(holder.getView(R.id.qpTag)).gone();
            }
            // Opens the team's member list with its user id, name and status code as extras.
            aq.id(holder.getView(R.id.qpLayout)).clicked(v -> {
                Intent intent = new Intent(mContext, QpSalerListActivity.class);
                intent.putExtra("qpUserId", data.getQpUserId());
                intent.putExtra("qpName", data.getQpTeamName());
                intent.putExtra("qpTag", data.getStatus());
                startActivity(intent);
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            });
        } else {
            // Salesperson rows show the assigned store count and open the editor with the sales
            // user id; driver rows hide that count and use the driver user id.
            if (type == 0) {
                aq.id(holder.getView(R.id.signStoreNum)).visible();
                aq.id(holder.getView(R.id.salesName)).text(data.getSalesName());
                aq.id(holder.getView(R.id.signStoreNum)).text("分配门店：" + data.getSignStoreNum());
                aq.id(holder.getView(R.id.qpSalerItemLayout)).clicked(v -> {
                    goToNext(data.getSalesUserId());
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                });
            } else {
                aq.id(holder.getView(R.id.signStoreNum)).gone();
                aq.id(holder.getView(R.id.salesName)).text(data.getDriverName());
                aq.id(holder.getView(R.id.qpSalerItemLayout)).clicked(v -> {
                    goToNext(data.getDriverUserId());
                    com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
                });
            }
            aq.id(holder.getView(R.id.mobile)).text(data.getMobile());
            aq.id(holder.getView(R.id.updateDate)).text("最近修改:" + data.getUpdateDate());
            aq.id(holder.getView(R.id.entryDate)).text("创建时间:" + data.getEntryDate());
            // Objects.equals tolerates a null status; only "1" shows the green enabled tag,
            // everything else shows the red disabled tag.
            if (Objects.equals(data.getStatus(), "1")) {
                aq.id(holder.getView(R.id.status)).text("  启用  ").background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
            } else {
                aq.id(holder.getView(R.id.status)).text("  禁用  ").background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));
            }
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void GetQPSalerSuccess(QpData qpData) {
        // Stored even when null, so listSuccess then skips the enabled-count label.
        this.qpData = qpData;
        if (qpData != null) {
            // For example, 5 salespeople and 2 drivers give titles "业务员(5)" and "司机(2)"; initBar
            // then rebuilds both tab bars with the new titles.
            mTitles[0] = "业务员("+qpData.getSalesNum()+")";
            mTitles[1] = "司机("+qpData.getDriverNum()+")";
            if (type == 0) {
                aq.id(R.id.enableNum).text("启用数量:" + qpData.getSalesEnabledNum());
            } else {
                aq.id(R.id.enableNum).text("启用数量:" + qpData.getDriverEnabledNum());
            }
            initBar();
        }
    }

    // The id goes to the add/edit screen together with the host's role, so the host must be a
    // ManageHomeActivity for the cast in updateMainRole to hold.
    private void goToNext(int id) {
        updateMainRole();
        Intent intent = new Intent(mActivity, QpAddSalerActivity.class);
        intent.putExtra("memberId", id);
        intent.putExtra("mainRole", mainRole);
        startActivity(intent);
    }


    @Override
    public void getSignInSuccess(List<QueryFollowPersonVo> load) {
        if (load == null || load.isEmpty()) {
            return;
        }
        aq.id(R.id.signShop).text(load.get(0).getSignShop());
        aq.id(R.id.privateSeaShop).text(load.get(0).getPrivateSeaShop());
        aq.id(R.id.privateSeaEffectiveRate).text(load.get(0).getPrivateSeaEffectiveRate());
        // Shows effective over total, e.g. 3 effective store visits out of 5 shows as "3/5".
        aq.id(R.id.effectiveVisitStoreQuantity).text(load.get(0).getEffectiveVisitStoreQuantity() + "/" + load.get(0).getVisitStoreQuantity());
        aq.id(R.id.effectiveVisitQuantity).text(load.get(0).getEffectiveVisitQuantity() + "/" + load.get(0).getVisitQuantity());
        // The handler is replaced on each response and captures that response's first record for
        // the visit list screen.
        aq.id(R.id.visitLayout).clicked(v -> {
            Intent intent = new Intent(mActivity, VisitListActivity.class)
                    .putExtra("saleUserId", load.get(0).getUserId())
                    .putExtra("saleUserName", load.get(0).getUserName())
                    .putExtra("isPerson", true);
            startActivity(intent);
            com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void getQpTagSuccess(List<QpTag> load) {
        //标签列表为空时不弹窗
        if (load == null || load.size() <= 0)
            return;
        // A dialog still showing is reused; its window content, adapter and buttons are rebuilt
        // below on every call.
        if (alert == null || !alert.isShowing()) {
            alert = new AlertDialog.Builder(mContext, R.style.MaterialDialogSheet).create();
                alert.show();        }
        Window window = alert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.group_dialog_bottom);
        //RecyclerView展示标签名称列表
        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        CommonAdapter<QpTag> itemList3Adapter = new CommonAdapter<QpTag>(mContext, R.layout.listitem_small, load) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(load.get(position).getTagName());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Picking a tag stores its id as the filter, shows its name on the tag button and
                // reloads from the start.
                QpTag data = load.get(position);
                aq.id(R.id.tagText).text(data.getTagName());
                mRpmQpPresenter.setTagId(data.getTagId());
                onRefresh();
                alert.dismiss();
            }
        });
        rv.setAdapter(itemList3Adapter);
        aq.id(window.findViewById(R.id.alertTitle)).text("选择标签名称");
        //关闭按钮
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            }
        });
        //清除按钮
        aq.id(window.findViewById(R.id.clear)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sends an empty tag id and puts the placeholder label back before
                // reloading.
                mRpmQpPresenter.setTagId("");
                aq.id(R.id.tagText).text("标签名称");
                onRefresh();
                alert.dismiss();
                com.quick.qt.analytics.autotrack.ClickTracker.trackViewOnClick(v);
            }
        });
        //隐藏确认按钮
        aq.id(window.findViewById(R.id.confirm)).gone();
        window.setWindowAnimations(R.style.dialogstyle);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
        lp.width = display.getWidth();
        // The sheet spans the display width and takes 40% of its height, e.g. 1920 px tall gives
        // 768 px.
        lp.height = (int) (display.getHeight() * 0.4);
        alert.getWindow().setAttributes(lp);
    }

    @Override
    public void getCurrentGroup(GroupReport data) {
        aqf.id(R.id.groupText).text(data.getGroupName());
        groupId = data.getGroupId();
        onRefresh();
    }

    private void updateMainRole(){
        // If the fragment is detached, mainRole keeps its previous value, which is null before the
        // first successful read.
        ManageHomeActivity activity = (ManageHomeActivity) getActivity();
        if (activity != null) {
            mainRole = activity.mainRole;
        }
    }
}
