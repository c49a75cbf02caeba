/*
 * Shows one agreement message. init reads the "MessageId" extra and asks the presenter for that
 * message. The presenter answers through GetAgreeDetail, which sets the title and renders the HTML
 * content, pictures included, into the content text view. ShowAgreeDialog has an empty body here,
 * so any list delivered to this screen is ignored.
 */
package com.elvatro.partner.activity.agreement;

import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.Agreement;
import com.elvatro.partner.mvp.contract.ShowAgreementView;
import com.elvatro.partner.mvp.presenter.AgreementPresenter;
import com.elvatro.partner.utils.HtmlUtils;

import java.util.List;

@CreatePresenter(presenter = AgreementPresenter.class)
public class AgreementActivity extends BaseMvpActivity implements ShowAgreementView {

    @PresenterVariable
    private AgreementPresenter mAgreementPresenter;

    private int MessageId;

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    public void init() {
        initMenu("企拍协议详情", "");

        // Defaults to 0 when the extra is missing; AgreementListActivity fills it from the tapped
        // row.
        MessageId = getIntent().getIntExtra("MessageId", 0);

        mAgreementPresenter.GetUserAgreement(MessageId);
    }


    @Override
    public void ShowAgreeDialog(List<Agreement> data) {
    }

    @Override
    public void GetAgreeDetail(Agreement data) {
        aq.id(R.id.title1).text(data.getMessageTitle());
        HtmlUtils.getInstance(this, aq.id(R.id.content).getTextView()).
                setHtmlWithPic(data.getMessageContent());
    }
}
