/*
 * Shows a paged list of commission rules that can be filtered by a SKU code. Both the search
 * button and the Enter key hand the edit text's content to the presenter as the SKU code and then
 * refresh the list. RunAction forwards each requested page number to the presenter. initAdapter
 * fills one row from the matching entry in the shared list.
 */
package com.elvatro.partner.activity.commission;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.CommissionRulesVO;
import com.elvatro.partner.mvp.presenter.CommissionRulerView;
import com.elvatro.partner.mvp.presenter.CommissionRulesPresenter;

import org.apache.http.util.TextUtils;

@CreatePresenter(presenter = CommissionRulesPresenter.class)
@Deprecated
public class CommissionRulerActivity extends BaseMvpListActivity<CommonAdapter<CommissionRulesVO>, CommissionRulesVO> implements CommissionRulerView {

  public CommissionRulerActivity() {
  }

  @PresenterVariable
  CommissionRulesPresenter mCommissionPresenter;

  private EditText editText;

  @Override
  protected int getContentView() {
    return R.layout.activity_commission_ruler;
  }

  @Override
  public void init() {
    initMenu("佣金规则", "");
    editText = findViewById(R.id.editText);

    // Assigned before initListView, so the list is built with the rule row layout.
    item_layout = R.layout.commission_rules_item;
    initListView(new LinearLayoutManager(this));
    skeletonHide();

    aq.id(R.id.searchBtn)
        .clicked(v -> {
          mCommissionPresenter.setSkuCode(aq.id(R.id.editText).getText().toString());
          onRefresh();
          ClickTracker.trackViewOnClick(v);
        });

    editText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one Enter press runs one search rather than a second one
        // on key-up; returning true consumes the key so the edit text does not act on it.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          //搜索
          mCommissionPresenter.setSkuCode(aq.id(R.id.editText).getText().toString());
          onRefresh();
          return true;
        }
        return false;
      }
    });
  }

  @Override
  protected void RunAction(int pageNum) {
    mCommissionPresenter.getRulesData(pageNum);
  }

  @Override
  protected void initAdapter(BaseViewHolder holder, final int position) {
    final CommissionRulesVO commissionRulesVO = list.get(position);
    // When the type is empty, the SKU code is also cleared, so the label ends up as a single space
    // instead of showing a bare code.
    if (TextUtils.isEmpty(commissionRulesVO.getSkuType())) {
      commissionRulesVO.setSkuCode("");
    }
    // Label is "type code", for example "A 1001"; an empty type still leaves the separating space
    // in front of the code.
    aq.id(holder.getView(R.id.commission)).text((TextUtils.isEmpty(commissionRulesVO.getSkuType()) ? "" : commissionRulesVO.getSkuType()) + " " + commissionRulesVO.getSkuCode());
    aq.id(holder.getView(R.id.rate)).text(commissionRulesVO.getPoint());
    // The description block is shown only when a description exists; otherwise it is set to gone
    // so the row takes no space for it.
    if (!TextUtils.isEmpty(commissionRulesVO.getDesc())) {
      aq.id(holder.getView(R.id.skuType_layout)).visible();
      aq.id(holder.getView(R.id.skuDesc)).text(commissionRulesVO.getDesc());
    } else {
      aq.id(holder.getView(R.id.skuType_layout)).gone();
    }
  }

  @Override
  public void ItemClicked(View v, RecyclerView.ViewHolder holder, int i) {

  }
}
