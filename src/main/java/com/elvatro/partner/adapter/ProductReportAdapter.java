/*
 * Shows product report rows, each a first-level category with a GMV figure, a store count and an
 * optional nested list of second-level items drawn by SecondListAdapter. Each row's expanded flag
 * lives on its ProductReport model (isType and setType). Tapping the row header flips that flag
 * and posts SHOPSetting.REFRESH to the handler, and getView reads the flag back to show or hide
 * the nested list and rotate the arrow. Tapping the name opens ProductDetailReportActivity and
 * tapping the GMV opens SKUListActivity. Both intents are filled with filters read from the shared
 * ProductReportPresenter at click time.
 */
package com.elvatro.partner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.report.ProductDetailReportActivity;
import com.elvatro.partner.activity.report.ProductReportPresenter;
import com.elvatro.partner.activity.report.SKUListActivity;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.MyListView;

import java.util.List;

public class ProductReportAdapter extends MyBaseAdapt<ProductReport> implements View.OnClickListener{
    @Override
    public void setList(List<ProductReport> list) { this.list = list; }
    protected Context context;
    protected List<ProductReport> list;
    protected Handler handler;
    /**
     * Supplies the current filter values (group, member, query type, dates, brand) that are copied
     * into every launched Intent. The values are read when a click happens, so later presenter
     * changes are picked up.
     */
    protected ProductReportPresenter mProductReportPresenter;
    /**
     * Forwarded unchanged to the detail screen as the mainRole extra.
     */
    protected String mainRole;

    public ProductReportAdapter(Context context, List<ProductReport> list,
                                Handler handler, ProductReportPresenter mProductReportPresenter, String mainRole) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.mProductReportPresenter = mProductReportPresenter;
        this.mainRole = mainRole;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views; clickpart and shops also carry the row position in their own
     * tags.
     */
    private class HolderView {
        TextView name, gmv, user_count;
        LinearLayout clickpart;
        MyListView shops;
        ImageView expand_tip;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.product_report_item, null);
            holderView.name = (TextView) convertView.findViewById(R.id.name);
            holderView.gmv = (TextView) convertView.findViewById(R.id.gmv);
            holderView.user_count = (TextView) convertView.findViewById(R.id.user_count);
            holderView.shops = (MyListView) convertView.findViewById(R.id.xListView);
            holderView.expand_tip = (ImageView) convertView.findViewById(R.id.expand_tip);
            holderView.clickpart = (LinearLayout) convertView.findViewById(R.id.clickpart);

            holderView.clickpart.setTag(position);
            holderView.shops.setTag(position);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
            // The position tags are rewritten on every bind because a recycled view may have shown
            // another row; onClick casts the clickpart tag back to an int index.
            holderView.clickpart.setTag(position);
            holderView.shops.setTag(position);
        }
        AQuery aq = new AQuery(convertView);
        if (list != null && list.size() > 0) {
            final ProductReport data = list.get(position);
            // Each bind attaches a new listener that captures this row's data, replacing the
            // listener left from the view's previous row, so the detail screen receives the first
            // name of the row actually shown.
            aq.id(holderView.name).text(data.getFirstName() + ">").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ProductDetailReportActivity.class);
                    intent.putExtra("name" , data.getFirstName());
                    intent.putExtra("mainRole" ,mainRole);
                    intent.putExtra("groupText" ,mProductReportPresenter.getGroupName());
                    intent.putExtra("salectText" ,mProductReportPresenter.getMemberName());
                    intent.putExtra("queryType" ,mProductReportPresenter.getQueryType());
                    intent.putExtra("groupId" ,mProductReportPresenter.getGroupId());
                    intent.putExtra("yearMonth" ,mProductReportPresenter.getYearMonth());
                    intent.putExtra("memberId" ,mProductReportPresenter.getMemberId());
                    context.startActivity(intent);
                    ClickTracker.trackViewOnClick(v);
                }
            });
            // The GMV text opens the SKU list for this first-level name, using a listener built
            // the same way as the name's.
            aq.id(holderView.gmv).text(MyTool.get1WanText(context, data.getGmv()) + ">").clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SKUListActivity.class);
                    intent.putExtra("name", data.getFirstName());
                    // The presenter's query type is translated for the SKU screen: "2" becomes "3"
                    // and "1" stays "1". Any other value, null included, adds no queryType extra.
                    if("2".equals(mProductReportPresenter.getQueryType())){
                        intent.putExtra("queryType", "3");
                    }else if("1".equals(mProductReportPresenter.getQueryType())){
                        intent.putExtra("queryType", "1");
                    }
                    intent.putExtra("date_type", mProductReportPresenter.getDate_type());
                    intent.putExtra("brandMain", mProductReportPresenter.getBrandMain());
                    intent.putExtra("groupId", mProductReportPresenter.getGroupId());
                    intent.putExtra("yearMonth", mProductReportPresenter.getYearMonth());
                    intent.putExtra("date", mProductReportPresenter.getDate());
                    intent.putExtra("memberId", mProductReportPresenter.getMemberId());
                    context.startActivity(intent);
                    ClickTracker.trackViewOnClick(v);
                }
            });
            aq.id(holderView.user_count).text("成交门店数:" + data.getTrxStoreCnt());

            // Rows without a second-level list hide both the arrow and the nested list. Rows with
            // one get a new SecondListAdapter on every bind.
            if (data.getSecItemList() != null) {
                SecondListAdapter shopsAdapt = new SecondListAdapter(context, data.getSecItemList(), mProductReportPresenter );

                aq.id(holderView.shops).adapter(shopsAdapt);
                aq.id(holderView.expand_tip).visible();
                // Expanded rows show the sub list and an unrotated arrow
                if (data.isType()) {
                    aq.id(holderView.shops).visible();
                    // The row's isMoretype flag is handed to the nested adapter only while the row
                    // is expanded.
                    shopsAdapt.setMoretype(data.isMoretype());
                    aq.id(holderView.expand_tip).getImageView().setRotation(0f);
                } else {
                    aq.id(holderView.shops).gone();
                    // Collapsed rows turn the arrow 180 degrees, so one image serves both states.
                    aq.id(holderView.expand_tip).getImageView().setRotation(180f);
                }
            } else {
                aq.id(holderView.expand_tip).gone();
                aq.id(holderView.shops).gone();
            }

        }

        // Even positions are white and odd positions light grey, for example row 0 gets #FFFFFF
        // and row 1 gets #F8F8F8.
        if (position % 2 == 0) {
            aq.id(holderView.clickpart).backgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            aq.id(holderView.clickpart).backgroundColor(Color.parseColor("#F8F8F8"));

        }
        // The adapter itself handles header taps. The tapped row is found through the position tag
        // rather than a captured variable, so one listener serves all rows.
        holderView.clickpart.setOnClickListener(this);
        return convertView;
    }

    // Toggles the expanded state of the clicked row
    @Override
    public void onClick(View v) {
        // The tag holds the position stored in getView and is used directly as an index into list.
        int position = (int) v.getTag();
        // Flips the expanded flag: an expanded row collapses and a collapsed row expands.
        if (list.get(position).isType()) {
            list.get(position).setType(false);
        } else {
            list.get(position).setType(true);
        }
        // Only the model changes here; the arrow and nested list follow isType only when getView
        // next runs for this row.
        handler.sendEmptyMessage(SHOPSetting.REFRESH);
        ClickTracker.trackViewOnClick(v);
    }
}
