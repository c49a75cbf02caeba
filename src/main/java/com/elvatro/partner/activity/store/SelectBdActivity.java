/*
 * Lets the user pick one salesperson from a list fetched by SelectBdPresenter and assign the store
 * ids from the "selectlist" extra to that person. The ids are handed to the presenter in init, and
 * selectedIndex records the single ticked row. The confirm button posts the assignment, and
 * applySuccess returns RESULT_OK and closes the screen.
 */
package com.elvatro.partner.activity.store;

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
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.BdData;

@CreatePresenter(presenter = SelectBdPresenter.class)
public class SelectBdActivity extends BaseMvpListActivity<CommonAdapter<BdData>, BdData> implements SelectBdView {

    @PresenterVariable
    SelectBdPresenter selectBdPresenter;
    /**
     * Position in list of the ticked row, or -1 when none is ticked; the confirm button sends
     * nothing while it is -1.
     */
    int selectedIndex = -1;

    @Override
    protected int getContentView() {
        return R.layout.act_select_bd;
    }

    @Override
    public void init() {
        initMenu("指派给", "");
        item_layout = R.layout.item_bd;
        // Stored up front because setApplyB reads these ids only at the moment the assignment is
        // sent.
        selectBdPresenter.setSmiIDs(getIntent().getIntArrayExtra("selectlist"));

        aq.id(R.id.btn_confirm_select_bd).clicked(v -> {
            if (selectedIndex != -1) {
                selectBdPresenter.setApplyB(list.get(selectedIndex).getUserId());
            } else {
                Toast.makeText(mContext, "请选择要指派的业务员", Toast.LENGTH_SHORT).show();
            }
            ClickTracker.trackViewOnClick(v);
        });

        initListView(new LinearLayoutManager(mContext));

        mRecyclerView.setLoadMoreEnabled(false);
        onRefresh();
    }

    @Override
    protected void RunAction(int pager) {
        // Forwards the page number to the presenter, which answers through listSuccess or
        // listNoMore on this view.
        selectBdPresenter.GetSaleUser(user, pager);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int pos) {
        aq.id(holder.getView(R.id.rl_item_bd)).background(pos % 2 == 0 ? R.color.white : R.color.background_nearby);
        aq.id(holder.getView(R.id.tv_name_item_bd)).text(list.get(pos).getUsername());
        CheckBox cb_item_bd = holder.getView(R.id.cb_item_bd);
        cb_item_bd.setChecked(list.get(pos).getChecked());

        // single selection: clear all, then keep only this row's state
        cb_item_bd.setOnClickListener(v -> {
            for (BdData data : list) {
                data.setChecked(false);
            }
            // The checkbox has already toggled itself when the click arrives. Checked picks this
            // row and unchecked clears the choice, so tapping the picked row again sets -1.
            if (cb_item_bd.isChecked()) {
                selectedIndex = pos;
            } else {
                selectedIndex = -1;
            }
            list.get(pos).setChecked(cb_item_bd.isChecked());
            // The whole list is refreshed because every other row was unticked in the model too.
            TbaseAdapter.notifyDataSetChanged();
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int pos) {

    }

    @Override
    public void applySuccess() {
        Toast.makeText(mContext, "分配成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
}
