/*
 * Shows a fixed list of sub-orders passed in through the Intent, highlights the row whose number
 * matches a searched order number, and opens that order's detail screen on tap. init reads
 * toUserId, searchOrder and the serialized list, then sets up the RecyclerView with refresh and
 * load-more turned off, so only the list that was handed in is shown. initAdapter binds each row,
 * and ItemClicked forwards the order number and toUserId to OrderDetailActivity.
 */
package com.elvatro.partner.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.mvp.order.Order3;
import com.elvatro.partner.mvp.order.OrderListPresenter;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.extend.StringKt;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.List;

@CreatePresenter(presenter = OrderListPresenter.class)
public class OrderBListActivity  extends BaseMvpListActivity<CommonAdapter<Order3.OrderInfoListBean>, Order3.OrderInfoListBean> {

    private String toUserId;
    private String searchOrder;


    @PresenterVariable
    private OrderListPresenter  mOrderListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.orderblist;
    }

    @Override
    public void init() {
        initMenu("子单列表","");
        toUserId = getIntent().getStringExtra("toUserId");
        // Defaults to an empty string, so initAdapter can call equals on it without a null check.
        searchOrder = StringKt.defaultJava(getIntent().getStringExtra("searchOrder"),"");
        // Unchecked cast: the "orderlist" extra must hold OrderInfoListBean items, or binding
        // fails with a ClassCastException.
        list = (List<Order3.OrderInfoListBean>) getIntent().getSerializableExtra("orderlist");
        item_layout = R.layout.order_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        listNoMore();
        RunAction(page);
    }


    @Override
    protected void RunAction(int pageNum){

    }


    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {

        final Order3.OrderInfoListBean  data = list.get(position);


        // The else branch clears the background because holders are recycled; without it, a reused
        // row would keep the red highlight.
        if(searchOrder.equals(data.getOrderNumber())) {
            aq.id( holder.getView(R.id.ll_content)).background(R.color.red_50);
        }else {
            aq.id( holder.getView(R.id.ll_content)).background(0);
        }

        aq.id(holder.getView(R.id.title)).text(data.getOrderNumber());
        aq.id(holder.getView(R.id.createTime)).text("创建时间:" + data.getCreateTime());
        aq.id(holder.getView(R.id.content)).gone();
        aq.id(holder.getView(R.id.name)).text("¥" + data.getNowTotalAmount()).textColor(Color.parseColor("#333333"));
        aq.id(holder.getView(R.id.delivery_time)).gone();
        // orderStatus must be a decimal integer string; otherwise Integer.parseInt throws a
        // NumberFormatException while the row is bound.
        aq.id(holder.getView(R.id.status_word)).text(MyTool.GetstatusText(Integer.parseInt(data.getOrderStatus()))).textColor(Color.parseColor("#FF7B55"));
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int postion) {
        Intent orderinfoActivity = new Intent(this, OrderDetailActivity.class);
        // The tapped position indexes the same list that initAdapter bound, so the detail screen
        // gets that row's order number.
        orderinfoActivity.putExtra("OrderNo", list.get(postion).getOrderNumber());
        orderinfoActivity.putExtra("toUserId", toUserId);
        startActivity(orderinfoActivity);
    }
}
