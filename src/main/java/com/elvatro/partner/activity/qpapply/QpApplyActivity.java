/*
 * Form for creating or viewing one QP application. init reads applyId and isCheckStatus; an
 * applyId makes the presenter load the application, which GetQpInfoSuccess writes into the views,
 * and isCheckStatus 1 disables the INPUTS fields and leaves only the address update usable. In
 * edit mode each picker or look-up click starts a request, and its success callback opens a
 * single-choice dialog whose choice is stored as codes in the shared QpApplyInfo and shown as
 * names. submit copies the typed fields into that object, checks the required ones and sends it
 * with AddQpApply.
 */
package com.elvatro.partner.activity.qpapply;

import android.text.TextUtils;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.location.BaseWheelNewActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.BankSelectData;
import com.elvatro.partner.model.GroupText;
import com.elvatro.partner.model.QpApplyInfo;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Application for a new QP (新增企拍). Without extras the form is empty and submitted with
 * AddQpApply; areas come from the shared area picker, the group, pick-up performance time, bank and
 * bank branch from their look-ups. With applyId (and isCheckStatus 1, from the application list)
 * the submitted application is loaded read-only, and only its address can be updated.
 */
@CreatePresenter(presenter = {AddQpApplyPresenter.class, GetGroupListPresenter.class})
public class QpApplyActivity extends BaseWheelNewActivity implements AddQpInfoView, GroupTextView {

    // Which address the area picker fills.
    private static final int AREA_QP = 0;
    private static final int AREA_SELF_MENTION = 1;
    private static final int AREA_BANK_BRANCH = 2;

    @PresenterVariable
    private AddQpApplyPresenter mPresenter;
    @PresenterVariable
    private GetGroupListPresenter mGroupPresenter;
    // Never replaced, so picked codes survive failed submits and repeated look-ups; pickers write
    // codes into it and submit writes the typed text.
    private final QpApplyInfo info = new QpApplyInfo();
    private String applyId;
    private boolean isCheck;
    // Set by showArea before the picker opens and read by WheelSelected when a choice is made;
    // holds one of the AREA_ values.
    private int areaTarget;

    // Text fields copied into the application on submit; disabled when only viewing.
    private static final int[] INPUTS = {R.id.qpTeamName, R.id.qpName, R.id.mobile, R.id.email, R.id.qpType,
            R.id.selfMentionName, R.id.selfMentionContactName, R.id.selfMentionContactPhone,
            R.id.selfMentionAddress, R.id.accountNature, R.id.bankName, R.id.branchBankAddress,
            R.id.cardNumber, R.id.payee, R.id.taxIdentification};

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_apply_form;
    }

    @Override
    public void init() {
        applyId = getIntent().getStringExtra("applyId");
        // Only the value 1 means view mode; a missing extra gives 0, the editable form.
        isCheck = getIntent().getIntExtra("isCheckStatus", 0) == 1;
        initMenu(isCheck ? "企拍申请详情" : "新增企拍", "");
        if (!TextUtils.isEmpty(applyId)) {
            // applyId must be a decimal number here, or parseInt throws NumberFormatException.
            mPresenter.GetApplyById(Integer.parseInt(applyId));
        }
        if (isCheck) {
            for (int id : INPUTS) {
                // The address field is not in INPUTS, so it stays editable for the address update.
                findViewById(id).setEnabled(false);
            }
            aq.id(R.id.submit).gone();
            aq.id(R.id.updateAddress).visible();
        } else {
            aq.id(R.id.submit).visible();
            aq.id(R.id.updateAddress).gone();
            // Picker and look-up listeners are attached only in edit mode, so in view mode
            // clicking those views does nothing.
            aq.id(R.id.area).clicked(v -> {
                showArea(AREA_QP);
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.selfMentionArea).clicked(v -> {
                showArea(AREA_SELF_MENTION);
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.branchBankArea).clicked(v -> {
                showArea(AREA_BANK_BRANCH);
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.group).clicked(v -> {
                mGroupPresenter.GetAllGroupList();
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.performanceTime).clicked(v -> {
                mPresenter.getPerformanceTimeList();
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.searchBank).clicked(v -> {
                // Whatever is typed in the bank name field is the keyword for the bank look-up.
                mPresenter.getBankList(aq.id(R.id.bankName).getText().toString().trim());
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.branchBank).clicked(v -> {
                // A branch list needs both a bank and a branch city, each set by its own picker
                // first; choosing a new bank or city clears the branch again.
                if (TextUtils.isEmpty(info.getBankCode())) {
                    toast("请先选择开户银行");
                } else if (TextUtils.isEmpty(info.getBranchBankCityCode())) {
                    toast("请先选择开户行所在城市");
                } else {
                    mPresenter.getBankBranchList(info.getBankCode(), info.getBranchBankCityCode());
                }
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(R.id.submit).clicked(v -> {
                submit();
                ClickTracker.trackViewOnClick(v);
            });
        }
        // Registered in both modes, but the button is shown only in view mode; it sends just the
        // typed address for the loaded application.
        aq.id(R.id.updateAddress).clicked(v -> {
            String address = aq.id(R.id.address).getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                toast("请输入详细地址");
            } else {
                mPresenter.UpdateAddress(Integer.parseInt(applyId), address);
            }
            ClickTracker.trackViewOnClick(v);
        });
    }

    private void showArea(int target) {
        areaTarget = target;
        // The bank branch needs province and city only; the picker is rebuilt for each use so this
        // setting takes effect.
        isOnlyRegion = target == AREA_BANK_BRANCH;
        dialogReStart();
        ShowWheel();
    }

    @Override
    protected void WheelSelected() {
        // Names are joined without separators in the order province, region, city, town.
        String names = mCurrentProviceName + mCurrentRegionName + mCurrentCityName + mCurrentTownName;
        switch (areaTarget) {
            case AREA_QP:
                // The QP's own address keeps all four levels of codes; submit checks only the
                // province code.
                info.setProvinceCode(mCurrentProviceCode);
                info.setRegionCode(mCurrentRegionCode);
                info.setCityCode(mCurrentCityCode);
                info.setTownCode(mCurrentTownCode);
                aq.id(R.id.area).text(names);
                break;
            case AREA_SELF_MENTION:
                info.setSelfMentionProvinceCode(mCurrentProviceCode);
                info.setSelfMentionRegionCode(mCurrentRegionCode);
                info.setSelfMentionCityCode(mCurrentCityCode);
                info.setSelfMentionTownCode(mCurrentTownCode);
                aq.id(R.id.selfMentionArea).text(names);
                break;
            case AREA_BANK_BRANCH:
                // The second level of the picker is the city of the branch.
                info.setBranchBankProvinceCode(mCurrentProviceCode);
                info.setBranchBankCityCode(mCurrentRegionCode);
                // A new city invalidates the branch picked before.
                info.setBranchBankCode(null);
                aq.id(R.id.branchBank).text("");
                aq.id(R.id.branchBankArea).text(mCurrentProviceName + mCurrentRegionName);
                break;
        }
    }

    private String text(int id) {
        return aq.id(id).getText().toString().trim();
    }

    // Every typed field is copied before validation, so the object matches the form even when a
    // check then fails.
    private void submit() {
        info.setQpTeamName(text(R.id.qpTeamName));
        info.setQpName(text(R.id.qpName));
        info.setMobile(text(R.id.mobile));
        info.setEmail(text(R.id.email));
        info.setQpType(text(R.id.qpType));
        info.setAddress(text(R.id.address));
        info.setSelfMentionName(text(R.id.selfMentionName));
        info.setSelfMentionContactName(text(R.id.selfMentionContactName));
        info.setSelfMentionContactPhone(text(R.id.selfMentionContactPhone));
        info.setSelfMentionAddress(text(R.id.selfMentionAddress));
        info.setAccountNature(text(R.id.accountNature));
        info.setBranchBankAddress(text(R.id.branchBankAddress));
        info.setCardNumber(text(R.id.cardNumber));
        info.setPayee(text(R.id.payee));
        info.setTaxIdentification(text(R.id.taxIdentification));
        // Checks stop at the first missing item. Only team name, QP name, mobile, area, address
        // and group are required; every other field may be empty.
        if (TextUtils.isEmpty(info.getQpTeamName())) {
            toast("请输入企拍团队名称");
        } else if (TextUtils.isEmpty(info.getQpName())) {
            toast("请输入企拍姓名");
        } else if (TextUtils.isEmpty(info.getMobile())) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(info.getProvinceCode())) {
            toast("请选择所在地区");
        } else if (TextUtils.isEmpty(info.getAddress())) {
            toast("请输入详细地址");
        } else if (TextUtils.isEmpty(info.getGroupId())) {
            toast("请选择分组");
        } else {
            mPresenter.AddQpApply(info);
        }
    }

    @Override
    public void GetGroupTextSuccess(List<GroupText> data) {
        ArrayList<SelectData> groups = new ArrayList<>();
        if (data != null) {
            for (GroupText group : data) {
                // Group ids are numbers, turned into strings so the generic SelectData dialog can
                // carry them as codes.
                groups.add(new SelectData(String.valueOf(group.getGroupId()), group.getGroupName()));
            }
        }
        DialogUtil.showGetSingleData(this, selected -> {
            info.setGroupId(selected.getCode());
            // The group is handed to the presenter as well, not only stored in the application
            // object.
            mPresenter.setApplicantGroupId(selected.getCode());
            aq.id(R.id.group).text(selected.getName());
        }, groups);
    }

    @Override
    public void AddSuccess(String data) {
        toast(data);
        finish();
    }

    @Override
    public void GetBankListSuccess(ArrayList<BankSelectData> data) {
        DialogUtil.showGetSingleData(this, selected -> {
            info.setBankCode(selected.getCode());
            info.setBankText(selected.getName());
            aq.id(R.id.bankName).text(selected.getName());
            // Branches belong to one bank, so a new bank clears the branch.
            info.setBranchBankCode(null);
            aq.id(R.id.branchBank).text("");
        }, toSelectData(data));
    }

    @Override
    public void GetBankBranchListSuccess(ArrayList<BankSelectData> data) {
        DialogUtil.showGetSingleData(this, selected -> {
            info.setBranchBankCode(selected.getCode());
            info.setBranchBankText(selected.getName());
            aq.id(R.id.branchBank).text(selected.getName());
        }, toSelectData(data));
    }

    // Maps bank look-up items to the dialog's type, code to code and text to name; a null list
    // gives an empty list, so the dialog still opens.
    private ArrayList<SelectData> toSelectData(ArrayList<BankSelectData> data) {
        ArrayList<SelectData> list = new ArrayList<>();
        if (data != null) {
            for (BankSelectData bank : data) {
                list.add(new SelectData(bank.getCode(), bank.getText()));
            }
        }
        return list;
    }

    @Override
    public void GetQpInfoSuccess(QpApplyInfo data) {
        // Only the views are filled; the application object is not updated from the loaded data.
        if (data == null) {
            return;
        }
        aq.id(R.id.qpTeamName).text(data.getQpTeamName());
        aq.id(R.id.qpName).text(data.getQpName());
        aq.id(R.id.mobile).text(data.getMobile());
        aq.id(R.id.email).text(data.getEmail());
        aq.id(R.id.qpType).text(data.getQpTypeName());
        aq.id(R.id.area).text(join(data.getProvinceName(), data.getRegionName(), data.getCityName(), data.getTownName()));
        aq.id(R.id.address).text(data.getAddress());
        aq.id(R.id.group).text(data.getGroupName());
        aq.id(R.id.selfMentionName).text(data.getSelfMentionName());
        aq.id(R.id.selfMentionArea).text(join(data.getSelfMentionProvinceName(), data.getSelfMentionRegionName(),
                data.getSelfMentionCityName(), data.getSelfMentionTownName()));
        aq.id(R.id.selfMentionAddress).text(data.getSelfMentionAddress());
        aq.id(R.id.selfMentionContactName).text(data.getSelfMentionContactName());
        aq.id(R.id.selfMentionContactPhone).text(data.getSelfMentionContactPhone());
        aq.id(R.id.performanceTime).text(data.getSelfMentionPerformanceTime());
        aq.id(R.id.accountNature).text(data.getAccountNature());
        aq.id(R.id.bankName).text(data.getBankText());
        aq.id(R.id.branchBankArea).text(join(data.getBranchBankProvinceText(), data.getBranchBankCityText()));
        aq.id(R.id.branchBank).text(data.getBranchBankText());
        aq.id(R.id.branchBankAddress).text(data.getBranchBankAddress());
        aq.id(R.id.cardNumber).text(data.getCardNumber());
        aq.id(R.id.payee).text(data.getPayee());
        aq.id(R.id.taxIdentification).text(data.getTaxIdentification());
        // The reject reason row is shown only when a reason exists; nothing here hides it again.
        if (!TextUtils.isEmpty(data.getRejectReason())) {
            aq.id(R.id.rejectReason).visible().text("驳回原因：" + data.getRejectReason());
        }
    }

    // Concatenates the non-null parts without separators, e.g. join("A", null, "C") gives AC.
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public void UpdateAddressSuccess(String data) {
        // Unlike AddSuccess, the screen stays open after an address update.
        toast("已提交更新");
    }

    @Override
    public void GetPerformanceTimeSuccess(ArrayList<SelectData> data) {
        DialogUtil.showGetSingleData(this, selected -> {
            // Code and name are both kept for submit; the view shows the name.
            info.setSelfMentionPerformanceTimeCode(selected.getCode());
            info.setSelfMentionPerformanceTime(selected.getName());
            aq.id(R.id.performanceTime).text(selected.getName());
        }, data);
    }
}
