/*
 * Lets a partner file an after-sale request for one product of an order. init reads the order
 * number, the product bundle and the SmiId from the Intent, then starts four presenter lookups.
 * Their success callbacks store the results in fields. The address, unit-name and amount callbacks
 * each re-run initdata, so the form fills in whichever order the responses arrive. Photos picked
 * in the gallery are uploaded one at a time and return through MyHandler, which also applies the
 * choice from the reason dialog. submitAfterSale checks the form and sends everything through
 * AfterSaleUpload.
 */
package com.elvatro.partner.activity.order.after;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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
import com.elvatro.partner.model.AddressData;
import com.elvatro.partner.model.AfterSaleType;
import com.elvatro.partner.model.Amount;
import com.elvatro.partner.model.DBData;
import com.elvatro.partner.model.DBUpPicUrl;
import com.elvatro.partner.model.Product;
import com.elvatro.partner.model.UnitName;
import com.elvatro.partner.mvp.after.AddAfterSalePresenter;
import com.elvatro.partner.mvp.after.AddAfterSaleView;
import com.elvatro.partner.utils.ActivityStackManager;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.AfterSaleReasonsDialog;
import com.elvatro.partner.utils.view.picsSelector.PicsSelectorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {AddAfterSalePresenter.class, UploadPicPresenter.class})
public class AddAfterSaleActivity1 extends BaseMvpActivity implements AddAfterSaleView {

    private String order_no;
    private Product product;
    private UnitName unitNameData;
    private List<AddressData> addressData;
    private Amount amountData;
    // Key of the chosen after-sale type. It is empty until a selectable type is tapped in
    // SelectAfterSaletype.
    private String AfterSaletype = "";
    // Repair type of the chosen after-sale type; it stays "0" until a type is picked.
    private String Parttype = "0";
    // "unitname" means the main unit and any other value means the minimum unit. This decides
    // which unit label is shown and which amount caps the quantity.
    private String Amounttype = "unitname";
    private List<AfterSaleType> afterSaleTypes = new ArrayList<>();
    private List<DBData> afterSaleReasons = new ArrayList<>();

    // The handler holds the activity only weakly, so queued upload results do not keep a finished
    // activity alive.
    private Handler handler = new MyHandler(this);
    // Set by MyHandler from the checked reason; submission stops while it is empty.
    private String reasonsKey = "";
    private PicsSelectorLayout psl_aftersale;

    @PresenterVariable
    private AddAfterSalePresenter mAddAfterSalePresenter;
    @PresenterVariable
    private UploadPicPresenter mUploadPresenter;
    private Dialog aftersaleRemindDialog;
    private String SmiId;

    @Override
    protected int getContentView() {
        return R.layout.addaftersale;
    }

    @Override
    public void init() {
        initMenu("申请售后", "");
        order_no = getIntent().getStringExtra("OrderNo");
        // The Intent must carry a bundle with a "product" entry; every lookup below needs its shop
        // id.
        product = (Product) (getIntent().getBundleExtra("Product").get("product"));
        SmiId = getIntent().getStringExtra("SmiId");

        // The four lookups are started together, and their results come back through the
        // Get...Success callbacks further down.
        mAddAfterSalePresenter.GetLocationInfo(user, SmiId, product.getShopId(), order_no);
        mAddAfterSalePresenter.GetUnitName(user, order_no, product.getShopId(), SmiId);
        mAddAfterSalePresenter.GetAftersalesType(user, order_no, product.getShopId(), SmiId);
        mAddAfterSalePresenter.GetAftersalesReasons(user, order_no, product.getShopId(), SmiId);
        aq.id(R.id.s_product_img).image(product.getSkuPictureURL());
        aq.id(R.id.s_product_title).text(product.getSkuName());
        aq.id(R.id.s_product_spec).text(product.getSkuCode());
        aq.id(R.id.s_product_price).text("¥" + product.getPromotionPrice());
        aq.id(R.id.product_num).text("数量：" + product.getShopAmount() + " " + product.getUnitName());
        psl_aftersale = findViewById(R.id.psl_aftersale);
        // Only an empty slot, one with no pic id, opens the gallery. The pick limit is 3 minus the
        // pictures already present; with 1 uploaded, up to 2 more can be chosen.
        psl_aftersale.setOnPic(singlePicSelector -> {
            if (TextUtils.isEmpty(singlePicSelector.getPicId())) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3 - psl_aftersale.getPicNum())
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
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    // Each block checks its own field for null, so this can run with partial data. Every call that
    // finds amountData set adds another watcher to the quantity field, and each watcher applies
    // the same cap.
    public void initdata() {
        if (addressData != null && addressData.size() > 0) {
            // Only the first address is shown here, and only the first is used on submit.
            aq.id(R.id.consignee).text(addressData.get(0).getConsignee() + "  " + addressData.get(0).getConsigneeMobile());
            aq.id(R.id.address).text(addressData.get(0).getAddress());
        }

        if (unitNameData != null) {
            if (Amounttype.equals("unitname")) {
                aq.id(R.id.unitname).text(unitNameData.getUnitName());
            } else {
                aq.id(R.id.unitname).text(unitNameData.getMinUnitName());
            }
        }
        if (amountData != null) {
            if (Amounttype.equals("unitname")) {
                aq.id(R.id.num).text(amountData.getAmount());
            } else {
                aq.id(R.id.num).text(amountData.getAmountMin());
            }
        }
        if (amountData != null) {
            EditText num = findViewById(R.id.num);
            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Caps the typed quantity at the amount for the current unit. For example, with an
                // amount of "5", typing 7 resets the field to "5". That setText runs the watcher
                // again, but 5 is not greater than 5, so it stops there.
                @Override
                public void afterTextChanged(Editable s) {
                    int value;
                    if (Amounttype.equals("unitname")) {
                        value = Integer.parseInt(amountData.getAmount());
                    } else {
                        value = Integer.parseInt(amountData.getAmountMin());
                    }
                    if (!TextUtils.isEmpty(num.getText().toString()) && Integer.parseInt(num.getText().toString()) > value) {
                        num.setText(value + "");
                    }
                }
            });
        }
    }

    //    选择售后类型
    public void SelectAfterSaletype(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (afterSaleTypes.size() > 0) {
            // Each label reads "name(reason)" when the type has a reason, otherwise just the name.
            String[] cities = new String[afterSaleTypes.size()];
            for (int i = 0; i < afterSaleTypes.size(); i++) {
                if (!TextUtils.isEmpty(afterSaleTypes.get(i).getReason())) {
                    cities[i] = afterSaleTypes.get(i).getName() + "(" + afterSaleTypes.get(i).getReason() + ")";
                } else {
                    cities[i] = afterSaleTypes.get(i).getName();
                }
            }
            builder.setItems(cities, (di, which) -> {
                // A type whose i_enable is "0" only shows its reason in a toast and stays
                // unselected. A null or any other value lets it be chosen.
                if (afterSaleTypes.get(which).getI_enable() != null && afterSaleTypes.get(which).getI_enable().equals("0")) {
                    Toast.makeText(this, afterSaleTypes.get(which).getReason(), Toast.LENGTH_LONG).show();
                } else {
                    AfterSaletype = afterSaleTypes.get(which).getKey();
                    Parttype = afterSaleTypes.get(which).getRepair_type();
                    aq.id(R.id.aftersaletype_text).text(cities[which]);
                    // Choosing a type asks the presenter whether the product applies to that type.
                    mAddAfterSalePresenter.GetProductApplicable(user, order_no, AfterSaletype, product.getShopId(), SmiId);
                }
                ClickTracker.trackDialog(di, which);
            });
            builder.show();
        } else {
            // If the types have not arrived yet, they are requested again instead of showing an
            // empty dialog, so the user has to tap once more.
            mAddAfterSalePresenter.GetAftersalesType(user, order_no, product.getShopId(), SmiId);
        }
    }

    //    选择售后原因
    public void SelectAfterSaleReasons(View v) {
        // The dialog gets the same reasons list and handler that MyHandler's HANDLE_REFRESH case
        // reads check flags from.
        AfterSaleReasonsDialog passcontact = new AfterSaleReasonsDialog(this, R.style.moreproduct_dialog, R.layout.aftersalereasonsdialog, afterSaleReasons, handler);
        passcontact.show();
    }

    public void UnitNameChange(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (unitNameData == null) {
            return;
        }
        // Index 0 is the main unit and index 1 the minimum unit. citiestext maps the tapped index
        // to the matching Amounttype value.
        String[] cities = new String[]{unitNameData.getUnitName(), unitNameData.getMinUnitName()};
        String[] citiestext = new String[]{"unitname", "minunitname"};
        builder.setItems(cities, (di, which) -> {
            Amounttype = citiestext[which];
            aq.id(R.id.unitname).text(cities[which]);
            if (amountData != null) {
                if (which == 0) {
                    aq.id(R.id.num).text(amountData.getAmount());
                } else {
                    aq.id(R.id.num).text(amountData.getAmountMin());
                }
            }
            ClickTracker.trackDialog(di, which);
        });
        builder.show();
    }

    public void afterSaleClicked(View v) {
        submitAfterSale();
    }

    @Override
    public void submitAfterSale() {
        // With the main unit, num_minunitname stays empty. With the minimum unit, both values
        // carry the same text.
        String num_minunitname = "";
        String num;
        if (Amounttype.equals("unitname")) {
            num = aq.id(R.id.num).getText().toString();
        } else {
            num = aq.id(R.id.num).getText().toString();
            num_minunitname = aq.id(R.id.num).getText().toString();
        }
        String description = aq.id(R.id.description).getText().toString();
        // Checks run in this order: description, contact, phone format, pictures, address, reason.
        // The first one that fails shows a toast and stops the submission.
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show();
            return;
        }

        String contact_name = aq.id(R.id.emergency_contact_name).getText().toString();
        String contact_mobile = aq.id(R.id.emergency_contact_mobile).getText().toString();
        if (TextUtils.isEmpty(contact_name) || TextUtils.isEmpty(contact_mobile)) {
            Toast.makeText(this, "请填写联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MyTool.isPhoneNumber(contact_mobile)) {
            Toast.makeText(this, "请填写正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty id string means no picture has finished uploading yet.
        if (TextUtils.isEmpty(psl_aftersale.getImgIdsString())) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (addressData == null || addressData.size() == 0) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(reasonsKey)) {
            Toast.makeText(this, "请选择售后原因", Toast.LENGTH_SHORT).show();
            return;
        }

        // The consignee, mobile and id all come from the first address in the list.
        mAddAfterSalePresenter.AfterSaleUpload(user, order_no, product.getShopId(), num, num_minunitname, addressData.get(0).getConsignee(), addressData.get(0).getConsigneeMobile(), psl_aftersale.getImgIdsString(), description, AfterSaletype, addressData.get(0).getId(), Parttype, reasonsKey, contact_name,contact_mobile,SmiId);
    }

    // Messages are handled directly in dispatchMessage and are dropped once the activity has been
    // garbage-collected.
    private static class MyHandler extends Handler {
        WeakReference<AddAfterSaleActivity1> weakReference;

        MyHandler(AddAfterSaleActivity1 activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            AddAfterSaleActivity1 activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SHOPSetting.HANDLE_NET_UPPICSUCCESS://上传图片
                    // A finished upload carries the new image id and URL, which are added to the
                    // picture layout.
                    DBUpPicUrl upPic = (DBUpPicUrl) msg.obj;
                    activity.psl_aftersale.addPic(upPic.getImgId(), upPic.getUrl());
                    break;
                case SHOPSetting.HANDLE_REFRESH:
                    // The label and key are reset first, then filled from the checked reason. If
                    // several are checked, the last one wins. If none is checked, the key stays
                    // empty and submission is blocked.
                    activity.aq.id(R.id.aftersale_reasons).text("请选择售后属性");
                    activity.reasonsKey = "";
                    for (DBData dbData : activity.afterSaleReasons) {
                        if (dbData.isIscheck()) {
                            activity.aq.id(R.id.aftersale_reasons).text(dbData.getValue());
                            activity.reasonsKey = dbData.getKey();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result is ignored; every other result code goes on to the request
        // switch.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        List<LocalMedia> selectList;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: //调用相册
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    // Each compressed image is uploaded on its own, and each success arrives in
                    // MyHandler as HANDLE_NET_UPPICSUCCESS.
                    mUploadPresenter.UpPicHasId(handler, media.getCompressPath(), user.getUserId(), user.getAccess_token(), "99");
                }
                break;
        }
    }

    @Override
    public void GetAddressSuccess(List<AddressData> addressData) {
        this.addressData = addressData;
        initdata();
    }

    @Override
    public void GetUnitNameSuccess(UnitName unitname) {
        this.unitNameData = unitname;
        initdata();
    }

    @Override
    public void GetAfterSaleTypeSuccess(List<AfterSaleType> afterSaleTypes) {
        // The types are only stored here; the list is read when the type dialog is opened.
        this.afterSaleTypes = afterSaleTypes;
    }

    @Override
    public void GetAftersalesReasonsSuccess(List<DBData> afterSaleReasons) {
        this.afterSaleReasons = afterSaleReasons;
    }

    @Override
    public void GetAmountSuccess(Amount amount) {
        this.amountData = amount;
        initdata();
    }

    @Override
    public void AfterSaleUploadSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // On success a toast shows the server message, and ActivityStackManager is asked to pop 2.
        ActivityStackManager.getInstance().popActivity(2);
    }

    @Override
    public void showAfterSaleRemind() {
        // The dialog is built once and reused; later calls only show it again.
        if (aftersaleRemindDialog == null) {
            aftersaleRemindDialog = new AlertDialog.Builder(this, 3).create();
            // show() comes before setContentView because an AlertDialog installs its own layout
            // when first shown, which would replace any content view set earlier.
            aftersaleRemindDialog.show();
            aftersaleRemindDialog.setContentView(R.layout.dialog_aftersale_remind);
            aq.id(aftersaleRemindDialog.findViewById(R.id.content)).text("该用户有未支付维修配件费用，暂时无法申请维修相关售后。请联系用户及时申请。");
            aftersaleRemindDialog.findViewById(R.id.iv_close_aftersale_remind).setOnClickListener(v -> {
                aftersaleRemindDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(aftersaleRemindDialog.findViewById(R.id.btn_next_aftersale_remind)).text("查看相关服务单").clicked(v -> {
                goRelatedServiceList();
                ClickTracker.trackViewOnClick(v);
            });
        }
        aftersaleRemindDialog.show();
    }

    private void goRelatedServiceList() {
        // The service list is opened for the same SmiId with isRepair set to true.
        startActivity(new Intent(this, ServiceListActivity.class).putExtra("SmiId", SmiId).putExtra("isRepair", true));
    }
}
