/*
 * Screen that collects a GMV target and a moving-sale store count, hands them to
 * SelectMoneyPresenter for saving, and moves on once the save answers. init fills both fields and
 * the presenter's visitPlanId from the launching intent. NextStep copies the fields into the
 * presenter and saves only if both values pass the check. getPlanSaveSuccess then picks the next
 * screen by whether the presenter already held a plan id.
 */
package com.elvatro.partner.activity.visitplan;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;

/**
 * 设置拜访计划金额页面
 */
@CreatePresenter(presenter = SelectMoneyPresenter.class)
public class SelectMoneyActivity extends BaseMvpActivity implements SelectMoneyView {

    @PresenterVariable
    private SelectMoneyPresenter mPresenter;
    private String visitPlanId;
    /**
     * Passed unchanged to whichever screen follows a save.
     */
    private String mainRole;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_money;
    }

    @Override
    public void init() {
        initMenu("设置金额","");
        // If the extra is missing, visitPlanId stays null, and that null marks the save as
        // creating a new plan.
        mPresenter.setVisitPlanId(getIntent().getStringExtra("visitPlanId"));
        aq.id(R.id.editText).text(getIntent().getStringExtra("targetGmv"));
        aq.id(R.id.editText2).text(getIntent().getStringExtra("targetMoveSaleStoreCount"));
        mainRole = getIntent().getStringExtra("mainRole");
    }

    public void NextStep(View view){
        mPresenter.setTargetGmv(aq.id(R.id.editText).getText().toString());
        mPresenter.setTargetMoveSaleStoreCount(aq.id(R.id.editText2).getText().toString());
        // Nothing is sent while either field is blank, zero or below.
        if (!VisitPlanDetailActivity.isNotPositive(mPresenter.getTargetGmv()) && !VisitPlanDetailActivity.isNotPositive(mPresenter.getTargetMoveSaleStoreCount())){
            mPresenter.VisitPlanSave();
        }else {
            showError("GMV目标和动销店目标需大于0");
        }

    }

    @Override
    public void getPlanSaveSuccess(String Response) {
        visitPlanId = Response;
        // A null id means the plan was just created, so the response string is used as the new id
        // and the flow moves on to choosing visit objectives. The id is then stored, so a later
        // save from this screen sends it and takes the else branch.
        if (mPresenter.getVisitPlanId() == null){
            startActivity(new Intent(this,VisitObjectiveActivity.class)
                    .putExtra("targetGmv",mPresenter.getTargetGmv())
                    .putExtra("targetMoveSaleStoreCount",mPresenter.getTargetMoveSaleStoreCount())
                    .putExtra("visitPlanId",visitPlanId)
                    .putExtra("mainRole",mainRole));
            mPresenter.setVisitPlanId(visitPlanId);
        }else{
            // An existing plan was edited, so this returns to its detail view with isDetail false.
            // It passes the presenter's id, not the response.
            Intent intent = new Intent(this,VisitPlanDetailActivity.class);
            intent.putExtra("targetGmv",mPresenter.getTargetGmv());
            intent.putExtra("targetMoveSaleStoreCount",mPresenter.getTargetMoveSaleStoreCount());
            intent.putExtra("visitPlanId",mPresenter.getVisitPlanId());
            intent.putExtra("mainRole",mainRole);
            intent.putExtra("isDetail",false);
            startActivity(intent);
        }
    }
}
