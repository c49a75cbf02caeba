/*
 * Runs one store visit from start to finish: it starts a visit at the user's location, shows the
 * visit summary, and ends the visit with a contact, categories, targets, a result, a photo and a
 * second location fix. A new visit (no visitId) opens the start dialog and starts location; its
 * confirm calls startVisit, and startVisitSuccess loads the detail that initData renders. Ending
 * goes through the end button, a location fix in the shared handler, getVisitSignInMsg, the end
 * dialog from getSignInMsg, a camera photo uploaded through the same handler, and endCheck. The
 * isStartVisit flag, loc and imageUrl carry state between these asynchronous callbacks.
 */
package com.elvatro.partner.activity.visit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.GlideUtil;
import com.baidu.mapapi.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.MyApplication;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.settrace.UploadPicPresenter;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.adapter.CategoryMinAdapter;
import com.elvatro.partner.adapter.ItemListAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.ContactData;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.MyLocation;
import com.elvatro.partner.model.QuerySummaryDetailVO;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.model.SignInMsg;
import com.elvatro.partner.utils.CommonUtils;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.PermissionsUtils;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {VisitDetailPresenter.class, UploadPicPresenter.class})
public class VisitDetailActivity extends BaseMvpActivity implements VisitDetailView {

    // Starts true. Only the end-visit button sets it to false, and nothing sets it back. The
    // location handler reads it to decide whether a fix fills the start dialog or requests the end
    // sign-in info.
    private boolean isStartVisit = true; //是否是开始拜访，否为是是结束拜访
    // Read from the intent, defaulting to true. It only switches which of the end button, the
    // end-info layout and the shadow view are visible.
    private boolean isEdit = true; //是否可编辑

    // Comes from the intent and is replaced by the store id in the loaded detail. It is passed to
    // the contact list, to startVisit and to getVisitSignInMsg.
    private String storeId; //拜访门店Id
    // An empty value here means a new visit. startVisitSuccess sets it from the response, and
    // endVisit sends it back.
    private String visitId; //当前的拜访id
    // Built lazily once by startDialog() and shown again on later calls.
    private AlertDialog startAlert; //拜访开始Dialog
    // Built on the first getSignInMsg call; endVisitSuccess dismisses it.
    private AlertDialog endAlert;   //拜访结束Dialog
    // Stays null until startDialog() runs. The handler checks it before writing a location message
    // into it.
    private View startDialog;
    private View endDialog;
    // Stays null until the getVisitDetail callback. initData and the image click handler both read
    // it.
    private QuerySummaryDetailVO detail;

    // Set only by the HANDLE_NET_UPPICSUCCESS message. While it is empty, endCheck refuses to end
    // the visit.
    private String imageUrl; //拜访上传图片url
    private LatLng userLocation; //当前定位
    // Set only by a GET_LOC_SUCCESS message. The start confirm and endCheck read its lat and lng
    // strings.
    private MyLocation loc;  //定位对象


    @PresenterVariable
    private VisitDetailPresenter mPresenter;    //拜访核心逻辑
    @PresenterVariable
    private UploadPicPresenter mUploadPicPresenter;

    @Override
    protected int getContentView() {
        // Layout that holds the summary fields used by initData and the click handlers.
        return R.layout.activity_visit_detail;
    }

    @Override
    public void init() {
        initMenu("拜访小结", "");

        storeId = getIntent().getStringExtra("storeId");
        visitId = getIntent().getStringExtra("visitId");
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        if (isEdit) {
            aq.id(R.id.endVisitInfoLayout).gone();
            aq.id(R.id.endVisit).visible();
            aq.id(R.id.shadowView).gone();
        } else {
            aq.id(R.id.endVisitInfoLayout).visible();
            aq.id(R.id.endVisit).gone();
            aq.id(R.id.shadowView).visible();
        }

        // With no visitId this is a new visit. The start dialog is inflated before location
        // starts, so a later GET_LOC_SUCCESS finds startDialog non-null and writes the address
        // into it. Otherwise the existing visit is fetched, and initData fills the screen when it
        // arrives.
        if (TextUtils.isEmpty(visitId)) {
            startDialog(); //开始拜访需要进行定位
            getLocation();
            aq.id(R.id.storeName).text(getIntent().getStringExtra("storeName"));
        } else {
            //查看详情，根据visitId获取最新详情
            mPresenter.getVisitDetail(visitId);
        }

        //查看图片
        aq.id(R.id.image).clicked(v -> {
            // Opens the zoom viewer on the end photo path taken from detail.
            Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
            intent.putExtra("path", detail.getSignInEndImage());
            startActivity(intent);
            overridePendingTransition(R.anim.my_zoom_in, 0);
            ClickTracker.trackViewOnClick(v);
        });

        // Both lists are requested up front. selectTarget and selectResult request them again if
        // they are still empty when tapped.
        mPresenter.getVisitResultTypeList();
        mPresenter.getVisitTargetTypeList();
        //结束拜访的按钮
        aq.id(R.id.endVisit).clicked(v -> {
            // The flag is flipped before getLocation, so the next successful fix asks for end
            // sign-in info instead of updating the start dialog.
            isStartVisit = false;
            // A contact chosen through SelectKPContact is required. The progress shown here is
            // hidden by the handler on both location success and failure.
            if (contactData != null && !TextUtils.isEmpty(contactData.getId())) {
                showProgressUI(true);
                getLocation();
            } else {
                toast("请选择联系人");
            }
            ClickTracker.trackViewOnClick(v);
        });
    }


    // Path of the category levels drilled into so far, joined with "＞". For example, tapping "A"
    // and then "B" gives "A＞B". It resets to "" on add, on back and when a new category dialog
    // opens.
    private String categoryText;
    // The list item clicked most recently in the category dialog. It is the candidate for "add"
    // and the fallback for confirm.
    private Category category;
    // At most 5 categories chosen in the dialog. A fresh empty list replaces it whenever a new
    // category dialog is created.
    private List<Category> selectCategoryList = new ArrayList<>();
    // Category names sent to endVisit. Category confirm either replaces this list or refills it
    // with the single fallback name.
    private ArrayList<String> selectCNames = new ArrayList<>();
    private ArrayList<SelectData> targetList = new ArrayList<>(); //目标列表
    // Targets ticked so far, matched with contains/remove. It persists between openings of the
    // target dialog.
    private ArrayList<SelectData> selectTargetList = new ArrayList<>(); //已选目标列表
    private ArrayList<DictionaryVO> resultList = new ArrayList<>(); //结果列表
    // Stays "" until a second-level result is chosen in selectResult, and is sent to endVisit as
    // it is.
    private String resultCode = "";
    // Set by the contact picker result. The end button requires a non-empty id.
    private ContactData contactData; //联系人

    // Asks for location permissions through CommonUtils. If the service is already running and a
    // nonzero latitude is cached, only userLocation is set from the cache, and loc and the handler
    // are left untouched. Otherwise it registers the handler and starts the service, and the fix
    // arrives later as a handler message.
    public void getLocation() {
        CommonUtils.getBaiduPersimmions2(this);
        locationService = ((MyApplication) getApplication()).locationService;
        if (locationService.isStart() && SHOPSetting.Latitude != 0) {
            userLocation = new LatLng(SHOPSetting.Latitude, SHOPSetting.Longitude);
        } else {
            toast("正在获取位置信息");
            locationService.settype("2", user);
            locationService.sethandler(handler);
            locationService.start();
        }
    }

    @Override
    protected void onResume() {
        // A location service that is still running is stopped before the superclass resume.
        if (locationService != null && locationService.isStart()) {
            locationService.stop();
        }
        super.onResume();
        HideFloatView();
    }

    @Override
    protected void onDestroy() {
        // Detaches the handler from the service and drops its queued messages. This stops location
        // or upload results from reaching a destroyed activity.
        if (locationService != null) {
            locationService.sethandler(null);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //初始化视图数据
    private void initData() {
        // Joins the names with commas and then cuts the trailing comma. For example, ["A","B"]
        // becomes "A,B," and then "A,B". The size check keeps substring from running on an empty
        // builder.
        StringBuilder mainText = new StringBuilder();
        if (detail.getMajorCategoryNames() != null && detail.getMajorCategoryNames().size() > 0) {
            for (String name : detail.getMajorCategoryNames()) {
                mainText.append(name).append(",");
            }
            aq.id(R.id.mainTypes).text(mainText.substring(0, mainText.length() - 1));
        }
        aq.id(R.id.storeName).text(detail.getStoreName());
        aq.id(R.id.startAddress).text(detail.getSignInStartAddress());
        aq.id(R.id.startSignTime).text(detail.getSignInStartTime());
        aq.id(R.id.startDistance).text(detail.getSignInStartDistance());

        aq.id(R.id.endAddress).text(detail.getSignInEndAddress());
        aq.id(R.id.endSignTime).text(detail.getSignInEndTime());
        aq.id(R.id.endDistance).text(detail.getSignInEndDistance());

        if (!TextUtils.isEmpty(detail.getContactsName())) {
            aq.id(R.id.contact).text(detail.getContactsName());
        }
        if (detail.getTargetTypeList() != null && detail.getTargetTypeList().size() > 0) {
            StringBuilder target = new StringBuilder();
            for (String s : detail.getTargetTypeList()) {
                target.append(s).append(",");
            }
            aq.id(R.id.target).text(target.substring(0, target.length() - 1));
        }
        aq.id(R.id.result).text(detail.getResultSummary());
        aq.id(R.id.visitTime).text(detail.getVisitLastTime());

        // Here only "0" picks the wuxiaokp icon and any other non-empty value picks youxiaokp. The
        // contact picker result instead picks youxiaokp only for "1". An empty value hides the
        // icon.
        if (!TextUtils.isEmpty(detail.getKeyPerson())) {
            if (detail.getKeyPerson().equals("0")) {
                aq.id(R.id.is_kp_type).visible().image(R.mipmap.wuxiaokp_icon);
            } else {
                aq.id(R.id.is_kp_type).visible().image(R.mipmap.youxiaokp_icon);
            }
        } else {
            aq.id(R.id.is_kp_type).gone();
        }

        if (!TextUtils.isEmpty(detail.getResultType())) {
            aq.id(R.id.resultType).text(detail.getResultType());
        }

        // Only "0" changes the background. There is no branch that restores it otherwise.
        if ("0".equals(detail.getEffectiveVisit())) {
            aq.id(R.id.endVisitInfoLayout).background(R.drawable.shape_red_small);
        }


        if (!TextUtils.isEmpty(detail.getSignInEndImage())) {
            aq.id(R.id.image).visible().image(detail.getSignInEndImage());
        } else {
            aq.id(R.id.image).gone();
        }
    }

    /*****************************************点击事件始****************************************************************************/
    //选择联系人
    public void SelectKPContact(View view) {
        // Request code 1 is handled in onActivityResult, which stores the returned ContactData.
        Intent intent = new Intent(this, ContactsListActivity.class);
        intent.putExtra("storeId", storeId);
        startActivityForResult(intent, 1);
    }

    //选择主营分类
    public void setSelectCategoryList(View view) {
        // An empty id asks for the top-level categories. The getCategoryList callback then opens
        // or refreshes the category dialog.
        mPresenter.categoryList("");
    }

    //选择拜访目标
    public void selectTarget(View view) {
        // If the list has not loaded, this only refetches it, so the user has to tap again once
        // the callback has filled it.
        if (targetList.size() == 0) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            mPresenter.getVisitTargetTypeList();
        } else {
            // A new dialog is built on each tap. Each checkbox starts from selectTargetList, so
            // earlier choices show as ticked.
            View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_visit_target, null);
            AlertDialog alert = new AlertDialog.Builder(this).setView(dialog).create();
            LinearLayout container = dialog.findViewById(R.id.container);
            TextView confirm = dialog.findViewById(R.id.confirm);
            container.removeAllViews();
            for (SelectData item : targetList) {
                View checkView = LayoutInflater.from(this).inflate(R.layout.item_check_box, null);
                CheckBox checkBox = checkView.findViewById(R.id.checkbox);
                checkBox.setChecked(selectTargetList.contains(item));
                checkBox.setText(item.getName());
                // Tapping the whole row toggles membership in selectTargetList immediately, before
                // confirm is pressed.
                checkView.setOnClickListener(v -> {
                    if (selectTargetList.contains(item)) {
                        selectTargetList.remove(item);
                        checkBox.setChecked(false);
                    } else {
                        selectTargetList.add(item);
                        checkBox.setChecked(true);
                    }
                    ClickTracker.trackViewOnClick(v);
                });
                container.addView(checkView);
            }
            // Shows the chosen names joined by commas, for example "A,B". With none chosen it
            // restores the "请选择>" placeholder.
            confirm.setOnClickListener(v -> {
                StringBuilder targetText = new StringBuilder();
                if (selectTargetList.size() > 0) {
                    for (SelectData item : selectTargetList) {
                        targetText.append(item.getName()).append(",");
                    }
                    aq.id(R.id.target).text(targetText.substring(0, targetText.toString().length() - 1));
                } else {
                    aq.id(R.id.target).text("请选择>");
                }
                alert.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            // The dialog cannot be cancelled, so confirm is the only way to close it.
            alert.setCancelable(false);
            alert.show();
        }
    }

    // Opens a two-column picker. The first column lists resultList, and tapping an entry fills the
    // second column with its children.
    public void selectResult(View view) {
        if (resultList.size() == 0) {
            Toast.makeText(this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
            mPresenter.getVisitResultTypeList();
        } else {

            View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_visit_result, null);
            AlertDialog alert = new AlertDialog.Builder(this).setView(dialog).create();
            LinearLayout oneContainer = dialog.findViewById(R.id.oneContainer);
            LinearLayout twoContainer = dialog.findViewById(R.id.twoContainer);
            TextView resultText = dialog.findViewById(R.id.resultText);
            ImageView cancelBtn = dialog.findViewById(R.id.cancelBtn);

            cancelBtn.setOnClickListener(v -> {
                alert.dismiss();
                ClickTracker.trackViewOnClick(v);
            });

            oneContainer.removeAllViews();
            twoContainer.removeAllViews();

            for (DictionaryVO dictionary : resultList) {
                TextView oneLevel = new TextView(this);
                oneLevel.setText(dictionary.getText());
                oneLevel.setTextSize(16);
                oneLevel.setPadding(6, 16, 6, 16);
                oneLevel.setOnClickListener(v -> {
                    // A first-level entry with no children leaves the second column unchanged, so
                    // only child entries can set a result.
                    if (dictionary.getChild() != null && dictionary.getChild().size() > 0) {
                        twoContainer.removeAllViews();
                        resultText.setText("已选类目：" + dictionary.getText() + " ->");
                        for (DictionaryVO child : dictionary.getChild()) {
                            TextView twoLevel = new TextView(this);
                            twoLevel.setText(child.getText());
                            twoLevel.setPadding(6, 16, 6, 16);
                            twoLevel.setTextSize(16);
                            // Choosing parent "A" and child "B" shows "A - B", stores B's code in
                            // resultCode and closes the picker.
                            twoLevel.setOnClickListener(v1 -> {
                                resultText.setText("已选：" + dictionary.getText() + " - " + child.getText());
                                aq.id(R.id.resultType).text(dictionary.getText() + " - " + child.getText());
                                resultCode = child.getCode();
                                alert.dismiss();
                                ClickTracker.trackViewOnClick(v1);
                            });
                            twoContainer.addView(twoLevel);
                        }
                    }
                    ClickTracker.trackViewOnClick(v);
                });
                oneContainer.addView(oneLevel);
            }
            alert.show();
        }
    }


    /****************************************主营分类*********************************************************/
    private CategoryMinAdapter adapter;
    // Kept between calls so that a response arriving while it is showing refreshes the same dialog
    // rather than opening another.
    private AlertDialog alertCategory;

    /**
     * 分类选择弹窗
     */
    public void initcategorydialog(List<Category> list) {
        if (alertCategory == null || !alertCategory.isShowing()) {
            alertCategory = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            alertCategory.show();
            categoryText = "";
            selectCategoryList = new ArrayList<Category>();
        }
        Window window = alertCategory.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Replacing the content view recreates every child view, so all the listeners below are
        // bound again on each call.
        window.setContentView(R.layout.alertdialog_buttom2);
        AQuery aqq = new AQuery(this);
        ListView mListView = (ListView) window.findViewById(R.id.xListView);
        // 网格列表
        GridView gridview = (GridView) window.findViewById(R.id.girdview);
        // The grid shows the chosen categories, and tapping one removes it at that position.
        adapter = new CategoryMinAdapter(this, selectCategoryList);

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCategoryList.remove(position);
                adapter.setList(selectCategoryList);
                adapter.notifyDataSetChanged();
                ClickTracker.trackListView(parent, view, position);
            }
        });

        TextView textView = (TextView) window.findViewById(R.id.select_w);
        aqq.id(mListView).adapter(new ItemListAdapter(this, list))
                .itemClicked(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Records the clicked category, extends the path text and requests its
                        // children. That response re-enters this method and shows the next level
                        // in the same dialog.
                        category = list.get(position);
                        if (TextUtils.isEmpty(categoryText)) {
                            categoryText = category.getName();
                        } else {
                            categoryText = categoryText + "＞"
                                    + category.getName();
                        }
                        aq.id(textView).text(categoryText);
                        mPresenter.categoryList(list.get(position).getId());
                        ClickTracker.trackListView(parent, view, position);
                    }
                });

        aq.id(window.findViewById(R.id.alerttitle)).text("选择分类");
        if (TextUtils.isEmpty(categoryText)) {
            aq.id(textView).text(categoryText);
        } else {
            aq.id(textView).text(categoryText);
        }
        aq.id(window.findViewById(R.id.addcategory))
                .background(R.drawable.shape_orange_30).visible()
                .clicked(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Adds only while fewer than 5 are chosen. At 5 the tap does nothing.
                        // MyTool.IsSelectedCategory returning true lets the add happen, and false
                        // shows the duplicate toast. After an add the path resets and the top
                        // level reloads.
                        if (selectCategoryList.size() < 5) {
                            if (MyTool.IsSelectedCategory(category,
                                    selectCategoryList)) {
                                selectCategoryList.add(category);
                                adapter.setList(selectCategoryList);
                                adapter.notifyDataSetChanged();

                                categoryText = "";
                                aq.id(textView).text(categoryText);
                                mPresenter.categoryList("");
                            } else {
                                Toast.makeText(VisitDetailActivity.this, "重复添加分类", Toast.LENGTH_LONG).show();
                            }

                        }
                        ClickTracker.trackViewOnClick(v);
                    }
                });
        aq.id(window.findViewById(R.id.confirm))
                .background(R.drawable.shape_orange_30)
                .visible()
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder sName = new StringBuilder();
                        StringBuilder sIds = new StringBuilder();

                        ArrayList<String> c_names = new ArrayList<>();
                        ArrayList<String> c_ids = new ArrayList<>();

                        for (Category category1 : selectCategoryList) {
                            c_names.add(category1.getName());
                            c_ids.add(category1.getId());
                            sName.append(category1.getName()).append(",");
                            sIds.append(category1.getId()).append(",");
                        }

                        // With chosen categories, it shows their comma-joined names and saves
                        // them. With none, it falls back to the last clicked category. If neither
                        // exists, the dialog stays open.
                        if (c_names.size() != 0) {
                            aq.id(R.id.mainTypes).text(sName.substring(0, sName.length() - 1));
                            selectCNames = c_names;
                        } else if (category != null) {
                            aq.id(R.id.mainTypes).text(category.getName());
                            selectCNames.clear();
                            selectCNames.add(category.getName());
                        } else {
                            ClickTracker.trackViewOnClick(v);
                            return;
                        }
                        alertCategory.dismiss();
                        ClickTracker.trackViewOnClick(v);
                    }
                });

        // Back clears the path and reloads the top level. The response redraws the dialog with an
        // empty path.
        aq.id(window.findViewById(R.id.categoback)).visible()
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        categoryText = "";
                        mPresenter.categoryList("");

                        ClickTracker.trackViewOnClick(v);
                    }
                });
        aq.id(window.findViewById(R.id.close))
                .visible()
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertCategory.dismiss();
                        ClickTracker.trackViewOnClick(v);
                    }
                });
        // The dialog fills the display width and 60% of its height. For example, a 2000 px tall
        // display gives a height of 1200.
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager wl = getWindowManager();
        Display display = wl.getDefaultDisplay();
        WindowManager.LayoutParams params = alertCategory.getWindow()
                .getAttributes();
        params.width = display.getWidth();
        params.height = (int) (display.getHeight() * 0.6);
        alertCategory.getWindow().setAttributes(params);
    }

    // Builds the start dialog once and cannot be cancelled. Cancel closes the whole activity.
    // Confirm sends startVisit only when the handler has stored a loc with both an address and a
    // latitude.
    private void startDialog() {
        if (startAlert == null) {
            startDialog = LayoutInflater.from(this).inflate(R.layout.dialog_start_sign_in, null);
            startAlert = new AlertDialog.Builder(this).setView(startDialog).create();
            startAlert.setCancelable(false);
            AQuery daq = new AQuery(startDialog);
            daq.id(R.id.address).text("位置：正在获取位置...");
            daq.id(R.id.startTime).text(DateUtil.getCurrentDate());
            daq.id(R.id.cancel).clicked(v -> {
                startAlert.dismiss();
                finish();
                ClickTracker.trackViewOnClick(v);
            });
            daq.id(R.id.confirm).clicked(v -> {
                if (loc != null && !TextUtils.isEmpty(loc.getAddress()) && !TextUtils.isEmpty(loc.getLat())) {
                    mPresenter.startVisit(loc.getLat(), loc.getLng(), storeId);
                    ClickTracker.trackViewOnClick(v);
                } else {
                    ToastUtils.showToastCenter("获取定位失败，请重新进入此界面");
                    ClickTracker.trackViewOnClick(v);
                }
            });
        }
        startAlert.show();
    }

    // Runs from the end dialog's confirm. That dialog appears only after the end button checked
    // the contact and a GET_LOC_SUCCESS set loc, so both are non-null when this method is reached.
    // The photo is the one check made here.
    private void endCheck() {
        if (TextUtils.isEmpty(imageUrl)) {
            toast("请上传照片");
            return;
        }
        ArrayList<String> targetCodes = new ArrayList<>();
        for (SelectData item : selectTargetList) {
            targetCodes.add(item.getCode());
        }
        // The free-text result comes from the result view and the end time from the current clock.
        // Both are sent together with the target codes collected above.
        String result = aq.id(R.id.result).getText().toString();
        String time = DateUtil.getCurrentDate();
        mPresenter.endVisit(selectCNames, contactData.getId(), imageUrl, loc.getLat(), loc.getLng(), resultCode, result, time, targetCodes, visitId);
    }


    /*****************************************图片上传始****************************************************************************/
    //打开相机拍照
    public void initAlertDialog() {
        // Sensor orientation is used only when the API level is exactly Oreo (26), and portrait on
        // every other level. The captured photo returns to onActivityResult under CHOOSE_REQUEST.
        int screen;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else {
            screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .previewEggs(true)
                .minimumCompressSize(30)
                .synOrAsy(true)//同步false或异步true 压缩
                .setRequestedOrientation(screen).forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /*******************************************网络请求****************************************************************************/

    @Override
    public void getVisitDetail(QuerySummaryDetailVO data) {
        // Keeps the detail for initData and the image viewer, and takes the store id from it in
        // place of the intent value.
        detail = data;
        this.storeId = data.getStoreId();
        initData();
    }

    @Override
    public void getVisitTargetList(ArrayList<SelectData> data) {
        targetList = data;
    }

    @Override
    public void getVisitResultList(ArrayList<DictionaryVO> data) {
        resultList = data;
    }

    @Override
    public void getCategoryList(ArrayList<Category> categoryList) {
        // Each category response opens or refreshes the category dialog.
        initcategorydialog(categoryList);
    }

    @Override
    public void startVisitSuccess(String data) {
        toast("已开始签到");
        // The new visit id comes from the response. The detail is fetched right away, so the
        // summary shows the start sign-in data.
        visitId = data;
        if (startAlert != null)
            startAlert.dismiss();
        //开始拜访成功之后，获取详情内容
        mPresenter.getVisitDetail(visitId);
    }

    @Override
    public void startFail() {
        // A failed start closes the screen, because there is no visit to continue.
        toast("签到失败，请重试");
        if (startAlert != null)
            startAlert.dismiss();
        finish();
    }

    @Override
    public void endVisitSuccess(String msg) {
        Toast.makeText(this, "已成功结束拜访", Toast.LENGTH_SHORT).show();
        if (endAlert != null)
            endAlert.dismiss();
        // Saves null under "VisitAccompanyStatus" through MyTool before closing the screen.
        MyTool.save(null, this, "VisitAccompanyStatus");
        finish();
    }

    @Override
    public void getSignInMsg(SignInMsg data) {
        // The end dialog is built once and later calls show it again with the latest address, time
        // and distance.
        if (endAlert == null || endDialog == null) {
            endDialog = LayoutInflater.from(this).inflate(R.layout.dialog_end_sign_in, null);
            endAlert = new AlertDialog.Builder(this).setView(endDialog).create();
            AQuery daq = new AQuery(endDialog);

            daq.id(R.id.image).clicked(v -> {
                initAlertDialog();
                ClickTracker.trackViewOnClick(v);
            });

            daq.id(R.id.cancel).clicked(v -> {
                endAlert.dismiss();
                ClickTracker.trackViewOnClick(v);
            });

            daq.id(R.id.confirm).clicked(v -> {
                endCheck();
                ClickTracker.trackViewOnClick(v);
            });
        }
        // Updates the labels on every call, so a repeated end attempt shows the newest address,
        // time and distance. The distance is shown as received, followed by " km".
        AQuery infoAq = new AQuery(endDialog);
        infoAq.id(R.id.address).text("地址：" + data.getAddress());
        infoAq.id(R.id.endTime).text("结束签到时间：" + data.getSignInTime());
        infoAq.id(R.id.distance).text("距离：" + data.getDistance() + " km");
        endAlert.show();
    }

    /*****************************************定位返回************************************************************************************/
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOPSetting.GET_LOC_SUCCESS:
                    loc = (MyLocation) msg.obj;
                    // This case and case GET_LOC_FAIL hide the progress shown by the end-visit button;
                    // case HANDLE_NET_UPPICSUCCESS leaves it as it is.
                    showProgressUI(false);
                    // A fix is accepted only with a non-empty address and a latitude that is
                    // non-empty and is neither "0" nor "4.9E-324". Otherwise the failure text is
                    // written into the start dialog.
                    if (!TextUtils.isEmpty(loc.getLat()) && !TextUtils.isEmpty(loc.getAddress()) && !loc.getLat().equals("0") && !loc.getLat().equals("4.9E-324")) {
                        //当前定位存储
                        userLocation = new LatLng(Double.parseDouble(loc.getLat()), Double.parseDouble(loc.getLng()));
                        // In start mode the address is written into the start dialog. In end mode
                        // the coordinates go to getVisitSignInMsg, whose reply opens the end
                        // dialog.
                        if (isStartVisit) {
                            if (startDialog != null)
                                aq.id(startDialog.findViewById(R.id.address)).text(loc.getAddress());
                        } else {
                            mPresenter.getVisitSignInMsg(loc.getLat(), loc.getLng(), storeId);
                        }
                    } else {
                        if (startDialog != null)
                            aq.id(startDialog.findViewById(R.id.address)).text("定位失败，请确认已开启定位和定位权限，然后重试").textColorId(R.color.elvatroRed);
                    }

                    break;
                case SHOPSetting.HANDLE_NET_UPPICSUCCESS:
                    // Stores the uploaded image URL that endCheck requires, and shows it as a
                    // round thumbnail in the end dialog if that dialog exists.
                    imageUrl = (String) msg.obj;
                    if (endDialog != null) {
                        GlideUtil.updateImageCircle(getApplicationContext(), imageUrl, aq.id(endDialog.findViewById(R.id.image)).getImageView());
                    }
                    break;
                case SHOPSetting.GET_LOC_FAIL:
                    // Shows the failure text carried in msg.obj, then marks the start dialog's
                    // address as failed.
                    Toast.makeText(VisitDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    showProgressUI(false);
                    if (startDialog != null)
                        aq.id(startDialog.findViewById(R.id.address)).text("定位失败，请重新进入此界面").textColorId(R.color.elvatroRed);

                    break;
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to PermissionsUtils, which handles the permissions requested
        // in getLocation.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Contacts are stored only on RESULT_OK. An empty id is treated as a failed pick
                // and leaves the earlier label unchanged.
                if (resultCode == RESULT_OK) {
                    contactData = (ContactData) data.getSerializableExtra("contactData");
                    if (contactData != null && !TextUtils.isEmpty(contactData.getId())) {
                        if ("1".equals(contactData.getKeyPerson())) {
                            aq.id(R.id.is_kp_type).visible().image(R.mipmap.youxiaokp_icon);
                        } else {
                            aq.id(R.id.is_kp_type).visible().image(R.mipmap.wuxiaokp_icon);
                        }
                        aq.id(R.id.contact).text(contactData.getContactsName());
                    } else {
                        toast("选择联系人失败，请重试");
                    }
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    toast("图片正在上传，请稍等");
                    if (!TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                        mUploadPicPresenter.UpPicNew(handler, selectList.get(0).getCompressPath(), user.getUserId(), user.getAccess_token(), "99");
                    } else {
                        if (!TextUtils.isEmpty(selectList.get(0).getRealPath())) {
                            mUploadPicPresenter.UpPicNew(handler, selectList.get(0).getRealPath(), user.getUserId(), user.getAccess_token(), "99");
                        } else {
                            toast("图片解析路径失败，请重试");
                        }
                    }
                } else {
                    toast("该图片无法上传，请重试");
                }
                break;
        }
    }
}
