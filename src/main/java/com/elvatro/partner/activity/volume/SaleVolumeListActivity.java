/*
 * Shows one level of a sales-target hierarchy as a list of members with their sales and store
 * targets and completion rates. init reads the group id from the Intent, and onResume refreshes
 * the list. RunAction asks SaleVolumeListPresenter for the data, which comes back through
 * GetSaleVolumeListSuccess to fill the header and the list. When Type is 1, tapping a row opens
 * this same screen one level down. The edit icon opens a dialog whose save sends new targets and
 * then triggers a refresh through SetSaleVolumeSuccess.
 */
package com.elvatro.partner.activity.volume;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.SaleVolume;
import com.elvatro.partner.model.Volume;
import com.elvatro.partner.utils.MyTool;

@CreatePresenter(presenter = {SaleVolumeListPresenter.class})
public class SaleVolumeListActivity extends BaseMvpListActivity<CommonAdapter<Volume>, Volume> implements SaleVolumeListView {

    private String GroupId;
    // Defaults to 0 until the first response arrives, so rows tapped before then do not drill
    // down.
    private int Type; //为1时可进入下一层

    @PresenterVariable
    private SaleVolumeListPresenter mSaleVolumeListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.sale_volume;
    }

    @Override
    public void init() {
        initMenu("分配销售目标", "");

        // Null when the starting Intent has no "GroupId" extra; it is passed to the presenter
        // unchanged.
        GroupId = getIntent().getStringExtra("GroupId");
        item_layout = R.layout.volume_item;

        initListView(new LinearLayoutManager(this));
        // The whole level arrives in one response, so load-more paging is turned off.
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back into view, including after backing out of a
        // deeper level.
        onRefresh();
    }

    @Override
    protected void RunAction(int PageNum) {
        // PageNum is ignored; each load fetches the full list for GroupId.
        mSaleVolumeListPresenter.SaleVolumeList(GroupId);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        final Volume data = list.get(position);

        aq.id(holder.getView(R.id.user_name)).text(data.getName());//姓名
        aq.id(holder.getView(R.id.target)).text(MyTool.getWanText(data.getTargetSalesAmount()));//目标
        // Double.parseDouble throws if the rate is null or not numeric. A rate of 1 or more, e.g.
        // "1.2", means the target is met and gets the #FF623D color, while "0.8" stays #666666.
        double percent = Double.parseDouble(data.getSalesAmountRate());
        if (percent >= 1) {
            aq.id(holder.getView(R.id.success_percentage)).text(MyTool.getPercentWithScale(data.getSalesAmountRate(), 2)).
                    textColor(Color.parseColor("#FF623D"));
        } else {
            aq.id(holder.getView(R.id.success_percentage)).text(MyTool.getPercentWithScale(data.getSalesAmountRate(), 2)).
                    textColor(Color.parseColor("#666666"));
        }

        aq.id(holder.getView(R.id.new_user)).text(data.getTargetClosingStoreCount());//门店目标
        // Same threshold rule, applied to the store completion rate.
        double percent2 = Double.parseDouble(data.getClosingStoreCountRate());
        if (percent2 >= 1) {
            aq.id(holder.getView(R.id.new_store_success_percentage)).text(MyTool.getPercentWithScale(data.getClosingStoreCountRate(), 2)).
                    textColor(Color.parseColor("#FF623D"));
        } else {
            aq.id(holder.getView(R.id.new_store_success_percentage)).text(MyTool.getPercentWithScale(data.getClosingStoreCountRate(), 2)).
                    textColor(Color.parseColor("#666666"));
        }

        //奇偶行变色

        if (position%2==0){
            aq.id(holder.getView(R.id.linearLayout1)).backgroundColor(Color.parseColor("#FAFAFA"));
        }
        else  aq.id(holder.getView(R.id.linearLayout1)).backgroundColor(Color.parseColor("#FFFFFF"));

        aq.id(holder.getView(R.id.content)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type is read when the row is tapped, so it reflects the latest loaded response.
                // Drilling down passes the row's son id as the next screen's GroupId.
                if (Type == 1) {
                    Intent intent = new Intent(SaleVolumeListActivity.this,
                            SaleVolumeListActivity.class);
                    intent.putExtra("GroupId", data.getSonId());
                    startActivity(intent);
                }
                ClickTracker.trackViewOnClick(view);
            }
        });

        aq.id(holder.getView(R.id.imageView24)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is read from list again when the icon is tapped, using the bound
                // position.
                final Volume volume = list.get(position);
                final Dialog alertDialog = new Dialog(SaleVolumeListActivity.this);
                final View view1 = getLayoutInflater().inflate(R.layout.dialog_volume, null);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aq.id(view1.findViewById(R.id.name)).text(volume.getName());
                // The fields are prefilled with the current targets; the amount is formatted
                // through MyTool.get2double.
                aq.id(view1.findViewById(R.id.editText2)).text(MyTool.get2double(volume.getTargetSalesAmount()) + "");
                aq.id(view1.findViewById(R.id.editText3)).text(volume.getTargetClosingStoreCount());
                aq.id(view1.findViewById(R.id.quit)).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        ClickTracker.trackViewOnClick(view);
                    }
                });
                aq.id(view1.findViewById(R.id.button7)).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String target = aq.id(view1.findViewById(R.id.editText2)).getText().toString();
                        String storetarget = aq.id(view1.findViewById(R.id.editText3)).getText().toString();
                        // Sends the edited text without validation, together with this screen's
                        // Type. The dialog closes at once and does not wait for the response.
                        mSaleVolumeListPresenter.SetSaleVolume(volume.getSonId(), Type, target, storetarget);
                        alertDialog.dismiss();
                        ClickTracker.trackViewOnClick(v);
                    }
                });
                alertDialog.setContentView(view1);
                Window dialogWindow = alertDialog.getWindow();
                // A transparent ColorDrawable replaces the window background, so only the inflated
                // layout is drawn.
                dialogWindow.setBackgroundDrawable(new ColorDrawable());
                alertDialog.show();
                ClickTracker.trackViewOnClick(view);
            }
        });

    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void GetSaleVolumeListSuccess(SaleVolume data) {

        // Header totals, looked up by id from the activity's own layout rather than from a row.
        aq.id(R.id.target).text(MyTool.getWanText(data.getTargetSalesAmountTotal()));
        aq.id(R.id.use_distribution).text(MyTool.getWanText(data.getNotAllocatedSalesAmount()));
        aq.id(R.id.new_user).text(data.getTargetNewUserTotal());
        // Type is stored before the list is bound, so the row handlers see the value for this
        // level.
        Type = data.getType();
        listSuccess(data.getSalesVolumeSonList());


    }

    @Override
    public void SetSaleVolumeSuccess(String data) {
        Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
        // Reloads so the list and the totals show the saved targets.
        onRefresh();
    }
}
