/*
 * Shows a store's operation log as a list with dividers, loaded in one request for the store id
 * passed in the intent.
 */
package com.elvatro.partner.activity.store;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.Remarklog;
import com.elvatro.partner.utils.view.RecycleViewDivider;

@CreatePresenter(presenter = RemarkLogListPresenter.class)
public class RemarkLogListActivity extends BaseMvpListActivity<CommonAdapter<Remarklog>, Remarklog> {

    @PresenterVariable
    private RemarkLogListPresenter remarkLogListPresenter;
    private String storeId;

    @Override
    protected int getContentView() {
        return R.layout.activity_remark_log_list;
    }

    @Override
    public void init() {
        initMenu("操作日志", "");
        storeId = getIntent().getStringExtra("storeId");
        item_layout = R.layout.remarklog_item;
        initListView(new LinearLayoutManager(this));
        // Adds a divider decoration between log rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, true));
        // 不需要底部加载更多
        mRecyclerView.setLoadMoreEnabled(false);
        // The first load and any refresh go through RunAction, which ignores the page and requests
        // the whole log for storeId.
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        remarkLogListPresenter.RemarkLogList(storeId);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Skips binding while the list is empty; each row shows the log content, the handler's
        // name and the handling time.
        if (list != null && list.size() > 0) {
            final Remarklog model = list.get(position);
            aq.id(holder.getView(R.id.text1)).text(model.getContent());
            aq.id(holder.getView(R.id.true_name)).text(model.getHandleName());
            aq.id(holder.getView(R.id.create_time)).text(model.getHandleTime());
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }
}
