/*
 * Exercises the contact form for store s1, reached from a look-only contact list, through three
 * flows: a new contact is POSTed, an edited one is PUT and a deleted one is sent as DELETE after
 * confirmation. All three go to the same /crm-rp/app/contacts path, so the tests find requests by
 * HTTP method, not by path. Every flow opens the form from the intent the list launched, and
 * checks validation or the confirm and cancel dialogs before reading the recorded request.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.confirmDialog;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Adding, editing and deleting a store's contact from its contact list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ContactsAddActivityTest {
    private TestBackend backend;
    /**
     * Controllers of both the list and the form screen, closed by tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /**
     * Signs in as rp, opens the list in look-only mode for s1 and waits for its first contact. It
     * then taps the given text, the add button or the edit button the tests expect on the k1 row,
     * and opens the form from the intent the list started.
     */
    private ContactsAddActivity fromTheList(String tapText) throws InterruptedException {
        TestBackend.signIn("rp");
        ActivityController<ContactsListActivity> listScreen = open(ContactsListActivity.class,
                intent(ContactsListActivity.class).putExtra("isOnlyLook", true).putExtra("storeId", "s1"));
        screens.add(listScreen);
        awaitText(listScreen.get(), "李店长");
        TestBackend.tap(listScreen.get(), tapText);
        Intent form = started(listScreen.get(), ContactsAddActivity.class);
        ActivityController<ContactsAddActivity> formScreen = open(ContactsAddActivity.class, form);
        screens.add(formScreen);
        return formScreen.get();
    }

    /** The first request the form sent with this method, waited for. */
    private Backend.Recorded sent(String method) throws InterruptedException {
        // Polls for up to 10000 ms and fails with the method named in the message if nothing
        // arrives.
        assertTrue("no " + method, TestBackend.await(10000, () -> sentNow(method) != null));
        return sentNow(method);
    }

    private Backend.Recorded sentNow(String method) {
        // Scans the recorded requests in order and returns the first with that method, or null;
        // the GET that loads the list never matches POST, PUT or DELETE.
        return backend.backend.requests().stream().filter(r -> r.method.equals(method)).findFirst().orElse(null);
    }

    /**
     * Sets the text straight on the EditText, with no key events.
     */
    private void type(ContactsAddActivity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void aNewContactIsPostedForTheStore() throws Exception {
        // The position dictionary lists p1 and then p2, so picking item index 1 selects p2.
        backend = new TestBackend().reply("/crm-rp/app/contacts", ContactsListActivityTest.CONTACTS)
                .reply("/crm-rp/dictionary/store-contact-position", "{\"code\":200,\"data\":["
                        + "{\"code\":\"p1\",\"name\":\"店长\"},{\"code\":\"p2\",\"name\":\"店员\"}]}");
        ContactsAddActivity form = fromTheList("添加联系人");
        assertEquals("s1", form.getIntent().getStringExtra("storeId"));
        // A new contact has no delete button.
        assertFalse(form.findViewById(R.id.deleteBtn).isShown());

        // Saving with an empty name is refused with a toast, and no POST is recorded.
        TestBackend.tap(form, "保存");
        awaitToast("请输入名称");
        assertNull(sentNow("POST"));

        type(form, R.id.contactName, "陈采购");
        // The dictionary request is awaited before the chooser opens; tapUntil keeps tapping the
        // chooser until the second option text shows.
        backend.awaitRequest(10000, "/crm-rp/dictionary/store-contact-position");
        VisitSteps.tapUntil(form, "选择职位", "店员");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        awaitText(form, "店员");
        type(form, R.id.mobile, "13900000003");
        // effectCheck becomes keyPerson "1" in the body.
        form.findViewById(R.id.effectCheck).performClick();
        TestBackend.tap(form, "保存");
        awaitText(form, "确认保存");
        // Saving opens a confirm dialog, and nothing is posted until it is confirmed.
        confirmDialog();

        Backend.Recorded sent = sent("POST");
        assertEquals("/crm-rp/app/contacts", sent.path);
        for (String field : new String[]{"\"storeId\":\"s1\"", "\"contactsName\":\"陈采购\"", "\"contactsPosition\":\"p2\"",
                "\"contactsPhone\":\"13900000003\"", "\"keyPerson\":\"1\""}) {
            assertTrue(sent.body, sent.body.contains(field));
        }
        awaitToast("操作成功");
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEditedContactIsPut() throws Exception {
        backend = new TestBackend().reply("/crm-rp/app/contacts", ContactsListActivityTest.CONTACTS);
        ContactsAddActivity form = fromTheList("修改");
        // The form is filled from k1's data: position p1, name and phone.
        awaitText(form, "店长");
        assertEquals("李店长", ((EditText) form.findViewById(R.id.contactName)).getText().toString());
        assertEquals("13900000001", ((EditText) form.findViewById(R.id.mobile)).getText().toString());

        // The contacts path now answers with a plain result for the coming PUT, after the form has
        // shown k1.
        backend.reply("/crm-rp/app/contacts", "{\"code\":200,\"data\":\"k1\"}");
        type(form, R.id.mobile, "13900000009");
        // noEffectCheck gives keyPerson "0"; the position stays p1 from the loaded contact.
        form.findViewById(R.id.noEffectCheck).performClick();
        TestBackend.tap(form, "保存");
        confirmDialog();

        Backend.Recorded sent = sent("PUT");
        assertEquals("/crm-rp/app/contacts", sent.path);
        for (String field : new String[]{"\"contactId\":\"k1\"", "\"contactsPhone\":\"13900000009\"",
                "\"contactsPosition\":\"p1\"", "\"keyPerson\":\"0\""}) {
            assertTrue(sent.body, sent.body.contains(field));
        }
        awaitToast("操作成功");
    }

    @Test
    public void aContactIsDeletedAfterConfirming() throws Exception {
        backend = new TestBackend().reply("/crm-rp/app/contacts", ContactsListActivityTest.CONTACTS);
        ContactsAddActivity form = fromTheList("修改");
        awaitText(form, "店长");

        TestBackend.tap(form, "删除");
        awaitText(form, "确认删除");
        // Cancel in the confirm dialog sends no DELETE; a second delete tap is needed to confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertNull(sentNow("DELETE"));
        TestBackend.tap(form, "删除");
        confirmDialog();

        Backend.Recorded sent = sent("DELETE");
        assertEquals("/crm-rp/app/contacts", sent.path);
        // The DELETE carries the id in the query, which starts with contactIds=k1 followed by
        // further parameters.
        assertTrue(sent.query, query(sent).startsWith("contactIds=k1&"));
        awaitToast("操作成功");
        assertTrue(form.isFinishing());
    }
}
