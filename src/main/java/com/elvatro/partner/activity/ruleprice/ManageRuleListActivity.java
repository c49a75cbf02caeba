/*
 * Shows a paged list of price-rule applications split into an active tab and a revoked tab, with a
 * search dialog that filters by one field at a time. init wires the search button, the list and
 * the tabs, then asks the presenter for the allowed search types, which getTypeSuccess stores for
 * the dialog. The status string and the four search fields are shared state: the tab listener and
 * the dialog's confirm button set them, and RunAction sends all of them to the presenter on each
 * load started by onRefresh. Tapping a row opens the detail screen with that row's ids and a flag
 * saying whether it can be cancelled.
 */
package com.elvatro.partner.activity.ruleprice;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ManageRuleGoodsApplyVO;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.ManageRuleGoodsListView;
import com.elvatro.partner.mvp.presenter.ManageRuleListPresenter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ManageRuleListPresenter.class)
public class ManageRuleListActivity extends BaseMvpListActivity<CommonAdapter<ManageRuleGoodsApplyVO>, ManageRuleGoodsApplyVO> implements ManageRuleGoodsListView {
    @PresenterVariable
    private ManageRuleListPresenter mManageRuleListPresenter;

    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Besides being sent to the presenter, this value picks the time label in each row and the
     * canCancel extra passed to the detail screen.
     */
    private String status = "1"; //1：生效中  0：已撤销

    /**
     * After a confirmed search at most one of these four holds text and the rest are empty, so
     * filters never combine.
     */
    private String storeSearch = "";
    private String brandSearch = "";
    private String qpSearch = "";
    private String shieldStoreSearch = "";

    /**
     * 搜索方式
     */
    private ArrayList<SearchTypeVO> searchType = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.rule_manage_list;
    }

    @Override
    public void init() {
        initMenu("规则管理", "");

        // The dialog is built anew on each click, so the options shown reflect whatever search
        // types have arrived by then.
        aq.id(R.id.button1).visible().clicked(view -> {
            View inflate = LayoutInflater.from(ManageRuleListActivity.this).inflate(R.layout.dialog_sale_rule_price_search, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(ManageRuleListActivity.this)
                    .setView(inflate)
                    .create();
            // A transparent window background leaves only the inflated layout visible as the
            // dialog's shape.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            AQuery rootAq = new AQuery(inflate);

            // Only options whose English name matches one of the four cases are made visible; any
            // other name falls through the switch and changes nothing.
            for (SearchTypeVO it : searchType)
            {
                switch (it.getEnName())
                {
                    case "brandName":
                        rootAq.id(R.id.brandWay).visible();
                        break;

                    case "storeName":
                        rootAq.id(R.id.storeWay).visible();
                        break;

                    case "qpNickname":
                        rootAq.id(R.id.qpWay).visible();
                        break;

                    case "shieldingStoreName":
                        rootAq.id(R.id.shieldStoreNameWay).visible();
                        break;
                }
            }

            rootAq.id(R.id.cancel).clicked(view1 ->
            {
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view1);

            });

            rootAq.id(R.id.confirm).clicked(view12 ->
            {
                // The first checked option wins, in the order brand, store, qp, shielded store.
                // For example, with brand checked and "abc" typed, brandSearch becomes "abc" and
                // the other three become empty. If nothing is checked, all four keep their earlier
                // values and the refresh repeats the last search.
                if (rootAq.id(R.id.brandWay).isChecked()) {
                    //品牌搜索
                    brandSearch = rootAq.id(R.id.editText).getText().toString();
                    storeSearch = "";
                    qpSearch = "";
                    shieldStoreSearch = "";
                } else if (rootAq.id(R.id.storeWay).isChecked()) {
                    //门店搜索
                    storeSearch = rootAq.id(R.id.editText).getText().toString();
                    brandSearch = "";
                    qpSearch = "";
                    shieldStoreSearch = "";
                } else if (rootAq.id(R.id.qpWay).isChecked()) {
                    //企拍搜索
                    qpSearch = rootAq.id(R.id.editText).getText().toString();
                    storeSearch = "";
                    brandSearch = "";
                    shieldStoreSearch = "";
                } else if (rootAq.id(R.id.shieldStoreNameWay).isChecked()) {
                    //被屏蔽的门店
                    shieldStoreSearch = rootAq.id(R.id.editText).getText().toString();
                    storeSearch = "";
                    brandSearch = "";
                    qpSearch = "";
                }

                // The fields are already updated here, so the reload uses the new filter.
                onRefresh();
                alertDialog.dismiss();

                ClickTracker.trackViewOnClick(view12);
            });

            alertDialog.show();
            ClickTracker.trackViewOnClick(view);
        });

        item_layout = R.layout.rule_manage_item;
        initListView(new LinearLayoutManager(this));
        initBar();

        // The reply arrives later in getTypeSuccess; until then searchType is empty and the dialog
        // loop makes no option visible.
        mManageRuleListPresenter.searchType();
    }

    @Override
    protected void RunAction(int pageNum) {
        // All four filters are always sent, with empty strings for the unused ones.
        mManageRuleListPresenter.ruleManageList(status, pageNum, brandSearch, storeSearch, qpSearch, shieldStoreSearch);
    }

    private void initBar() {
        String[] mTitles = {"生效中", "已撤销"};

        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }

        mTabLayout_4 = findViewById(R.id.tl_4);

        mTabLayout_4.setTabData(mTabEntities);

        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 means active ("1"); any other position means revoked ("0"). Each switch
                // reloads the list with the current search filters kept.
                if (position == 0)
                    status = "1";
                else
                    status = "0";
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        ManageRuleGoodsApplyVO payRecordVo = list.get(position);

        // Rows alternate backgrounds: even positions white, odd positions the other color.
        if (position % 2 == 0) {
            aq.id(holder.getView(R.id.itemBg)).backgroundColor(getResources().getColor(R.color.white));
        } else {
            aq.id(holder.getView(R.id.itemBg)).backgroundColor(getResources().getColor(R.color.ruiguwhitef3));
        }

        holder.setText(R.id.brandName, "品牌：" + payRecordVo.getBrandName());
        holder.setText(R.id.byRuleName, "屏蔽门店：" + payRecordVo.getShieldingStoreName());
        holder.setText(R.id.ruleName, "规则门店：" + payRecordVo.getStoreName());
        holder.setText(R.id.qpName, "企拍名称：" + payRecordVo.getQpNickName());
        holder.setText(R.id.passTime, "审核时间：" + payRecordVo.getPassTime());

        // The label set just above is overwritten on the revoked tab, which shows the cancel time
        // instead of the pass time.
        if (status.equals("1")) {
            holder.setText(R.id.passTime, "审核时间：" + payRecordVo.getPassTime());
        } else {
            holder.setText(R.id.passTime, "撤回时间：" + payRecordVo.getCancelTime());
        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(ManageRuleListActivity.this, ManageRuleItemDetailsActivity.class);
        intent.putExtra("applyId", list.get(position).getApplyId());
        intent.putExtra("byRuleStoreId", list.get(position).getShieldingStoreId());
        // Only rows opened from the active tab allow cancelling in the detail screen.
        intent.putExtra("canCancel", status.equals("1"));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads whenever the screen comes back to the foreground, including on return
        // from the detail screen.
        onRefresh();
    }

    @Override
    public void getTypeSuccess(List<SearchTypeVO> data) {
        // Entries are appended; a repeated call would duplicate them, which only makes the same
        // options visible again.
        searchType.addAll(data);
    }
}
