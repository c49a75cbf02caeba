/*
 * Builds a form for filing a partner exit application, or shows an existing one read back by id,
 * and passes every choice to QpQuitPresenter, which holds the form state and does the requests. A
 * new form first loads the reason list. Viewing a record loads its detail into getApplyData
 * instead. The partner who quits must be picked first, through QpListActivity with request code 1:
 * that result sets groupId, which both the region wheel and the successor picker require. It also
 * clears any region and successor chosen before. Submit checks the visible texts, copies the typed
 * fields into the presenter and then calls QpQuitApply.
 */
package com.elvatro.partner.activity.qpquit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.location.BaseWheelTownListActivity;
import com.elvatro.partner.activity.qplist.QpListActivity;
import com.elvatro.partner.adapter.ItemList2Adapter;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.GroupText;
import com.elvatro.partner.model.QpQuitListReponse;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.ToastUtils;
import com.elvatro.partner.utils.view.XDatePickDialog;
import com.smarttop.library.bean.WheelCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@CreatePresenter(presenter = QpQuitPresenter.class)
public class QpQuitActivity extends BaseWheelTownListActivity implements QpQuitView {

    @PresenterVariable
    private QpQuitPresenter mPresenter;

    private TextView resultTextView;
    private TextView qpQuitTextView;
    private TextView qpSelectTextView;
    public View layout;
    public AlertDialog alertcategory;
    /**
     * Starts empty so QuitReason can tell that the reason list has not arrived yet;
     * getQuitResultList replaces it with the presenter's list.
     */
    private ArrayList<DictionaryVO> resultList = new ArrayList<>();
    /**
     * Taken from the intent extra "quitId"; 0 (also the default when the extra is absent) means a
     * new application, any other value selects the record view.
     */
    private int quitId;
    /**
     * Null until request 1 returns; QpLocation and QpSelect refuse to open while it is empty.
     */
    private String groupId;

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_quit;
    }

    @Override
    public void init() {
        initMenu("企拍退出", "");
        quitId = getIntent().getIntExtra("quitId", 0);
        resultTextView = findViewById(R.id.examine_tv);
        qpQuitTextView = findViewById(R.id.qpQuit);
        qpSelectTextView = findViewById(R.id.qpSelect);
        // In record mode the reason list is never requested here, so resultList stays empty unless
        // QuitReason fetches it later.
        if (quitId != 0) {
            initMenu("退出申请记录", "");
            aq.id(R.id.shadowView).visible().clickable(true);
            mPresenter.getQuitApplyDetail(String.valueOf(quitId));
        } else {
            mPresenter.getQuitResultTypeList();
        }
    }

    @Override
    protected void WheelSelected() {

    }

    /**
     * Builds the region label and the code list from the wheel selection, e.g. names A and B give
     * "A、B、", which is trimmed to "A、B" with codes [a, b].
     */
    @Override
    public void getCurrentGroup(ArrayList<WheelCode> data) {
        StringBuilder areaName = new StringBuilder();
        ArrayList<String> codes = new ArrayList<>();
        // With nothing picked, every code in dataAreaList is sent but the label stays empty, so
        // Submit will still report that no region was chosen.
        if (data.isEmpty()) {
            for (WheelCode wheelCode : dataAreaList) {
                codes.add(wheelCode.getCode());
            }
        } else {
            for (WheelCode wheelCode : data) {
                areaName.append(wheelCode.getName()).append("、");
                codes.add(wheelCode.getCode());
            }
            // Removes the trailing separator; this runs only when at least one name was appended,
            // so the builder is never empty here.
            areaName.delete(areaName.length() - 1, areaName.length());
        }
        aq.id(R.id.qpLocation).text(areaName.toString());
        mPresenter.setQuitRegionCodeList(codes);
    }

    public void QpQuit(View view) {
        Intent intent = new Intent(this, QpListActivity.class);
        intent.putExtra("filterResigned", true);
        startActivityForResult(intent, 1);
    }

    //退出区域
    public void QpLocation(View view) {
        // The wheel is given the group of the partner who quits; groupId comes only from the
        // request 1 result, so the check below fails until a partner is picked.
        isAllLocation = false;
        mGetLocationPresenter.setHasFence(true);
        mGetLocationPresenter.setGroupId(groupId);
        if (TextUtils.isEmpty(mGetLocationPresenter.getGroupId())) {
            ToastUtils.showToast("请先选择退出企拍");
            return;
        }
        ShowWheel(true);
    }

    //退出原因
    public void QuitReason(View view) {
        // The list may still be loading or its request may have failed; the code asks for it again
        // and the user has to tap again once it arrives.
        if (resultList.size() == 0) {
            Toast.makeText(this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
            mPresenter.getQuitResultTypeList();
            return;
        }
        view = LayoutInflater.from(this).inflate(R.layout.dialog_select_visit_result, null);
        AlertDialog alert = new AlertDialog.Builder(this).setView(view).create();
        aq.id(view.findViewById(R.id.title)).text("选择退出原因");
        aq.id(view.findViewById(R.id.title2)).text("原因分类");
        aq.id(view.findViewById(R.id.title3)).text("原因");
        LinearLayout oneContainer = view.findViewById(R.id.oneContainer);
        LinearLayout twoContainer = view.findViewById(R.id.twoContainer);
        TextView resultText = view.findViewById(R.id.resultText);
        ImageView cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(view1 -> {
            alert.dismiss();
            ClickTracker.trackViewOnClick(view1);
        });
        // Builds a two-column picker: tapping a category that has children rebuilds the second
        // column, and a category without children changes nothing.
        oneContainer.removeAllViews();
        twoContainer.removeAllViews();
        for (DictionaryVO dictionary : resultList) {
            TextView oneLevel = new TextView(this);
            oneLevel.setText(dictionary.getText());
            oneLevel.setTextSize(16);
            oneLevel.setPadding(6, 16, 6, 16);
            oneLevel.setOnClickListener(optionView -> {
                if (dictionary.getChild() != null && dictionary.getChild().size() > 0) {
                    twoContainer.removeAllViews();
                    resultText.setText("已选类目：" + dictionary.getText() + " ->");
                    for (DictionaryVO child : dictionary.getChild()) {
                        TextView twoLevel = new TextView(this);
                        twoLevel.setText(child.getText());
                        twoLevel.setPadding(6, 16, 6, 16);
                        twoLevel.setTextSize(16);
                        twoLevel.setOnClickListener(view1 -> {
                            resultText.setText("已选：" + dictionary.getText() + " - " + child.getText());
                            aq.id(R.id.quitReason).text(dictionary.getText() + " - " + child.getText());
                            // Only the child's code goes to the presenter; the label shown is
                            // "category - child" and is what Submit later checks for being
                            // non-empty.
                            mPresenter.setQuitReason(child.getCode());
                            alert.dismiss();
                            ClickTracker.trackViewOnClick(view1);
                        });
                        twoContainer.addView(twoLevel);
                    }
                }
                ClickTracker.trackViewOnClick(optionView);
            });
            oneContainer.addView(oneLevel);
        }
        alert.show();
    }

    //预计退出日期
    public void QuitEstimateDate(View view) {
        Calendar ca = Calendar.getInstance();
        XDatePickDialog datePicker = new XDatePickDialog(this,
                android.R.style.Theme_Holo_Light_Dialog,
                (dialog, year, monthOfYear, dayOfMonth) -> {
                    // The picked day is turned into text by MyTool, normalised by
                    // DateUtil.DateToTimeStart and stored in the presenter; the label then shows
                    // the stored value read back from it.
                    mPresenter.setQuitEstimateDate(DateUtil.DateToTimeStart(MyTool.GetDateText2(year, monthOfYear, dayOfMonth)));
                    aq.id(R.id.date_tv).text(mPresenter.getQuitEstimateDate());
                },
                ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH));
        datePicker.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Minimum is now plus 86,400,000 ms, so the earliest day that can be picked is tomorrow.
        datePicker.getDatePicker().setMinDate((System.currentTimeMillis() + (long) 24 * 60 * 60 * 1000));
        datePicker.show();
    }

    //退出类型选择方法
    public void QuitType(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] cities = {"退出", "交接"};
        // Parallel to cities: index 0 maps to type 1 and index 1 to type 2, and these codes decide
        // which section is shown and what Submit requires.
        final int[] citiestext = {1, 2};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.setQuitType(citiestext[which]);
                aq.id(R.id.quitType).text(cities[which]);
                // Type 1 shows linearLayout and hides linearLayout2; type 2 does the reverse.
                // getApplyData applies the same rule to loaded records.
                if (mPresenter.getQuitType() == 1) {
                    aq.id(R.id.linearLayout).visible();
                    aq.id(R.id.linearLayout2).gone();
                } else if (mPresenter.getQuitType() == 2) {
                    aq.id(R.id.linearLayout).gone();
                    aq.id(R.id.linearLayout2).visible();
                }
                aq.id(R.id.bottomLine).visible();
                ClickTracker.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    //选择接任企拍
    public void QpSelect(View view) {
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast("请先选择退出企拍");
            return;
        }
        Intent intent = new Intent(this, QpListActivity.class);
        intent.putExtra("filterResigned", true);
        intent.putExtra("excludeQpUserIds", mPresenter.getQuitQpUserId());//将退出企派id传给qplist页面，用于选择接任人页面进行过滤
        startActivityForResult(intent, 2);
    }

    //目标虚拟组
    public void VirtualGroup(View view) {
        // Opens no dialog itself; the presenter answers through GetVirtualGroupSuccess, which
        // shows the list.
        mPresenter.GetAllGroupList();
    }

    //提交按钮
    public void Submit(View view) {
        AlertDialog dialog = new AlertDialog.Builder(QpQuitActivity.this).create();
        dialog.setMessage("确认信息提交完整并提交吗");
        //点击取消按钮
        dialog.setButton2("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                ClickTracker.trackDialog(dialog, i);
            }
        });
        //点击确定按钮
        dialog.setButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The checks run in form order and stop at the first empty label, so only one
                // error is shown per tap and the dialog closes either way.
                if (TextUtils.isEmpty(aq.id(R.id.qpQuit).getText().toString())) {
                    showError("请选择退出企拍");
                    ClickTracker.trackDialog(dialog, i);
                    return;
                }

                if (TextUtils.isEmpty(aq.id(R.id.qpLocation).getText().toString())) {
                    showError("请选择企拍退出的区县");
                    ClickTracker.trackDialog(dialog, i);
                    return;
                }

                if (TextUtils.isEmpty(aq.id(R.id.quitReason).getText().toString())) {
                    showError("请选择企拍退出的原因");
                    ClickTracker.trackDialog(dialog, i);
                    return;
                }

                if (TextUtils.isEmpty(aq.id(R.id.date_tv).getText().toString())) {
                    showError("请选择企拍退出日期");
                    ClickTracker.trackDialog(dialog, i);
                    return;
                }

                if (TextUtils.isEmpty(aq.id(R.id.quitType).getText().toString())) {
                    showError("请选择企拍退出类型");
                    ClickTracker.trackDialog(dialog, i);
                    return;
                }

                // Type 1 requires a target virtual group and type 2 requires a successor; any
                // other value passes with neither checked.
                if (mPresenter.getQuitType() == 1) {
                    if (TextUtils.isEmpty(aq.id(R.id.virtual_group).getText().toString())) {
                        showError("请选择转移视野围栏的目标虚拟组");
                        ClickTracker.trackDialog(dialog, i);
                        return;
                    }
                } else if (mPresenter.getQuitType() == 2) {
                    if (TextUtils.isEmpty(aq.id(R.id.qpSelect).getText().toString())) {
                        showError("请选择接任企拍");
                        ClickTracker.trackDialog(dialog, i);
                        return;
                    }
                }
                // Must run before QpQuitApply so the presenter holds the current texts; the region
                // codes, reason code, type and user ids were already stored when they were picked.
                GetNewData();
                mPresenter.QpQuitApply();
                ClickTracker.trackDialog(dialog, i);
            }
        });
        dialog.show();
    }

    //获取新数据，用于提交数据
    private void GetNewData() {
        mPresenter.setQuitQpCompanyName(aq.id(R.id.qpQuit).getText().toString());
        mPresenter.setQuitReasonRemark(aq.id(R.id.quitReasonRemark).getText().toString());
        // Overwrites the date with the label text, which was itself set from the presenter's
        // value, so the stored date stays the same.
        mPresenter.setQuitEstimateDate(aq.id(R.id.date_tv).getText().toString());
        // This is the successor's display name; the successor's user id is stored separately in
        // onActivityResult.
        mPresenter.setReplaceQpCompanyName(aq.id(R.id.qpSelect).getText().toString());
    }

    //撤销按钮
    public void Cancel(View view) {
        AlertDialog dialog = new AlertDialog.Builder(QpQuitActivity.this).create();
        dialog.setMessage("确认撤销申请吗");
        //点击取消按钮
        dialog.setButton2("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                ClickTracker.trackDialog(dialog, i);

            }
        });
        //点击确定按钮
        dialog.setButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Revokes by the quitId from the intent, so this only applies in record mode;
                // success leads back through AddSuccess.
                mPresenter.RevokeSuccess(quitId);
                ClickTracker.trackDialog(dialog, i);
            }
        });
        dialog.show();
    }

    @Override
    public void AddSuccess(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        // Called after submitting or revoking; the activity closes once the presenter's message is
        // shown.
        this.finish();
    }

    @Override
    public void GetVirtualGroupSuccess(List<GroupText> list) {
        // The existing dialog is reused while it is showing; otherwise a new one is created and
        // shown before its window is filled, because the content is set on that window.
        if (alertcategory == null || !alertcategory.isShowing()) {
            alertcategory = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            alertcategory.show();
        }
        Window window = alertcategory.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.alertdialog_buttom);
        final AQuery aqq = new AQuery(this);
        ListView mListView = window.findViewById(R.id.xListView);
        // Picking a group sets the label and stores the id both as the presenter's replace group
        // and as the location presenter's group id.
        aq.id(mListView).adapter(new ItemList2Adapter(this, list)).itemClicked((adapterView, view, i, l) -> {
            GroupText groupData = list.get(i);
            aq.id(R.id.virtual_group).text(groupData.getGroupName());
            mPresenter.setReplaceGroupId("" + groupData.getGroupId());
            mGetLocationPresenter.setGroupId("" + groupData.getGroupId());
            alertcategory.dismiss();
            ClickTracker.trackListView(adapterView, view, i);
        });
        aq.id(window.findViewById(R.id.alerttitle)).text("选择虚拟组");
        // Clears the label and the location presenter's group id; the replace group id stored
        // earlier in the presenter stays as it was.
        aq.id(window.findViewById(R.id.clear)).clicked(view -> {
            mGetLocationPresenter.setGroupId("");
            aq.id(R.id.virtual_group).text("");
            alertcategory.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(window.findViewById(R.id.cancel)).clicked(view -> {
            alertcategory.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        // Uses a separate AQuery bound to the activity only to hide the dialog's confirm button,
        // since a row tap already makes the choice.
        aqq.id(window.findViewById(R.id.confirm)).gone();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = alertcategory.getWindow().getAttributes();
        lp.width = display.getWidth();
        // Height is 60 percent of the display, e.g. a 2000 px tall display gives a 1200 px dialog;
        // width is the full display width.
        lp.height = (int) (display.getHeight() * 0.6);
        alertcategory.getWindow().setAttributes(lp);
    }

    @Override
    public void getQuitResultList(ArrayList<DictionaryVO> data) {
        // Replaces the list outright, so a later QuitReason builds the picker from this data.
        resultList = data;
    }

    @Override
    public void getApplyData(QpQuitListReponse.ContentBean data) {
        aq.id(R.id.qpQuit).text(data.getQuitQpCompanyName());
        aq.id(R.id.qpLocation).text(data.getQuitRegionName());
        aq.id(R.id.quitReason).text(data.getQuitReason());
        aq.id(R.id.quitReasonRemark).text(data.getQuitReasonRemark());
        aq.id(R.id.date_tv).text(data.getQuitEstimateDate());
        aq.id(R.id.quitType).text(data.getQuitTypeName());
        aq.id(R.id.virtual_group).text(data.getReplaceGroupName());
        aq.id(R.id.qpSelect).text(data.getReplaceQpCompanyName());
        // Same section rule as QuitType: type 1 shows linearLayout and type 2 shows linearLayout2.
        if (data.getQuitType() == 1) {
            aq.id(R.id.linearLayout).visible();
            aq.id(R.id.linearLayout2).gone();
        } else if (data.getQuitType() == 2) {
            aq.id(R.id.linearLayout).gone();
            aq.id(R.id.linearLayout2).visible();
        }
        aq.id(R.id.bottomLine).visible();
        aq.id(R.id.handlerNick_name).text(data.getHandlerNickname());
        aq.id(R.id.handlerNick_number).text(data.getHandlerMobile());
        // Each status sets the button and result block by itself: 10 shows revoke; -20 hides
        // submit and shows the reject reason in red; 99 shows the real date in green with revoke
        // shown and submit hidden; -10 hides both buttons. Other values keep the layout's
        // defaults.
        if (data.getQuitStatus() == 10) {
            aq.id(R.id.cancel).visible();
        } else if (data.getQuitStatus() == -20) {
            aq.id(R.id.submit).gone();
            aq.id(R.id.layout2).visible();
            aq.id(R.id.ic_status).visible().image(R.mipmap.ic_status_fail);
            resultTextView.setText("拒绝原因：" + data.getRejectReason());
            resultTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.elvatroRed, getTheme()));
        } else if (data.getQuitStatus() == 99) {
            aq.id(R.id.layout2).visible();
            aq.id(R.id.ic_status).visible().image(R.mipmap.ic_status_succes);
            resultTextView.setText("实际执行时间" + data.getQuitRealDate());
            resultTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lightgreen, getTheme()));
            aq.id(R.id.cancel).visible();
            aq.id(R.id.submit).gone();
        } else if (data.getQuitStatus() == -10) {
            aq.id(R.id.submit).gone();
            aq.id(R.id.cancel).gone();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Request 1 is the partner who quits: name, user id and groupId come from the
                    // list page's result extras.
                    String quitQpNickname = data.getStringExtra("qpName");
                    qpQuitTextView.setText(quitQpNickname);
                    String quitQpUserId = data.getStringExtra("qpUserId");
                    mPresenter.setQuitQpUserId(quitQpUserId);
                    groupId = data.getStringExtra("groupId");
                    // The region and successor depend on the partner chosen, so both are cleared,
                    // and the successor id is set to null before the wheel is reset.
                    aq.id(R.id.qpLocation).text("");
                    qpSelectTextView.setText("");
                    mPresenter.setReplaceQpUserId(null);
                    dialogReStart();
                }
                break;
            // Request 2 is the successor; only the name label and the user id change, and nothing
            // else is reset.
            case 2:
                if (resultCode == RESULT_OK) {
                    String replaceQpNickname = data.getStringExtra("qpName");
                    qpSelectTextView.setText(replaceQpNickname);
                    String replaceQpUserId = data.getStringExtra("qpUserId");
                    mPresenter.setReplaceQpUserId(replaceQpUserId);
                }
                break;
            default:
                break;
        }
    }
}
