/*
 * Lists a store's contacts and also works as a contact picker. BaseMvpListActivity starts loading
 * through RunAction, which asks ContactsListPresenter for the store's contacts, and rows are bound
 * in initAdapter. onResume refreshes the list, so changes made in ContactsAddActivity show up on
 * return. Tapping a row returns that contact as the activity result and closes the screen, unless
 * the list was opened in view-only mode.
 */
package com.elvatro.partner.activity.visit;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ContactData;
import com.elvatro.partner.utils.view.RecycleViewDivider;

@CreatePresenter(presenter = ContactsListPresenter.class)
public class ContactsListActivity extends BaseMvpListActivity<CommonAdapter<ContactData>, ContactData> {
    private String storeId;
    @PresenterVariable
    private ContactsListPresenter mContactsListPresenter;
    /**
     * Read from the intent with a default of false. When true, tapping a row does nothing.
     */
    private boolean isOnlyLook = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_contacts_list;
    }

    @Override
    public void init() {
        initMenu("联系人列表", "");
        storeId = getIntent().getStringExtra("storeId");
        isOnlyLook = getIntent().getBooleanExtra("isOnlyLook", false);
        item_layout = R.layout.contacts_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, true));
        aq.id(R.id.addBtn).clicked(v -> {
            Intent intent = new Intent(this, ContactsAddActivity.class);
            // Passing storeId puts ContactsAddActivity into add mode.
            intent.putExtra("storeId", storeId);
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });

    }

    @Override
    protected void RunAction(int position) {
        // The position argument is ignored; the whole contact list is fetched again each time.
        mContactsListPresenter.getContactsList(storeId);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        ContactData contact = list.get(position);
        aq.id(holder.getView(R.id.mobile)).text(contact.getContactsPhone());
        aq.id(holder.getView(R.id.contactRole)).text(contact.getContactsPositionText());
        aq.id(holder.getView(R.id.contactName)).text(contact.getContactsName());
        // "1" gives the green effective-KP label; any other value gives the red ineffective label.
        if ("1".equals(contact.getKeyPerson())) {
            aq.id(holder.getView(R.id.kpType)).textColorId(R.color.green).text("有效KP");
        } else {
            aq.id(holder.getView(R.id.kpType)).textColorId(R.color.elvatroRed).text("无效KP");
        }
        aq.id(holder.getView(R.id.update)).clicked(v -> {
            Intent intent = new Intent(this, ContactsAddActivity.class);
            // Only the contact is passed and no storeId, which makes ContactsAddActivity open in
            // edit mode.
            intent.putExtra("contact", contact);
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list also loads right after init.
        onRefresh();
        HideFloatView();
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        if (!isOnlyLook) {
            // The Intent only carries the chosen contact back to the caller through setResult; it
            // is not started.
            Intent intent1 = new Intent(ContactsListActivity.this, VisitDetailActivity.class)
                    .putExtra("contactData", list.get(position));
            setResult(RESULT_OK, intent1);
            finish();
        }
    }
}
