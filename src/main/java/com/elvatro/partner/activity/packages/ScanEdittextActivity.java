/*
 * Receives package codes from a hardware scanner typed into a focused text field and confirms each
 * package as signed or delivered. When no scanner is available it first shows a dialog that points
 * to Bluetooth settings. Each non-empty scan goes to the presenter's checkPackage. checkSuccess
 * then shows a confirmation dialog whose confirm button calls the sign or delivery request, chosen
 * by the isSign intent extra, and confirmSuccess shows a toast naming the action.
 */
package com.elvatro.partner.activity.packages;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.PackageSimpleModel;
import com.elvatro.partner.mvp.package_list.ScanQrCodePresenter;
import com.elvatro.partner.mvp.package_list.ScanQrCodeView;
import com.elvatro.partner.utils.ScannerJavaUtil;
import com.elvatro.partner.utils.widgets.scan.ScanEditText;

import java.util.ArrayList;

@CreatePresenter(presenter = ScanQrCodePresenter.class)
public class ScanEdittextActivity extends BaseMvpActivity implements ScanQrCodeView {
    @PresenterVariable
    private ScanQrCodePresenter mPresenter;
    private ScanEditText scanEt;
    /**
     * Read once in init; false, which is also the default when the extra is missing, selects
     * delivery instead of signing.
     */
    private Boolean isSign;
    private AlertDialog alertDialog;
    @Override
    protected int getContentView() {
        return R.layout.activity_scan_edittext;
    }

    @Override
    public void init() {
        initMenu("扫码枪扫描","");
        isSign = getIntent().getBooleanExtra("isSign", false);
        // The prompt only informs the user; initScan still runs below, so a scanner connected
        // later can still send input.
        if (!ScannerJavaUtil.scannerAvailable()) {
            scanDialog();
        }
        initScan();
    }

    public void initScan() {
        scanEt = (ScanEditText) findViewById(R.id.et_scan);
        // The scanner sends its input as typed text, so the field needs focus to receive it.
        scanEt.requestFocus();
        scanEt.setScanResultListener(new ScanEditText.ScanResultListener() {
            @Override
            public void onScanData(String s) {
                // Empty results are ignored, so only real codes reach the presenter.
                if(!s.equals("")) {
                    scanEt.setText(s);
                    // Puts the cursor at the end of the trimmed code so the text can be seen after
                    // the scan.
                    scanEt.setSelection(scanEt.getText().toString().trim().length());
                    // checkSuccess's confirm button acts on the code shown in the dialog.
                    mPresenter.checkPackage(s);
                }
            }
        });
    }

    public void scanDialog(){
        View activityView = LayoutInflater.from(this).inflate(R.layout.dialog_single_editext, null);
        alertDialog = new AlertDialog.Builder(this)
                .setView(activityView)
                .create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aqdialog = new AQuery(activityView);
        aqdialog.id(R.id.title).text("请去设置连接蓝牙");
        aqdialog.id(R.id.editText).visibility(View.GONE);
        // Cancel closes this page as well, since there is nothing to scan without a scanner.
        aqdialog.id(R.id.cancel).clicked(view -> {
            alertDialog.dismiss();
            finish();
            ClickTracker.trackViewOnClick(view);
        });
        // Confirm opens the system Bluetooth settings and keeps this page open for when the user
        // comes back.
        aqdialog.id(R.id.confirm).clicked(view -> {
            Intent setter = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(setter);
            toast("请参照说明书连接扫码枪");
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        if (alertDialog!=null&& !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void getPackageList(ArrayList<PackageSimpleModel> list) {

    }

    @Override
    public void checkSuccess(PackageSimpleModel packageSimpleModel) {
        View activityView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_check_package, null);
        // A local dialog that hides the field, so the scanner prompt kept in alertDialog is not
        // replaced.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(activityView)
                .create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aqdialog = new AQuery(activityView);
        // Not cancelable, so only the two buttons close it.
        alertDialog.setCancelable(false);
        // Only the question text depends on the mode; the package code, contact and address lines
        // are the same for both.
        if (isSign){
            aqdialog.id(R.id.title).text("是否确认签收该包裹？");
        }else {
            aqdialog.id(R.id.title).text("是否确认送达该包裹？");
        }
        aqdialog.id(R.id.packageNo).text("箱号:"+packageSimpleModel.getPackageCode());
        aqdialog.id(R.id.contactName).text("联系人:"+packageSimpleModel.getCustomerName()+" -- "+packageSimpleModel.getCustomerPhone());
        aqdialog.id(R.id.address).text("地址:"+packageSimpleModel.getCustomerAddress());
        aqdialog.id(R.id.cancel).clicked(view -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aqdialog.id(R.id.confirm).clicked(view -> {
            // The same isSign flag picks the request here and the toast text in confirmSuccess.
            if (isSign){
                mPresenter.confirmQpSign(packageSimpleModel.getPackageCode());
            }else {
                mPresenter.confirmDelivery(packageSimpleModel.getPackageCode());
            }
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        alertDialog.show();
    }

    @Override
    public void confirmSuccess() {
        if (isSign){
            Toast.makeText(this,"已签收成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"已确认送达",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void errorPackage(String message) {
        // The presenter's error message is shown as it is, and the scan field stays ready for the
        // next code.
        toast(message);
    }
}
