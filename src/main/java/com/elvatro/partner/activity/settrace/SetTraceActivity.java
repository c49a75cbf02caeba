/*
 * Drives one screen for creating, editing, updating or reviewing a single store record, kept in
 * `saleData` and shown through form views. `init` reads the intent and either starts an empty
 * record or fills the form. The fix from `LocationService` and the uploaded photo URL both arrive
 * as messages on `handler` and are written into that record. Each submit path first calls
 * `GetNewTrace` to copy the form back into the record, then sends it through `SetTracePresenter`;
 * the presenter answers through the `SetTraceView` callbacks near the end. Customer creation adds
 * an SMS-code dialog, whose state (`checkPhone`, `dialogView`, the 60-second timer) is shared
 * across repeated dialogs.
 */
package com.elvatro.partner.activity.settrace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.GlideUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.MyApplication;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.location.BaseWheelNewActivity;
import com.elvatro.partner.activity.location.LocationService;
import com.elvatro.partner.activity.storealter.StoreAlterListActivity;
import com.elvatro.partner.activity.storeapply.StoreApplyListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.MyLocation;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.UpdateStoreResult;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;

import java.util.List;

@CreatePresenter(presenter = {SetTracePresenter.class, UploadPicPresenter.class})
public class SetTraceActivity extends BaseWheelNewActivity implements SetTraceView {

    // The one record every edit is written into: form text, region picks, location, photo and
    // type/nature codes. It is never null after `init`, which builds an empty one when the intent
    // carries none.
    private SaleTraceData saleData;
    // Defaults to 0 when absent. A positive value triggers loading the application, and it is the
    // id sent by `Adopt` and `Reject`.
    private int storeApplyId;
    // `showType` becomes "" when missing, so the `equals` calls in `initLayout` cannot hit null;
    // `storeId` is only read from the intent on the edit path.
    private String showType, storeId;
    public View layout;
    protected LocationService locationService;
    // Set false when `UpLoad` opens its confirm dialog, and true just before a `StoreSubmit` or
    // `StoreUpdate` request is sent.
    private boolean CreateUser = false;

    // The SMS-code dialog currently open; it is rebuilt each time `CreateUser(View)` or
    // `ReCreateUser` runs.
    private AlertDialog alert;
    // The timer reads this field on every tick, so the countdown always updates the most recently
    // inflated dialog.
    private View dialogView;
    // `checkPhone` is the number the last code was requested for; it starts as "", so the first
    // dialog keeps its input disabled until a code is requested. `verifyCode` is the typed code
    // sent with `StoreSubmit`.
    private String verifyCode, checkPhone = "";
    // Built once in `init`; started only in `GetSmsCodeSuccess`.
    private CountDownTimer countDownTimer;

    @PresenterVariable
    private SetTracePresenter tracePresenter;
    @PresenterVariable
    private UploadPicPresenter mUploadPicPresenter;


    @Override
    protected int getContentView() {
        return R.layout.activity_set_trace;
    }

    @Override
    public void init() {
        // Starts with the "add store" title; the edit path below replaces it with "edit store".
        initMenu("添加门店", "");
        saleData = (SaleTraceData) getIntent().getSerializableExtra("SalerData");
        showType = getIntent().getStringExtra("showType");
        storeApplyId = getIntent().getIntExtra("storeApplyId", 0);
        if (TextUtils.isEmpty(showType)) {
            showType = "";
        }
        // With no record passed in, the screen is in create mode, and `storeId` and `storeApplyId`
        // are set to "" so later emptiness checks treat it as new.
        if (saleData == null) {
            saleData = new SaleTraceData();
            saleData.setStoreId("");
            saleData.setStoreApplyId("");
        } else {
            // Edit path: the intent's `StoreId` overrides the record's own before the form and
            // buttons are built from it.
            initMenu("编辑门店", "");
            storeId = getIntent().getStringExtra("StoreId");
            saleData.setStoreId(storeId);
            initData();
            initLayout();
        }
        // The loaded application comes back through `GetuploadTrace`, which refills the form and
        // reapplies button visibility.
        if (storeApplyId > 0) {
            tracePresenter.GetStoreApply(storeApplyId);
        }

        // Runs 60 000 ms with 1 000 ms ticks. For example, at 45 300 ms remaining, integer
        // division gives 45 and the button reads "(45s)".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after the activity has no dialog inflated yet, so a null view
                // is skipped rather than looked up.
                if (dialogView == null) {
                    return;
                }
                // During the countdown the code button is greyed and made unclickable, so a second
                // request cannot be sent for the same window.
                aq.id(dialogView.findViewById(R.id.getSmsCode)).text("重新获取" + "(" + millisUntilFinished / 1000 + "s)").background(R.color.grey);
                aq.id(dialogView.findViewById(R.id.getSmsCode)).clickable(false);
                aq.id(dialogView.findViewById(R.id.getSmsCode)).getTextView().setFocusable(false);
            }

            @Override
            public void onFinish() {
                if (dialogView == null) {
                    return;
                }
                // Restores the button; `createUserFail` also calls this directly to re-enable it
                // early.
                aq.id(dialogView.findViewById(R.id.getSmsCode)).text("获取验证码").background(R.color.ruiguorange);
                aq.id(dialogView.findViewById(R.id.getSmsCode)).clickable(true);
                aq.id(dialogView.findViewById(R.id.getSmsCode)).getTextView().setFocusable(true);
            }
        };
    }

    //界面初始化
    private void initLayout() {
        // Status drives the bottom bar: 2 shows the success icon and hides the bar, -1 shows the
        // fail icon with only `AddressComple`, 1 hides the bar, and any other value shows upload
        // and create. The `showType` block further down runs afterwards and can override these
        // choices.
        if (saleData.getStatus() == 2) {
            aq.id(R.id.ic_status).visible().image(R.mipmap.ic_status_succes);
            aq.id(R.id.btn_buttom_layout).gone();
        } else if (saleData.getStatus() == -1) {
            aq.id(R.id.ic_status).visible().image(R.mipmap.ic_status_fail);
            aq.id(R.id.btn_setTrace_UpLoad).gone();
            aq.id(R.id.btn_setTrace_CreateUser).gone();
            aq.id(R.id.btn_setTrace_AddressComple).visible();
        } else if (saleData.getStatus() == 1) {
            aq.id(R.id.btn_buttom_layout).gone();
        } else {
            aq.id(R.id.btn_setTrace_UpLoad).visible();
            aq.id(R.id.btn_setTrace_CreateUser).visible();
            aq.id(R.id.btn_setTrace_AddressComple).gone();
            aq.id(R.id.ic_status).gone();
        }
        // The handler section appears only for a nonzero handle id; otherwise it keeps its layout
        // default.
        if (saleData.getHandleId() != 0) {
            aq.id(R.id.handle_layout).visible();
            aq.id(R.id.handleName).text(saleData.getHandleName());
            aq.id(R.id.handleMobile).text(saleData.getHandleMobile());
            aq.id(R.id.rejectReason).text(saleData.getRejectReason());
        }

        // Shown only when `qpName` is non-empty.
        if (!TextUtils.isEmpty(saleData.getQpName())) {
            aq.id(R.id.qp_layout).visible();
            aq.id(R.id.qpName).text(saleData.getQpName());
            aq.id(R.id.qpMobile).text(saleData.getQpMobile());
            aq.id(R.id.qpAddress).text(saleData.getQpAddress());
            aq.id(R.id.qpCreateTime).text(saleData.getQpCreateTime());
        }

        // Review mode: only a status-1 record gets the approve and reject buttons; every other
        // status hides the whole bar.
        if (showType.equals("StoreCheck")) {
            if (saleData.getStatus() == 1) {
                aq.id(R.id.btn_buttom_layout).visible();
                aq.id(R.id.btn_setTrace_UpLoad).gone();
                aq.id(R.id.btn_setTrace_CreateUser).gone();
                aq.id(R.id.btn_setTrace_AddressComple).gone();
                aq.id(R.id.btn_setTrace_adopt).visible();
                aq.id(R.id.btn_setTrace_reject).visible();
            } else {
                aq.id(R.id.btn_buttom_layout).gone();
            }
        } else if (showType.equals("StoreUpdata")) {
            // Update mode swaps the submit buttons for `Update` only when a store id exists. It
            // does not change the bar's own visibility, which the status checks above may already
            // have hidden.
            if (!TextUtils.isEmpty(saleData.getStoreId())) {
                aq.id(R.id.btn_setTrace_UpLoad).gone();
                aq.id(R.id.btn_setTrace_CreateUser).gone();
                aq.id(R.id.btn_setTrace_AddressComple).gone();
                aq.id(R.id.btn_setTrace_Update).visible();
            }
        }
    }


    // Copies the record into the views. `getType()` and `getNature()` are compared with `equals`,
    // so both must be non-null here. Codes outside the listed values leave the label as it was.
    public void initData() {
        aq.id(R.id.storename_edt).text(saleData.getStoreName());
        aq.id(R.id.name_edt).text(saleData.getConsignee());
        aq.id(R.id.phone_edt).text(saleData.getMobile());
        aq.id(R.id.tel_edt).text(saleData.getTel());
        aq.id(R.id.lat).text("lat:" + saleData.getLat());
        aq.id(R.id.lng).text("lng:" + saleData.getLng());
        aq.id(R.id.address).text(saleData.getAddress());
        if (!TextUtils.isEmpty(saleData.getImg())) {
            GlideUtil.updateImageCircle(this, saleData.getImg(), aq.id(R.id.uppic_btn).getImageView());
        }
        aq.id(R.id.beizhu_edt).text(saleData.getRemark());

        // These code-to-label pairs mirror the arrays in `SetType`, so a stored "2" shows the same
        // label the picker used.
        if (saleData.getType().equals("1")) {
            aq.id(R.id.type_text).text("街边");
        } else if (saleData.getType().equals("2")) {
            aq.id(R.id.type_text).text("市场");
        }

        if (saleData.getNature().equals("1")) {
            aq.id(R.id.nature_text).text("公牛店");
        } else if (saleData.getNature().equals("2")) {
            aq.id(R.id.nature_text).text("小型专业店");
        } else if (saleData.getNature().equals("3")) {
            aq.id(R.id.nature_text).text("大型专业店");
        } else if (saleData.getNature().equals("4")) {
            aq.id(R.id.nature_text).text("批发型店");
        }

        // Seeds the base class's four-level region selection (province, region, city, town), so
        // the wheel and `GetNewTrace` start from the stored region.
        mCurrentProviceCode = saleData.getProvinceCode();//第一步
        mCurrentProviceName = saleData.getProvinceName();//第一步

        mCurrentRegionCode = saleData.getRegionCode();//第二步
        mCurrentRegionName = saleData.getRegionName();//第二步

        mCurrentCityCode = saleData.getCityCode();//第三步
        mCurrentCityName = saleData.getCityName();//第三步

        mCurrentTownCode = saleData.getTownCode();//第四步
        mCurrentTownName = saleData.getTownName();//第四步

        // Uses the same " name name name name >" format as `WheelSelected`, so the label looks the
        // same whichever path set it.
        aq.id(R.id.addresstext).text(" " + mCurrentProviceName + " " + mCurrentRegionName + " " + mCurrentCityName + " " + mCurrentTownName + " >");
    }


    // Receives both location fixes from `LocationService` and upload results from
    // `UploadPicPresenter`. It is created with the no-argument constructor on the activity's
    // thread, so it runs on that thread's looper, and it overrides `dispatchMessage`, so any other
    // message is ignored.
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOPSetting.GET_LOC_SUCCESS://获取位置
                    MyLocation loc = (MyLocation) msg.obj;
                    aq.id(R.id.lat).text("lat:" + loc.getLat());
                    aq.id(R.id.lng).text("lng:" + loc.getLng());
                    aq.id(R.id.address).text(loc.getAddress());
                    // The labels always show the fix. A latitude starting with "0", such as "0.0",
                    // is reported as a failure and not stored, so `saleData` keeps its previous
                    // coordinates and the submit checks judge those.
                    if (loc.getLat().startsWith("0")) {
                        Toast.makeText(SetTraceActivity.this, "定位失败", Toast.LENGTH_LONG).show();
                    } else {
                        saleData.setLat(loc.getLat());
                        saleData.setLng(loc.getLng());
                        saleData.setAddress(loc.getAddress());
                    }
                    break;
                case SHOPSetting.HANDLE_NET_UPPICSUCCESS:
                    // `msg.obj` is the uploaded image URL. Storing it in `img` is what satisfies
                    // the photo check in `CreateUser(View)`.
                    String picurl = (String) msg.obj;
                    GlideUtil.updateImageCircle(SetTraceActivity.this, picurl, aq.id(R.id.uppic_btn).getImageView());
                    saleData.setImg(picurl);
                    break;
            }
        }
    };


    //定位事件
    public void GetLoc(View v) {
        // Kept in a field so `onStop` can stop the same service.
        locationService = ((MyApplication) getApplication()).locationService;
        // The handler is set before `start`, so the first fix already has somewhere to go.
        locationService.settype("2", user);
        locationService.sethandler(handler);
        locationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止定位
        if (locationService != null && locationService.isStart()) {
            locationService.stop();
        }
    }

    public void CheckLoc(View v) {
    }


    public void SetType(View v) {
        // `which` indexes both arrays, so the label shown and the code stored stay paired. For
        // example, tapping the second item stores "2".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] cities = {"街边", "市场"};
        final String[] citiestext = {"1", "2"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saleData.setType(citiestext[which]);
                aq.id(R.id.type_text).text(cities[which]);
                ClickTracker.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    public void SetNature(View v) {
        // Same parallel-array scheme as `SetType`, with four nature codes from "1" to "4".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] cities = {"公牛店", "小型专业店", "大型专业店", "批发型店"};
        final String[] citiestext = {"1", "2", "3", "4"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saleData.setNature(citiestext[which]);
                aq.id(R.id.nature_text).text(cities[which]);
                ClickTracker.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    public void UploadPic(View v) {
        // Opens the camera directly; the picture comes back through `onActivityResult`.
        initAlertDialog();
    }

    // Writes the form's current text and the base class's region selection back into `saleData`.
    // Every submit path calls this before validating. The address is taken from the `address`
    // label filled by the location handler or `initData`. Latitude and longitude are not read
    // here; they are written directly by the handler and `onActivityResult`.
    public void GetNewTrace() {
        saleData.setStoreName(aq.id(R.id.storename_edt).getText().toString());
        saleData.setConsignee(aq.id(R.id.name_edt).getText().toString());
        saleData.setMobile(aq.id(R.id.phone_edt).getText().toString());
        saleData.setTel(aq.id(R.id.tel_edt).getText().toString());
        saleData.setRemark(aq.id(R.id.beizhu_edt).getText().toString());
        saleData.setAddress(aq.id(R.id.address).getText().toString());

        saleData.setCityCode(mCurrentCityCode);
        saleData.setCityName(mCurrentCityName);

        saleData.setProvinceCode(mCurrentProviceCode);
        saleData.setProvinceName(mCurrentProviceName);

        saleData.setRegionCode(mCurrentRegionCode);
        saleData.setRegionName(mCurrentRegionName);

        saleData.setTownCode(mCurrentTownCode);
        saleData.setTownName(mCurrentTownName);
    }

    //上传按钮
    public void UpLoad(View v) {
        // Confirmation happens in a dialog; validation runs only when "confirm" is pressed, not
        // when the dialog opens.
        CreateUser = false;
        final AlertDialog dialog = new AlertDialog.Builder(SetTraceActivity.this).create();
        dialog.setMessage("确认信息提交完整并提交吗");
        dialog.setButton2("取消", (dialog1, which) -> {
            ClickTracker.trackDialog(dialog1, which);
        });
        dialog.setButton("确认", (dialog12, which) -> {
            String storename = aq.id(R.id.storename_edt).getText().toString();
            // The first gate requires a store name, a province and a latitude. A failure shows the
            // generic "complete the information" toast.
            if (!TextUtils.isEmpty(storename) && !TextUtils.isEmpty(mCurrentProviceCode) && !TextUtils.isEmpty(saleData.getLat())) {
                // Rejects a latitude that starts with "0" or contains "4.9E-324". For example,
                // "0.0" is rejected and "31.2" passes.
                if (!saleData.getLat().startsWith("0") && !saleData.getLat().contains("4.9E-324")) {
                    // Region and city must both be chosen in addition to the province before
                    // anything is sent.
                    if (TextUtils.isEmpty(mCurrentProviceCode) || TextUtils.isEmpty(mCurrentRegionCode) || TextUtils.isEmpty(mCurrentCityCode)) {
                        Toast.makeText(SetTraceActivity.this, "请完善门店所属省市区", Toast.LENGTH_LONG).show();
                        ClickTracker.trackDialog(dialog12, which);
                    } else {
                        GetNewTrace();
                        // This submit path sends the record without any SMS code.
                        tracePresenter.AddStoreApply(saleData);
                        ClickTracker.trackDialog(dialog12, which);
                    }
                } else {
                    Toast.makeText(SetTraceActivity.this, "经纬度获取错误，请授权APP定位权限并开启定位", Toast.LENGTH_LONG).show();
                    ClickTracker.trackDialog(dialog12, which);
                }
            } else {
                Toast.makeText(SetTraceActivity.this, "请完善信息，如门店名称，门店坐标，门店所属地区", Toast.LENGTH_LONG).show();
                ClickTracker.trackDialog(dialog12, which);
            }
        });

        dialog.show();
    }


    //创建客户按钮
    public void CreateUser(View v) {
        // Checks run in this order, and the first failure shows its message and returns without
        // opening the dialog, starting with the photo.
        if (TextUtils.isEmpty(saleData.getImg())) {
            showError("请上传照片");
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.storename_edt).getText().toString())) {
            showError("请输入门店名称");
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.name_edt).getText().toString())) {
            showError("请输入客户名称");
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.phone_edt).getText().toString())) {
            showError("请输入客户手机");
            return;
        }
        String phone = aq.id(R.id.phone_edt).getText().toString();
        // Only the length is checked: "1380013800" (10 characters) is rejected, while any 11
        // characters pass.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(SetTraceActivity.this, "请输入正确的客户手机号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.addresstext).getText().toString())) {
            showError("请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.address).getText().toString())) {
            showError("请输入详细地址");
            return;
        }
        // These labels stay empty until a picker choice is made or `initData` fills them.
        if (TextUtils.isEmpty(aq.id(R.id.type_text).getText().toString())) {
            showError("请选择客户类型");
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.nature_text).getText().toString())) {
            showError("请选择客户属性");
            return;
        }
        // If the number changed since the last code request, the running countdown is cancelled.
        // `cancel` does not call `onFinish`, so the new dialog's button starts from its layout
        // default.
        if (!checkPhone.equals(phone)) {
            countDownTimer.cancel();
        }
        // A fresh dialog is inflated every time. Reassigning `dialogView` makes the timer and
        // watcher act on this one.
        dialogView = LayoutInflater.from(SetTraceActivity.this).inflate(R.layout.dialog_confirm_sms_code, null);
        alert = new AlertDialog.Builder(SetTraceActivity.this).setView(dialogView).create();

        TextView getSmsCode = dialogView.findViewById(R.id.getSmsCode);
        TextView phoneNumber = dialogView.findViewById(R.id.dialogPhone);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        ImageView cancelBtn = dialogView.findViewById(R.id.cancelBtn);

        EditText editText = dialogView.findViewById(R.id.editText);
        // The code input stays disabled until a code has been requested for this number; if one
        // was already requested for the same number, input is allowed at once.
        if (!checkPhone.equals(phone)) {
            editText.setFocusable(false); //输入框不可聚焦
            editText.setFocusableInTouchMode(false);
        } else {
            editText.setFocusable(true);//获取焦点
            editText.setFocusableInTouchMode(true);
        }
        // Only recolours the confirm button to hint that something was typed; the click handler
        // still checks for empty input itself.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    aq.id(dialogView.findViewById(R.id.confirm)).textColorId(R.color.gray).background(R.drawable.shape_gray_30);
                } else {
                    aq.id(dialogView.findViewById(R.id.confirm)).textColorId(R.color.white).background(R.drawable.shape_orange_30);
                }
            }
        });
        phoneNumber.setText("客户手机：" + phone);
        getSmsCode.setOnClickListener(v1 -> {
            // `checkPhone` is updated before the request, so reopening the dialog for the same
            // number enables input even if the request later fails.
            checkPhone = phone;
            tracePresenter.getSmsCode(phone);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            ClickTracker.trackViewOnClick(v1);
        });
        confirm.setOnClickListener(v1 -> {
            // The dialog is not dismissed here. `CreateUser()` re-reads the form through
            // `GetNewTrace` and may still reject it with a toast while the dialog stays open.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                verifyCode = editText.getText().toString();
                CreateUser();
            } else {
                showError("请输入验证码");
            }
            ClickTracker.trackViewOnClick(v1);
        });
        cancelBtn.setOnClickListener(v1 -> {
            alert.dismiss();
            ClickTracker.trackViewOnClick(v1);
        });
        // Back and outside taps cannot close it; only `cancelBtn` dismisses it.
        alert.setCancelable(false);
        alert.show();
    }

    // Validates in three tiers: type and nature, then required fields, then latitude format. It
    // sends `StoreSubmit` with `verifyCode` only if all pass. Each tier shows its own toast and
    // stops at the first failure.
    private void CreateUser() {
        //提交信息
        GetNewTrace();
        if (saleData.getType() == null || TextUtils.isEmpty(saleData.getNature())) {
            Toast.makeText(SetTraceActivity.this, "请店铺属性类型", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(saleData.getConsignee()) || TextUtils.isEmpty(mCurrentCityCode) || TextUtils.isEmpty(saleData.getLat())
                || TextUtils.isEmpty(saleData.getMobile()) || TextUtils.isEmpty(saleData.getAddress())) {
            Toast.makeText(SetTraceActivity.this, "请完善信息，如门店名称，门店坐标，门店所属地区", Toast.LENGTH_LONG).show();
        } else if (saleData.getLat().startsWith("0") || saleData.getLat().contains("4.9E-324")) {
            Toast.makeText(SetTraceActivity.this, "经纬度获取错误，请授权APP定位权限并开启定位", Toast.LENGTH_LONG).show();
        } else {
            CreateUser = true;
            tracePresenter.StoreSubmit(saleData, verifyCode);
        }
    }

    //二次创建客户按钮
    public void ReCreateUser(View v) {
        //提交信息
        GetNewTrace();
        if (saleData.getType() == null || TextUtils.isEmpty(saleData.getNature())) {
            Toast.makeText(SetTraceActivity.this, "请店铺属性类型", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(saleData.getConsignee()) || TextUtils.isEmpty(mCurrentCityCode) || TextUtils.isEmpty(saleData.getLat())
                || TextUtils.isEmpty(saleData.getMobile()) || TextUtils.isEmpty(saleData.getAddress())) {
            Toast.makeText(SetTraceActivity.this, "请完善信息，如门店名称，门店坐标，门店所属地区", Toast.LENGTH_LONG).show();
        } else if (saleData.getLat().startsWith("0") || saleData.getLat().contains("4.9E-324")) {
            Toast.makeText(SetTraceActivity.this, "经纬度获取错误，请授权APP定位权限并开启定位", Toast.LENGTH_LONG).show();
        } else {
            //请求前判断手机号是否为空
            String phone = aq.id(R.id.phone_edt).getText().toString();
            // The countdown is cancelled before the phone length check, so an invalid new number
            // still stops a countdown for the old one.
            if (!checkPhone.equals(phone)) {
                countDownTimer.cancel();
            }
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                Toast.makeText(SetTraceActivity.this, "请输入正确的客户手机号", Toast.LENGTH_LONG).show();
                return;
            }
            // Builds the same dialog as `CreateUser(View)`, with the same focus rule, watcher and
            // button handlers.
            dialogView = LayoutInflater.from(SetTraceActivity.this).inflate(R.layout.dialog_confirm_sms_code, null);
            alert = new AlertDialog.Builder(SetTraceActivity.this).setView(dialogView).create();

            TextView getSmsCode = dialogView.findViewById(R.id.getSmsCode);
            TextView phoneNumber = dialogView.findViewById(R.id.dialogPhone);
            TextView confirm = dialogView.findViewById(R.id.confirm);
            ImageView cancelBtn = dialogView.findViewById(R.id.cancelBtn);

            EditText editText = dialogView.findViewById(R.id.editText);
            if (!checkPhone.equals(phone)) {
                editText.setFocusable(false); //输入框不可聚焦
                editText.setFocusableInTouchMode(false);
            } else {
                editText.setFocusable(true);//获取焦点
                editText.setFocusableInTouchMode(true);
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        aq.id(dialogView.findViewById(R.id.confirm)).textColorId(R.color.gray).background(R.drawable.shape_gray_30);
                    } else {
                        aq.id(dialogView.findViewById(R.id.confirm)).textColorId(R.color.white).background(R.drawable.shape_orange_30);
                    }
                }
            });
            phoneNumber.setText("客户手机：" + phone);
            getSmsCode.setOnClickListener(v1 -> {
                checkPhone = phone;
                tracePresenter.getSmsCode(phone);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                ClickTracker.trackViewOnClick(v1);
            });
            confirm.setOnClickListener(v1 -> {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    verifyCode = editText.getText().toString();
                    CreateUser();
                } else {
                    showError("请输入验证码");
                }
                ClickTracker.trackViewOnClick(v1);
            });
            cancelBtn.setOnClickListener(v1 -> {
                alert.dismiss();
                ClickTracker.trackViewOnClick(v1);
            });
            alert.setCancelable(false);
            alert.show();
        }
    }

    //更新按钮
    public void UpdataUser(View v) {
        //提交信息
        GetNewTrace();
        if (saleData.getType() == null || TextUtils.isEmpty(saleData.getNature())) {
            Toast.makeText(SetTraceActivity.this, "请店铺属性类型", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(saleData.getConsignee()) || TextUtils.isEmpty(mCurrentCityCode) || TextUtils.isEmpty(saleData.getLat())
                || TextUtils.isEmpty(saleData.getMobile()) || TextUtils.isEmpty(saleData.getAddress())) {
            Toast.makeText(SetTraceActivity.this, "请完善信息，如门店名称，门店坐标，门店所属地区", Toast.LENGTH_LONG).show();
        } else if (saleData.getLat().startsWith("0") || saleData.getLat().contains("4.9E-324")) {
            Toast.makeText(SetTraceActivity.this, "经纬度获取错误，请授权APP定位权限并开启定位", Toast.LENGTH_LONG).show();
        } else {
            CreateUser = true;
            tracePresenter.StoreUpdate(saleData);
        }
    }

    public void GetCreateSuccess() {
    }

    // Replaces the record wholesale with the loaded one. The intent's `StoreId` is not reapplied
    // here, so the loaded record's own store id governs the update-mode check in `initLayout`.
    @Override
    public void GetuploadTrace(SaleTraceData data) {
        //更新信息
        saleData = data;
        //界面初始化
        initData();
        initLayout();
    }

    @Override
    public void GetSmsCodeSuccess(String data) {
        // The countdown starts only after this success callback, and `start` restarts it from the
        // full 60 s.
        Toast.makeText(SetTraceActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
        countDownTimer.start();
    }

    @Override
    public void updateRequestResult(UpdateStoreResult data) {
        // When audit is needed, the change-list screen opens with `MainRole` read from `MyTool`;
        // otherwise only a toast shows. The screen finishes in both cases.
        if (data.getNeedAudit()) {
            toast("已申请修改，等待审核");
            String mainRole = (String) MyTool.read(this, "MainRole");
            startActivity(new Intent(this, StoreAlterListActivity.class).putExtra("mainRole", mainRole));
        } else {
            toast("修改成功");
        }
        finish();
    }

    @Override
    public void createUserFail() {
        if (countDownTimer != null) {
            // Cancelling and then calling `onFinish` re-enables the code button immediately, so
            // the user can retry without waiting out the 60 s.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void SubmitSuccess() {
        Toast.makeText(SetTraceActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        // `finish` only marks this activity to close, so the following `startActivity` still opens
        // the application list.
        finish();
        startActivity(new Intent(this, StoreApplyListActivity.class));
    }

    @Override
    public void RejectSuccess() {
        Toast.makeText(SetTraceActivity.this, "更改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void Adopt(View v) {
        // Approve sends 1 with an empty reason; `Reject` sends 0 with whatever text was entered,
        // including an empty string.
        tracePresenter.StorePocess(1, storeApplyId, "");
    }

    public void Reject(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("驳回理由");
        final EditText et = new EditText(this);
        et.setHint("请输入理由");
        builder.setView(et);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                tracePresenter.StorePocess(0, storeApplyId, et.getText().toString());
                ClickTracker.trackDialog(dialog, which);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void AddressWheelShow2(View view) {
        // The base class shows the region wheel and then calls `WheelSelected` to refresh the
        // label.
        ShowWheel(1);
    }

    protected void WheelSelected() {
        // Reads the base class's current names, which `GetNewTrace` later copies into the record
        // along with their codes.
        aq.id(R.id.addresstext).text(" " + mCurrentProviceName + " " + mCurrentRegionName + " " + mCurrentCityName + " " + mCurrentTownName + " >");
    }

    public void initAlertDialog() {
        // 1: portrait, 4: sensor
        int screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Only API level 26 exactly switches to sensor orientation; every other version stays
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }

        PictureSelector.create(SetTraceActivity.this)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                .isGif(false)
                .previewEggs(true)//可以预览时点击复选框改变选中状态
                .minimumCompressSize(30)// 小于30k的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩默认同步
                .setRequestedOrientation(screen)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early for every request code, so a cancelled camera session
        // leaves the photo unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used. The compressed path is preferred and the real path
                // is the fallback; "99" is passed through as given, and the URL comes back to
                // `handler`.
                if (selectList != null && selectList.size() > 0) {
                    toast("图片正在上传，请稍等");
                    if (!TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                        mUploadPicPresenter.UpPicNew(handler, selectList.get(0).getCompressPath(), user.getUserId(), user.getAccess_token(), "99");
                    } else if (!TextUtils.isEmpty(selectList.get(0).getRealPath())) {
                        mUploadPicPresenter.UpPicNew(handler, selectList.get(0).getRealPath(), user.getUserId(), user.getAccess_token(), "99");
                    } else {
                        toast("图片解析路径失败，请重试");
                    }
                } else {
                    toast("该图片无法上传，请重试");
                }
                break;

            case 4097:
                // The extras are read as "Lat" with a capital L and "lng" in lower case. A missing
                // extra defaults to 0, which becomes "0.0" and is then rejected by the submit
                // checks. The address is not changed here.
                if (resultCode == RESULT_OK) {
                    double lat = data.getDoubleExtra("Lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    aq.id(R.id.lat).text("lat:" + lat);
                    aq.id(R.id.lng).text("lng:" + lng);
                    saleData.setLat(lat + "");
                    saleData.setLng(lng + "");
                }
                break;
            default:
                break;
        }
    }
}
