/*
 * Shows a paged list of the user's submitted applications, with four status tabs and a keyword
 * search dialog. Loading goes through QpApplyListPresenter: RunAction passes the page and the
 * current keyword, while the status filter is stored in the presenter by the tab listener before
 * onRefresh reloads. The base list activity owns the list, paging and adapter, calling initAdapter
 * for each row and ItemClicked on taps. Tapping a row opens QpApplyActivity for that application's
 * id.
 */
package com.elvatro.partner.activity.qpapply;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import com.elvatro.partner.model.QpApplyReponse;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = QpApplyListPresenter.class)
public class QpApplyListActivity extends BaseMvpListActivity<CommonAdapter<QpApplyReponse.ContentBean>, QpApplyReponse.ContentBean> {
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles: all, pending review, approved, review failed. Their order must match the
     * positions mapped to status codes in onTabSelect.
     */
    private String[] mTitles = {"全部", "待审核", "审核通过", "审核失败"};

    /**
     * Starts empty and persists between searches, so the dialog reopens showing it and every page
     * load sends it.
     */
    private String keyWord = "";
    @PresenterVariable
    private QpApplyListPresenter mQpApplyListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_apply_list;
    }

    @Override
    public void init() {
        initMenu("企拍提交记录", "");
        aq.id(R.id.button1).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOrder();
                ClickTracker.trackViewOnClick(v);
            }
        });
        item_layout = R.layout.apply_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));

        // The first page is requested before initbar builds the tabs, so no tab has set the
        // presenter's status yet and this request sends its initial null rather than the "" the
        // first tab sets.
        RunAction(page);

        initbar();
    }
    private void initbar(){

        for (int i = 0; i < mTitles.length; i++) {
            // One entry per title, with both icon arguments 0.
            mTabEntities.add(new TabEntity(mTitles[i], 0,0));
        }

        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);

        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Position 0 sets "" (all), 1 sets "0", 2 sets "1" and 3 sets "-1". These are the
                // same values initAdapter reads back from getStatus as pending, approved and
                // failed.
                if(position==0){
                    mQpApplyListPresenter.setStatus("");
                }else if(position==1){
                    mQpApplyListPresenter.setStatus("0");
                }else if(position==2){
                    mQpApplyListPresenter.setStatus("1");
                }else if(position==3){
                    mQpApplyListPresenter.setStatus("-1");
                }
                // Reloads so the list reflects the newly chosen filter; the keyword is kept.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }
    @Override
    protected void RunAction(int page) {
        mQpApplyListPresenter.QpApplyList(page,keyWord);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        QpApplyReponse.ContentBean data = list.get(position);
        aq.id(holder.getView(R.id.salesName)).text(data.getQpTeamName());
        aq.id(holder.getView(R.id.qpName)).text(data.getQpName());
        aq.id(holder.getView(R.id.mobile)).text(data.getMobile());
        aq.id(holder.getView(R.id.signStoreNum)).text(data.getReceiveAddress());
        // Status 1 is drawn green as approved, 0 yellow as pending and -1 red as failed. Any other
        // value leaves the status view's text and colours as they were.
        if(data.getStatus()==1){
            aq.id(holder.getView(R.id.status)).text("审核通过").background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
        }else if(data.getStatus()==0){
            aq.id(holder.getView(R.id.status)).text("待审核").background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));
        }else if(data.getStatus()==-1){
            aq.id(holder.getView(R.id.status)).text("审核失败").background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));
        }

    }

    /**
     * The dialog is prefilled with the current keyword. Cancel closes it without changes; confirm
     * stores the typed text as the keyword, even if empty (which clears the search), and reloads
     * before closing.
     */
    public void SearchOrder(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("业务员姓名、手机");
        aq.id(layout.findViewById(R.id.editcount)).text(keyWord);
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The variable named date holds the typed search text.
                String date = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                keyWord = date;
                onRefresh();
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });
        // Zero spacing on all four sides lets the inflated layout fill the dialog.
        alertDialog.setView(layout,0,0,0,0);
        alertDialog.show();
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent =new Intent(this,QpApplyActivity.class);
        // The receiving screen gets the row's application id plus isCheckStatus set to 1.
        intent.putExtra("applyId",list.get(position).getApplyId());
        intent.putExtra("isCheckStatus",1);
        startActivity(intent);
    }
}
