/*
 * Lists the packages of one merged shipment, identified by the mergeCode extra, with
 * pull-to-refresh and load-more turned off. Each row has a checkbox whose state lives on its
 * MergePackageVO. Checking or unchecking mirrors the package into three selection lists, which the
 * feedback button forwards to FeedBackErrorPackageActivity; a refresh empties those lists. The
 * confirm button opens a device picker that leads to manual entry or, once camera permission is
 * held, to QR scanning. Tapping a row opens PackageContactOrderActivity for that package.
 */
package com.elvatro.partner.activity.packages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.elvatro.partner.model.MergePackageVO;
import com.elvatro.partner.mvp.package_list.ParcelLclListPresenter;

import java.util.ArrayList;

@CreatePresenter(presenter = ParcelLclListPresenter.class)
public class ParcelLclListActivity extends BaseMvpListActivity<CommonAdapter<MergePackageVO>, MergePackageVO> {


    private String mergeCode;
    @PresenterVariable
    private ParcelLclListPresenter mParcelLclListPresenter;

    /**
     * Request codes: 100 tags the camera permission request and 101 the QR scanner started for
     * result.
     */
    private int PermissionCode = 100;
    private int ScanQrCode = 101;

    /**
     * Selections kept side by side: each check adds one entry to all three lists and each uncheck
     * removes one from all three, so their sizes always match.
     */
    private ArrayList<MergePackageVO> mergePackageVOS = new ArrayList<>();
    private ArrayList<String> orderNumbers = new ArrayList<>();
    private ArrayList<String> packageNos = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.parcel_lcl_list_activity;
    }

    @Override
    public void init() {
        initMenu("拼箱详情", "");
        item_layout = R.layout.parcel_lcl_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(false);
        mergeCode = getIntent().getStringExtra("mergeCode");
        // Only mergePackageVOS is tested for emptiness because the other two lists share its size.
        // The object list goes as a Serializable extra, since ArrayList implements Serializable.
        aq.id(R.id.feedBackError).clicked(v -> {
            if (mergePackageVOS.size() > 0) {
                Intent intent = new Intent(this, FeedBackErrorPackageActivity.class);
                intent.putStringArrayListExtra("feedbackPackageNo",packageNos);
                intent.putExtra("MergePackageVO", mergePackageVOS);
                intent.putExtra("type", "elvatro-partner-logistics");
                intent.putStringArrayListExtra("orderNumbers", orderNumbers);
                intent.putExtra("isPinxiang", false);
                intent.putExtra("isMergePackage", true);
                startActivity(intent);
            } else {
                Toast.makeText(this, "请选择异常的包裹", Toast.LENGTH_SHORT).show();
            }
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.confirmSign).clicked(v -> {
            showDialog();
            ClickTracker.trackViewOnClick(v);
        });
        RunAction(page);
        mParcelLclListPresenter.requestQpEmail();
    }


    /**
     * Hook for the list base class; every page request is scoped to the same mergeCode.
     */
    @Override
    protected void RunAction(int pageNum) {
        mParcelLclListPresenter.MergePackageList(pageNum, mergeCode);
    }

    /**
     * Selections are dropped before reloading, so the lists never point at rows from a previous
     * load.
     */
    @Override
    public void onRefresh() {
        packageNos.clear();
        mergePackageVOS.clear();
        orderNumbers.clear();
        super.onRefresh();
    }

    /**
     * Left empty because each row installs its own click listener in initAdapter.
     */
    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder vh, int position) {

    }


    /**
     * Lets the user pick how to scan for sign-in. The text-entry option opens ScanEdittextActivity
     * with isSign true, and the camera option goes through the permission check. Each choice
     * dismisses the dialog right after acting.
     */
    public void showDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_equipment, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        // Transparent window, so only the inflated layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery dialogAq = new AQuery(dialogView);
        dialogAq.id(R.id.title).text("请选择扫码设备");
        dialogAq.id(R.id.tv_scan_edittext).clicked(v -> {
            Intent intent = new Intent(this, ScanEdittextActivity.class);
            intent.putExtra("isSign", true);
            startActivity(intent);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        dialogAq.id(R.id.tv_scan_qr_code).clicked(v -> {
            //检测权限
            checkPermissionFirst();
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        alertDialog.show();
    }

    /**
     * Starts scanning at once when camera access is already granted. Otherwise it requests access
     * under PermissionCode, and the flow continues in onRequestPermissionsResult. The toast
     * appears only when the system says a rationale should be shown, which is true after the user
     * has denied the permission once.
     */
    private void checkPermissionFirst() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请至权限中心开启本应用的相机权限", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PermissionCode);
        } else {
            //有调起相机的权限
            startQrScan();
        }
    }

    private void startQrScan() {
        Intent intent = new Intent(this, ScanQrCodeActivity.class);
        startActivityForResult(intent, ScanQrCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限回调
        if (requestCode == PermissionCode) {
            // An empty result array means the request was interrupted. Only a grant of the single
            // camera permission starts the scan; a denial does nothing further.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，调起扫码。
                startQrScan();
            }
        }

    }


    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        MergePackageVO mergePackageVO = list.get(position);
        CheckBox checkBox = holder.getView(R.id.checkItemBox);
        TextView foldIcon = holder.getView(R.id.foldIcon);
        // Detaching the old listener before setChecked matters because holders are recycled.
        // Otherwise, restoring this row's state would fire the listener bound for a previous item
        // and add or remove that item in the selection lists.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mergePackageVO.getSelect());
        aq.id(holder.getView(R.id.packageNo)).text("箱号：" + mergePackageVO.getPackageCode());
        aq.id(holder.getView(R.id.status)).text(mergePackageVO.getStatusTxt());
        aq.id(holder.getView(R.id.deliveryTime)).text("发货时间：" + mergePackageVO.getSendTime());
        aq.id(holder.getView(R.id.customerName)).text("自提点联系人：" + mergePackageVO.getSelfMentionContactName());
        aq.id(holder.getView(R.id.customerMobile)).text("自提点联系电话：" + mergePackageVO.getSelfMentionContactPhone());
        aq.id(holder.getView(R.id.shopAddress)).text("自提点地址：" + mergePackageVO.getSelfMentionAddress());
        aq.id(holder.getView(R.id.shopName)).text("自提点名称：" + mergePackageVO.getSelfMentionName());
        aq.id(holder.getView(R.id.contactChildCount)).text("门店名称：" + mergePackageVO.getStoreName());
        switch (mergePackageVO.getStatus()) {
            case "1":
                aq.id(holder.getView(R.id.status)).textColorId(R.color.elvatroRed2).background(R.drawable.shape_red_small);
                break;
            case "2":
                //已签收
                aq.id(holder.getView(R.id.status)).textColorId(R.color.textyellow).background(R.drawable.shape_yellow_small);
                break;
            case "3":
                //已送达

                aq.id(holder.getView(R.id.status)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                break;
        }
        // equals is called on the value, so abnormal must be non-null; "1" shows the exception
        // marker.
        if (mergePackageVO.getAbnormal().equals("1")) {
            //异常件
            aq.id(holder.getView(R.id.abnormal)).visible();
        } else {

            aq.id(holder.getView(R.id.abnormal)).gone();
        }
        // Checking records the package code, the object and its first order's number, and sets the
        // select flag so rebinding restores the box; reading the first order requires a non-empty
        // order list. Unchecking removes by value, which drops the first equal entry. For example,
        // if two checked packages share first order A, unchecking one leaves one A.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                packageNos.add(mergePackageVO.getPackageCode());
                mergePackageVOS.add(mergePackageVO);
                orderNumbers.add(mergePackageVO.getOrderList().get(0).getOrderNumber());
                mergePackageVO.setSelect(true);
            } else {
                packageNos.remove(mergePackageVO.getPackageCode());
                mergePackageVOS.remove(mergePackageVO);
                orderNumbers.remove(mergePackageVO.getOrderList().get(0).getOrderNumber());
                mergePackageVO.setSelect(false);
            }
            ClickTracker.trackViewOnClick(buttonView);
        });
        // Every bind starts collapsed. The expanded state is not stored on the item, so a row
        // scrolled away and back returns folded.
        aq.id(holder.getView(R.id.foldIcon)).text("展开");
        aq.id(holder.getView(R.id.splitLine)).gone();
        aq.id(holder.getView(R.id.customerInfo)).gone();
        foldIcon.setOnClickListener(v -> {
            // The current label decides the direction: 展开 expands and relabels to 收起, and any
            // other label collapses.
            if (foldIcon.getText().toString().equals("展开")) {
                aq.id(holder.getView(R.id.foldIcon)).text("收起");
                aq.id(holder.getView(R.id.splitLine)).visible();
                aq.id(holder.getView(R.id.customerInfo)).visible();
            } else {
                aq.id(holder.getView(R.id.foldIcon)).text("展开");
                aq.id(holder.getView(R.id.splitLine)).gone();
                aq.id(holder.getView(R.id.customerInfo)).gone();
            }
            ClickTracker.trackViewOnClick(v);
        });


        // Opens the linked-order view keyed by packageCode; no signer or deliverer extras are
        // sent.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(this, PackageContactOrderActivity.class);
            intent.putExtra("packageCode", mergePackageVO.getPackageCode());
            intent.putExtra("packageCodes", mergePackageVO.getPackageCodes());
            intent.putExtra("mergeId", mergePackageVO.getMergeId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });


    }
}
