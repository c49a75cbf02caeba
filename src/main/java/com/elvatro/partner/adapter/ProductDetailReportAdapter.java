/*
 * Binds a list of ProductDetailReport records to list rows. Each row shows the record's
 * year-month, its GMV as a yuan-prefixed text formatted by MyTool, and its store count after a
 * fixed Chinese label. Row views are recycled through a HolderView kept in each view's tag. Rows
 * alternate between two background colours by position.
 */
package com.elvatro.partner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.elvatro.partner.R;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.utils.MyTool;

import java.util.List;

public class ProductDetailReportAdapter extends MyBaseAdapt<ProductDetailReport>{
	@Override
	public void setList(List<ProductDetailReport> list) { this.list = list; }
	protected Context context;
	protected List<ProductDetailReport> list;
	protected Handler handler;

	public ProductDetailReportAdapter(Context context, List<ProductDetailReport> list,
									  Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;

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
	 * Caches the row's child views so that a recycled row skips repeated findViewById lookups.
	 */
	private class HolderView {
		TextView name,gmv,user_count;
		RelativeLayout clickpart;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holderView;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder is stored in the view's tag. Otherwise the holder stored there earlier is read
		// back.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(this.context)
					.inflate(R.layout.product_detail_report_item, null);
			holderView.name = (TextView) convertView.findViewById(R.id.name);
			holderView.gmv = (TextView) convertView.findViewById(R.id.gmv);
			holderView.user_count = (TextView) convertView.findViewById(R.id.user_count);
			holderView.clickpart = (RelativeLayout) convertView.findViewById(R.id.clickpart);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		AQuery aq = new AQuery(convertView);
		// Texts are set only when the list has items; getCount returns the same list's size, so
		// position stays in range.
		if (list != null && list.size() > 0) {
			final ProductDetailReport data = list.get(position);
			aq.id(holderView.name).text(data.getYearMonth());
			aq.id(holderView.gmv).text("¥"+MyTool.get1WanText(context,data.getGmv()));
			aq.id(holderView.user_count).text("成交门店数:" + data.getTrxStoreCnt());

		}

		// Alternate row backgrounds
		if (position % 2 == 0) {
			aq.id(holderView.clickpart).backgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			aq.id(holderView.clickpart).backgroundColor(Color.parseColor("#F8F8F8"));

		}
		return convertView;
	}
}
