package com.elvatro.partner.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.PackageSimpleModel;
import com.elvatro.partner.mvp.package_list.ScanQrCodePresenter;
import com.elvatro.partner.mvp.package_list.ScanQrCodeView;

import java.util.ArrayList;

/**
 * QR-code sign-in / delivery of packages. No camera scanner is available, so the package code is
 * typed into a field (the device stand-in) and handed on like a scan result: the package is
 * checked, shown in a confirm dialog, then signed for (default) or, with the extra isDelivery,
 * confirmed as delivered. The callers ignore the result, so everything is settled here.
 */
@CreatePresenter(presenter = ScanQrCodePresenter.class)
public class ScanQrCodeActivity extends BaseMvpActivity<ScanQrCodePresenter> implements ScanQrCodeView {
    @PresenterVariable
    private ScanQrCodePresenter mPresenter;
    private boolean isDelivery;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_qr_code_input;
    }

    @Override
    public void init() {
        initMenu("扫二维码", "");
        isDelivery = getIntent().getBooleanExtra("isDelivery", false);
        aq.id(R.id.confirmCode).clicked(v -> {
            onScanData(aq.id(R.id.codeInput).getText().toString().trim());
            ClickTracker.trackViewOnClick(v);
        });
    }

    private void onScanData(String code) {
        if (TextUtils.isEmpty(code)) {
            toast("请输入包裹码");
            return;
        }
        mPresenter.checkPackage(code);
    }

    @Override
    public void getPackageList(ArrayList<PackageSimpleModel> packageList) {
    }

    @Override
    public void checkSuccess(PackageSimpleModel packageSimpleModel) {
        new AlertDialog.Builder(this)
                .setTitle(isDelivery ? "是否确认送达该包裹？" : "是否确认签收该包裹？")
                .setMessage("箱号:" + packageSimpleModel.getPackageCode()
                        + "\n联系人:" + packageSimpleModel.getCustomerName() + " -- " + packageSimpleModel.getCustomerPhone()
                        + "\n地址:" + packageSimpleModel.getCustomerAddress())
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    ClickTracker.trackDialog(dialog, which);
                })
                .setPositiveButton("确认", (dialog, which) -> {
                    if (isDelivery) {
                        mPresenter.confirmDelivery(packageSimpleModel.getPackageCode());
                    } else {
                        mPresenter.confirmQpSign(packageSimpleModel.getPackageCode());
                    }
                    dialog.dismiss();
                    ClickTracker.trackDialog(dialog, which);
                })
                .show();
    }

    @Override
    public void confirmSuccess() {
        Toast.makeText(this, isDelivery ? "已确认送达" : "已签收成功", Toast.LENGTH_SHORT).show();
        // Ready for the next code.
        aq.id(R.id.codeInput).text("");
    }

    @Override
    public void errorPackage(String msg) {
        toast(msg);
    }
}
