/*
 * Shows a paged list of one account's members, with two tabs where `type` 0 lists salespeople and
 * 1 lists drivers. The tab choice picks both the presenter request and the bean fields bound into
 * each row. `init` reads the intent extras, wires the search and detail buttons, sets the row
 * layout, asks for the main role and builds the tabs. `onResume` fetches the account summary and
 * reloads the list. The summary callback stores `qpData`, fills the header and replaces
 * `qpUserId`, which the later list requests use. The search dialog keeps its keyword in the
 * presenter, so the keyword filters both tabs until it is changed.
 */
package com.elvatro.partner.activity.qpsaler;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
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
import com.elvatro.partner.activity.qpapply.QpDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QpData;
import com.elvatro.partner.model.QpSalerReponse;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.MainRoleView;
import com.elvatro.partner.mvp.presenter.MainRolePresenter;

import java.util.ArrayList;

/**
 * Both presenters are declared here, and the activity implements both view contracts so that each
 * presenter's callbacks arrive in this class.
 */
@CreatePresenter(presenter = {QpSalerListPresenter.class, MainRolePresenter.class})
public class QpSalerListActivity extends BaseMvpListActivity<CommonAdapter<QpSalerReponse.ContentBean>, QpSalerReponse.ContentBean> implements QPSalerView, MainRoleView {
    @PresenterVariable
    private QpSalerListPresenter mQpSalerListPresenter;
    @PresenterVariable
    private MainRolePresenter mainRolePresenter;

    // Stays null until `GetQPSalerSuccess` runs, so a tab switch before then leaves the header
    // counts untouched.
    private QpData qpData;


    private String qpName;
    private String qpTag;
    // Comes from the intent, or from the logged-in user when the extra is empty, and is later
    // overwritten by the summary's id. Every list, summary and detail request uses the current
    // value.
    private String qpUserId;

    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String[] mTitles = {"业务员", "司机"};
    // Stays empty until `getMainRoleSuccess` arrives, so an item tap before then forwards an empty
    // role to the add screen.
    private String mainRole = "";
    private int type = 0;//0代表业务员级别的列表，1代表司机级别的列表

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_saler_list;
    }


    @Override
    public void init() {
        qpTag = getIntent().getStringExtra("qpTag");
        qpName = getIntent().getStringExtra("qpName");
        // Defaulted to empty so that the `equals` checks in `GetQPSalerSuccess` cannot fail on a
        // missing extra.
        if (qpTag == null) {
            qpTag = "";
        }
        // A missing or empty name falls back to the fixed title.
        if (!TextUtils.isEmpty(qpName)) {
            initMenu(qpName, "");
        } else {
            initMenu("成员管理", "");
        }

        qpUserId = getIntent().getStringExtra("qpUserId");
        if (TextUtils.isEmpty(qpUserId)) {
            qpUserId = user.getUserId();
        }

        aq.id(R.id.button1).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchOrder();
                ClickTracker.trackViewOnClick(view);
            }
        });

        aq.id(R.id.getQpDetail).clicked(v -> {
            Intent intent = new Intent(QpSalerListActivity.this, QpDetailActivity.class);
            intent.putExtra("qpUserId", qpUserId);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });
        // The row layout is set before the list is initialised, and `initAdapter` binds into this
        // layout's view ids.
        item_layout = R.layout.qp_saler_item;
        initListView(new LinearLayoutManager(this));

        //获取角色role
        mainRolePresenter.getMainRole();
        //初始化tab bar
        initBar();

    }

    /**
     * 跳转到新增和Detail页面
     *
     * @param memberId
     */

    private void goToNext(int memberId) {
        // `memberId` is the sales or driver user id, depending on the tab at tap time. The role is
        // forwarded with it.
        Intent intent = new Intent(QpSalerListActivity.this, QpAddSalerActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("mainRole", mainRole);
        startActivity(intent);
    }

    // Appends one tab per title to `mTabEntities`, so calling it more than once would add the tabs
    // again. `init` calls it once.
    private void initBar() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // The tab position maps directly onto `type` (0 or 1). The refresh reloads the
                // list from the matching request, and `initNumber` switches the header counts.
                type = position;
                onRefresh();
                initNumber();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    // Header counts come from `qpData`. Tab 0 shows the sales totals and tab 1 shows the driver
    // totals.
    private void initNumber() {
        if (qpData == null) {
            return;
        }
        if (type == 0) {
            aq.id(R.id.memberNum).text("企拍业务员:" + qpData.getSalesNum());
            aq.id(R.id.enableNum).text("启用数量:" + qpData.getSalesEnabledNum());
        } else {
            aq.id(R.id.memberNum).text("企拍司机:" + qpData.getDriverNum());
            aq.id(R.id.enableNum).text("启用数量:" + qpData.getDriverEnabledNum());
        }
    }


    @Override
    protected void RunAction(int stater) {
        if (type == 0) {
            mQpSalerListPresenter.QpSalerList(qpUserId, stater);
        } else {
            mQpSalerListPresenter.QpDriverList(qpUserId, stater);
        }

    }


    @Override
    protected void initAdapter(BaseViewHolder holder, int i) {
        QpSalerReponse.ContentBean model = list.get(i);
        // The store count is made visible again for salespeople because rows are reused, and an
        // earlier driver row may have hidden it.
        if (type == 0) {
            aq.id(holder.getView(R.id.signStoreNum)).visible();
            aq.id(holder.getView(R.id.salesName)).text(model.getSalesName());
            aq.id(holder.getView(R.id.signStoreNum)).text("分配门店：" + model.getSignStoreNum());
        } else {
            aq.id(holder.getView(R.id.signStoreNum)).gone();
            aq.id(holder.getView(R.id.salesName)).text(model.getDriverName());
        }

        aq.id(holder.getView(R.id.mobile)).text(model.getMobile());
        aq.id(holder.getView(R.id.updateDate)).text("最近修改:" + model.getUpdateDate());
        aq.id(holder.getView(R.id.entryDate)).text("创建时间:" + model.getEntryDate());
        // Only status 1 and status 0 restyle the badge. Any other value leaves a reused row
        // showing the previous row's badge.
        if (model.getStatus() == 1) {
            aq.id(holder.getView(R.id.status)).text("  启用  ").background(R.drawable.shape_green_small).
                    textColor(Color.parseColor("#5EA217"));
        } else if (model.getStatus() == 0) {
            aq.id(holder.getView(R.id.status)).text("  禁用  ").background(R.drawable.shape_red_small).
                    textColor(Color.parseColor("#E9453D"));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first list load and the summary both happen here, not in `init`, and they repeat on
        // every return to this screen. Edits made in the add or detail screens therefore show up.
        mQpSalerListPresenter.GetQpData(qpUserId);
        onRefresh();
    }

    // Builds a new dialog on each call and pre-fills it with the presenter's current keyword.
    // Cancel keeps the old keyword. Confirm stores the typed text and reloads the list.
    public void SearchOrder() {
        android.app.AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("业务员姓名、手机");
        aq.id(layout.findViewById(R.id.editcount)).text(mQpSalerListPresenter.getKeyword());
        aq.id(layout.findViewById(R.id.editcount)).getEditText()
                .setInputType(InputType.TYPE_CLASS_TEXT);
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
                // Whatever is typed is stored as is, so confirming an empty field replaces the
                // previous keyword with an empty string.
                String text = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                mQpSalerListPresenter.setKeyword(text);
                onRefresh();
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });

        // Zero spacing so that the inflated layout fills the dialog frame.
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();

    }

    @Override
    public void ItemClicked(View item, RecyclerView.ViewHolder holder, int position) {
        // Picks the id field that matches the tab the row was loaded under.
        if (type == 0) {
            goToNext(list.get(position).getSalesUserId());
        } else {
            goToNext(list.get(position).getDriverUserId());
        }

    }

    @Override
    public void GetQPSalerSuccess(QpData qpData) {
        this.qpData = qpData;

        aq.id(R.id.qpName).text(qpData.getQpName());
        aq.id(R.id.mobile).text(qpData.getMobile());
        aq.id(R.id.address).text(qpData.getAddress());
        aq.id(R.id.storeNum).text("门店总数:" + qpData.getStoreNum());
        initNumber();
        // Later list pages and the detail button use the id returned by the server instead of the
        // one passed in the intent.
        qpUserId = qpData.getQpUserId();
        // Tags "2" and "3" each show the type label with its own text and background. Any other
        // tag, including the empty default, hides the label.
        if (qpTag.equals("2")) {
            aq.id(R.id.qpType).visible().text("预离职企拍").background(R.drawable.shape_red_small_2).
                    textColor(Color.parseColor("#FFFFFFFF"));
        } else if (qpTag.equals("3")) {
            aq.id(R.id.qpType).visible().text("离职企拍").background(R.drawable.shape_red_small_3).
                    textColor(Color.parseColor("#FFFFFFFF"));
        } else {
            aq.id(R.id.qpType).gone();
        }
    }

    @Override
    public void getMainRoleSuccess(String mainRole) {
        // Kept only so that `goToNext` can pass it to the add screen.
        this.mainRole = mainRole;
    }
}
