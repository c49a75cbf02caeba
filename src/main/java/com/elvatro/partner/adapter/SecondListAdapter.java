/*
 * Renders the second-level items nested inside a product report row, each showing its name, a
 * yuan-prefixed GMV and a store count on alternating grey backgrounds. Tapping an item opens
 * SKUListActivity for that item. The query type is fixed at "2" and the other filters are read
 * from the shared ProductReportPresenter at click time. ProductReportAdapter builds a new instance
 * on every bind of a parent row that has second-level items.
 */
package com.elvatro.partner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.report.ProductReportPresenter;
import com.elvatro.partner.activity.report.SKUListActivity;
import com.elvatro.partner.model.GroupTextNew;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.utils.MyTool;

import java.util.List;

public class SecondListAdapter extends MyBaseAdapt<ProductReport.secItemList> implements View.OnClickListener{
    @Override
    public void setList(List<ProductReport.secItemList> list) { this.list = list; }
    protected Context context;
    protected List<ProductReport.secItemList> list;
    protected List<GroupTextNew> groupTextNews;
    /**
     * Set by the parent adapter through setMoretype; starts as false.
     */
    protected boolean moretype = false;
    protected ProductReportPresenter mProductReportPresenter;

    public SecondListAdapter(Context context, List<ProductReport.secItemList> sub, ProductReportPresenter mProductReportPresenter) {
        this.context = context;
        // Keeps the given list by reference, so later changes to the parent row's list are seen
        // here.
        this.list = sub;
        this.mProductReportPresenter = mProductReportPresenter;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    public void setMoretype(boolean moretype) {
        this.moretype = moretype;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private class HolderView {
        TextView name,gmv,user_count;
        LinearLayout clickpart;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.product_report_small_item, null);
            holderView.name = (TextView) convertView.findViewById(R.id.name);
            holderView.gmv = (TextView) convertView.findViewById(R.id.gmv);
            holderView.user_count = (TextView) convertView.findViewById(R.id.user_count);
            holderView.clickpart = (LinearLayout) convertView.findViewById(R.id.clickpart);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Set after both branches so a recycled view always carries the current position for
        // onClick.
        holderView.clickpart.setTag(position);
        AQuery aq = new AQuery(convertView);
        if (list != null && list.size() > 0) {
            final ProductReport.secItemList data = list.get(position);
            aq.id(holderView.name).text(data.getSecName());
            aq.id(holderView.gmv).text("¥"+MyTool.get1WanText(context,data.getGmv()));
            aq.id(holderView.user_count).text("成交门店数:" + data.getTrxStoreCnt());

        }

        // Even items use #F3F3F3 and odd items #F8F8F8, for example item 0 is #F3F3F3 and item 1
        // is #F8F8F8.
        if (position %2 == 0) {
            aq.id(holderView.clickpart).backgroundColor(Color.parseColor("#F3F3F3"));
        } else {
            aq.id(holderView.clickpart).backgroundColor(Color.parseColor("#F8F8F8"));

        }
        // The adapter is the single click listener for all items; the position tag tells which
        // item was tapped.
        holderView.clickpart.setOnClickListener(this);
        return convertView;
    }

    // Opens the SKU list for the clicked second-level item
    @Override
    public void onClick(View v) {

        // Reads the position set in getView and indexes list directly.
        int position = (int) v.getTag();
        Intent intent = new Intent(context, SKUListActivity.class);
        intent.putExtra("name", list.get(position).getSecName());
        // Second-level items always send query type "2", whereas the parent row's GMV click sends
        // "3" or "1".
        intent.putExtra("queryType", "2");
        intent.putExtra("date_type", mProductReportPresenter.getDate_type());
        intent.putExtra("brandMain", mProductReportPresenter.getBrandMain());
        intent.putExtra("groupId", mProductReportPresenter.getGroupId());
        intent.putExtra("yearMonth", mProductReportPresenter.getYearMonth());
        intent.putExtra("date", mProductReportPresenter.getDate());
        intent.putExtra("memberId", mProductReportPresenter.getMemberId());
        context.startActivity(intent);
        ClickTracker.trackViewOnClick(v);
    }
}
