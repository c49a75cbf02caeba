/*
 * Lets the user report a problem with one or more packages, or edit an existing exception order
 * when an "exceptionData" extra is passed. init reads the intent extras, fills the form and builds
 * a read-only package list, and asks the presenter for the problem types. getTypeListSuccess
 * stores those types, and SetProblemType shows them as a two-level picker. Pictures picked in the
 * gallery come back in onActivityResult and are uploaded through UploadPicPresenter. Each upload
 * reports back through handler, and the pendingUploads and upImageLock fields block submitting
 * until every started upload has reported back.
 */
package com.elvatro.partner.activity.packages;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.settrace.UploadPicPresenter;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.MergePackageVO;
import com.elvatro.partner.model.PackageCodeItemVO;
import com.elvatro.partner.model.PackageVO;
import com.elvatro.partner.model.WorkOrderDetailVO;
import com.elvatro.partner.mvp.package_list.FeedBackErrorPackagePresenter;
import com.elvatro.partner.mvp.package_list.FeedBackErrorPackageView;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.picsSelector.PicsSelectorLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@CreatePresenter(presenter = {FeedBackErrorPackagePresenter.class, UploadPicPresenter.class})
public class FeedBackErrorPackageActivity extends BaseMvpActivity implements FeedBackErrorPackageView {

    @PresenterVariable
    FeedBackErrorPackagePresenter feedBackErrorPackagePresenter;
    @PresenterVariable
    UploadPicPresenter mUploadPicPresenter;
    // Rows for the package list: taken from the "PackageVO" extra when creating, or replaced by
    // detail.getPackageList() when editing.
    private ArrayList<PackageVO> packageVOs;
    private ArrayList<MergePackageVO> mergePackageVOS;
    // Package numbers passed unchanged to submitError in create mode; they are not used to build
    // the visible list.
    private ArrayList<String> packageNo;
    // Stays null until getTypeListSuccess runs; SetProblemType asks for it again while it is null
    // or empty.
    private ArrayList<ExceptionType> typeList;
    // This initial empty list is replaced in init by the "orderNumbers" extra.
    private ArrayList<String> orderNumbers = new ArrayList<>();
    // Used only to drop duplicate order numbers; after that step the list follows the set's
    // iteration order, not the order passed in.
    private HashSet<String> hashSet = new HashSet<>();
    private PicsSelectorLayout psl_aftersale;
    // A non-null value switches the screen from creating a new report to editing this exception
    // order.
    private WorkOrderDetailVO detail;
    // isMergePackage builds the rows from mergePackageVOS; otherwise isPinxiang picks between one
    // row per package code and one row per PackageVO.
    private Boolean isPinxiang = false, isMergePackage = false;
    @Override
    protected int getContentView() {
        return R.layout.activity_new_feed_back_error_package;
    }

    // Set once gallery uploads start and cleared by the handler when the last one reports back;
    // the submit click refuses while it is set.
    private boolean upImageLock = false;
    // Count of uploads started in onActivityResult; the handler decrements it once per success
    // message.
    private int pendingUploads = 0;
    @Override
    public void init() {
        initMenu("异常反馈", "");
        feedBackErrorPackagePresenter.setType("elvatro-partner-logistics");
        isPinxiang = getIntent().getBooleanExtra("isPinxiang", false);
        isMergePackage = getIntent().getBooleanExtra("isMergePackage", false);
        // getSerializableExtra returns null for a missing key, so the unused list may be null,
        // depending on which mode the caller chose.
        packageVOs = (ArrayList<PackageVO>) getIntent().getSerializableExtra("PackageVO");
        mergePackageVOS = (ArrayList<MergePackageVO>) getIntent().getSerializableExtra("MergePackageVO");
        packageNo = getIntent().getStringArrayListExtra("feedbackPackageNo");
        orderNumbers = getIntent().getStringArrayListExtra("orderNumbers");
        detail = (WorkOrderDetailVO) getIntent().getSerializableExtra("exceptionData");
        // Must run before the edit branch below, because that branch adds existing pictures to
        // psl_aftersale, which initPic assigns.
        initPic();
        if (detail == null) {
            // Example: extras ["A","B","A",""] become the set {"A","B",""}; the loop below skips
            // the empty entry and joins the rest as "A,B" in set order.
            hashSet.addAll(orderNumbers);
            orderNumbers.clear();
            orderNumbers.addAll(hashSet);
            StringBuilder pks = new StringBuilder();
            for (String s : orderNumbers) {
                if (!TextUtils.isEmpty(s)) {
                    if (pks.length() > 0) {
                        pks.append(",");
                    }
                    pks.append(s);
                }
            }
            aq.id(R.id.OrederNo).text("关联订单号：" + pks);
            aq.id(R.id.recyclerview).visible();
        }else {
            // Edit mode fills the form from the stored order instead of from the extras.
            aq.id(R.id.OrederNo).text("关联订单号："+detail.getSalesOrderNumbers());
            aq.id(R.id.problemType).text(detail.getExceptionTypeDesc());
            aq.id(R.id.description).text(detail.getDescription());
            if (detail.getExceptionImageUrls() != null && detail.getExceptionImageUrls().size() > 0) {
                for (String imgUrl : detail.getExceptionImageUrls()) {
                    // Each stored image URL is added as both arguments, as the handler also does
                    // for fresh uploads.
                    psl_aftersale.addPic(imgUrl, imgUrl);

                }
            }
            packageVOs = detail.getPackageList();
            // Setting both types up front lets a user submit an edit without reopening the type
            // picker.
            feedBackErrorPackagePresenter.setExceptionType(detail.getExceptionType());
            feedBackErrorPackagePresenter.setWorkOrderType(detail.getWorkOrderType());
        }
        // Runs after both branches so packageVOs already holds the list for the current mode.
        initmylistview();
        aq.id(R.id.submit).clicked(v -> {
            // Only the work order type is checked; it is set either by the edit prefill or by a
            // second-level choice in SetProblemType.
            if (TextUtils.isEmpty(feedBackErrorPackagePresenter.getWorkOrderType())) {
                toast("请选择问题类型");
                ClickTracker.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(aq.id(R.id.description).getText().toString())) {
                toast("请输入问题描述");
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // Checked after the text fields, so a missing type or description is reported first
            // even while uploads are pending.
            if(upImageLock){
                showError("图片正在上传，请等待图片上传完毕");
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // Create mode sends the package numbers from the intent; edit mode sends the stored
            // exception order number. Both send the current picture ids.
            if(this.detail==null) {
                feedBackErrorPackagePresenter.submitError(packageNo, aq.id(R.id.description).getText().toString(), psl_aftersale.getImgIds());
            }else {
                feedBackErrorPackagePresenter.editExceptionOrder(detail.getExceptionOrderNo(),aq.id(R.id.description).getText().toString(), psl_aftersale.getImgIds());
            }
            // Every path out of this listener, including the early returns, reports the click to
            // ClickTracker.
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.getFeedBackDetail).clicked(v -> {
            Intent intent = new Intent(this, ErrorPackageListActivity.class);
            startActivity(intent);
            // Finishing here removes this form from the back stack, so going back from the list
            // skips it.
            finish();
            ClickTracker.trackViewOnClick(v);
        });
        // The request is asynchronous; the result arrives later in getTypeListSuccess.
        feedBackErrorPackagePresenter.getTypeList();

    }

    private void initPic() {
        psl_aftersale = (PicsSelectorLayout) findViewById(R.id.psl_aftersale);
        // The maximum of six pictures is also used below to limit how many the gallery may return.
        psl_aftersale.setMaxPicNum(6);
        psl_aftersale.setOnPic(singlePicSelector -> {
            // The gallery opens only for a slot with an empty picture id; tapping a slot that
            // already holds a picture does nothing here.
            if (TextUtils.isEmpty(singlePicSelector.getPicId())) {
                int screen;
                // The sensor orientation is used only on API 26; every other version opens the
                // gallery in portrait.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                } else {
                    screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(6 - psl_aftersale.getPicNum())// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .imageFormat(".png")// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩 true or false
                        .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(30)// 小于30kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(screen)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    // Message 16 carries one uploaded picture URL in obj, which is passed as both arguments to
    // addPic. Receiving the last pending one releases the upload lock and hides the progress UI.
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOPSetting.HANDLE_NET_UPPICSUCCESS:
                    // After the activity is destroyed, queued messages are dropped and
                    // psl_aftersale is not touched.
                    if(!FeedBackErrorPackageActivity.this.isDestroyed()) {
                        // Example: three uploads started means the first two messages bring the
                        // count to 2 and then 1, and the third brings it to 0 and releases the
                        // lock; the <= 0 test also resets a count that has gone below zero.
                        if (--pendingUploads <= 0) {
                            pendingUploads = 0;
                            upImageLock = false;
                            showProgressUI(false);
                        }
                        String picurl = (String) msg.obj;
                        psl_aftersale.addPic(picurl, picurl);
                    }else{
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    };


    // Turns the intent data into uniform PackageCodeItemVO rows with code, send time and status,
    // then shows them in a one-column list.
    private void initmylistview() {
        HRecyclerView hRecyclerView = (HRecyclerView) findViewById(R.id.recyclerview);
        ArrayList<PackageCodeItemVO> items = new ArrayList<>();
        if (isMergePackage) {
            for (MergePackageVO mergePackageVO : mergePackageVOS) {
                PackageCodeItemVO itemVOs = new PackageCodeItemVO();
                itemVOs.setPackageCode(mergePackageVO.getPackageCode());
                itemVOs.setWareHouseSendTime(mergePackageVO.getSendTime());
                itemVOs.setStatus(mergePackageVO.getStatusTxt());
                items.add(itemVOs);
            }
        } else {
            for (PackageVO item : packageVOs) {
                // One PackageVO with codes [P1, P2] gives two rows that share its warehouse send
                // time and status; a null or empty code list gives no row.
                if (isPinxiang) {
                    if (item.getPackageCodes() != null && item.getPackageCodes().size() > 0) {
                        for (String pac : item.getPackageCodes()) {
                            PackageCodeItemVO itemVO = new PackageCodeItemVO();
                            itemVO.setPackageCode(pac);
                            itemVO.setWareHouseSendTime(item.getWareHouseSendTime());
                            itemVO.setStatus(item.getStatusTxt());
                            items.add(itemVO);
                        }
                    }
                } else {
                    PackageCodeItemVO itemVO = new PackageCodeItemVO();
                    itemVO.setPackageCode(item.getPackageCode());
                    // This branch reads getSendTime, while the isPinxiang branch reads
                    // getWareHouseSendTime.
                    itemVO.setWareHouseSendTime(item.getSendTime());
                    itemVO.setStatus(item.getStatusTxt());
                    items.add(itemVO);
                }
            }
        }
        // A grid with a span count of 1 shows the rows in a single column.
        hRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));//设置为竖向的
        hRecyclerView.setAdapter(new CommonAdapter<PackageCodeItemVO>(this, R.layout.package_error_item, items) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.getView(R.id.packageNo)).text(items.get(position).getPackageCode());
                aq.id(holder.getView(R.id.status)).text(items.get(position).getStatus());
                aq.id(holder.getView(R.id.deliveryTime)).text("发货时间：" + items.get(position).getWareHouseSendTime());
                // Every row is shown as checked and cannot be toggled, so the list is
                // display-only.
                aq.id(holder.getView(R.id.checkItemBox)).checked(true).clickable(false);
            }
        });

    }
    // Builds a two-level picker from typeList: first-level entries are ExceptionType items, and
    // tapping one lists its Mapping entries. Choosing a second-level entry sets both types on the
    // presenter and closes the dialog. When typeList is null or empty, it shows a toast and
    // requests the list again, so the next tap can open the dialog.
    public void SetProblemType(View view) {
        if (typeList != null && typeList.size() != 0) {
            View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_select_visit_result, null);
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setView(dialog)
                    .create();
            aq.id(dialog.findViewById(R.id.title)).text("选择问题类型");
            aq.id(dialog.findViewById(R.id.title2)).text("问题分类");
            aq.id(dialog.findViewById(R.id.title3)).text("问题");
            LinearLayout oneContainer = (LinearLayout) dialog.findViewById(R.id.oneContainer);
            LinearLayout twoContainer = (LinearLayout) dialog.findViewById(R.id.twoContainer);
            TextView resultText = (TextView) dialog.findViewById(R.id.resultText);

            ImageView cancelBtn = (ImageView) dialog.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(v -> {
                alert.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            oneContainer.removeAllViews();
            twoContainer.removeAllViews();

            for (ExceptionType vo : typeList) {
                TextView oneLevel = new TextView(this);
                oneLevel.setText(vo.getWorkOrderTypeDesc());
                oneLevel.setTextSize(16);
                oneLevel.setPadding(6, 16, 6, 16);

                oneLevel.setOnClickListener(v -> {
                    // A first-level entry with no mappings only records the click and leaves the
                    // current second-level list unchanged.
                    if (vo.getMapping() != null && vo.getMapping().size() > 0) {
                        // Clearing first stops second-level entries from piling up when the user
                        // switches between first-level entries.
                        twoContainer.removeAllViews();
                        resultText.setText("已选类目：" + vo.getWorkOrderTypeDesc() + " ->");
                        for (ExceptionType.Mapping two : vo.getMapping()) {
                            TextView twoLevel = new TextView(this);
                            twoLevel.setText(two.getExceptionTypeDesc());
                            twoLevel.setPadding(6, 16, 6, 16);
                            twoLevel.setTextSize(16);
                            twoLevel.setOnClickListener(v1 -> {
                                resultText.setText("已选：" + vo.getWorkOrderTypeDesc() + " - " + two.getExceptionTypeDesc());
                                aq.id(R.id.problemType).text(vo.getWorkOrderTypeDesc() + " - " + two.getExceptionTypeDesc());
                                // Both types come from the same choice, so the submit check and
                                // the later request stay consistent.
                                feedBackErrorPackagePresenter.setWorkOrderType(vo.getWorkOrderType());
                                feedBackErrorPackagePresenter.setExceptionType(two.getExceptionType());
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
        } else {
            Toast.makeText(this, "数据异常,请重试", Toast.LENGTH_SHORT).show();
            feedBackErrorPackagePresenter.getTypeList();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            toast("图片上传中...");
            for (LocalMedia media : selectList) {
                // The compressed file is preferred. A selection with neither a compressed nor a
                // real path is skipped and not counted, so it never holds the lock.
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    mUploadPicPresenter.UpPicHd(handler, media.getCompressPath(), user.getUserId(), user.getAccess_token(), "99");
                    pendingUploads++;
                } else if (!TextUtils.isEmpty(media.getRealPath())) {
                    mUploadPicPresenter.UpPicHd(handler, media.getRealPath(), user.getUserId(), user.getAccess_token(), "99");
                    pendingUploads++;
                }
            }
            // The lock and the progress UI are set only after every upload has been started and
            // counted.
            showProgressUI(true);
            upImageLock = true;
        }
    }

    @Override
    public void getTypeListSuccess(ArrayList<ExceptionType> data) {
        // Replaces any earlier list; SetProblemType reads whatever is stored here when the dialog
        // opens.
        typeList = data;

    }

    @Override
    public void getSubmitSuccess(String orderNo) {
        // A successful submit goes to the exception list and finishes this screen, the same as the
        // getFeedBackDetail button.
        toast("提交成功");
        Intent intent = new Intent(this, ErrorPackageListActivity.class);
        startActivity(intent);
        finish();

    }


}
