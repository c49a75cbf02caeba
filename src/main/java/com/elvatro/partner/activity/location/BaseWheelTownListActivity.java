/*
 * Base activity for a list-style area picker that walks province, region and city, then lets the
 * user tick several towns. A bottom AlertDialog holds a horizontal breadcrumb of chosen ancestors
 * (tabAreaList) and a vertical list of the current level (dataAreaList). Every request goes
 * through getAreaDataList to GetLocationPresenter. Every reply lands in setAreaData, which
 * replaces the list and advances groupPosition, the count of levels loaded; at 4 the towns show
 * check boxes. Confirm hands the ticked towns to getCurrentGroup once three ancestors are chosen.
 */
package com.elvatro.partner.activity.location;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.PresenterVariable;
import com.smarttop.library.bean.WheelCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 列表版本，获取四级地区
 */
public abstract class BaseWheelTownListActivity extends BaseMvpActivity implements GetLocationView, SelectTownListResultListener {

    private RecyclerView tabRecyclerView;
    private RecyclerView dataRecyclerView;
    /**
     * Breadcrumb of picked ancestors: index 0 is the province, 1 the region, 2 the city.
     * Subclasses may fill it before the first ShowWheel to start below the top level.
     */
    protected CopyOnWriteArrayList<WheelCode> tabAreaList = new CopyOnWriteArrayList<>();
    protected ArrayList<WheelCode> dataAreaList = new ArrayList<>();
    @PresenterVariable
    protected GetLocationPresenter mGetLocationPresenter;
    private CheckBox selectAll;
    private AlertDialog alertDialog;
    /**
     * Levels loaded so far, raised by one per reply in setAreaData; 4 means the town level is
     * showing. A tab tap sets it to one less than the remaining tab count before reloading.
     */
    private int groupPosition = 0;
    public Boolean isAllLocation = false;
    private View dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //三级联动获取数据绑定
        mGetLocationPresenter = new GetLocationPresenter();
        mGetLocationPresenter.attachView(this, this);
    }

    @Override
    public void init() {
    }

    //显示三级联动
    protected void ShowWheel() {
        ShowWheel(false);
    }

    //显示三级联动
    protected void ShowWheel(boolean isOnlyTown) {
        // The dialog, its listeners and the first request are set up once. Later calls only reshow
        // the dialog until dialogReStart clears it, so a different isOnlyTown on a later call has
        // no effect.
        if (alertDialog == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_more_town, null);
            alertDialog = new AlertDialog.Builder(this, R.style.dialogStyleTransParentBg)
                    .setView(dialogView).
                            create();
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
            TextView tip = dialogView.findViewById(R.id.tip);
            TextView cancel = dialogView.findViewById(R.id.tvCancel);
            selectAll = dialogView.findViewById(R.id.selectAll);
            selectAll.setOnClickListener(view -> {
                // Sets every item in the current list to the box's state; the box is shown only
                // after a town reply.
                if (!dataAreaList.isEmpty()) {
                    for (WheelCode wheelCode : dataAreaList)
                        wheelCode.setChecked(selectAll.isChecked());
                    dataRecyclerView.getAdapter().notifyDataSetChanged();
                }
                ClickTracker.trackViewOnClick(view);
            });
            cancel.setOnClickListener(view -> {
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            TextView confirm = dialogView.findViewById(R.id.tvConfirm);
            confirm.setOnClickListener(view -> {
                ArrayList<WheelCode> temp = new ArrayList<>();
                for (WheelCode wheelCode : dataAreaList) {
                    if (wheelCode.isChecked()) {
                        temp.add(wheelCode);
                    }
                }
                // Fewer than three tabs means province, region or city is still missing.
                if (tabAreaList.size() < 3) {
                    showError("请选择省市区");
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                // In town-only mode at least one town must be ticked. Otherwise reaching the town
                // level is enough, and an empty list may be passed on.
                if (isOnlyTown) {
                    if (temp.isEmpty()) {
                        showError("请选择四级地");
                        ClickTracker.trackViewOnClick(view);
                        return;
                    }
                } else {
                    if (groupPosition < 4) {
                        showError("请选择下级地区");
                        ClickTracker.trackViewOnClick(view);
                        return;
                    }
                }
                getCurrentGroup(temp);
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            //选择父级视图
            tabRecyclerView = dialogView.findViewById(R.id.tabRecyclerView);
            tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            tabRecyclerView.setAdapter(new CommonAdapter<WheelCode>(this, R.layout.select_group_item, tabAreaList) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    aq.id(holder.getView(R.id.groupName)).text(tabAreaList.get(position).getName());
                    if (tabAreaList.size() - 1 == position) {
                        aq.id(holder.getView(R.id.rightIcon)).gone();
                    } else {
                        aq.id(holder.getView(R.id.rightIcon)).visible();
                    }
                    holder.itemView.setOnClickListener(view -> {
                        WheelCode model = tabAreaList.get(position);
                        // A tab without a code only triggers a redraw. Otherwise the tabs after it
                        // are dropped and its level is reloaded from its parent. For example,
                        // tapping the region at position 1 of [province, region, city] leaves
                        // [province, region], requests type "2" with the province code and sets
                        // groupPosition to 1. The reply raises it to 2, so the next pick replaces
                        // the region at index 1.
                        if (!TextUtils.isEmpty(model.getCode())) {
                            List temp = tabAreaList.subList(position + 1, tabAreaList.size());
                            tabAreaList.removeAll(temp);
                            if (position == 0) {
                                getAreaDataList("1", "0");
                            } else {
                                getAreaDataList(String.valueOf(position + 1), tabAreaList.get(position - 1).getCode());
                            }
                            groupPosition = tabAreaList.size() - 1;
                        }
                        notifyDataSetChanged();
                        ClickTracker.trackViewOnClick(view);
                    });
                }
            });
            dataRecyclerView = dialogView.findViewById(R.id.dataRecyclerView);
            dataRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            dataRecyclerView.setAdapter(new CommonAdapter<WheelCode>(this, R.layout.item_select_right_icon, dataAreaList) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    WheelCode data = dataAreaList.get(position);
                    aq.id(holder.getView(R.id.textView)).text(data.getName());
                    if (groupPosition == 4) {
                        aq.id(holder.getView(R.id.checkIcon)).visible().checked(data.isChecked());
                    } else {
                        aq.id(holder.getView(R.id.checkIcon)).gone();
                    }
                    holder.itemView.setOnClickListener(view -> {
                        tip.setVisibility(View.GONE);
                        // A tap toggles the tick only while towns are showing. Unticking also
                        // clears select-all, but ticking every item by hand does not set it again.
                        if (tabAreaList.size() == 3 && groupPosition == 4) {
                            data.setChecked(!data.isChecked());
                            if (!data.isChecked()) {
                                selectAll.setChecked(false);
                            }
                            notifyItemChanged(position);
                        } else {
                            // The pick is stored at index groupPosition - 1: appended when the
                            // breadcrumb is that short, replacing the entry there otherwise. For
                            // example, with groupPosition 1 and no tabs the province is appended,
                            // then type "2" is requested with its code.
                            if (tabAreaList.size() <= groupPosition - 1) {
                                tabAreaList.add(data);
                            } else {
                                tabAreaList.set(groupPosition - 1, data);
                            }
                            getAreaDataList(String.valueOf(tabAreaList.size() + 1), data.getCode());
                            tabRecyclerView.getAdapter().notifyDataSetChanged();
                            // The old level is emptied at once, so none of its items can be tapped
                            // while the next reply is pending.
                            dataAreaList.clear();
                            notifyDataSetChanged();
                        }
                        ClickTracker.trackViewOnClick(view);
                    });
                }
            });
            // With two or more preset tabs the dialog starts below the last one. For example,
            // three tabs set groupPosition to 3 and request type "4" with the city code, and the
            // reply raises it to 4. With one tab or none, the dialog starts at the top level.
            if (tabAreaList.size() > 1) {
                groupPosition = tabAreaList.size();
                getAreaDataList(String.valueOf(tabAreaList.size() + 1), tabAreaList.get(tabAreaList.size() - 1).getCode());
            } else {
                getAreaDataList("1", "0");
            }
        }
        alertDialog.show();
    }


    //选取结束，触发的回调
    protected abstract void WheelSelected();

    /**
     * Resets breadcrumb, list and level count and drops the dialog, so the next ShowWheel starts
     * over.
     */
    public void dialogReStart() {
        tabAreaList.clear();
        dataAreaList.clear();
        alertDialog = null;
        groupPosition = 0;
    }

    /**
     * A null reply is treated as empty. An empty level still raises groupPosition, keeping the
     * count in step with the replies.
     */
    private void setAreaData(List<WheelCode> data) {
        dataAreaList.clear();
        if (data != null) dataAreaList.addAll(data);
        if (dataAreaList.isEmpty()) {
            showError("该地区下无数据");
        }
        groupPosition = groupPosition + 1;
        dataRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 拿到的数据
     ***/
    @Override
    public void GetLocationProvince(List<WheelCode> data) {
       setAreaData(data);
    }

    @Override
    public void GetLocationRegion(List<WheelCode> data) {
       setAreaData(data);
    }

    @Override
    public void GetLocationCity(List<WheelCode> data) {
        setAreaData(data);
    }

    @Override
    public void GetLocationTown(List<WheelCode> data) {
        // Only town replies reveal the select-all box, always unchecked.
        selectAll.setVisibility(View.VISIBLE);
        selectAll.setChecked(false);
        setAreaData(data);
    }

    public void getAreaDataList(String type, String code) {
        // selectAll is assigned only inside ShowWheel, so this must not run before the dialog is
        // first built. INVISIBLE hides the box but keeps its layout space.
        selectAll.setVisibility(View.INVISIBLE);
        if (isAllLocation) {
            mGetLocationPresenter.GetAllLocation(user, type, code);
        } else {
            mGetLocationPresenter.GetLocation(user, type, code);
        }
    }
}
