/*
 * Lists Qp users page by page with a keyword search. Depending on how it was started, it either
 * opens a user's saler list or returns the chosen user to the caller. init copies the intent's
 * exclusion list and resigned filter into QpListPresenter, wires the search button and loads the
 * first page. The search dialog stores the keyword in the presenter and refreshes. Every request
 * reads the presenter's fields, so later pages keep the same filters. ItemClicked branches on the
 * presenter's filterResigned flag.
 */
package com.elvatro.partner.activity.qplist;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.qpquit.QpQuitActivity;
import com.elvatro.partner.activity.qpsaler.QpSalerListActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QpReponse;
import com.elvatro.partner.utils.view.RecycleViewDivider;

@CreatePresenter(presenter = QpListPresenter.class)
public class QpListActivity extends BaseMvpListActivity<CommonAdapter<QpReponse.ContentBean>, QpReponse.ContentBean> {

    @PresenterVariable
    private QpListPresenter mQpListPresenter;
    //需要过滤的企拍ID列表。
    private String excludeQpUserIds;
    //是否过滤已离职企拍。
    private boolean filterResigned;

    @Override
    protected int getContentView() {
        return R.layout.activity_remark_log_list;
    }

    @Override
    public void init() {
        initMenu("企拍列表", "");
        // Defaults to false when the caller passes no extra, which makes a row tap open the saler
        // list.
        filterResigned = getIntent().getBooleanExtra("filterResigned", false);
        //需要过滤的企拍ID列表。
        mQpListPresenter.setExcludeQpUserIds(getIntent().getStringExtra("excludeQpUserIds"));
        //是否过滤已离职企拍。
        mQpListPresenter.setFilterResigned(filterResigned);
        // The search button in the menu bar is made visible here and opens the keyword dialog.
        aq.id(R.id.button1).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchOrder();
                ClickTracker.trackViewOnClick(view);
            }
        });
        item_layout = R.layout.store_item;
        initListView(new LinearLayoutManager(this));
        // Adds a divider between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        mQpListPresenter.QpList(page);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Guard so a bind with no loaded data leaves the row untouched.
        if (list != null && list.size() > 0) {
            QpReponse.ContentBean data = list.get(position);
            aq.id(holder.getView(R.id.storeName)).text(data.getQpTeamName());
            aq.id(holder.getView(R.id.consignee)).text(data.getGroupName());
            aq.id(holder.getView(R.id.mobile)).text(data.getQpName());
            // Rows reuse the store_item layout: storeName shows the team name, consignee the
            // group, mobile the Qp name and submitTime the receive address. handlerTime and status
            // are hidden.
            aq.id(holder.getView(R.id.submitTime)).text(data.getReceiveAddress());
            aq.id(holder.getView(R.id.handlerTime)).gone();
            aq.id(holder.getView(R.id.status)).gone();
            // Tag "2" shows a red pre-resigned badge and "3" a resigned badge. Any other value,
            // null included, hides the badge, which also clears a badge left on a reused row.
            // Calling equals on the constant keeps a null tag from throwing.
            if ("2".equals(data.getQpTag())) {
                aq.id(holder.getView(R.id.qpType)).visible().text("预离职企拍").background(R.drawable.shape_red_small_2).textColor(Color.parseColor("#FFFFFFFF"));
            } else if ("3".equals(data.getQpTag())) {
                aq.id(holder.getView(R.id.qpType)).visible().text("离职企拍").background(R.drawable.shape_red_small_3).textColor(Color.parseColor("#FFFFFFFF"));
            } else {
                aq.id(holder.getView(R.id.qpType)).gone();
            }
        }
    }

    public void SearchOrder() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("企拍公司名称、企拍名称");
        // Pre-fills the current keyword so reopening the dialog shows the last search.
        aq.id(layout.findViewById(R.id.editcount)).text(mQpListPresenter.getKeyword());
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });

        aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field stores an empty keyword, which clears the text filter on the next
                // request.
                String keyword = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                mQpListPresenter.setKeyword(keyword);
                // The keyword is set before the refresh so the reload's request already carries
                // it.
                QpListActivity.this.onRefresh();
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });
        // Zero spacing lets the custom layout fill the dialog.
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        // With the filter off, the tap opens QpSalerListActivity for that user and returns before
        // the picker branch.
        if (!mQpListPresenter.isFilterResigned()) {
            Intent intent = new Intent(this, QpSalerListActivity.class);
            intent.putExtra("qpUserId", list.get(position).getQpUserId());
            intent.putExtra("qpName", list.get(position).getQpTeamName());
            intent.putExtra("qpTag", list.get(position).getQpTag());
            startActivity(intent);
            return;
        }
        if (mQpListPresenter.isFilterResigned()) {
            Intent intent1 = new Intent(this, QpQuitActivity.class);
            intent1.putExtra("qpUserId", list.get(position).getQpUserId());
            intent1.putExtra("qpName", list.get(position).getQpTeamName());
            intent1.putExtra("groupId", list.get(position).getGroupId());
            // Hands qpUserId, qpName and groupId back to the caller as RESULT_OK and closes the
            // list.
            setResult(RESULT_OK, intent1);
            finish();
        }
    }
}
