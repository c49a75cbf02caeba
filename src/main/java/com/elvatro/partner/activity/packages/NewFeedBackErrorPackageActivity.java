/*
 * Lets the user file a new exception feedback, or edit an existing one, for an order or an
 * after-sale order. The screen shows the order's product lines and takes a two-level problem type,
 * a description and up to six pictures, then passes them to NewFeedBackErrorPackagePresenter. init
 * works in edit mode when a serialized WorkOrderDetailVO arrives under "exceptionData", and
 * otherwise in create mode from separate intent extras; the mode decides which presenter call
 * submit makes. Picked pictures return in onActivityResult and are uploaded through
 * UploadPicPresenter. Their urls come back on the Handler, which adds them to the picture layout
 * and lifts the submit lock once the pending count reaches zero.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.settrace.UploadPicPresenter;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.SkuListBean;
import com.elvatro.partner.model.WorkOrderDetailVO;
import com.elvatro.partner.mvp.package_list.NewFeedBackErrorPackagePresenter;
import com.elvatro.partner.mvp.package_list.NewFeedBackErrorPackageView;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.extend.EditTextKt;
import com.elvatro.partner.utils.view.picsSelector.PicsSelectorLayout;
import com.elvatro.partner.utils.view.picsSelector.SinglePicSelector;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(
        presenter = {
                NewFeedBackErrorPackagePresenter.class,
                UploadPicPresenter.class
        }
)
public class NewFeedBackErrorPackageActivity extends BaseMvpListActivity<CommonAdapter<SkuListBean>, SkuListBean> implements NewFeedBackErrorPackageView {
    // Shown in the header label and sent as the order key on create submissions.
    private String workOrderNo;
    // "1" selects the order mode, which has editable quantities and uses submitOrderError; any
    // other value, null included, selects the after-sale mode.
    private String exceptionType;
    // Rows of the product list; the quantity editors in initAdapter write into these entries, and
    // the order-mode submit and edit calls send them.
    private ArrayList<SkuListBean> skuList = new ArrayList<>();
    private WorkOrderDetailVO detail;

    @PresenterVariable
    NewFeedBackErrorPackagePresenter feedBackErrorPackagePresenter;

    @PresenterVariable
    UploadPicPresenter mUploadPicPresenter;

    // Stays empty until getTypeListSuccess replaces it, and SetProblemType refuses to open the
    // dialog while it is empty.
    private ArrayList<ExceptionType> typeList = new ArrayList<>();

    private PicsSelectorLayout pslAfterSale;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_feed_back_error_package;
    }

    @Override
    public void init() {
        initMenu("提交异常反馈", "");
        // A non-null detail means an existing exception order is being edited.
        detail = (WorkOrderDetailVO) getIntent().getSerializableExtra("exceptionData");
        initPic();

        if (detail != null) {
            // In edit mode the order number, business type and products come from the detail, not
            // from intent extras.
            workOrderNo = detail.getSalesOrderNumbers();
            exceptionType = detail.getBusinessType();
            skuList = detail.getSkuList();
            // The type is derived from the business type and the delivery type. For example,
            // business type "1" with delivery type "8" gives "elvatro-partner-created-r8", and
            // business type "2" with delivery type "3" gives "elvatro-partner-after-sale".
            String type;
            if ("1".equals(detail.getBusinessType())) {
                type = "elvatro-partner-created";
            } else {
                type = "elvatro-partner-after-sale";
            }
            if ("8".equals(detail.getOsOrderDeliveryType())) {
                type += "-r8";
            }
            feedBackErrorPackagePresenter.setType(type);
            // Prefills the problem text, the description and the already uploaded pictures, each
            // used as both id and url.
            aq.id(R.id.problemType).text(detail.getExceptionTypeDesc());
            aq.id(R.id.description).text(detail.getDescription());
            if (detail.getExceptionImageUrls() != null && detail.getExceptionImageUrls().size() > 0) {
                for (String exceptionImageUrl : detail.getExceptionImageUrls()) {
                    pslAfterSale.addPic(exceptionImageUrl, exceptionImageUrl);
                }
            }
            // Restores the stored type codes so that the submit check passes without choosing the
            // type again.
            feedBackErrorPackagePresenter.setWorkOrderTypeFirst(detail.getWorkOrderType());
            feedBackErrorPackagePresenter.setWorkOrderTypeSecond(detail.getExceptionType());
        } else {
            // Create mode: the caller supplies the order number, mode, products and presenter type
            // directly.
            workOrderNo = getIntent().getStringExtra("workOrderNo");
            exceptionType = getIntent().getStringExtra("exceptionType");
            skuList = (ArrayList<SkuListBean>) getIntent().getSerializableExtra("skuList");
            feedBackErrorPackagePresenter.setType(getIntent().getStringExtra("type"));
        }

        // Without products init stops here, so no list, header text, click handlers or type-list
        // request are set up.
        if (skuList == null || skuList.size() == 0) {
            toast("获取商品信息失败");
            return;
        }

        if ("1".equals(exceptionType)) {
            aq.id(R.id.OrederNo).text("关联订单号：" + workOrderNo);
        } else {
            aq.id(R.id.OrederNo).text("关联售后单号：" + workOrderNo);
        }

        aq.id(R.id.packageNo).gone();

        item_layout = R.layout.item_product_edit_count;
        initListView(new LinearLayoutManager(this));
        // Fills the base list that initAdapter reads by position.
        listSuccess(skuList);

        if (detail != null) {
            aq.id(R.id.submit).text("修改工单");
        }
        // Checks run in order (type chosen, description non-empty, no upload pending), and every
        // exit, early or not, reports the click to ClickTracker.
        aq.id(R.id.submit).clicked(view -> {
            if (TextUtils.isEmpty(feedBackErrorPackagePresenter.getWorkOrderTypeFirst())) {
                toast("请选择问题类型");
                ClickTracker.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(aq.id(R.id.description).getText().toString())) {
                toast("请输入问题描述");
                ClickTracker.trackViewOnClick(view);
                return;
            }

            if (upImageLock) {
                showError("图片正在上传，请等待图片上传完毕");
                ClickTracker.trackViewOnClick(view);
                return;
            }

            // Edit mode keys on the exception order number. The after-sale create call sends no
            // products because that mode shows fixed quantities.
            if (detail != null) {
                feedBackErrorPackagePresenter.editExceptionOrder(detail.getExceptionOrderNo(), skuList, aq.id(R.id.description).getText().toString(),pslAfterSale.getImgIds());
            } else {
                if ("1".equals(exceptionType)) {
                    feedBackErrorPackagePresenter.submitOrderError(workOrderNo, skuList, aq.id(R.id.description).getText().toString(),pslAfterSale.getImgIds());
                } else {
                    feedBackErrorPackagePresenter.submitAfterSaleOrderError(workOrderNo, aq.id(R.id.description).getText().toString(),pslAfterSale.getImgIds());
                }
            }

            ClickTracker.trackViewOnClick(view);
        });

        // Leaves for the feedback list and closes this screen, so it is not kept on the back
        // stack.
        aq.id(R.id.getFeedBackDetail).clicked(view -> {
            Intent intent = new Intent(this, ErrorPackageListActivity.class);
            startActivity(intent);
            finish();
            ClickTracker.trackViewOnClick(view);
        });

        // Requested up front so the type dialog has data; the answer arrives in
        // getTypeListSuccess.
        feedBackErrorPackagePresenter.getTypeList();

        RunAction(page);
    }

    private void initPic() {
        pslAfterSale = (PicsSelectorLayout) findViewById(R.id.psl_aftersale);
        // Picture limit for the layout; the gallery below asks only for the free slots, e.g. with
        // 2 attached it allows at most 4 more.
        pslAfterSale.setMaxPicNum(6);
        pslAfterSale.setOnPic((SinglePicSelector singlePicSelector) -> {

            // Only a slot without a picture id opens the gallery; tapping a filled slot does
            // nothing here.
            if (TextUtils.isEmpty(singlePicSelector.getPicId())) {
                int screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // On API 26 exactly, the picker follows the sensor instead of being locked to
                // portrait.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                }

                // Multiple compressed images plus camera capture; the result returns to
                // onActivityResult as CHOOSE_REQUEST.
                PictureSelector.create(NewFeedBackErrorPackageActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(6 - pslAfterSale.getPicNum())
                        .minSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .compress(true)
                        .hideBottomControls(true)
                        .isGif(false)
                        .previewEggs(true)
                        .minimumCompressSize(30)
                        .synOrAsy(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .setRequestedOrientation(screen)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

        });
    }

    // When the type list is still empty, it shows an error and fetches the list again, and the
    // user must tap again. Otherwise it opens a two-column dialog: first-level types on the left
    // and the chosen type's second-level entries on the right.
    public void SetProblemType(View view) {
        if (typeList.size() == 0) {
            showError("网络异常,请重试");
            feedBackErrorPackagePresenter.getTypeList();
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_visit_result, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();

        aq.id(dialogView.findViewById(R.id.title)).text("选择问题类型");
        aq.id(dialogView.findViewById(R.id.title2)).text("问题分类");
        aq.id(dialogView.findViewById(R.id.title3)).text("问题");

        LinearLayout oneContainer = dialogView.findViewById(R.id.oneContainer);
        LinearLayout twoContainer = dialogView.findViewById(R.id.twoContainer);
        TextView resultText = dialogView.findViewById(R.id.resultText);

        ImageView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(view2 -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(view2);
        });

        // Both columns are emptied before they are rebuilt from typeList.
        oneContainer.removeAllViews();
        twoContainer.removeAllViews();

        for (ExceptionType exceptionType : typeList) {
            TextView oneLevel = new TextView(this);
            oneLevel.setText(exceptionType.getWorkOrderTypeDesc());
            oneLevel.setTextSize(16);
            oneLevel.setPadding(6, 16, 6, 16);
            // A first-level entry with no mapping ignores taps. Otherwise it replaces the second
            // column with its own entries, and the presenter codes stay unchanged until a
            // second-level entry is chosen.
            oneLevel.setOnClickListener(view1 -> {
                if (exceptionType.getMapping() == null || exceptionType.getMapping().size() <= 0) {
                    ClickTracker.trackViewOnClick(view1);
                    return;
                }
                twoContainer.removeAllViews();
                resultText.setText("已选类目：" + exceptionType.getWorkOrderTypeDesc() + " ->");
                for (ExceptionType.Mapping mapping2 : exceptionType.getMapping()) {
                    TextView twoLevel = new TextView(this);

                    twoLevel.setText(mapping2.getExceptionTypeDesc());
                    twoLevel.setPadding(6, 16, 6, 16);
                    twoLevel.setTextSize(16);
                    // Choosing a second-level entry sets the screen label and both type codes
                    // together, then closes the dialog.
                    twoLevel.setOnClickListener(view2 -> {
                        resultText.setText("已选：" + exceptionType.getWorkOrderTypeDesc() + " - " + mapping2.getExceptionTypeDesc());
                        aq.id(R.id.problemType).text(exceptionType.getWorkOrderTypeDesc() + " - " + mapping2.getExceptionTypeDesc());

                        feedBackErrorPackagePresenter.setWorkOrderTypeFirst(exceptionType.getWorkOrderType());
                        feedBackErrorPackagePresenter.setWorkOrderTypeSecond(mapping2.getExceptionType());

                        alertDialog.dismiss();
                        ClickTracker.trackViewOnClick(view2);
                    });
                    twoContainer.addView(twoLevel);
                }
                ClickTracker.trackViewOnClick(view1);
            });
            oneContainer.addView(oneLevel);
        }

        alertDialog.show();
    }


    @Override
    protected void RunAction(int page) {

    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Reads from the base list, while quantity edits are written to skuList at the same
        // position.
        SkuListBean data = list.get(position);

        // Keeps this row's views from being reused for another position, so the listeners attached
        // below stay tied to the position they were built for.
        holder.setIsRecyclable(false);

        aq.id(holder.getView(R.id.productName)).text(data.getSkuName());
        aq.id(holder.getView(R.id.skuCode)).text("商品编码：" + data.getSkuCode());
        aq.id(holder.getView(R.id.productImg)).gimage(data.getSkuPictureUrl());
        aq.id(holder.getView(R.id.afterSaleNum)).text("数量：" + data.getMyShopAmount());

        if ("1".equals(exceptionType)) {
            aq.id(holder.getView(R.id.afterSaleNum)).gone();
            aq.id(holder.getView(R.id.editLayout)).visible();

            // The shop amount is the upper limit for the editor and must parse as an int, or
            // parseInt throws.
            String maxNumber = data.getShopAmount();
            EditText etMaxCount = aq.id(holder.getView(R.id.maxCount)).getEditText();
            etMaxCount.setText(data.getMyShopAmount());
            etMaxCount.setHint("默认:" + data.getMyShopAmount());

            // Limits the input to between 1 and the shop amount. Each non-empty value becomes the
            // line's quantity, so an empty field leaves the last value in skuList.
            EditTextKt.addNumberLimitListener(etMaxCount, Integer.parseInt(maxNumber), 1, (num) -> {
                if (!num.isEmpty()) {
                    skuList.get(position).setMyShopAmount(num);
                }
                return null;
            });

            // When an emptied field loses focus, it is reset to the maximum, not to the default in
            // the hint. For example, with shop amount "5" the field and the quantity both become
            // "5".
            etMaxCount.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && etMaxCount.getText().toString().isEmpty()) {
                    etMaxCount.setText(maxNumber);
                    skuList.get(position).setMyShopAmount(maxNumber);
                }
            });

            // Minus and plus set an empty field to "1"; otherwise they step the current number by
            // one, e.g. "3" becomes "2" or "4".
            aq.id(holder.getView(R.id.minusBtn)).clicked(view -> {
                if (TextUtils.isEmpty(etMaxCount.getText().toString())) {
                    etMaxCount.setText("1");
                } else {
                    etMaxCount.setText(String.valueOf(Integer.parseInt(etMaxCount.getText().toString()) - 1));
                }
                ClickTracker.trackViewOnClick(view);
            });

            aq.id(holder.getView(R.id.plusBtn)).clicked(view -> {
                if (TextUtils.isEmpty(etMaxCount.getText().toString())) {
                    etMaxCount.setText("1");
                } else {
                    etMaxCount.setText(String.valueOf(Integer.parseInt(etMaxCount.getText().toString()) + 1));
                }
                ClickTracker.trackViewOnClick(view);

            });
        } else {
            // The after-sale mode shows the quantity as read-only text.
            aq.id(holder.getView(R.id.afterSaleNum)).visible();
            aq.id(holder.getView(R.id.editLayout)).gone();
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    // Submit is refused while this is true. It is set once uploads start and cleared when the
    // handler has received the url of every pending upload.
    private boolean upImageLock = false;

    // Counts uploads started but not yet answered on the handler.
    private int pendingUploads = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the gallery started in initPic is handled.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            toast("图片上传中...");
            for (LocalMedia localMedia : selectList) {
                // Uploads the compressed file when there is one and falls back to the real path.
                // An item with neither path is skipped and not counted.
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    pendingUploads++;
                    mUploadPicPresenter.UpPicHd(handler, localMedia.getCompressPath(), user.getUserId(), user.getAccess_token(), "99");
                } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                    pendingUploads++;
                    mUploadPicPresenter.UpPicHd(handler, localMedia.getRealPath(), user.getUserId(), user.getAccess_token(), "99");
                }
            }
            // The progress UI and lock are set after all uploads have been started, and the
            // handler clears both.
            showProgressUI(true);
            upImageLock = true;
        }
    }

    // Overrides dispatchMessage, so messages are handled here directly rather than through
    // handleMessage, and message codes other than upload success are ignored.
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // an uploaded picture's url arrives in msg.obj
                case SHOPSetting.HANDLE_NET_UPPICSUCCESS:
                    String picurl = (String) msg.obj;
                    // Once the activity is destroyed, queued messages are dropped instead of
                    // touching views.
                    if (!isDestroyed()) {
                        pendingUploads--;
                        // The lock is released only after the last upload answers. For example, 3
                        // uploads count down 2, 1, 0, and only the third unlocks. The floor at 0
                        // stops any extra message from driving the count negative.
                        if (pendingUploads <= 0) {
                            pendingUploads = 0;
                            upImageLock = false;
                            showProgressUI(false);
                        }
                        // Each url is added as it arrives, before or after unlocking, and serves
                        // as both picture id and display url.
                        pslAfterSale.addPic(picurl, picurl);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    };

    @Override
    public void getTypeListSuccess(ArrayList<ExceptionType> data) {
        // Replaces the list, and SetProblemType reads it each time the dialog opens.
        typeList = data;
    }

    @Override
    public void getSubmitSuccess(String name) {
        // After a successful create or edit, the screen moves to the feedback list and closes
        // itself.
        Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, ErrorPackageListActivity.class);
        startActivity(intent);
        finish();
    }
}
