/*
 * Screen for adding, editing or deleting one store contact. init chooses the mode from the intent:
 * a non-empty storeId means a new contact, and otherwise the Serializable "contact" extra is shown
 * for editing. saveContact and setPosition write the user's input into the shared contactData.
 * After a confirmation dialog, contactData is passed to ContactsAddPresenter.contactDo with
 * "post", "put" or "delete". The presenter calls back getPosition with the position choices and
 * requestSuccess when an operation finishes, which closes the screen.
 */
package com.elvatro.partner.activity.visit;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ContactData;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.mvp.package_list.ContactView;

import java.util.ArrayList;

@CreatePresenter(presenter = ContactsAddPresenter.class)
public class ContactsAddActivity extends BaseMvpActivity implements ContactView {
    /**
     * The single model object that the form edits and the presenter sends, whichever of the three
     * operations is used.
     */
    private ContactData contactData;
    private String storeId;
    private RadioButton effectCheck, noEffectCheck;
    /**
     * Starts empty and is replaced by getPosition. While it is empty, setPosition treats the
     * choices as not yet loaded.
     */
    private ArrayList<SelectData> positionList = new ArrayList<>();
    @PresenterVariable
    private ContactsAddPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_contacts_add;
    }

    @Override
    public void init() {
        initMenu("添加联系人", "");
        storeId = getIntent().getStringExtra("storeId");
        contactData = (ContactData) getIntent().getSerializableExtra("contact");
        effectCheck = findViewById(R.id.effectCheck);
        noEffectCheck = findViewById(R.id.noEffectCheck);
        // A storeId marks add mode: the delete button is hidden and any "contact" extra is
        // replaced by a new ContactData tied to that store.
        if (!TextUtils.isEmpty(storeId)) {
            aq.id(R.id.deleteBtn).gone();
            contactData = new ContactData();
            contactData.setStoreId(storeId);
        } else {
            // In edit mode there is nothing to edit without the contact extra, so the screen
            // closes. The return keeps getPositionList from running on a finishing activity.
            if (contactData == null) {
                showError("数据异常，请重试");
                finish();
                return;
            }
            aq.id(R.id.contactName).text(contactData.getContactsName());
            aq.id(R.id.contactPosition).text(contactData.getContactsPositionText());
            aq.id(R.id.mobile).text(contactData.getContactsPhone());
            // Only the exact string "1" counts as a key person; any other value, null included,
            // selects the other radio button.
            if ("1".equals(contactData.getKeyPerson())) {
                effectCheck.setChecked(true);
            } else {
                noEffectCheck.setChecked(true);
            }
        }
        mPresenter.getPositionList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        HideFloatView();
    }

    /**
     * Deletion happens only after an explicit confirmation in a non-cancelable dialog. This button
     * is hidden in add mode.
     */
    public void deleteContact(View view) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(rootView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aQuery = new AQuery(rootView);
        alertDialog.setCancelable(false);
        aQuery.id(R.id.title).text("确认删除");
        aQuery.id(R.id.cancel).clicked(v -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        aQuery.id(R.id.confirm).clicked(v -> {
            mPresenter.contactDo(contactData, "delete");
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    /**
     * Checks run in the order name, position, phone, and the first failure shows a toast and
     * returns before any dialog. The name is already written into contactData before later checks
     * can fail.
     */
    public void saveContact(View view) {
        if (TextUtils.isEmpty(aq.id(R.id.contactName).getText().toString())) {
            toast("请输入名称");
            return;
        } else {
            contactData.setContactsName(aq.id(R.id.contactName).getText().toString());
        }
        // The position code comes only from setPosition or from the contact passed in, since there
        // is no text field for it.
        if (TextUtils.isEmpty(contactData.getContactsPositionCode())) {
            toast("请选择职位");
            return;
        }
        if (TextUtils.isEmpty(aq.id(R.id.mobile).getText().toString())) {
            toast("请输入手机号");
            return;
        } else {
            contactData.setContactsPhone(aq.id(R.id.mobile).getText().toString());
        }
        // The radio state becomes "1" or "0", the same encoding that init and the list screen read
        // back.
        if (effectCheck.isChecked()) {
            contactData.setKeyPerson("1");
        } else {
            contactData.setKeyPerson("0");
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(rootView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery aQuery = new AQuery(rootView);
        alertDialog.setCancelable(false);
        aQuery.id(R.id.title).text("确认保存");
        aQuery.id(R.id.cancel).clicked(v -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        aQuery.id(R.id.confirm).clicked(v -> {
            String status;
            // Uses the same storeId test as init, so add mode creates with POST and edit mode
            // updates with PUT.
            if (!TextUtils.isEmpty(storeId)) {
                status = "post";
                //表示新增
            } else {
                status = "put";
                //表示修改
            }
            mPresenter.contactDo(contactData, status);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    public void setPosition(View view) {
        // If the choices have not arrived, the screen shows a toast, starts another fetch and
        // returns. The user must tap again once the list has loaded.
        if (positionList.size() == 0) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            mPresenter.getPositionList();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // code and text are parallel arrays with the same indices, so the index the user picks
        // selects both the shown name and the code that is sent.
        String[] code = new String[positionList.size()];
        String[] text = new String[positionList.size()];
        for (int i = 0; i < positionList.size(); i++) {
            code[i] = positionList.get(i).getCode();
            text[i] = positionList.get(i).getName();
        }
        builder.setItems(text,(dialog, which) -> {
            aq.id(R.id.contactPosition).text(text[which]);
            contactData.setContactsPositionText(text[which]);
            contactData.setContactsPositionCode(code[which]);
            ClickTracker.trackDialog(dialog,which);
        });
        builder.show();
    }

    @Override
    public void getPosition(ArrayList<SelectData> positionList) {
        // Replaces the list reference instead of copying it, so later taps use whatever the
        // presenter delivered last.
        this.positionList = positionList;
    }

    @Override
    public void requestSuccess() {
        toast("操作成功");
        finish();
    }
}
