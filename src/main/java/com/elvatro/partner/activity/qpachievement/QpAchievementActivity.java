/*
 * Shows one monthly performance record. init reads the performanceId extra from the launching
 * intent and asks the presenter to fetch that record. The presenter then calls getDetailData,
 * which copies each field into its own text view. The gmv values get a currency prefix, the
 * completion rates a percent sign and the score a points suffix, while the other fields are shown
 * as returned.
 */
package com.elvatro.partner.activity.qpachievement;

import com.androidquery.AQuery;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QpMonthPerformanceVO;

@CreatePresenter(presenter = QpAchievementPresenter.class)
public class QpAchievementActivity extends BaseMvpActivity<QpAchievementPresenter> implements QpAchievementView {
    @PresenterVariable
    private QpAchievementPresenter mPresenter;

    private String performanceId;

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_achievement;
    }

    @Override
    public void init() {
        initMenu("企拍绩效详情", "");
        // The id goes to the presenter as read, and the presenter puts it into the request path.
        performanceId = getIntent().getStringExtra("performanceId");
        mPresenter.getDetail(performanceId);
    }

    @Override
    public void getDetailData(QpMonthPerformanceVO data) {
        aq.id(R.id.estimatedCommissionAdjustCoefficient).text(data.getEstimatedCommissionAdjustCoefficient());
        aq.id(R.id.estimatedGrade).text(data.getEstimatedGrade());
        aq.id(R.id.gmv).text("¥ " + data.getGmv());
        aq.id(R.id.gmvCompletionRate).text(data.getGmvCompletionRate() + "%");
        aq.id(R.id.groupName).text(data.getGroupName());
        aq.id(R.id.moveSaleStoreCompletionRate).text(data.getMoveSaleStoreCompletionRate() + "%");
        aq.id(R.id.moveSaleStoreCount).text(data.getMoveSaleStoreCount());
        aq.id(R.id.score).text(data.getScore() + "分");
        aq.id(R.id.targetGmv).text("¥ " + data.getTargetGmv());
        aq.id(R.id.targetMoveSaleStoreCount).text(data.getTargetMoveSaleStoreCount());
        aq.id(R.id.yearMonth).text(data.getYearMonth());
    }
}
