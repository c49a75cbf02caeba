/*
 * Shows the stores passed in through the "selectData" extra and lets the user tick them one by one
 * or all at once. It then sends the ticked store ids to SelectBdActivity for assignment. Each
 * SaleTraceData carries its own checked flag, and selectList mirrors the ticked entries so
 * SelectNext can build the id array directly. When the assignment screen returns RESULT_OK for
 * request code 4097, this screen closes as well.
 */
package com.elvatro.partner.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.model.SaleTraceData;

import java.util.ArrayList;

public class SelectStoreListActivity extends BaseMvpListActivity<CommonAdapter<SaleTraceData>, SaleTraceData> {

    /**
     * Ticked store entries in tick order, which SelectNext turns into the id array. The checkbox
     * listener and the select-all button keep it in step with each item's checked flag.
     */
    private final ArrayList<SaleTraceData> selectList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_select_store_list;
    }

    @Override
    public void init() {
        initMenu("已选客户", "");
        // The extra replaces the inherited list outright; a missing extra falls back to an empty
        // list, so the loops and adapter below never see null.
        list = (ArrayList<SaleTraceData>) getIntent().getSerializableExtra("selectData");
        if (list == null) {
            list = new ArrayList<>();
        }
        // Rows that arrive ticked are picked from the start.
        for (SaleTraceData saleTraceData : list) {
            if (saleTraceData.getChecked()) {
                selectList.add(saleTraceData);
            }
        }

        item_layout = R.layout.store_new_item;
        initListView(new LinearLayoutManager(this));

        // The data is already in place, so the adapter is notified and the skeleton hidden right
        // away instead of waiting for a load.
        TbaseAdapter.notifyDataSetChanged();
        skeletonHide();

        aq.id(R.id.select_next_btn).clicked(v -> {
            SelectNext();
            ClickTracker.trackViewOnClick(v);
        });

        aq.id(R.id.allchoice).clicked(v -> {
            // Clearing first keeps select-all from duplicating entries. Checked copies the whole
            // list in, and unchecked leaves it empty. For example, with 3 stores of which 2 are
            // already ticked, selecting all gives exactly 3 entries.
            selectList.clear();
            if (aq.id(R.id.allchoice).isChecked()) {
                selectList.addAll(list);
                for (SaleTraceData saleTraceData : list) {
                    saleTraceData.setChecked(true);
                }
            } else {
                for (SaleTraceData saleTraceData : list) {
                    saleTraceData.setChecked(false);
                }
            }

            TbaseAdapter.notifyDataSetChanged();
            ClickTracker.trackViewOnClick(v);
        });

    }

    @Override
    protected void RunAction(final int pagenum) {

    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int pos) {

        final SaleTraceData itemData = list.get(pos);

        aq.id(holder.getView(R.id.storeName)).text(itemData.getStoreName());

        // With no salesperson name only the group name shows; otherwise the two names are joined
        // with three spaces.
        if (itemData.getSaleUserName() == null) {
            aq.id(holder.getView(R.id.consignee)).text(itemData.getSaleGroupName());
        } else {
            aq.id(holder.getView(R.id.consignee)).text(itemData.getSaleGroupName() + "   " + itemData.getSaleUserName());
        }
        aq.id(holder.getView(R.id.address)).text(itemData.getAddress());
        aq.id(holder.getView(R.id.endOrderTime)).text("最后下单时间:" + itemData.getLastTrxTime());
        aq.id(holder.getView(R.id.lastSignTime)).text("最后登录时间:" + itemData.getLastSignTime());
        aq.id(holder.getView(R.id.gmv)).text("¥ " + itemData.getTotalGmv());

        // store type badge
        if ("1".equals(itemData.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_yellow_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FFFFB825"));
            aq.id(holder.getView(R.id.status)).text(" 公牛店" + itemData.getLevel() + " ");
        } else if ("2".equals(itemData.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_blue_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FF16A3FE"));
            aq.id(holder.getView(R.id.status)).text(" 小型专业店" + itemData.getLevel() + " ");
        } else if ("3".equals(itemData.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_orange_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FFFF6C38"));
            aq.id(holder.getView(R.id.status)).text(" 大型专业店" + itemData.getLevel() + " ");
        } else if ("4".equals(itemData.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_green_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FF58C741"));
            aq.id(holder.getView(R.id.status)).text(" 批发型店" + itemData.getLevel() + " ");
        } else {
            // Any other nature value, including null, clears the badge background and text so a
            // recycled row view does not keep an earlier row's badge.
            aq.id(holder.getView(R.id.status)).background(0);
            aq.id(holder.getView(R.id.status)).text("");
        }

        final CheckBox checkBox = holder.getView(R.id.checkbox);
        // The listener is detached while the bind-time state is applied, so only user toggles
        // update selectList.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(list.get(pos).getChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            list.get(pos).setChecked(isChecked);
            if (isChecked) {
                selectList.add(itemData);
            } else {
                // Removes one entry equal to itemData from selectList.
                selectList.remove(itemData);
            }

            ClickTracker.trackViewOnClick(buttonView);
        });
    }

    /**
     * Builds the store id array in selectList order and starts the assignment screen for a result;
     * with nothing ticked it only shows a toast.
     */
    public void SelectNext() {
        if (selectList.size() > 0) {
            int[] ids = new int[selectList.size()];
            for (int i = 0; i < selectList.size(); i++) {
                // Store ids are strings in the model and must parse as int; a non-numeric id
                // throws NumberFormatException here.
                ids[i] = Integer.parseInt(selectList.get(i).getStoreId());
            }

            Intent intent = new Intent(SelectStoreListActivity.this, SelectBdActivity.class);
            intent.putExtra("selectlist", ids);
            startActivityForResult(intent, 4097);
        } else {
            Toast.makeText(this, "请勾选店铺", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int pos) {
        // Opens the detail screen for the tapped row, passing its store id under the SalerData
        // key.
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("SalerData", list.get(pos).getStoreId());
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the assignment request closes this list; any other result leaves
        // it open for another attempt.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
