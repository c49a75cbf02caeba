/*
 * Reaches the contact list from store s1's detail screen, whose function menus include the contact
 * entry, and checks that each contact's name, phone, position and KP label is shown. It also
 * checks that the list request asked for storeId s1, and that tapping a contact in look-only mode
 * neither finishes the screen nor sets a result.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The contacts of a store, opened from its functions, only to look at. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ContactsListActivityTest {
    /**
     * Shared with ContactsAddActivityTest: k1 has position p1 and keyPerson "1", and k2 has p2 and
     * "0", which the list shows as the two KP labels awaited below.
     */
    static final String CONTACTS = "{\"code\":200,\"data\":[{\"id\":\"k1\",\"storeId\":\"s1\","
            + "\"contactsName\":\"李店长\",\"contactsPhone\":\"13900000001\",\"contactsPositionCode\":\"p1\","
            + "\"contactsPositionText\":\"店长\",\"keyPerson\":\"1\"},{\"id\":\"k2\",\"storeId\":\"s1\","
            + "\"contactsName\":\"王店员\",\"contactsPhone\":\"13900000002\",\"contactsPositionCode\":\"p2\","
            + "\"contactsPositionText\":\"店员\",\"keyPerson\":\"0\"}]}";

    private TestBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    @Test
    public void contactsOfAStoreShowTheirPhonePositionAndKp() throws Exception {
        TestBackend.signIn("rp");
        // Replies for the store's data, for the function menus with the contact-menu permission,
        // and for the contact list.
        backend = new TestBackend().reply("/crm-rp/app/store/s1/new", "{\"code\":200,\"data\":{\"id\":\"s1\","
                        + "\"name\":\"国权路便利店\",\"townCode\":\"310110001\"}}")
                .reply("/crm-rp/access/app/function-menus", "{\"code\":200,\"data\":["
                        + "{\"menuName\":\"签到日志\",\"menuPermission\":\"store-sign-log\"},"
                        + "{\"menuName\":\"KP联系人\",\"menuPermission\":\"store-kp-linkman\"}]}")
                .reply("/crm-rp/app/contacts", CONTACTS);
        // The SalerData extra carries the store id s1 to the detail screen.
        ActivityController<StoreDetailActivity> storeScreen = open(StoreDetailActivity.class,
                intent(StoreDetailActivity.class).putExtra("SalerData", "s1"));
        screens.add(storeScreen);
        StoreDetailActivity store = storeScreen.get();
        awaitText(store, "国权路便利店");
        awaitText(store, "KP联系人");
        TestBackend.tap(store, "KP联系人");
        ActivityController<ContactsListActivity> listScreen = open(ContactsListActivity.class,
                started(store, ContactsListActivity.class));
        screens.add(listScreen);
        ContactsListActivity contacts = listScreen.get();

        for (String text : new String[]{"联系人列表", "李店长", "13900000001", "店长", "有效KP", "王店员", "店员", "无效KP"}) {
            awaitText(contacts, text);
        }
        // The list request is made for store s1.
        assertTrue(query(backend.last("/crm-rp/app/contacts")).contains("storeId=s1"));

        // In look-only mode a row tap is not a pick: the activity stays open and sets no result
        // intent.
        TestBackend.tap(contacts, "李店长");
        assertFalse(contacts.isFinishing());
        assertNull(shadowOf(contacts).getResultIntent());
    }
}
