/*
 * Shows the stores returned for one rule-price query and lets the user tick some of them, then
 * hands the ticked stores back to the calling screen. The query keys arrive as intent extras and
 * go to the presenter once, in init. Rows are drawn from the base class list. storeList is the
 * selection: the select-all box and each row's box keep it in step with every model's checked
 * flag. GoSelectStore turns that selection into the activity result.
 */
package com.elvatro.partner.activity.ruleprice;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ByRuleStoreModel;
import com.elvatro.partner.mvp.presenter.RuleStoreListPresenter;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = RuleStoreListPresenter.class)
public class RuleStoreListActivity extends BaseMvpListActivity<CommonAdapter<ByRuleStoreModel>, ByRuleStoreModel> {

    @PresenterVariable
    private RuleStoreListPresenter mRuleStoreListPresenter;

    /**
     * Ticked rows in the order they were ticked. It holds the same model objects as list, so a
     * model's checked flag and its membership here must always change together.
     */
    private List<ByRuleStoreModel> storeList = new ArrayList<>();

    /**
     * These four are passed unchanged to the presenter's StoreList call, and each is null when the
     * starting intent lacks its extra.
     */
    private String storeId;
    private String brandId;
    private String distinct;
    private String isOnly;

    @Override
    protected int getContentView() {
        return R.layout.rulestorelist;
    }

    @Override
    public void init() {
        initMenu("规则门店列表", "");

        storeId = getIntent().getStringExtra("storeId");
        brandId = getIntent().getStringExtra("brandId");
        distinct = getIntent().getStringExtra("distinct");
        isOnly = getIntent().getStringExtra("isOnly");

        item_layout = R.layout.rulestore_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,true));

        aq.id(R.id.allchoice).clicked(v -> {
            // Select-all rebuilds the selection from scratch. Clearing first means rows that were
            // already ticked are not added twice: with 3 rows, 1 of them ticked, checking gives a
            // storeList size of 3 and unchecking gives 0.
            storeList.clear();
            if (aq.id(R.id.allchoice).isChecked()) {
                storeList.addAll(list);
                for(ByRuleStoreModel saleTraceData:list){
                    saleTraceData.setChecked(true);
                }
            } else {
                for(ByRuleStoreModel saleTraceData:list){
                    saleTraceData.setChecked(false);
                }
            }
            // Only the models' flags changed, so the rows must be rebound before their checkboxes
            // show the new state.
            TbaseAdapter.notifyDataSetChanged();
            aq.id(R.id.selectcount).text("已勾选" + storeList.size() + "个");
            ClickTracker.trackViewOnClick(v);
        });
        // The list is loaded by this single call; RunAction has an empty body, so page requests
        // from the base class load nothing more.
        mRuleStoreListPresenter.StoreList(storeId,brandId,distinct,isOnly);
    }


    @Override
    protected void RunAction(int pageNum) {

    }

    @Override
    protected void initAdapter(BaseViewHolder mHolder, int position) {
        // Even positions get a white background and odd positions a light grey one, so the rows
        // alternate.
        ByRuleStoreModel data = list.get(position);
        if (position % 2 == 0) {
            aq.id(mHolder.getView(R.id.ll_content)).background(R.color.white);
        } else {
            aq.id(mHolder.getView(R.id.ll_content)).backgroundColor(Color.parseColor("#fff8f8f8"));
        }
        aq.id(mHolder.getView(R.id.tv_name)).text(data.getStoreName());

        aq.id(mHolder.getView(R.id.tv_consignee)).text("所属销售: " +data.getSaleUserName());

        aq.id(mHolder.getView(R.id.tv_mobile)).text(data.getPhone());
        aq.id(mHolder.getView(R.id.tv_address)).text(data.getAddress());
        aq.id(mHolder.getView(R.id.tv_juli)).text("距离" + MyTool.get2double(data.getDistance()) + "千米");
        // Nature codes "1" to "4" each pick a badge background, text colour and label. Any other
        // value, including null, sets nothing on the badge.
        if ("1".equals(data.getNature())) {
            aq.id(mHolder.getView(R.id.tv_nature)).background(R.drawable.shape_lost_yellow);
            aq.id(mHolder.getView(R.id.tv_nature)).textColor(Color.parseColor("#FFFFB825"));
            aq.id(mHolder.getView(R.id.tv_nature)).text("公牛店");
        } else if ("2".equals(data.getNature())) {
            aq.id(mHolder.getView(R.id.tv_nature)).background(R.drawable.shape_lost_blue_2);
            aq.id(mHolder.getView(R.id.tv_nature)).textColor(Color.parseColor("#FF16A3FE"));
            aq.id(mHolder.getView(R.id.tv_nature)).text("小型专业店");
        } else if ("3".equals(data.getNature())) {
            aq.id(mHolder.getView(R.id.tv_nature)).background(R.drawable.shape_lost_orange);
            aq.id(mHolder.getView(R.id.tv_nature)).textColor(Color.parseColor("#FFFF6C38"));
            aq.id(mHolder.getView(R.id.tv_nature)).text("大型专业店");
        } else if ("4".equals(data.getNature())) {
            aq.id(mHolder.getView(R.id.tv_nature)).background(R.drawable.shape_lost_green);
            aq.id(mHolder.getView(R.id.tv_nature)).textColor(Color.parseColor("#FF58C741"));
            aq.id(mHolder.getView(R.id.tv_nature)).text("批发店");
        }
        aq.id(mHolder.getView(R.id.choice)).visible();
        final CheckBox check = (CheckBox) mHolder.getView(R.id.choice);
        // The box state is set from the model on every bind, because a recycled holder still
        // carries the previous row's state.
        check.setChecked(data.getChecked());
        // The toggle reads the model's flag rather than the box, then adds the row to storeList or
        // removes it, so the count shown always equals the number of ticked rows.
        check.setOnClickListener(view -> {
            if (data.getChecked()) {
                data.setChecked(false);
                storeList.remove(data);
            } else {
                data.setChecked(true);
                storeList.add(data);
            }
            aq.id(R.id.selectcount).text("已勾选" + storeList.size() + "个");
            ClickTracker.trackViewOnClick(view);
        });
    }

    public void GoSelectStore(View v) {
        // With nothing ticked, only a toast is shown and the screen stays open.
        if (storeList.size() > 0) {
            // These are parallel lists: index i in each belongs to the same store, in the order
            // the stores were ticked.
            ArrayList<String> storeIdsList = new ArrayList<>();
            ArrayList<String> storeNameList = new ArrayList<>();
            for (ByRuleStoreModel data : storeList) {
                storeIdsList.add(data.getStoreId());
                storeNameList.add(data.getStoreName());
            }
            Intent intent = new Intent();
            intent.putExtra("storeIdsList", storeIdsList);
            intent.putExtra("storeNameList", storeNameList);
            // The caller receives the lists under "storeIdsList" and "storeNameList" together with
            // RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "请勾选店铺", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // Tapping a row opens that store's details instead of toggling its box; the store id is
        // sent under the key "SalerData".
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("SalerData", list.get(position).getStoreId());
        startActivity(intent);
    }
}
