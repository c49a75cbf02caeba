/*
 * Lists packages awaiting sign-in for a date range, with two tabs that switch the list between
 * single packages (index 0) and merged boxes (index 1). RunAction picks the presenter request for
 * the current tab, and initAdapter binds each row for that tab. Checked rows are tracked in three
 * parallel lists that every refresh empties, and these lists feed the error-feedback screen.
 * Signing starts from a device-choice dialog: another screen, a QR scan behind a camera-permission
 * check, or a manual input dialog. That dialog searches by code, shows a confirm dialog through
 * checkSuccess, and has its views reset by the presenter callbacks confirmSuccess, errorPackage
 * and getPackageList.
 */
package com.elvatro.partner.activity.packages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.ScanQrCodeActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.adapter.ItemList5Adapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.PackageSimpleModel;
import com.elvatro.partner.model.PackageVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.package_list.ScanQrCodePresenter;
import com.elvatro.partner.mvp.package_list.ScanQrCodeView;
import com.elvatro.partner.mvp.package_list.WaitSignPackageListPresenter;
import com.elvatro.partner.mvp.package_list.WaitSignPackageListView;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.view.NoRepeatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待签收包裹列表
 */
@CreatePresenter(presenter = {WaitSignPackageListPresenter.class, ScanQrCodePresenter.class})
public class WaitSignPackageListActivity extends BaseMvpListActivity<CommonAdapter<PackageVO>, PackageVO> implements WaitSignPackageListView, ScanQrCodeView {
    // Bottom sheet for the self-mention address list; SelfMentionListSuccess builds a new one only
    // when this is null or not currently showing, otherwise it reuses the open dialog.
    protected AlertDialog alertcategory;
    // One of the two presenter classes named in @CreatePresenter; it holds the date range,
    // keyword, address filter and email that the list requests and dialogs read and write.
    @PresenterVariable
    private WaitSignPackageListPresenter mPackagePresenter;
    // The second presenter from @CreatePresenter, used only by the manual input and sign-confirm
    // flow (lookup, check, confirm).
    @PresenterVariable
    private ScanQrCodePresenter mPresenter;

    // Its current tab index decides which list request RunAction sends, how initAdapter binds
    // rows, and which order the print dialog creates.
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Array order fixes the tab indices: the first title is tab 0 (single packages), the second is
    // tab 1 (merged boxes).
    private String[] mTitles = {"包裹", "拼箱"};
    private TextView noDataTip;
    // The input dialog and the three views below are created together on the first inputDialog
    // call and stay null until then.
    private AlertDialog inputDialog;
    private View inputView;
    private RecyclerView rvPackage;
    // Code of the package being signed; set from a tapped search result or typed text, and reset
    // to an empty string on cancel, success or error.
    private String packageId;

    // Request code matched in onRequestPermissionsResult for the camera permission request.
    private int PermissionCode = 100;
    // Request code passed to startActivityForResult when the scanner screen is opened.
    private int ScanQrCode = 101;
    // The three selection lists are kept in step by the row checkbox listeners and emptied
    // together in onRefresh.
    private ArrayList<String> packageNos = new ArrayList<>();
    private ArrayList<PackageVO> packageVOs = new ArrayList<>();//反馈异常的包裹信息
    private ArrayList<String> orderNumbers = new ArrayList<>();

    // Overwritten every time a row is bound, so it follows the tab of the most recently bound row;
    // it is sent to the feedback screen with the selection.
    private Boolean isPinxiang = false;//全局标识，记录当前处理的是否为拼箱数据

    // Backing list for the input dialog's RecyclerView; the adapter holds this same instance, so
    // it is cleared and refilled in place rather than replaced.
    private ArrayList<PackageSimpleModel> packageList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_wait_sign_package_list;
    }

    @Override
    public void init() {
        // Wires every toolbar and filter control; initbar runs near the end, and the list itself
        // is loaded by the onRefresh call in onResume.
        initMenu("待签收包裹", "");

        aq.id(R.id.button1).visible().clicked(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        SearchOrder();
                        ClickTracker.trackViewOnClick(view);
                    }
                });

        // The date label starts from the presenter's current range and is rewritten only by
        // showTimePicker.
        aq.id(R.id.select_date_text).text(mPackagePresenter.getStartDate() + " - " + mPackagePresenter.getEndDate());
        aq.id(R.id.showTimePickerLayout).clicked(v -> {
            showTimePicker();
            ClickTracker.trackViewOnClick(v);
        });

        // Asks for the self-mention address list; the result arrives in SelfMentionListSuccess,
        // which opens the bottom sheet.
        aq.id(R.id.selectSelfAddressLayout).clicked((view) -> {
            mPackagePresenter.getSelfMentionList("0");
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.pickUpCalendar).clicked((view) -> {
            startActivity(new Intent(this, PickUpCalendarActivity.class));
            ClickTracker.trackViewOnClick(view);
        });

        // The same row layout serves both tabs; initAdapter fills it differently per tab. It is
        // assigned before initListView.
        item_layout = R.layout.package_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);

        // The print dialog is prefilled with the presenter's email, which requestQpEmail at the
        // end of init asks for; the confirmed text is sent as the order's email.
        aq.id(R.id.print).clicked(view -> {
            View editTextView = LayoutInflater.from(this).inflate(R.layout.dialog_single_editext, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(editTextView).create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery aQuery = new AQuery(editTextView);
            aQuery.id(R.id.editText).text(mPackagePresenter.getEmail());
            aQuery.id(R.id.cancel).clicked(view1 -> {
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view1);
            });
            aQuery.id(R.id.confirm).clicked(view1 -> {
                // Tab 1 creates a merge order and tab 0 creates a sign-in order, both from the
                // same typed text.
                if (mTabLayout_4.getCurrentTab() ==1){
                    mPackagePresenter.createMergeInOrder(aQuery.id(R.id.editText).getText().toString());
                }else {
                    mPackagePresenter.createSignInOrder(aQuery.id(R.id.editText).getText().toString());
                }
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view1);
            });
            alertDialog.show();
            ClickTracker.trackViewOnClick(view);
        });

        // Needs at least one checked row; otherwise it only shows a toast. It passes the checked
        // rows, their package codes, their order numbers and isPinxiang to the feedback screen.
        aq.id(R.id.feedBackError).clicked(view -> {
            if(packageVOs.size() <= 0) {
                Toast.makeText(this, "请选择异常的包裹", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, FeedBackErrorPackageActivity.class);
                intent.putExtra("PackageVO", packageVOs);
                intent.putStringArrayListExtra("feedbackPackageNo", packageNos);
                intent.putExtra("type", "elvatro-partner-logistics");
                intent.putStringArrayListExtra("orderNumbers", orderNumbers);
                intent.putExtra("isPinxiang", isPinxiang);
                startActivity(intent);
            }
            ClickTracker.trackViewOnClick(view);
        });

        // Opens the scan-device choice in showDialog, which leads to the three ways of signing a
        // package.
        aq.id(R.id.confirmSign).clicked(view -> {
            showDialog();
            ClickTracker.trackViewOnClick(view);
        });
        // initbar must run before the first refresh, because RunAction and initAdapter both read
        // mTabLayout_4.
        initbar();
        mPackagePresenter.requestQpEmail();
    }

    private void initbar() {

        // Adds to mTabEntities without clearing it, so initbar is called only once, from init.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setTextSelectColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setTextUnselectColor(ResourcesCompat.getColor(getResources(), R.color.gray, getTheme()));
        mTabLayout_4.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Leaving for tab 1 also clears the self-mention address filter and its label;
                // switching back to tab 0 keeps whatever filter is set.
                if (position == 1) {
                    mPackagePresenter.setSelfMentionAddress("");
                    aq.id(R.id.address).text("");
                }
                // Each tab switch reloads the list, which through onRefresh also drops all checked
                // selections.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void RunAction(int page) {
        if (mTabLayout_4.getCurrentTab() == 1) {
            mPackagePresenter.PackageAwaitSignIn(page);
        } else {
            mPackagePresenter.getPackageList(page);
        }
    }

    @Override
    public void onRefresh() {//下拉刷新的时候 要清空集合
        packageNos.clear();
        packageVOs.clear();
        orderNumbers.clear();
        super.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    // Offers three signing routes: the ScanEdittextActivity screen (opened with isSign true), a
    // camera QR scan, or the manual input dialog.
    public void showDialog() {
        View editTextView = LayoutInflater.from(this).inflate(R.layout.dialog_select_equipment, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(editTextView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aQuery = new AQuery(editTextView);
        aQuery.id(R.id.title).text("请选择扫码设备");
        aQuery.id(R.id.tv_scan_edittext).clicked(view -> {
            Intent intent = new Intent(this, ScanEdittextActivity.class);
            intent.putExtra("isSign", true);
            startActivity(intent);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aQuery.id(R.id.tv_scan_qr_code).clicked(view -> {
            checkPermissionFirst();
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aQuery.id(R.id.tvInput).clicked(view -> {
            alertDialog.dismiss();
            inputDialog();
            ClickTracker.trackViewOnClick(view);
        });
        alertDialog.show();
    }

    // With the camera permission already granted it starts scanning at once; otherwise it may show
    // a hint toast and then requests the permission, and onRequestPermissionsResult continues.
    private void checkPermissionFirst() {
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请至权限中心开启本应用的相机权限", Toast.LENGTH_SHORT).show();
            }
            // The request runs even after the hint toast; a denied result never reaches
            // startQrScan.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PermissionCode);
        } else {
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
        // Scanning starts only when this request code comes back with its first result granted; a
        // denial does nothing further.
        if (requestCode == PermissionCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startQrScan();
        }
    }

    // Date range picker; the chosen start and end replace the presenter's range and trigger a
    // reload.
    public void showTimePicker() {
        DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
        dateTimePickerBuilder.DataYYYMMDDDilag(true);
        dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String start, String end) {
                aq.id(R.id.select_date_text).text(start + " - " + end);
                // The picked days are widened to whole days, start at 00:00:00 and end at
                // 23:59:59, so the last picked day is fully included.
                mPackagePresenter.setStartDate(start + " 00:00:00");
                mPackagePresenter.setEndDate(end + " 23:59:59");
                onRefresh();
            }
        });
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        PackageVO packageVO = list.get(position);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkItemBox);
        TextView foldIcon = (TextView) holder.getView(R.id.foldIcon);
        // The old listener is removed first so that setChecked on a reused view cannot fire the
        // previous row's listener and add or remove the wrong package.
        checkBox.setOnCheckedChangeListener(null);
        // Checked state lives on the PackageVO through setSelect, which lets it survive scrolling
        // and view reuse.
        checkBox.setChecked(packageVO.getSelect());
        if (mTabLayout_4.getCurrentTab() == 0) {
            aq.id(holder.getView(R.id.packageNo)).text("箱号：" + packageVO.getPackageCode());
            aq.id(holder.getView(R.id.status)).text(packageVO.getStatusTxt());
            aq.id(holder.getView(R.id.deliveryTime)).text("发货时间：" + packageVO.getSendTime());
            aq.id(holder.getView(R.id.customerName)).text("自提点联系人：" + packageVO.getSelfMentionContactName());
            aq.id(holder.getView(R.id.customerMobile)).text("自提点联系电话：" + packageVO.getSelfMentionContactPhone());
            aq.id(holder.getView(R.id.shopAddress)).text("自提点地址：" + packageVO.getSelfMentionAddress());
            aq.id(holder.getView(R.id.shopName)).text("自提点名称：" + packageVO.getSelfMentionName());
            aq.id(holder.getView(R.id.contactChildCount)).text("门店名称：" + packageVO.getStoreName());
            // Status codes 1, 2 and 3 get red, yellow and green text and badge styles.
            switch (packageVO.getStatus()) {
                case "1":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.elvatroRed2).background(R.drawable.shape_red_small);
                    break;
                case "2":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.textyellow).background(R.drawable.shape_yellow_small);
                    break;
                case "3":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                    break;
            }

            // The marker opens a short notice dialog with underlined call text; its cancel button
            // is hidden, so only confirm closes it.
            aq.id(holder.getView(R.id.abnormal)).clicked(view -> {
                View editTextView = LayoutInflater.from(this).inflate(R.layout.dialog_error_can_call_mobile, null, false);
                AlertDialog alertDialog = new AlertDialog.Builder(this).setView(editTextView).create();
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                AQuery aQuery = new AQuery(editTextView);
                aQuery.id(R.id.callMobile).getTextView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                aQuery.id(R.id.cancel).clicked(view1 -> {
                    alertDialog.dismiss();
                    ClickTracker.trackViewOnClick(view1);
                }).gone();
                aQuery.id(R.id.confirm).clicked(view1 -> {
                    alertDialog.dismiss();
                    ClickTracker.trackViewOnClick(view1);
                });
                alertDialog.show();
                ClickTracker.trackViewOnClick(view);
            });
            // A value of 1 shows the abnormal marker; any other value hides it.
            if (packageVO.getAbnormal().equals("1")) {
                aq.id(holder.getView(R.id.abnormal)).visible();//1-有异常反馈的包裹
            } else {
                aq.id(holder.getView(R.id.abnormal)).gone();
            }
            // Checking adds the package code, the row object and the first order's number;
            // unchecking removes one equal entry from each list, because ArrayList.remove drops
            // only the first match. getOrderList() must have at least one element.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    packageNos.add(packageVO.getPackageCode());//用来存包裹号的集合，方便接收
                    packageVOs.add(packageVO);
                    orderNumbers.add(packageVO.getOrderList().get(0).getOrderNumber());
                    packageVO.setSelect(true);
                } else {
                    packageNos.remove(packageVO.getPackageCode());
                    packageVOs.remove(packageVO);
                    orderNumbers.remove(packageVO.getOrderList().get(0).getOrderNumber());
                    packageVO.setSelect(false);
                }
                ClickTracker.trackViewOnClick(buttonView);
            });
            isPinxiang = false;
            // Tapping a single-package row opens its order details with the code, id and the
            // current date range.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(this, PackageContactOrderActivity.class);
                intent.putExtra("packageCode", packageVO.getPackageCode());
                intent.putExtra("packageId", packageVO.getPackageId());
                intent.putExtra("startDate",mPackagePresenter.getStartDate() + " 00:00:00");
                intent.putExtra("endDate",mPackagePresenter.getEndDate() + " 23:59:59");
                startActivity(intent);
                ClickTracker.trackViewOnClick(view);
            });
        } else {
            // A merged row shows its merge code, warehouse send time and child box count; the
            // count reuses the view that shows the store name on tab 0.
            aq.id(holder.getView(R.id.packageNo)).text("拼箱号：" + packageVO.getMergeCode());
            aq.id(holder.getView(R.id.status)).text(packageVO.getStatusTxt());
            aq.id(holder.getView(R.id.deliveryTime)).text("发货时间：" + packageVO.getWareHouseSendTime());
            aq.id(holder.getView(R.id.contactChildCount)).text("包含子箱数：" + packageVO.getMergeChildPackageQuantity());
            aq.id(holder.getView(R.id.customerName)).text("自提点联系人：" + packageVO.getSelfMentionContactName());
            aq.id(holder.getView(R.id.customerMobile)).text("自提点联系电话：" + packageVO.getSelfMentionContactPhone());
            aq.id(holder.getView(R.id.shopAddress)).text("自提点地址：" + packageVO.getSelfMentionAddress());
            aq.id(holder.getView(R.id.shopName)).text("自提点名称：" + packageVO.getSelfMentionName());
            switch (packageVO.getStatus()) {
                case "1":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.elvatroRed2).background(R.drawable.shape_red_small);
                    break;
                case "2":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.textyellow).background(R.drawable.shape_yellow_small);
                    break;
                case "3":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                    break;
                default:
                    break;
            }

            aq.id(holder.getView(R.id.abnormal)).clicked(view -> {
                View editTextView = LayoutInflater.from(this).inflate(R.layout.dialog_error_can_call_mobile, null, false);
                AlertDialog alertDialog = new AlertDialog.Builder(this).setView(editTextView).create();
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                AQuery aQuery = new AQuery(editTextView);
                aQuery.id(R.id.callMobile).getTextView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                aQuery.id(R.id.cancel).clicked(view1 -> {
                    alertDialog.dismiss();
                    ClickTracker.trackViewOnClick(view1);
                }).gone();
                aQuery.id(R.id.confirm).clicked(view1 -> {
                    alertDialog.dismiss();
                    ClickTracker.trackViewOnClick(view1);
                });
                alertDialog.show();
                ClickTracker.trackViewOnClick(view);
            });
            //拼箱也有异常反馈！
            if (packageVO.getAbnormal() != null && packageVO.getAbnormal().equals("1")) {
                aq.id(holder.getView(R.id.abnormal)).visible();//1-有异常反馈的包裹
            } else {
                aq.id(holder.getView(R.id.abnormal)).gone();
            }


            // A merged row adds all its child package codes and order numbers. removeAll drops
            // every equal entry, not just one, unlike the single-package branch.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    packageNos.addAll(packageVO.getPackageCodes());//用来存包裹号的集合，方便接收
                    packageVOs.add(packageVO);
                    orderNumbers.addAll(packageVO.getOrderNumbers());//因为拼箱里可能有多个订单号
                    packageVO.setSelect(true);
                } else {
                    packageNos.removeAll(packageVO.getPackageCodes());
                    packageVOs.remove(packageVO);
                    orderNumbers.removeAll(packageVO.getOrderNumbers());//因为拼箱里可能有多个订单号
                    packageVO.setSelect(false);
                }
                ClickTracker.trackViewOnClick(buttonView);
            });
            isPinxiang = true;
            // Tapping a merged row opens its child list with the merge code, merge id, child
            // package codes and the date range.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(this, ParcelLclListActivity.class);
                intent.putExtra("mergeCode", packageVO.getMergeCode());
                intent.putExtra("mergeId", packageVO.getMergeId());
                intent.putExtra("packageCodes", packageVO.getPackageCodes());
                intent.putExtra("startDate",mPackagePresenter.getStartDate() + " 00:00:00");
                intent.putExtra("endDate",mPackagePresenter.getEndDate() + " 23:59:59");
                startActivity(intent);
                ClickTracker.trackViewOnClick(view);
            });
        }
        // Each bind resets the row to collapsed, because a reused view may still be expanded from
        // another row.
        aq.id(holder.getView(R.id.foldIcon)).text("展开");
        aq.id(holder.getView(R.id.splitLine)).gone();
        aq.id(holder.getView(R.id.customerInfo)).gone();
        foldIcon.setOnClickListener(view -> {
            // The toggle reads the current label text to decide the direction, so the label is the
            // only record of whether the row is open.
            if (foldIcon.getText().toString().equals("展开")) {
                aq.id(holder.getView(R.id.foldIcon)).text("收起");
                aq.id(holder.getView(R.id.splitLine)).visible();
                aq.id(holder.getView(R.id.customerInfo)).visible();
            } else {
                aq.id(holder.getView(R.id.foldIcon)).text("展开");
                aq.id(holder.getView(R.id.splitLine)).gone();
                aq.id(holder.getView(R.id.customerInfo)).gone();
            }
            ClickTracker.trackViewOnClick(view);
        });
    }

    // Keyword search dialog, prefilled with the current keyword or else showing a hint. Confirming
    // stores the trimmed-or-empty text as the keyword and reloads.
    public void SearchOrder() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);

        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");

        if (!TextUtils.isEmpty(mPackagePresenter.getKeyWord())) {
            aq.id(layout.findViewById(R.id.editcount)).text(mPackagePresenter.getKeyWord());
        } else {
            aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("包裹箱号");
        }
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT);

        aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String SearchOrderId = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                if (!TextUtils.isEmpty(SearchOrderId)) {
                    mPackagePresenter.setKeyWord(SearchOrderId);
                } else {
                    // An empty entry stores an empty keyword, which clears the search filter on
                    // the next load.
                    mPackagePresenter.setKeyWord("");
                }
                onRefresh();
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });

        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    // Left empty because row taps are handled by the listeners set in initAdapter.
    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void SelfMentionListSuccess(List<String> list) {
        if (alertcategory == null || !alertcategory.isShowing()) {
            alertcategory = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            alertcategory.show();
        }
        Window window = alertcategory.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the attributes set at the end then override
        // this with the screen width and a fixed height.
        window.setLayout(-1, -2);
        // setContentView replaces the window content on every call, so a reused, still-open sheet
        // is refilled with the new list.
        window.setContentView(R.layout.self_mention_dialog_bottom);

        AQuery aqq = new AQuery(this);
        ListView mListView = window.findViewById(R.id.xListView);
        aqq.id(mListView).adapter(new ItemList5Adapter(this, list)).itemClicked(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String data = list.get(position);
                aq.id(R.id.address).text(data);
                mPackagePresenter.setSelfMentionAddress(data);
                onRefresh();
                alertcategory.dismiss();
                ClickTracker.trackListView(adapterView, view, position);
            }
        });

        aq.id(window.findViewById(R.id.iv_colse)).clicked(view -> {
            alertcategory.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p1 = alertcategory.getWindow().getAttributes(); // 获取对话框当前的参数值
        p1.width = d.getWidth();
        // The sheet is 60% of the screen height; for a 2000 px display that is (int)(2000 * 0.6) =
        // 1200 px.
        p1.height = (int) (d.getHeight() * 0.6);
        alertcategory.getWindow().setAttributes(p1);
    }

    // Built only on the first call; later calls reshow the same dialog, keeping its listeners, its
    // adapter on packageList and any text left in the field.
    public void inputDialog() {
        if (inputDialog == null) {
            inputView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_qr_code_editext, null);
            inputDialog = new AlertDialog.Builder(this).setView(inputView).create();
            inputDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery aQuery = new AQuery(inputView);
            rvPackage = inputView.findViewById(R.id.rvPackage);
            noDataTip = inputView.findViewById(R.id.noDataTip);
            rvPackage.setLayoutManager(new GridLayoutManager(this, 1));
            rvPackage.setAdapter(new CommonAdapter<PackageSimpleModel>(this, R.layout.single_textview_item, packageList) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    // Each result row shows a package code; the 2000 ms timer value and toast text
                    // are set on the NoRepeatTextView itself.
                    NoRepeatTextView textView = (NoRepeatTextView) aq.id(holder.getView(R.id.textView)).getView();
                    textView.setText(packageList.get(position).getPackageCode());
                    textView.setTimerTime(2000L);
                    textView.setToast("正在查找此单号");
                    textView.setOnClickListener(view -> {
                        // Tapping a result stores its code in packageId and opens the confirm
                        // dialog straight away with that row's data, without a separate check
                        // call.
                        packageId = packageList.get(position).getPackageCode();
                        checkSuccess(packageList.get(position));
                        ClickTracker.trackViewOnClick(view);
                    });
                }
            });

            aQuery.id(R.id.editText).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lookup fires only when the text is exactly 4 characters long, so "1234"
                    // sends one page-1 search, while a fifth character sends nothing. Results
                    // arrive in getPackageList.
                    if (s.toString().length() == 4) {
                        noDataTip.setVisibility(View.GONE);
                        mPresenter.getPackageList(s.toString(), 1);
                    }
                }
            });
            aQuery.id(R.id.cancel).clicked(view -> {
                inputDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            aQuery.id(R.id.confirm).clicked(view -> {
                // The typed text becomes packageId, so a later confirmQpSign signs exactly what
                // was entered.
                packageId = aQuery.id(R.id.editText).getText().toString();
                mPresenter.checkPackage(packageId);
                inputDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
        }
        inputDialog.show();
    }

    @Override
    public void checkSuccess(PackageSimpleModel data) {
        View editTextView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_check_package, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(editTextView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aQuery = new AQuery(editTextView);
        alertDialog.setCancelable(false);
        aQuery.id(R.id.title).text("是否确认签收该包裹？");
        aQuery.id(R.id.packageNo).text("箱号:" + data.getPackageCode());
        aQuery.id(R.id.contactName).text("联系人:" + data.getCustomerName() + " -- " + data.getCustomerPhone());
        aQuery.id(R.id.address).text("地址:" + data.getCustomerAddress());
        aQuery.id(R.id.cancel).clicked(view -> {
            alertDialog.dismiss();
            // Cancelling clears packageId so a later confirm cannot reuse the abandoned code.
            packageId = "";
            ClickTracker.trackViewOnClick(view);
        });
        aQuery.id(R.id.confirm).clicked(view -> {
            mPresenter.confirmQpSign(packageId);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        alertDialog.show();
    }

    @Override
    public void confirmSuccess() {
        DialogUtil.showCommonDialog(this, "已签收成功");
        packageId = "";//清除包裹号
        if (inputView != null) {
            EditText editText = inputView.findViewById(R.id.editText);
            editText.setText("");//清空输入框
        }
        if (rvPackage != null && rvPackage.getAdapter() != null) {//清空列表
            packageList.clear();
            rvPackage.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void errorPackage(String message) {
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
        packageId = ""; // 清空包裹号
    }

    @Override
    public void getPackageList(ArrayList<PackageSimpleModel> list) {
        packageList.clear();
        if (list.isEmpty()) {
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            packageList.addAll(list);
            noDataTip.setVisibility(View.GONE);
        }
        rvPackage.getAdapter().notifyDataSetChanged();
    }
}
