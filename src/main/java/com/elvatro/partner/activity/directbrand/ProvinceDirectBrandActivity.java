/*
 * Shows brand comparison rows for one group whose name arrives in the launching intent. The name
 * is handed to the presenter as the province name before the query runs, and it also titles the
 * screen. Each bound row fills its figures and builds a fold section, a nested list of per-company
 * figures that starts collapsed and toggles on tap. Tapping the row itself does nothing.
 */
package com.elvatro.partner.activity.directbrand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.DirectBrandData;
import com.elvatro.partner.utils.MyTool;

import java.util.ArrayList;

@CreatePresenter(presenter = ProvinceDirectBrandPresenter.class)
public class ProvinceDirectBrandActivity extends BaseMvpListActivity<CommonAdapter<DirectBrandData>, DirectBrandData> {
    @PresenterVariable
    private ProvinceDirectBrandPresenter mPresenter;
    private String groupId;
    private String groupName;

    @Override
    protected int getContentView() {
        return R.layout.activity_province_direct_brand;
    }

    @Override
    public void init() {
        groupId = getIntent().getStringExtra("GroupId");
        groupName = getIntent().getStringExtra("GroupName");
        // This must run before RunAction, because the presenter sends this value as its query
        // parameter; it is null if the extra was not supplied.
        mPresenter.setProvinceName(groupName);
        // 初始化控件
        initMenu(groupName+"直营品牌对比", "");
        // Each row uses this layout, which holds the fold toggle and the nested list.
        item_layout = R.layout.province_direct_brand_item;
        initListView(new LinearLayoutManager(this));
        // 执行查询
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        mPresenter.getProvinceDirectBrandSuccess();
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        DirectBrandData data = list.get(position);
        aq.id(holder.getView(R.id.serialNumber))
                .text(data.getSerialNumber());
        aq.id(holder.getView(R.id.brandName))
                .text(data.getBrandName());
        aq.id(holder.getView(R.id.brandDayGmv))
                .text("日GMV:" + MyTool.get1WanText(this, data.getBrandDayGmv()));
        aq.id(holder.getView(R.id.brandDaySaleStoreCount))
                .text("日动销店:" + data.getBrandDaySaleStoreCount());
        aq.id(holder.getView(R.id.qpDirectGmvContrast))
                .text("企拍直营控比:" + data.getQpDirectGmvContrast() + "%");
        ArrayList<DirectBrandData.QpGmvGmvContrasts> dataList = data.getQpGmvGmvContrasts();
        // The fold toggle appears only when the row has at least one company entry; a null or
        // empty list hides it.
        if(dataList!=null&&dataList.size()>0){
            aq.id(holder.getView(R.id.foldLayout)).visible();
        }else {
            aq.id(holder.getView(R.id.foldLayout)).gone();
        }
        // 展开折叠
        HRecyclerView recyclerview = holder.getView(R.id.recyclerView1);
        // A new layout manager and adapter are made on every bind, so a recycled holder never
        // keeps the company list of the row it showed before.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<DirectBrandData.QpGmvGmvContrasts> adapter = new CommonAdapter<DirectBrandData.QpGmvGmvContrasts>(this, R.layout.qp_company_item, dataList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                // Each nested row shows the company name, its daily GMV through
                // MyTool.get1WanText, and its share of the province GMV with a percent sign added.
                aq.id(holder.getView(R.id.qpCompanyName))
                        .text(dataList.get(position).getQpCompanyName());
                aq.id(holder.getView(R.id.qpDayGmv))
                        .text("商日GMV:" + MyTool.get1WanText(ProvinceDirectBrandActivity.this, dataList.get(position).getQpDayGmv()));
                aq.id(holder.getView(R.id.qpProvinceGmvContrast))
                        .text("商GMV/省GMV:" + dataList.get(position).getQpProvinceGmvContrast() + "%");
            }
        };
        recyclerview.setAdapter(adapter);
        // Every bind resets the row to the collapsed state, because a recycled holder may have
        // been left expanded. Expansion is not stored anywhere, so a row scrolled away and back
        // comes back collapsed.
        aq.id(holder.getView(R.id.img_tv)).text("展开");
        aq.id(holder.getView(R.id.recyclerView1)).gone();
        aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0);
        TextView img_tv = holder.getView(R.id.img_tv);
        aq.id(holder.getView(R.id.foldLayout)).clicked(v -> {
            // The current state is read from the label text: "展开" means collapsed, so a tap
            // expands and the label becomes "收起". These strings must stay the same as the ones set
            // at bind time, or the toggle stops working.
            if (img_tv.getText().toString().equals("展开")) {
                aq.id(holder.getView(R.id.img_tv)).text("收起");
                aq.id(holder.getView(R.id.recyclerView1)).visible();
                // The fold icon turns 180 degrees when the section is open and goes back to 0 when
                // it closes.
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(180);
            }else{
                aq.id(holder.getView(R.id.img_tv)).text("展开");
                aq.id(holder.getView(R.id.recyclerView1)).gone();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0);
            }
            // The click is reported to the tracker after the state has changed.
            ClickTracker.trackViewOnClick(v);
        });
    }

    /**
     * Rows have no tap action; only the fold toggle inside each row reacts.
     */
    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
    }
}
