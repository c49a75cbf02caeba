/*
 * Screen that lists visit objectives as check boxes and collects the codes of the checked ones. It
 * passes those codes, with the plan id, targets and mainRole, to the store list in plan mode. Each
 * resume refreshes the screen, which clears the collected codes and reloads the objectives through
 * VisitObjectivePresenter. initAdapter binds each row, and its listener keeps code and each item's
 * checked flag in step.
 */
package com.elvatro.partner.activity.visitplan;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.MyStoreListActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.VisitObjective;

import java.util.ArrayList;

/**
 * 选择拜访目的页面
 */
@CreatePresenter(presenter = VisitObjectivePresenter.class)
public class VisitObjectiveActivity extends BaseMvpListActivity<CommonAdapter<VisitObjective>, VisitObjective> {

    @PresenterVariable
    private VisitObjectivePresenter mPresenter;
    private String visitPlanId;
    private String targetGmv;
    private String targetMoveSaleStoreCount;
    private CheckBox checkBoxFoot;
    private View footView;
    private String mainRole;

    @Override
    protected int getContentView() {
        return R.layout.activity_visit_objective;
    }

    @Override
    public void init() {
        initMenu("选择拜访目的","");
        visitPlanId = getIntent().getStringExtra("visitPlanId");
        targetGmv = getIntent().getStringExtra("targetGmv");
        targetMoveSaleStoreCount = getIntent().getStringExtra("targetMoveSaleStoreCount");
        mainRole = getIntent().getStringExtra("mainRole");

        this.item_layout = R.layout.visit_objective_item;
        initListView(new LinearLayoutManager(VisitObjectiveActivity.this));

    }

    @Override
    protected void RunAction(int page) {
        // The page number is ignored, because the whole objective list comes back from one
        // request.
        mPresenter.VisitTarget();
    }

    /**
     * Codes of the currently checked objectives, in the order they were checked. The list is
     * emptied on each refresh and sent on as visitTargets.
     */
    private ArrayList<String> code = new ArrayList<>();

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {

        VisitObjective visitObjective = list.get(position);
        CheckBox checkBox= (CheckBox) holder.getView(R.id.cb_item_objective);
        checkBox.isClickable();
        // The listener is detached before setChecked so that restoring state on a recycled row
        // does not fire the listener of the item that row showed before, which would add or remove
        // the wrong code.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(visitObjective.isChecked());
        checkBox.setText(visitObjective.getName());

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                code.add(visitObjective.getCode());
                // The item's own flag is updated too, so the box shows the right state when the
                // row is rebound after scrolling.
                visitObjective.setChecked(true);
            }else{
                code.remove(visitObjective.getCode());
                visitObjective.setChecked(false);
            }
            ClickTracker.trackViewOnClick(buttonView);
        });
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onRefresh() {
        // Cleared before the reload so the collected codes start empty along with the freshly
        // loaded list.
        code.clear();
        super.onRefresh();
    }

    public void NextStep(View view){
        // Nothing moves on until at least one objective code has been collected.
        if (code.isEmpty()){
            showError("请选择拜访目的");
        }else{
            startActivity(new Intent(this,MyStoreListActivity.class)
                    .putExtra("visitPlanId",visitPlanId)
                    .putExtra("targetGmv",targetGmv)
                    .putExtra("targetMoveSaleStoreCount",targetMoveSaleStoreCount)
                    .putStringArrayListExtra("visitTargets",code)
                    .putExtra("mainRole",mainRole)
                    .putExtra("isPlan",true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refreshes, including a return from the store list, so any earlier selection
        // is cleared then.
        onRefresh();
    }

}
