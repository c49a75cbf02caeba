/*
 * Shows a paged list of exception work orders. With no "storeId" extra it shows every order and
 * offers filter controls; with one it shows only that store's orders. Each filter control (search
 * keyword, date range, group, owner checkbox, problem type, status) writes its value into the
 * presenter and then calls onRefresh, and RunAction picks the presenter query according to
 * storeId. initAdapter binds each row: a status badge, up to four thumbnails that open a zoom
 * screen, and a tap that opens the detail screen. Problem types load asynchronously, and
 * getTypeListSuccess shows them in a bottom-sheet dialog.
 */
package com.elvatro.partner.activity.packages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.GroupReport;
import com.elvatro.partner.model.WorkOrderContent;
import com.elvatro.partner.mvp.package_list.ErrorPackageListPresenter;
import com.elvatro.partner.mvp.package_list.ErrorPackageListView;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.DialogUtil;

import java.util.ArrayList;

@CreatePresenter(presenter = ErrorPackageListPresenter.class)
public class ErrorPackageListActivity extends BaseMvpListActivity<CommonAdapter<WorkOrderContent>, WorkOrderContent> implements ErrorPackageListView {

    @PresenterVariable
    ErrorPackageListPresenter mErrorPresenter;
    /**
     * Empty or null means the all-orders list with filter controls. Any other value limits loading
     * to that store and hides the owner checkbox, the manage layout and the problem-type filter.
     */
    private String storeId = "";
    /**
     * Kept between problem-type loads so that a dialog that is still showing gets its content
     * replaced instead of a second dialog being stacked on it.
     */
    protected AlertDialog alert;

    @Override
    protected int getContentView() {
        return R.layout.activity_error_package_list;
    }

    @Override
    public void init() {
        initMenu("异常工单", "");
        aq.id(R.id.rightImage).visible().clicked(v -> {
            // The entered text becomes the presenter's keyword, and the list reloads with it.
            DialogUtil.showEditTextDialog(this, onComplete -> {
                mErrorPresenter.setKeyWork(onComplete);
                onRefresh();
            }, "请输入", false, "工单单号/订单号/售后单号");
        });

        // Set once, before the first load, so that every later query carries this type.
        mErrorPresenter.setType("elvatro-partner-created");

        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // the same as an empty string.
        storeId = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(storeId)) {
            aq.id(R.id.isOwnerCheck).visible();
            aq.id(R.id.manageLayout).visible();
            aq.id(R.id.problem_type).visible();
        } else {
            aq.id(R.id.isOwnerCheck).gone();
            aq.id(R.id.manageLayout).gone();
            aq.id(R.id.problem_type).gone();
        }

        item_layout = R.layout.error_package_item;
        initListView(new LinearLayoutManager(this));
        initGroupSelectDialog(this);

        aq.id(R.id.groupName).clicked(v -> {
            showGroupDialog(true);
        });

        // Query-type rule: checked gives "2"; unchecked gives "3" when a group is selected,
        // otherwise "1". getCurrentGroup applies the same rule, so the two must be changed
        // together.
        aq.id(R.id.isOwnerCheck).getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mErrorPresenter.setQueryType("2");
            } else {
                if (!TextUtils.isEmpty(mErrorPresenter.getGroupId())){
                    mErrorPresenter.setQueryType("3");
                }else{
                    mErrorPresenter.setQueryType("1");
                }

            }
            onRefresh();
        });

        // Shows the presenter's default range until the user picks dates.
        aq.id(R.id.select_date_text).text(mErrorPresenter.getStartDate()+"  -  "+mErrorPresenter.getEndDate());

        aq.id(R.id.relativeLayout2).clicked(v -> {
            showTimePicker();
        });

        aq.id(R.id.problem_type).clicked(v -> {
            problemType();
        });

        aq.id(R.id.order_status).clicked(v -> {
            orderStatus();
        });

        // First load, issued only after every listener and presenter default above is in place.
        RunAction(page);
    }

    @Override
    protected void RunAction(int pageNum) {
        // The store branch passes only storeId and the page number explicitly. The all-orders
        // branch relies on the filters already stored in the presenter.
        if (TextUtils.isEmpty(storeId)) {
            mErrorPresenter.GetErrorPackageList(pageNum);
        } else {
            mErrorPresenter.getStoreErrorPackageList(storeId, pageNum);
        }
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {

        WorkOrderContent workOrderContent = list.get(position);

        LinearLayout imageLayout1 = holder.getView(R.id.imageLayout1);

        aq.id(holder.getView(R.id.packageId)).text("ID：" + workOrderContent.getExceptionOrderNo());
        aq.id(holder.getView(R.id.orderNumber)).text("来源问题单号：" + workOrderContent.getSalesOrderNumbers());
        aq.id(holder.getView(R.id.packageNo)).gone();
        aq.id(holder.getView(R.id.submitTime)).text("提交时间：" + workOrderContent.getCreatedAt());
        aq.id(holder.getView(R.id.exceptionTypeDesc)).text(workOrderContent.getExceptionTypeDesc());

        //判断问题单状态，如果是完成 则问题描述改成解决结果
        if("3".equals(workOrderContent.getOrderStatus()) || "99".equals(workOrderContent.getOrderStatus())){
            aq.id(holder.getView(R.id.problemText)).text("解决结果：");
            aq.id(holder.getView(R.id.problem)).text(workOrderContent.getResolutionResult());
        }else{
            aq.id(holder.getView(R.id.problemText)).text("问题描述：");
            aq.id(holder.getView(R.id.problem)).text(workOrderContent.getDescription());
        }
        aq.id(holder.getView(R.id.status)).text(workOrderContent.getOrderStatusText());
        // A null status gets no colour change. Codes other than 1–4 fall to default and also leave
        // the badge colours and background as they were.
        if (workOrderContent.getOrderStatus() != null){
            switch (workOrderContent.getOrderStatus()){
                case "1":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.sandybrown).background(R.drawable.shape_yellow_small);
                    break;
                case "2":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.ruiguorange2).background(R.drawable.shape_red_small);
                    break;
                case "3":
                case "99":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                    break;
                case "4":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.white).background(R.drawable.shape_gray_small);
                    break;
                default:
                    break;
            }
        }

        // imgUrls is a comma-separated list, and empty pieces are dropped. For example,
        // "a.jpg,,b.jpg" yields [a.jpg, b.jpg], a count of 2, so imageView2 and imageView1 are
        // filled.
        if (workOrderContent.getImgUrls() != null && workOrderContent.getImgUrls().length()>0){
            String[] split = workOrderContent.getImgUrls().split(",");
            ArrayList<String> imgList = new ArrayList<>();
            for(String url : split){
                if (!TextUtils.isEmpty(url)){
                    imgList.add(url);
                }
            }
            // All four slots are cleared first because RecyclerView reuses row views. Without
            // this, a row with fewer images would keep the thumbnails and click handlers of an
            // earlier row.
            aq.id(holder.getView(R.id.imageView4)).image("").clicked((View.OnClickListener) null);
            aq.id(holder.getView(R.id.imageView3)).image("").clicked((View.OnClickListener) null);
            aq.id(holder.getView(R.id.imageView2)).image("").clicked((View.OnClickListener) null);
            aq.id(holder.getView(R.id.imageView1)).image("").clicked((View.OnClickListener) null);
            imageLayout1.setVisibility(View.VISIBLE);
            // Cases fall through so that every image up to the count is loaded
            switch (Math.min(imgList.size(), 4)){
                case 4:
                    aq.id(holder.getView(R.id.imageView4)).gimage(imgList.get(3)).clicked(v -> {
                        Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                        intent.putExtra("path", imgList.get(3));
                        startActivity(intent);
                        overridePendingTransition(R.anim.my_zoom_in, 0);
                    });
                case 3:
                    aq.id(holder.getView(R.id.imageView3)).gimage(imgList.get(2)).clicked(v -> {
                        Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                        intent.putExtra("path", imgList.get(2));
                        startActivity(intent);
                        overridePendingTransition(R.anim.my_zoom_in, 0);
                    });
                case 2:
                    aq.id(holder.getView(R.id.imageView2)).gimage(imgList.get(1)).clicked(v -> {
                        Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                        intent.putExtra("path", imgList.get(1));
                        startActivity(intent);
                        overridePendingTransition(R.anim.my_zoom_in, 0);
                    });
                case 1:
                    aq.id(holder.getView(R.id.imageView1)).gimage(imgList.get(0)).clicked(v -> {
                        Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                        intent.putExtra("path", imgList.get(0));
                        startActivity(intent);
                        overridePendingTransition(R.anim.my_zoom_in, 0);
                    });
                    // This is the only break, so entering at case N fills slots N down to 1.
                    break;
            }
        }else{
            imageLayout1.setVisibility(View.GONE);
        }

        // The whole row opens the detail screen, passing the exception order number as
        // "workOrderId".
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(ErrorPackageListActivity.this, ErrorPackageDetailActivity.class);
            intent.putExtra("workOrderId", workOrderContent.getExceptionOrderNo());
            startActivity(intent);
        });
    }


    /**
     * Left empty because row taps are handled by the itemView listener set in initAdapter.
     */
    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
    }



    public void showTimePicker() {
        DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
        // Each confirmed pick overwrites both the label and the presenter's range before
        // reloading.
        dateTimePickerBuilder.DataYYYMMDDDilag(true);
        dateTimePickerBuilder.setListener((startDate, endDate) -> {
            aq.id(R.id.select_date_text).text(startDate + "  -  " + endDate);
            //用户选择时间并确定执行数据加载
            mErrorPresenter.setStartDate(startDate);
            mErrorPresenter.setEndDate(endDate);
            onRefresh();
        });
    }

    @Override
    public void getCurrentGroup(GroupReport data) {
        aq.id(R.id.groupName).text(data.getGroupName());
        mErrorPresenter.setGroupId(data.getGroupId());
        if (aq.id(R.id.isOwnerCheck).isChecked()) {
            mErrorPresenter.setQueryType("2");
        } else {
            if (TextUtils.isEmpty(mErrorPresenter.getGroupId())){
                mErrorPresenter.setQueryType("1");
            }else{
                mErrorPresenter.setQueryType("3");
            }
        }
        onRefresh();
    }

    /**
     * Only requests the types. The dialog opens later in getTypeListSuccess, when the data
     * arrives.
     */
    public void problemType(){
        mErrorPresenter.getTypeList();
    }

    public void orderStatus(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The two arrays are parallel: the tapped index picks both the shown label and the status
        // code. The first entry maps to a single-space code, not an empty string.
        String[] cities ={"全部","待处理","处理中","已完成","已撤回"};
        String[] citiestext ={" ","1","2","3","4"};
        builder.setItems(cities, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mErrorPresenter.setStatus(citiestext[which]);
                aq.id(R.id.order_status).text(cities[which]);
                onRefresh();
            }
        });
        builder.show();
    }

    @Override
    public void getTypeListSuccess(ArrayList<ExceptionType> data) {
        // show() runs before the window is configured, so the later setContentView replaces the
        // layout the AlertDialog installs when it is first shown. A dialog that is already showing
        // is reused, and its content is rebuilt.
        if (alert == null || !alert.isShowing()) {
            alert = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            alert.show();
        }
        Window window = alert.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置dialog宽度充满全屏
        window.setContentView(R.layout.group_dialog_bottom);

        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Each row shows the type's description. The presenter filters on the type code.
        CommonAdapter<ExceptionType> itemList3Adapter = new CommonAdapter<ExceptionType>(this,R.layout.listitem_small, data) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(data.get(position).getWorkOrderTypeDesc());
            }

        };
        // A tap applies the selection at once: it stores the type code, updates the filter label,
        // closes the dialog and reloads.
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ExceptionType exceptionType = data.get(position);
                aq.id(R.id.problem_type).text(exceptionType.getWorkOrderTypeDesc());
                mErrorPresenter.setWorkOrderType(exceptionType.getWorkOrderType());
                alert.dismiss();
                onRefresh();
            }

        });
        rv.setAdapter(itemList3Adapter);

        aq.id(window.findViewById(R.id.alertTitle)).text("选择问题类型");
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        aq.id(window.findViewById(R.id.clear)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type code clears the filter, and the label goes back to its default
                // text.
                mErrorPresenter.setWorkOrderType("");
                aq.id(R.id.problem_type).text("问题类型");
                alert.dismiss();
                onRefresh();
            }
        });
        // Hidden because selection takes effect on tap, so there is nothing to confirm.
        aq.id(window.findViewById(R.id.confirm)).gone();
        window.setWindowAnimations(R.style.dialogstyle);

        // This overrides the earlier WRAP_CONTENT layout: full display width and 40% of display
        // height. On a 1080×2340 display that gives 1080×936, with the height truncated by the int
        // cast.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
        lp.width = defaultDisplay.getWidth(); //设置宽度
        lp.height = (int) (defaultDisplay.getHeight()*0.4);
        alert.getWindow().setAttributes(lp);
    }
}
