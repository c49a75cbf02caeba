/*
 * Checks the two ways the conversion-rate screen is reached and which report it asks for. The
 * person route goes through PersonSignInActivity as rps and queries the person report by userId.
 * The group route opens the screen directly as rpm with isGroup and needId and queries the group
 * report by groupId. Each test also asserts that the other report path was never requested.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The visit conversion rate of a person, or of a group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ConversionRateActivityTest {
    /**
     * Two rows, one by level and one for the total; each has its average visits and month and day
     * rates, shown as given.
     */
    private static final String RATES = "{\"code\":200,\"data\":["
            + "{\"level\":\"A\",\"averageVisitQuantity\":\"3.5\",\"monthConversionRateString\":\"40%\",\"dayConversionRateString\":\"12%\"},"
            + "{\"level\":\"全部\",\"averageVisitQuantity\":\"2.8\",\"monthConversionRateString\":\"35%\",\"dayConversionRateString\":\"10%\"}]}";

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
    public void aPersonsConversionRateIsShownByLevel() throws Exception {
        TestBackend.signIn("rps");
        // The people list has u2002 first, and the rate request below carries that id, so the
        // tapped rate button belongs to the first row.
        backend = new TestBackend().reply("/crm-rp/app/visit/follow/personReport", "{\"code\":200,\"data\":["
                        + "{\"userId\":\"u2002\",\"userName\":\"王小明\"},{\"userId\":\"u2003\",\"userName\":\"赵小红\"}]}")
                .reply("/crm-rp/app/visit/conversionRate/personReport", RATES);
        // Opened with no extras, so the screen lists people from the person follow report.
        ActivityController<PersonSignInActivity> people = open(PersonSignInActivity.class, intent(PersonSignInActivity.class));
        screens.add(people);
        awaitText(people.get(), "王小明");
        TestBackend.tap(people.get(), "拜访转化率");
        ActivityController<ConversionRateActivity> screen = open(ConversionRateActivity.class,
                started(people.get(), ConversionRateActivity.class));
        screens.add(screen);

        for (String text : new String[]{"拜访转化率", "A", "3.5", "40%", "12%", "全部", "2.8", "35%", "10%"}) {
            awaitText(screen.get(), text);
        }
        assertTrue(query(backend.last("/crm-rp/app/visit/conversionRate/personReport")).contains("userId=u2002"));
        // The person route never touches the group report.
        assertNull(backend.last("/crm-rp/app/visit/conversionRate/report"));
    }

    @Test
    public void aGroupsConversionRateIsAskedByGroup() throws Exception {
        TestBackend.signIn("rpm");
        // Only the group report path is answered.
        backend = new TestBackend().reply("/crm-rp/app/visit/conversionRate/report", RATES);
        ActivityController<ConversionRateActivity> screen = open(ConversionRateActivity.class,
                intent(ConversionRateActivity.class).putExtra("isGroup", true).putExtra("needId", "g1"));
        screens.add(screen);

        awaitText(screen.get(), "40%");
        assertTrue(query(backend.last("/crm-rp/app/visit/conversionRate/report")).contains("groupId=g1"));
        assertNull(backend.last("/crm-rp/app/visit/conversionRate/personReport"));
    }
}
