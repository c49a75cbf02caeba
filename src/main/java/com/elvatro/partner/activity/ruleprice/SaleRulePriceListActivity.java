/*
 * Lists the rule goods applications for one store, split into pending, approved and rejected tabs,
 * with a search dialog and controls that depend on the user's role. init starts two requests: one
 * for the search modes the server offers, kept for the dialog, and one for the user's main role.
 * The list view is created and first loaded only when the role arrives in getMainRoleSuccess,
 * which also decides whether the create button or the submitter switch is shown. Every reload goes
 * through onRefresh to RunAction, which sends the current tab status, submitter type and four
 * search fields to the presenter.
 */
package com.elvatro.partner.activity.ruleprice;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.elvatro.partner.model.RuleAreaListData;
import com.elvatro.partner.model.RuleGoodsApplyVO;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.MainRoleView;
import com.elvatro.partner.mvp.contract.SaleRulePriceListView;
import com.elvatro.partner.mvp.presenter.MainRolePresenter;
import com.elvatro.partner.mvp.presenter.SaleRulePriceListPresenter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {SaleRulePriceListPresenter.class, MainRolePresenter.class})
public class SaleRulePriceListActivity extends BaseMvpListActivity<CommonAdapter<RuleAreaListData>, RuleGoodsApplyVO> implements SaleRulePriceListView, MainRoleView {

    @PresenterVariable
    private SaleRulePriceListPresenter mSaleRulePriceListPresenter;

    @PresenterVariable
    private MainRolePresenter mainRolePresenter;

    //选项卡
    private CommonTabLayout mTabLayout_4;

    // Filled once in initBar, with one entry per tab title.
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //规则状态
    private String status = "1";
    //提交人类型：0我发起的规则，1销售发起的规则
    private String type = "0";

    // Stays null until getMainRoleSuccess runs. Tab changes check it so the list does not reload
    // before its view exists.
    private String mainRole;

    // Taken from the starting intent. It filters the loaded rules and is forwarded to the create
    // screen.
    private String storeId = "";
    private String storeName = "";


    //搜索条件
    private String storeSearch = "";
    // After a confirmed search, at most one of these four is non-empty, holding the text for the
    // chosen mode.
    private String brandSearch = "";
    private String qpSearch = "";
    private String shieldStoreSearch = "";

    // True only when the main role is "rpm".
    private Boolean manageRole = false;

    // Forwarded to the detail screen. It is set true for "rpm" and when viewing rules submitted by
    // sales staff.
    private Boolean isCheck = false;

    // Holds the last row model bound by initAdapter. A non-null value means the list has been
    // shown, and onResume uses this to decide whether to reload.
    private RuleGoodsApplyVO data;

    private ArrayList<SearchTypeVO> searchType = new ArrayList<>();
    // The last confirmed query, used to prefill the dialog.
    private String searchText = "";

    @Override
    protected int getContentView() {
        return R.layout.salerulearealist;

    }

    @Override
    public void init() {
        initMenu("规则商品", "");

        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");

        aq.id(R.id.button1).visible().clicked(v -> {
            // A new dialog view is inflated on each tap, so the mode visibility and the prefill
            // below are applied afresh every time.
            View customizeDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sale_rule_price_search, null);
            AlertDialog customizeDialog = new AlertDialog.Builder(this).setView(customizeDialogView).create();
            customizeDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery dialogAq = new AQuery(customizeDialogView);
            //只显示接口返回的搜索方式
            for (SearchTypeVO typeVO : searchType) {
                // Any mode name not matched here is ignored.
                switch (typeVO.getEnName()) {
                    case "brandName":
                        dialogAq.id(R.id.brandWay).visible();
                        break;
                    case "storeName":
                        dialogAq.id(R.id.storeWay).visible();
                        break;
                    case "qpNickname":
                        dialogAq.id(R.id.qpWay).visible();
                        break;
                    case "shieldingStoreName":
                        dialogAq.id(R.id.shieldStoreNameWay).visible();
                        break;
                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(searchText)) {
                dialogAq.id(R.id.editText).text(searchText);
            }
            dialogAq.id(R.id.cancel).clicked(view -> {
                customizeDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            dialogAq.id(R.id.confirm).clicked(view -> {
                // Only the first checked mode counts. Its text goes into its own field and the
                // other three are cleared, so one search never mixes with an earlier one. If no
                // mode is checked, all fields keep their old values, but the list still reloads.
                if (dialogAq.id(R.id.brandWay).isChecked()) {
                    brandSearch = dialogAq.id(R.id.editText).getText().toString();
                    searchText = brandSearch;
                    storeSearch = qpSearch = shieldStoreSearch = "";
                } else if (dialogAq.id(R.id.storeWay).isChecked()) {
                    storeSearch = dialogAq.id(R.id.editText).getText().toString();
                    searchText = storeSearch;
                    brandSearch = qpSearch = shieldStoreSearch = "";
                } else if (dialogAq.id(R.id.qpWay).isChecked()) {
                    qpSearch = dialogAq.id(R.id.editText).getText().toString();
                    searchText = qpSearch;
                    storeSearch = brandSearch = shieldStoreSearch = "";
                } else if (dialogAq.id(R.id.shieldStoreNameWay).isChecked()) {
                    shieldStoreSearch = dialogAq.id(R.id.editText).getText().toString();
                    searchText = shieldStoreSearch;
                    storeSearch = brandSearch = qpSearch = "";
                }
                onRefresh();
                customizeDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            customizeDialog.show();
            ClickTracker.trackViewOnClick(v);
        });
        item_layout = R.layout.rulearea_item;
        // initBar must run before the role reply, because the submitter switch handlers set up in
        // getMainRoleSuccess call setCurrentTab on mTabLayout_4.
        initBar();
        mainRolePresenter.getMainRole();
        mSaleRulePriceListPresenter.searchType();
    }

    @Override
    protected void RunAction(int pageNum) {

        // Status, type and the search fields are read at call time. Changing them and then calling
        // onRefresh is how every filter takes effect.
        mSaleRulePriceListPresenter.SaleRulePriceList(storeId, status, pageNum, brandSearch, storeSearch, qpSearch, shieldStoreSearch, type);
    }

    private void initBar() {
        String[] mTitles = {"待审核", "已通过", "已驳回"};
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 maps to status "1", tab 1 to "2", and tab 2 to "-1".
                if (position == 0) {
                    status = "1";
                } else if (position == 1) {
                    status = "2";
                } else {
                    status = "-1";
                }
                // Skips the reload until the role is known, because the list view is only set up
                // then.
                if (!TextUtils.isEmpty(mainRole))
                    onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initAdapter(final BaseViewHolder mHolder, int position) {
        // The row is kept in the data field as well as bound, which is what onResume checks.
        data = list.get(position);
        if (position % 2 == 0) {
            aq.id(mHolder.getView(R.id.msale_bg)).backgroundColor(getResources().getColor(R.color.white));
        } else {
            aq.id(mHolder.getView(R.id.msale_bg)).backgroundColor(getResources().getColor(R.color.ruiguwhitef3));
        }
        // The submitter label below shows only its prefix when the name is null or empty.
        aq.id(mHolder.getView(R.id.m_brand_name)).text("品牌：" + (data.getBrandName().equals("") ? "" : data.getBrandName()));
        aq.id(mHolder.getView(R.id.m_submit_person_name)).text("提交人：" + ((data.getApplyNickName() == null || data.getApplyNickName().equals("")) ? "" : data.getApplyNickName()));
        aq.id(mHolder.getView(R.id.ruleStoreName)).text(data.getStoreName());
        aq.id(mHolder.getView(R.id.created)).text(data.getCreatedAt());
        aq.id(mHolder.getView(R.id.by_rule_store_num)).text(data.getByRuleStoreQuantity());
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, RuleItemDetailsActivity.class);
        // isCancelVisible is true only on the approved tab, where status is "2".
        intent.putExtra("applyId", list.get(position).getApplyId());
        intent.putExtra("isCheck", isCheck);
        intent.putExtra("isCancelVisible", status.equals("2"));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the user returns from another screen after the list has been shown. The
        // first resume after creation finds data still null, which leaves the first load to
        // getMainRoleSuccess.
        if (data != null) {
            onRefresh();
        }
    }

    @Override
    public void getTypeSuccess(List<SearchTypeVO> data) {
        // Appends to the list; the search dialog reads this list each time it opens.
        searchType.addAll(data);
    }

    @Override
    public void getMainRoleSuccess(String result) {
        // When the server returns null, the first role in the user's role list is used instead.
        if (result != null) mainRole = result;
        else {
            mainRole = user.getRoles().get(0);
        }

        // List setup and the first load happen here so they come after the role is known.
        initListView(new LinearLayoutManager(this));
        onRefresh();
        // The "rpm" role gets isCheck set true and no create button. Every other role gets a
        // create button that opens CreateRuleProductActivity for this store.
        manageRole = mainRole.equals("rpm");
        if (manageRole) {
            isCheck = true;
            aq.id(R.id.create).gone();
        } else {
            aq.id(R.id.create).visible().clicked(v -> {
                Intent intent1 = new Intent(this, CreateRuleProductActivity.class);
                intent1.putExtra("storeId", storeId);
                intent1.putExtra("storeName", storeName);
                startActivity(intent1);
                ClickTracker.trackViewOnClick(v);
            });
        }
        //根据角色显示选择栏表
        if (mainRole.equals("rp")) {
            aq.id(R.id.qpSelectPanel).visible();
            // The two buttons act as a switch: the tapped one gets the solid background and white
            // text, and the other gets the outlined style. Both reset to the pending tab and
            // status "1", differing only in type ("0" or "1") and isCheck.
            aq.id(R.id.mySubmit).clicked(v -> {
                aq.id(R.id.mySubmit).background(R.drawable.shape_orange_solid_left_corner).textColorId(R.color.white);
                aq.id(R.id.saleManSubmit).background(R.drawable.shape_orange_right_corner).textColorId(R.color.ruiguorange);
                //重置状态
                mTabLayout_4.setCurrentTab(0);
                status = "1";
                type = "0";
                isCheck = false;
                onRefresh();
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.saleManSubmit).clicked(v -> {
                aq.id(R.id.mySubmit).background(R.drawable.shape_orange_left_corner).textColorId(R.color.ruiguorange);
                aq.id(R.id.saleManSubmit).background(R.drawable.shape_orange_solid_right_corner).textColorId(R.color.white);
                //重置状态
                mTabLayout_4.setCurrentTab(0);
                status = "1";
                type = "1";
                isCheck = true;
                onRefresh();
                ClickTracker.trackViewOnClick(v);
            });
        } else {
            aq.id(R.id.qpSelectPanel).gone();
        }
    }
}
