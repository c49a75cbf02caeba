/*
 * Runs the screen for one settlement invoice application. init picks one of two layouts from the
 * status extra and, when invoiceId is given, asks the presenter for the application;
 * GetSettleInvoiceSuccess then fills the status, total, mailing fields and settleOrderIds. The
 * single InvoiceList row in invoiceList is shared state: the goods dialog, the photo upload
 * handler and submit each write into it, and GetCreateSuccess sends it on. Submitting is a chain:
 * local checks in submit, server verification via getInvoiceCheck, then getCreateInvoice, and
 * AddSuccess closes the screen. Delivering passes courier and number through presenter setters
 * before getDeliver.
 */
package com.elvatro.partner.activity.invoice;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.settrace.UploadPicPresenter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.CalculateResult;
import com.elvatro.partner.model.InvoiceList;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.model.SettleInvoiceDetailVo;
import com.elvatro.partner.model.SettleInvoicePurchaserAndSellerVo;
import com.elvatro.partner.model.VerifySettleInvoiceVo;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.SHOPSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Settlement invoice application. With the extra status 2 the screen uploads a new invoice (one
 * invoice row: type, goods name, amount, number, billing date), checked first and then created
 * for the settle orders of the application. Without it, the application given by invoiceId is
 * shown and its mailing details (courier, tracking number) can be entered. The invoice photo is
 * picked with the picture selector and uploaded first; its URL goes into the invoice row's imgUrl.
 */
@CreatePresenter(presenter = {CreateInvoiePresenter.class, UploadPicPresenter.class})
public class CreateInvoieActivity extends BaseMvpActivity<CreateInvoiePresenter> implements CreateInvoieView {

    @PresenterVariable
    private CreateInvoiePresenter mPresenter;
    @PresenterVariable
    private UploadPicPresenter mUploadPicPresenter;
    private String invoiceId;
    private int status;
    private String invoiceTypeCode;
    // Holds the one row added in init; every handler reads and writes index 0.
    private final ArrayList<InvoiceList> invoiceList = new ArrayList<>();
    // Filled from the loaded application; stays empty for a new upload without invoiceId.
    private ArrayList<String> settleOrderIds = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_create_invoice_apply;
    }

    @Override
    public void init() {
        invoiceId = getIntent().getStringExtra("invoiceId");
        // A missing extra gives 0, which shows the detail layout; only 2 shows the upload form.
        status = getIntent().getIntExtra("status", 0);
        invoiceList.add(new InvoiceList());
        if (status == 2) {
            initMenu("上传发票", "");
            aq.id(R.id.createLayout).visible();
            aq.id(R.id.deliverLayout).gone();
        } else {
            initMenu("发票详情", "");
            aq.id(R.id.createLayout).gone();
            aq.id(R.id.deliverLayout).visible();
        }
        // Loaded in both modes; for an upload this is also where the settle order ids for creation
        // come from.
        if (!TextUtils.isEmpty(invoiceId)) {
            mPresenter.getSettleInvoice(invoiceId);
        }

        aq.id(R.id.invoiceType).clicked(v -> {
            mPresenter.getInvoiceType();
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.goodsName).clicked(v -> {
            // Position 0 tells GetInvoiceGoodSuccess which row of invoiceList receives the chosen
            // goods.
            mPresenter.getInvoiceGoods((TextView) v, 0);
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.saleBillDate).clicked(v -> {
            // The chosen date is only written into the view; submit reads it back from there.
            DialogUtil.showDateSelectDialog(this, SHOPSetting.DateType.DAY, (date, type) -> aq.id(R.id.saleBillDate).text(date));
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.invoiceImg).clicked(v -> {
            selectPic();
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.submit).clicked(v -> {
            submit();
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.deliver).clicked(v -> {
            deliver();
            ClickTracker.trackViewOnClick(v);
        });
    }

    private void selectPic() {
        // Only on API 26 does the picker follow the sensor; on every other version it is locked to
        // portrait.
        int screen = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .previewEggs(true)
                .minimumCompressSize(30)
                .synOrAsy(true)
                .setRequestedOrientation(screen)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    // Receives the result of UpPicNew; messages with any other what value are ignored. Created
    // with the activity, so it runs on the main thread's Looper and may touch views.
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The URL goes into the row so the created invoice carries the photo; the image view
            // only displays it.
            if (msg.what == SHOPSetting.HANDLE_NET_UPPICSUCCESS) {//上传成功，回显发票图片
                String picurl = (String) msg.obj;
                aq.id(R.id.invoiceImg).image(picurl);
                invoiceList.get(0).setImgUrl(picurl);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no usable data, so nothing is read.
        if (resultCode == RESULT_CANCELED) return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && selectList.size() > 0) {
                toast("图片正在上传，请稍等");
                // The compressed file is preferred; the original path is used only when
                // compression produced none.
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
        }
    }

    private void submit() {
        InvoiceList invoice = invoiceList.get(0);
        // Typed fields are copied into the row before the checks, so the checks read the current
        // input.
        invoice.setAmount(aq.id(R.id.amount).getText().toString().trim());
        invoice.setInvoiceNumber(aq.id(R.id.invoiceNumber).getText().toString().trim());
        invoice.setSaleBillDate(aq.id(R.id.saleBillDate).getText().toString().trim());
        // Only the first missing item is reported. The type code is kept outside the row and
        // passed separately on creation.
        if (TextUtils.isEmpty(invoiceTypeCode)) {
            toast("请选择发票类型");
        } else if (TextUtils.isEmpty(invoice.getGoodsNameCode())) {
            toast("请选择货物名称");
        } else if (TextUtils.isEmpty(invoice.getAmount())) {
            toast("请输入发票金额");
        } else if (TextUtils.isEmpty(invoice.getInvoiceNumber())) {
            toast("请输入发票号码");
        } else if (TextUtils.isEmpty(invoice.getSaleBillDate())) {
            toast("请选择开票日期");
        } else {
            // The invoice is verified first; GetCreateSuccess creates the application when it
            // passes.
            mPresenter.getInvoiceCheck(invoice);
        }
    }

    private void deliver() {
        String name = aq.id(R.id.expressDeliveryName).getText().toString().trim();
        String no = aq.id(R.id.expressTrackingNo).getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入快递公司");
        } else if (TextUtils.isEmpty(no)) {
            toast("请输入快递单号");
        } else {
            // The presenter keeps these values as its own state, so all three setters must run
            // before getDeliver.
            mPresenter.setId(invoiceId);
            mPresenter.setExpressDeliveryName(name);
            mPresenter.setExpressTrackingNo(no);
            mPresenter.getDeliver();
        }
    }

    // These view callbacks are not used by this screen and do nothing.
    @Override
    public void GetDefaultSuccess(SettleInvoicePurchaserAndSellerVo result) {
    }

    @Override
    public void GetTotalMoney(CalculateResult result) {
    }

    @Override
    public void GetCreateSuccess(VerifySettleInvoiceVo result) {
        // Only the exact string true counts as passed; otherwise the server's errMsg is shown, or
        // a generic text when the result or message is empty.
        if (result != null && "true".equals(result.getCorrect())) {
            // settleOrderIds is the list from the loaded application, or the initial empty list if
            // none was loaded.
            mPresenter.getCreateInvoice(invoiceList, invoiceTypeCode, settleOrderIds);
        } else {
            showError(result == null || TextUtils.isEmpty(result.getErrMsg()) ? "发票校验未通过" : result.getErrMsg());
        }
    }

    @Override
    public void AddSuccess(String result) {
        toast(result);
        finish();
    }

    @Override
    public void GetInvoiceTypeSuccess(ArrayList<SelectData> result) {
        DialogUtil.showGetSingleData(this, data -> {
            // The code is what submit checks and creation sends; the name only labels the view.
            invoiceTypeCode = data.getCode();
            aq.id(R.id.invoiceType).text(data.getName());
        }, result);
    }

    @Override
    public void GetInvoiceGoodSuccess(ArrayList<SelectData> data, TextView view, int position) {
        DialogUtil.showGetSingleData(this, selectData -> {
            view.setText(selectData.getName());
            // Both name and code go into the row; submit requires the code.
            invoiceList.get(position).setGoodsName(selectData.getName());
            invoiceList.get(position).setGoodsNameCode(selectData.getCode());
        }, data);
    }

    @Override
    public void GetSettleInvoiceSuccess(SettleInvoiceDetailVo result) {
        if (result == null) {
            return;
        }
        // A null list from the server keeps the current list instead of clearing it.
        if (result.getSettleOrderIds() != null) {
            settleOrderIds = result.getSettleOrderIds();
        }
        aq.id(R.id.statusText).text(result.getStatusText());
        aq.id(R.id.totalAmount).text("¥" + result.getAmount());
        aq.id(R.id.expressDeliveryName).text(result.getExpressDeliveryName());
        aq.id(R.id.expressTrackingNo).text(result.getExpressTrackingNo());
        // One line per invoice of the application.
        LinearLayout container = findViewById(R.id.invoiceContainer);
        // Clearing first keeps a repeated load from duplicating the invoice lines.
        container.removeAllViews();
        if (result.getInvoiceList() != null) {
            for (InvoiceList invoice : result.getInvoiceList()) {
                TextView line = new TextView(this);
                line.setPadding(0, 10, 0, 10);
                line.setText(invoice.getTypeText() + "  " + invoice.getGoodsName() + "\n发票号码：" + invoice.getInvoiceNumber()
                        + "\n金额：¥" + invoice.getAmount() + "  开票日期：" + invoice.getSaleBillDate());
                container.addView(line);
            }
        }
    }

    @Override
    public void GetDeliverSuccess(String result) {
        toast("提交成功");
        // Closes the screen once the mailing details are accepted.
        finish();
    }

    @Override
    public void listSuccess(List<InvoiceList> dList) {
    }

    @Override
    public void listNoMore() {
    }
}
