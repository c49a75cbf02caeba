/*
 * Shows the paged list of packages awaiting delivery and lets the user confirm that a package was
 * delivered. The list screen is driven by mPackagePresenter: keyword, status-tab and date filters
 * are written into it, and each change calls onRefresh. That makes the base list class reload
 * pages through RunAction. Delivery confirmation runs through mPresenter by one of three entry
 * points. The manual-input dialog and checkSuccess share the packageId field, which holds the code
 * being confirmed until confirmSuccess or errorPackage clears it.
 */
package com.elvatro.partner.activity.packages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.ScanQrCodeActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.PackageSimpleModel;
import com.elvatro.partner.model.PackageVO;
import com.elvatro.partner.mvp.package_list.ScanQrCodePresenter;
import com.elvatro.partner.mvp.package_list.ScanQrCodeView;
import com.elvatro.partner.mvp.package_list.WaitDeliveryPackageListPresenter;
import com.elvatro.partner.mvp.package_list.WaitSignPackageListView;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.view.NoRepeatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both presenters are created for this screen and handed to the fields marked PresenterVariable;
 * init reads mPackagePresenter straight away, so those fields have to be filled before init runs.
 */
@CreatePresenter(presenter = {WaitDeliveryPackageListPresenter.class, ScanQrCodePresenter.class})
public class WaitDeliveryPackageListActivity extends BaseMvpListActivity<CommonAdapter<PackageVO>, PackageVO> implements WaitSignPackageListView, ScanQrCodeView {

    // Owns the list query state (page loading, status, keyword, date range, email) that the
    // filters write to and RunAction reads.
    @PresenterVariable
    private WaitDeliveryPackageListPresenter mPackagePresenter;

    // Serves the package-confirmation path: lookup by typed code, package check and
    // confirmDelivery, with results coming back through the ScanQrCodeView callbacks below.
    @PresenterVariable
    private ScanQrCodePresenter mPresenter;

    // Request code for the camera permission request; onRequestPermissionsResult only acts on
    // results carrying this value.
    private int PermissionCode = 100;

    // Request code passed with the ScanQrCodeActivity launch in startQrScan.
    private int ScanQrCode = 101;

    // Built on the first call to inputDialog and reused afterwards, so the adapter, text watcher
    // and button handlers are attached only once.
    private AlertDialog inputDialog;

    private View inputView;

    // Both views are assigned only inside inputDialog, so they stay null until that dialog has
    // been opened once.
    private RecyclerView rvPackage;

    private TextView noDataTip;

    // Backs the adapter of rvPackage; the adapter is given this same list, so contents are changed
    // in place (clear, addAll) and followed by notifyDataSetChanged.
    private ArrayList<PackageSimpleModel> packageList = new ArrayList<>();

    // Package code about to be confirmed; set by a tap in the lookup list or by the confirm
    // button, sent by checkSuccess's confirm, and reset to an empty string on cancel, success or
    // error.
    private String packageId;

    // Emptied on every onRefresh.
    private ArrayList<String> packageIds = new ArrayList<>();



    @Override
    protected int getContentView() {
        return R.layout.activity_wait_delivery_package_list;
    }

    @Override
    public void init() {
        initMenu("待送货包裹", "");
        aq.id(R.id.button1).visible().clicked(view -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(view);
        });
        // The date-range label starts from whatever range the presenter already holds.
        aq.id(R.id.select_date_text).text(mPackagePresenter.getStartDate() + "  -  " + mPackagePresenter.getEndDate());
        item_layout = R.layout.package_item;
        // Vertical list; the two flags below turn on both pull-to-refresh and paging.
        initListView(new LinearLayoutManager(this));
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);

        aq.id(R.id.allStatus).clicked(view -> {
            SetAllStatus();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.waitStatus).clicked(view -> {
            SetWaitStatus();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.finishStatus).clicked(view -> {
            SetFinishStatus();
            ClickTracker.trackViewOnClick(view);
        });
        // Opens an email dialog pre-filled with the presenter's email; confirm passes the field's
        // text, even if empty, to createAwaitSendOrder and closes the dialog.
        aq.id(R.id.print).clicked(view->{
            View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_single_editext,null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialog).create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery aq = new AQuery(dialog);
            aq.id(R.id.editText).text(mPackagePresenter.getEmail());
            aq.id(R.id.cancel).clicked(v->{
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.confirm).clicked(v->{
                String email = aq.id(R.id.editText).getText().toString();
                mPackagePresenter.createAwaitSendOrder(email);
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            alertDialog.show();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.feedBackError).clicked(view->{
            ClickTracker.trackViewOnClick(view);
        });
        // Starts the delivery-confirmation flow by letting the user pick how the package code is
        // entered.
        aq.id(R.id.confirmSign).clicked(view->{

            this.showDialog();
            ClickTracker.trackViewOnClick(view);
        });
        //请求邮箱
        mPackagePresenter.requestQpEmail();
    }
    // Forwards the page number the list asks for to the presenter, which fetches that page with
    // the current filters.
    @Override
    protected void RunAction(int pageNum) {
        mPackagePresenter.getPackageList(pageNum);
    }

    // Reloads the list every time the screen comes back to the front, so results of screens opened
    // from here show up on return.
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    // Every filter change and resume goes through here; the selection list is emptied before the
    // base class reloads.
    @Override
    public void onRefresh() {
        packageIds.clear();
        super.onRefresh();
    }



    //展示选择扫码设备的dialog
    public void showDialog(){
        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_equipment,null);

        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialog).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aq = new AQuery(dialog);
        aq.id(R.id.title).text("请选择扫码设备");
        aq.id(R.id.tv_scan_edittext).clicked(view->{
            Intent intent = new Intent(this,ScanEdittextActivity.class);
            startActivity(intent);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.tv_scan_qr_code).clicked(view->{

            this.checkPermissionFirst();
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        // The chooser is dismissed before the input dialog is shown so only one dialog is on
        // screen.
        aq.id(R.id.tvInput).clicked(v->{
            alertDialog.dismiss();
            inputDialog();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }
    // Opens the scanner at once if the camera permission is granted. Otherwise it asks for the
    // permission, and the scan starts later from onRequestPermissionsResult. When the system says
    // a rationale should be shown, a toast explains it before the request is still made.
    private void checkPermissionFirst() {
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (i == PackageManager.PERMISSION_GRANTED) {
            this.startQrScan();
        } else {
            //动态申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请至权限中心开启本应用的相机权限", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PermissionCode);
        }
    }

    private void startQrScan() {
        Intent intent = new Intent(this, ScanQrCodeActivity.class);
        // Marks the scan as being for delivery, for the scanner screen to read.
        intent.putExtra("isDelivery",true);
        startActivityForResult(intent,ScanQrCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so the length check comes
        // before indexing.
        if (requestCode==this.PermissionCode && grantResults.length>0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
            this.startQrScan();
        }
    }

    // The three tab methods each restyle all three tabs (the selected one solid with white text,
    // the others outlined in orange), set the presenter's status and reload. This one clears the
    // status to an empty string.
    public void SetAllStatus(){
        aq.id(R.id.allStatus).textColorId(R.color.white);
        aq.id(R.id.allStatus).background(R.drawable.shape_orange_solid_left_corner);
        aq.id(R.id.waitStatus).textColorId(R.color.ruiguorange);
        aq.id(R.id.waitStatus).background(R.drawable.shape_orange_stroke);
        aq.id(R.id.finishStatus).textColorId(R.color.ruiguorange);
        aq.id(R.id.finishStatus).background(R.drawable.shape_orange_right_corner);
        mPackagePresenter.setStatus("");
        onRefresh();
    }

    // Selects the middle tab and sets status "2" before reloading.
    public void SetWaitStatus(){
        aq.id(R.id.allStatus).textColorId(R.color.ruiguorange);
        aq.id(R.id.allStatus).background(R.drawable.shape_orange_left_corner);
        aq.id(R.id.waitStatus).textColorId(R.color.white);
        aq.id(R.id.waitStatus).background(R.drawable.shape_orange_solid);
        aq.id(R.id.finishStatus).textColorId(R.color.ruiguorange);
        aq.id(R.id.finishStatus).background(R.drawable.shape_orange_right_corner);
        mPackagePresenter.setStatus("2");
        onRefresh();
    }

    // Selects the right-hand tab and sets status "3" before reloading.
    public void SetFinishStatus(){
        aq.id(R.id.allStatus).textColorId(R.color.ruiguorange);
        aq.id(R.id.allStatus).background(R.drawable.shape_orange_left_corner);
        aq.id(R.id.waitStatus).textColorId(R.color.ruiguorange);
        aq.id(R.id.waitStatus).background(R.drawable.shape_orange_stroke);
        aq.id(R.id.finishStatus).textColorId(R.color.white);
        aq.id(R.id.finishStatus).background(R.drawable.shape_orange_solid_right_corner);
        mPackagePresenter.setStatus("3");
        onRefresh();
    }

    // Sets up the range picker and the listener it calls back. The picked start and end days are
    // widened to full days: start becomes "start 00:00:00" and end becomes "end 23:59:59", so both
    // end days are fully included. The label then shows the bare days and the list reloads.
    public void ShowTimePicker(View view){
        DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
        dateTimePickerBuilder.DataYYYMMDDDilag(true);
        dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String start, String end) {
                aq.id(R.id.select_date_text).text(start + "  -  " + end);
                mPackagePresenter.setStartDate(start + " 00:00:00");
                mPackagePresenter.setEndDate(end + " 23:59:59");
                onRefresh();
            }
        });
    }

    // Binds one package row. Rows are recycled, so every view state that can change is set again
    // here, including the hidden checkbox's checked state and the fold state.
    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        PackageVO item = list.get(position);
        aq.id(holder.getView(R.id.checkItemBox)).gone();
        TextView foldIcon = holder.getView(R.id.foldIcon);
        CheckBox checkBox = holder.getView(R.id.checkItemBox);
        checkBox.setChecked(item.getSelect());

        aq.id(holder.getView(R.id.packageNo)).text("箱号：" + item.getPackageCode());
        aq.id(holder.getView(R.id.status)).text(item.getStatusTxt());
        aq.id(holder.getView(R.id.deliveryTime)).text("签收时间：" + item.getQpSignInTime());
        aq.id(holder.getView(R.id.customerName)).text("客户名称：" + item.getCustomerName());
        aq.id(holder.getView(R.id.customerMobile)).text("手机号：" + item.getCustomerPhone());
        aq.id(holder.getView(R.id.shopAddress)).text("门店名称：" + item.getStoreName());
        aq.id(holder.getView(R.id.shopName)).text("收货地址：" + item.getCustomerAddress());

        //子单据类型 1：子订单，2：售后单
        if (item.getBusinessType() != null){
            // A business type other than "1" or "2" leaves whatever text the recycled view already
            // had.
            switch (item.getBusinessType()){
                case "1":
                    aq.id(holder.getView(R.id.contactChildCount)).text("关联子订单数：" + item.getAssoOrderCount());
                    break;
                case "2":
                    aq.id(holder.getView(R.id.contactChildCount)).text("关联售后单数：" + item.getAssoOrderCount());
                    break;
            }
        }

        // getStatus must not be null here, since switching on a null String throws; a status other
        // than "1" to "3" leaves the view's previous colors.
        switch (item.getStatus()){
            case "1":
                aq.id(holder.getView(R.id.status))
                        .textColorId(R.color.elvatroRed2)
                        .background(R.drawable.shape_red_small);
                break;
            case "2":
                aq.id(holder.getView(R.id.status))
                        .textColorId(R.color.textyellow)
                        .background(R.drawable.shape_yellow_small);
                break;
            case "3":
                aq.id(holder.getView(R.id.status))
                        .textColorId(R.color.ruigugreen)
                        .background(R.drawable.shape_green_small);
                break;
        }

        // Shows a notice for abnormal rows; its cancel button is hidden, so only confirm closes
        // it.
        aq.id(holder.getView(R.id.abnormal)).clicked(v->{
            View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_error_can_call_mobile,null,false);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialog).create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery aq = new AQuery(dialog);
            //加下划线
            aq.id(R.id.callMobile).getTextView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            aq.id(R.id.cancel).clicked(v1->{
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(v1);
            }).gone();
            aq.id(R.id.confirm).clicked(v1->{
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(v1);
            });
            alertDialog.show();
            ClickTracker.trackViewOnClick(v);
        });
        // getAbnormal must be non-null; only the value "1" shows the abnormal button.
        if(item.getAbnormal().equals("1")) {
            aq.id(holder.getView(R.id.abnormal)).visible();
        }else{
            aq.id(holder.getView(R.id.abnormal)).gone();
        }
        // Every bind starts the row collapsed, so a recycled row never keeps another item's
        // expanded state.
        aq.id(holder.getView(R.id.foldIcon)).text("展开");
        aq.id(holder.getView(R.id.splitLine)).gone();
        aq.id(holder.getView(R.id.customerInfo)).gone();
        // The toggle reads the button's own label to know the current state: "展开" expands the
        // customer info and switches the label to "收起", and the reverse collapses it.
        foldIcon.setOnClickListener(v->{
            if (foldIcon.getText().toString().equals("展开")){
                aq.id(holder.getView(R.id.foldIcon)).text("收起");
                aq.id(holder.getView(R.id.splitLine)).visible();
                aq.id(holder.getView(R.id.customerInfo)).visible();
            }else {
                aq.id(holder.getView(R.id.foldIcon)).text("展开");
                aq.id(holder.getView(R.id.splitLine)).gone();
                aq.id(holder.getView(R.id.customerInfo)).gone();
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Opens the package's linked-order screen, passing the presenter's date range with
        // day-start and day-end time suffixes added.
        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent(this, PackageContactOrderActivity.class);
            intent.putExtra("packageCode", item.getPackageCode());
            intent.putExtra("packageId", item.getPackageId());
            intent.putExtra("startDate", mPackagePresenter.getStartDate() + " 00:00:00");
            intent.putExtra("endDate", mPackagePresenter.getEndDate() + " 23:59:59");
            intent.putExtra("signInNickname", item.getSignInNickname());
            intent.putExtra("deliverer", item.getDeliverer());
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
    }

    // Left empty; row taps are handled by the listener set in initAdapter.
    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {

    }

    // Keyword search dialog: it shows the current keyword if there is one, otherwise a hint.
    // Confirm stores the typed text, with blank input clearing the keyword to an empty string,
    // then reloads and closes.
    public void SearchOrder() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View layout = inflater.inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        if (!TextUtils.isEmpty(mPackagePresenter.getKeyWord())) {
            aq.id(layout.findViewById(R.id.editcount)).text(mPackagePresenter.getKeyWord());
        } else {
            aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("包裹箱号、客户名称");
        }
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    mPackagePresenter.setKeyWord(content);
                } else {
                    mPackagePresenter.setKeyWord("");
                }
                onRefresh();
                dialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });
        // Zero spacing so the custom layout fills the dialog.
        dialog.setView(layout, 0, 0, 0, 0);// 加载布局
        dialog.show();// 显示对话框
    }

    // Not used by this screen; the callback is left empty.
    @Override
    public void SelfMentionListSuccess(List<String> listAll) {

    }

    // Manual code entry. Typing four characters looks up matching packages into packageList, and
    // tapping a result goes straight to checkSuccess. The whole dialog is built on first use and
    // kept, so text and results persist between openings until confirmSuccess clears them.
    public void inputDialog(){
        if (null == inputDialog) {
            inputView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_qr_code_editext, null);
            inputDialog = new AlertDialog.Builder(this).setView(inputView).create();
            inputDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery aq = new AQuery(inputView);
            rvPackage = inputView.findViewById(R.id.rvPackage);
            noDataTip = inputView.findViewById(R.id.noDataTip);
            rvPackage.setLayoutManager(new GridLayoutManager(this,1));
            rvPackage.setAdapter(new CommonAdapter<PackageSimpleModel>(this, R.layout.single_textview_item, packageList){
                @Override
                public void convert(BaseViewHolder holder, int position) {

                    // Qualified with the activity so the activity's AQuery is used, not the local
                    // one wrapping inputView.
                    NoRepeatTextView textView = (NoRepeatTextView)WaitDeliveryPackageListActivity.this.aq.id(holder.getView(R.id.textView)).getView();
                    textView.setText(packageList.get(position).getPackageCode());
                    textView.setTimerTime(2000);
                    textView.setToast("正在查找此单号");
                    textView.setOnClickListener(v->{
                        // packageId is set before checkSuccess because that dialog's confirm sends
                        // the field, not the model it displays.
                        packageId = packageList.get(position).getPackageCode();
                        checkSuccess(packageList.get(position));
                        ClickTracker.trackViewOnClick(v);
                    });

                }
            });

            //输入满4位时查询包裹
            aq.id(R.id.editText).getEditText().addTextChangedListener(new TextWatcher(){

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The lookup fires only when the length is exactly four. Typing "ABCD" queries
                    // once, a fifth character does not query again, and deleting back to four
                    // characters queries again.
                    if (s.toString().length() == 4){
                        noDataTip.setVisibility(View.GONE);
                        mPresenter.getPackageList(s.toString(),2);
                    }

                }

            });
            aq.id(R.id.cancel).clicked(v->{
                inputDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });

            // The confirm button is hidden, but its handler is still attached; it would take the
            // raw text as packageId and call checkPackage.
            aq.id(R.id.confirm).gone().clicked(v->{
                packageId = aq.id(R.id.editText).getText().toString();
                mPresenter.checkPackage(packageId);
                inputDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
        }
        inputDialog.show();
    }

    @Override
    public void checkSuccess(PackageSimpleModel data) {
        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_sure_check_package,null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialog).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aq = new AQuery(dialog);
        alertDialog.setCancelable(false);
        aq.id(R.id.title).text("是否确认送达该包裹？");
        aq.id(R.id.packageNo).text("箱号:" + data.getPackageCode());
        aq.id(R.id.contactName).text("联系人:" + data.getCustomerName() + " -- " + data.getCustomerPhone());
        aq.id(R.id.address).text("地址:" + data.getCustomerAddress());
        aq.id(R.id.cancel).clicked(v->{
            alertDialog.dismiss();
            packageId = "";
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.confirm).clicked(v->{
            mPresenter.confirmDelivery(packageId);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    @Override
    public void confirmSuccess() {
        DialogUtil.showCommonDialog(this, "已确认送达");
        packageId = "";
        if (null != inputView){
            ((EditText) inputView.findViewById(R.id.editText)).setText("");
        }
        if (null != rvPackage && null != rvPackage.getAdapter()){
            packageList.clear();
            rvPackage.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void errorPackage(String message) {
        if (!TextUtils.isEmpty(message)){
            toast(message);
        }
        packageId = "";
    }

    @Override
    public void getPackageList(ArrayList<PackageSimpleModel> data) {
        packageList.clear();
        if(data.isEmpty()){
            noDataTip.setVisibility(View.VISIBLE);
        }else{
            packageList.addAll(data);
            noDataTip.setVisibility(View.GONE);
        }
        rvPackage.getAdapter().notifyDataSetChanged();
    }
}
