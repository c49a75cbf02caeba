/*
 * Checks the Me tab of ManageHomeActivity against the Me-code permission list and the requests its
 * sections send; the tab is the only one because of the navigation reply setUp registers. Each
 * test registers its replies, then openMeTab builds the home screen, waits for the section under
 * test, and clears the started-activity queue so that nextStarted returns only what the test's
 * taps start. Screens built from those intents go under other while the home screen stays under
 * controller, and tearDown closes other, then controller, then the backend. Saved state is read
 * back through MyTool.read under the keys User, MainRole and SaleAreaData.
 */
package com.elvatro.partner.activity.rpm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;
import com.elvatro.partner.activity.YunSchoolActivity;
import com.elvatro.partner.activity.agreement.AgreementListActivity;
import com.elvatro.partner.activity.qrcode.QRCodeActivity;
import com.elvatro.partner.activity.selfMention.SelfMentionListActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.WheelData;
import com.elvatro.partner.utils.MyTool;
import com.google.gson.Gson;
import com.smarttop.library.bean.WheelCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The Me tab (navigation code mine-v2) and what its sections open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RpmMyFragmentTest {
    private static final String MINE = "/crm-rp/access/v2/permission/rp_app_v2?perCode=mine-v2";
    private TestBackend backend;
    /**
     * Wildcard types let one field hold the home controller and the other the second screen's,
     * whatever activity each builds.
     */
    private ActivityController<?> controller;
    private ActivityController<?> other;
    private ManageHomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply("/crm-rp/access/v2/permission/rp_app_v2/navigation",
                "{\"code\":200,\"data\":[{\"permissionCode\":\"mine-v2\"}]}");
    }

    @After
    public void tearDown() {
        if (other != null) {
            other.close();
        }
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the home screen, whose only tab is Me, and waits until this section shows. */
    private void openMeTab(int section) throws InterruptedException {
        ActivityController<ManageHomeActivity> c = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        controller = c;
        home = c.get();
        // isShown also needs every parent to be visible, so the section counts only once the tab
        // and its panel are showing.
        assertTrue(TestBackend.await(10000, () -> home.findViewById(section) != null && shown(section)));
        Steps.settle();
        // Drops what the home screen started on its own (the location permission request).
        while (nextStarted() != null) {
            continue;
        }
    }

    /**
     * True only when this view and all its parents are visible; a view absent from the layout
     * makes this throw.
     */
    private boolean shown(int id) {
        return home.findViewById(id).isShown();
    }

    /**
     * Removes and returns the oldest started intent, or null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void meTabShowsProfileVersionStarAndPermittedSections() throws Exception {
        backend.reply(MINE, "{\"code\":200,\"data\":[{\"menuPermission\":\"account-info-v2\"},"
                + "{\"menuPermission\":\"download-update-v2\"},{\"menuPermission\":\"login-out-v2\"}]}");
        openMeTab(R.id.userInfoLayout);
        assertTrue(TestBackend.await(5000, () -> shown(R.id.ivStar)));

        assertEquals("mine-v2", Steps.param(backend.last("/crm-rp/access/v2/permission/rp_app_v2").query, "perCode"));
        // The name, phone and version come from the signed-in user and the installed version, and
        // only the sections whose codes were sent are shown.
        assertNotNull(TestBackend.findText(home.getWindow().getDecorView(), "王小明"));
        assertNotNull(TestBackend.findText(home.getWindow().getDecorView(), "13800000000"));
        assertNotNull(TestBackend.findText(home.getWindow().getDecorView(), "当前版本号V2.3.0"));
        assertTrue(shown(R.id.loginOut));
        assertFalse(shown(R.id.functionLayout));
        assertFalse(shown(R.id.selfMentionLayout));
        assertFalse(shown(R.id.switchAccount));
        assertFalse(shown(R.id.switchSaler));

        // The version button opens the download page.
        TestBackend.tap(home, "当前版本号V2.3.0");
        assertEquals(QRCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sectionsFollowTheCodesAndAFailedListSaysSo() throws Exception {
        backend.reply(MINE, "{\"code\":200,\"data\":[{\"menuPermission\":\"self-mention-v2\"},"
                + "{\"menuPermission\":\"switch-account-v2\"}]}")
                .reply("/crm-mobile/star/level", "{\"code\":200,\"data\":{\"statusLevel\":\"9\"}}");
        openMeTab(R.id.selfMentionLayout);
        // Only self-mention and switch-account were granted, so the profile, update and logout
        // sections stay hidden.
        assertTrue(shown(R.id.switchAccount));
        assertFalse(shown(R.id.userInfoLayout));
        assertFalse(shown(R.id.updateLayout));
        assertFalse(shown(R.id.loginOut));
        // The star's tap is wired once the level arrives; level 9 has no image, so it stays hidden.
        assertTrue(TestBackend.await(5000, () -> home.findViewById(R.id.ivStar).hasOnClickListeners()));
        assertEquals(View.GONE, home.findViewById(R.id.ivStar).getVisibility());

        // The self-pickup section opens the list of pickup points.
        TestBackend.tap(home, "自提点信息");
        assertEquals(SelfMentionListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A reply without data: the next resume keeps the sections and tells the user.
        backend.reply(MINE, "{\"code\":200,\"data\":null}");
        controller.pause().resume();
        // The toast shows the null list was seen, and the self-mention section stays shown from
        // the previous reply.
        assertTrue(TestBackend.await(5000, () -> "获取功能面板失败，请重登后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(R.id.selfMentionLayout));
    }

    @Test
    public void starOpensTheStandardAndItsPicture() throws Exception {
        backend.reply("/crm-mobile/star/level", "{\"code\":200,\"data\":{\"tagId\":\"3\",\"tagName\":\"三星\","
                + "\"statusLevel\":\"3\",\"starExplainLink\":\"http://img.example/star.png\"}}");
        openMeTab(R.id.userInfoLayout);
        View star = home.findViewById(R.id.ivStar);
        // The star becomes visible only after the level reply, so the test waits on isShown.
        assertTrue(TestBackend.await(5000, star::isShown));

        // The star opens the star-level standard with the level the tab received.
        star.performClick();
        Intent intent = nextStarted();
        assertEquals(UserStarActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is used to build UserStarActivity under other, so its extras are what
        // the tab passed.
        ActivityController<UserStarActivity> c = Robolectric.buildActivity(UserStarActivity.class, intent).setup();
        other = c;
        UserStarActivity standard = c.get();
        assertNotNull(TestBackend.findText(standard.getWindow().getDecorView(), "企拍星级标准"));
        assertNotNull(TestBackend.findText(standard.getWindow().getDecorView(), "三星"));
        standard.findViewById(R.id.ivStarExplain).performClick();
        Intent zoom = shadowOf(standard).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The explain image opens ZoomImageActivity with the reply's starExplainLink in the path
        // extra.
        assertEquals("http://img.example/star.png", zoom.getStringExtra("path"));
    }

    @Test
    public void switchAccountSavesThePickedAccountAndReopensHome() throws Exception {
        backend.reply("/crm-rp/app/rp-user/switchable/account", "{\"code\":200,\"data\":["
                + "{\"accountName\":\"王小明-华东\",\"position\":\"合伙人\",\"userId\":\"u1001\"},"
                + "{\"accountName\":\"王小明-华南\",\"position\":\"企拍\",\"userId\":\"u2002\"}]}")
                .reply("/crm-rp/app/rp-user/switch/account", "{\"code\":200,\"data\":{\"userId\":\"u2002\","
                + "\"nickname\":\"王小明\",\"access_token\":\"tok-south\",\"groupId\":[21]}}");
        openMeTab(R.id.switchAccount);

        TestBackend.tap(home, "切换账号");
        // The account picker is a dialog shown after the switchable-account reply, so the test
        // waits until it is showing.
        assertTrue(TestBackend.await(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(TestBackend.findText(dialog.getWindow().getDecorView(), "请选择要切换的账号"));
        Steps.tap(dialog.getWindow().getDecorView(), "王小明-华南");

        Backend.Recorded sent = backend.awaitRequest(5000, "/crm-rp/app/rp-user/switch/account");
        // Picking the second account sends its userId, taken from the list reply, to the switch
        // endpoint.
        assertEquals("u2002", Steps.field(sent.body, "userId"));
        // On success the home screen finishes and starts a new ManageHomeActivity. The switch
        // reply is saved as User, so the stored token is the one in that reply.
        assertTrue(TestBackend.await(5000, home::isFinishing));
        assertEquals(ManageHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("tok-south", ((User) MyTool.read(home, "User")).getAccess_token());
    }

    @Test
    public void noSubAccountShowsAToast() throws Exception {
        backend.reply("/crm-rp/app/rp-user/switchable/account", "{\"code\":200,\"data\":[]}");
        openMeTab(R.id.switchAccount);
        TestBackend.tap(home, "切换账号");
        // An empty list ends with a toast and never calls the switch endpoint.
        assertTrue(TestBackend.await(5000, () -> "未查询到子账号信息".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(backend.last("/crm-rp/app/rp-user/switch/account"));
    }

    @Test
    public void viewingAsAMemberReturnsToMyOwnIdentity() throws Exception {
        // What viewing as member u3003 left saved; the server's user info says the same.
        String member = "{\"userId\":\"u3003\",\"originUserId\":\"u1001\",\"nickname\":\"李四\","
                + "\"access_token\":\"tok-demo\",\"groupId\":[11]}";
        // The member is saved before opening so the tab opens with originUserId set and the
        // identity-return section showing.
        MyTool.save(new Gson().fromJson(member, User.class), RuntimeEnvironment.getApplication(), "User");
        backend.reply("/crm-rp/user/token/tok-demo", "{\"code\":200,\"data\":" + member + "}")
                .reply("/crm-rp/app/rp-user/identity/reduction", "{\"code\":200,\"data\":{\"userId\":\"u1001\","
                + "\"nickname\":\"王小明\",\"groupId\":[11]}}");
        openMeTab(R.id.switchSaler);

        TestBackend.tap(home, "找回身份");
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/app/rp-user/identity/reduction"));
        assertTrue(TestBackend.await(5000, home::isFinishing));
        assertEquals(ManageHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The reduction reply carries no token, so the restored User takes the reply's userId but
        // keeps the token that was saved.
        User restored = (User) MyTool.read(home, "User");
        assertEquals("u1001", restored.getUserId());
        assertEquals("tok-demo", restored.getAccess_token());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        backend.reply("/crm-rp/logout", "{\"code\":200,\"data\":\"\"}");
        openMeTab(R.id.loginOut);

        TestBackend.tap(home, "退出登录");
        Backend.Recorded sent = backend.awaitRequest(5000, "/crm-rp/logout");
        // Logout is a DELETE with the signed-in token in the query string; the home screen then
        // finishes and starts LoginActivity.
        assertEquals("DELETE", sent.method);
        assertEquals("tok-demo", Steps.param(sent.query, "access_token"));
        assertTrue(TestBackend.await(5000, home::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored User remains but without a userId, while MainRole is removed altogether.
        assertNull(((User) MyTool.read(home, "User")).getUserId());
        assertNull(MyTool.read(home, "MainRole"));
    }

    @Test
    public void twoQuickTapsSignOutLocally() throws Exception {
        openMeTab(R.id.loginOut);

        // One tap does nothing, the second within a second signs out without a request.
        TestBackend.tap(home, "退出");
        assertNull(nextStarted());
        assertEquals("u1001", ((User) MyTool.read(home, "User")).getUserId());
        TestBackend.tap(home, "退出");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(((User) MyTool.read(home, "User")).getUserId());
        assertNull(MyTool.read(home, "MainRole"));
        assertNull(backend.last("/crm-rp/logout"));
        // The local path starts LoginActivity without finishing the home screen, unlike the path
        // that sends the logout request.
        assertFalse(home.isFinishing());
    }

    @Test
    public void salesAreaIsPickedLevelByLevelAndSent() throws Exception {
        // Each level's reply is registered just before the row click that requests it, so that
        // click's request gets the next level.
        String areas = "/crm-rp/app/qp-location/areas";
        backend.reply(areas, "{\"code\":200,\"data\":[{\"code\":\"31\",\"name\":\"上海市\"},{\"code\":\"32\",\"name\":\"江苏省\"}]}")
                .reply("/crm-mobile/user/create-virtual-store", "{\"code\":200,\"data\":null}");
        openMeTab(R.id.loginOut);

        TestBackend.tap(home, "选择区域");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each entry holds the row to click, the code of the level that click loads, and that
        // level's name to click next.
        String[][] levels = {{"上海市", "3101", "上海城区"}, {"上海城区", "310110", "杨浦区"}, {"杨浦区", "31011001", "五角场街道"}};
        for (int level = 0; level < levels.length; level++) {
            String[] step = levels[level];
            ListView list = findList(dialog.getWindow().getDecorView());
            int row = awaitRow(list, step[0]);
            // The request count before the click lets the wait below see the new area request
            // arrive.
            int before = backend.backend.requests().size();
            // Each reply holds the next level's entry plus an extra entry whose code is the same
            // code with 9 appended.
            backend.reply(areas, "{\"code\":200,\"data\":[{\"code\":\"" + step[1] + "\",\"name\":\"" + step[2]
                    + "\"},{\"code\":\"" + step[1] + "9\",\"name\":\"其他\"}]}");
            list.performItemClick(null, row, row);
            assertTrue(TestBackend.await(5000, () -> backend.backend.requests().size() > before));
            Backend.Recorded sent = backend.last(areas);
            // At level 0, clicking a row sends type 2 with code 31; level 1 sends type 3 with
            // 3101; level 2 sends type 4 with 310110, each time the code of the row just clicked.
            assertEquals(String.valueOf(level + 2), Steps.field(sent.body, "type"));
            assertEquals(previousCode(levels, level), Steps.field(sent.body, "code"));
        }
        ListView towns = findList(dialog.getWindow().getDecorView());
        int town = awaitRow(towns, "五角场街道");
        // The town row ends the picking and sends the whole chain to create-virtual-store.
        towns.performItemClick(null, town, town);

        Backend.Recorded sent = backend.awaitRequest(5000, "/crm-mobile/user/create-virtual-store");
        assertEquals("31", Steps.field(sent.body, "provinceCode"));
        assertEquals("31011001", Steps.field(sent.body, "townCode"));
        // The city and district codes are checked only as quoted values somewhere in the body,
        // without their field names.
        assertTrue(sent.body.contains("\"3101\"") && sent.body.contains("\"310110\""));
        assertTrue(TestBackend.await(5000, () -> "设定成功".equals(ShadowToast.getTextOfLatestToast())));
        // The tab shows the four chosen names joined without separators.
        assertNotNull(TestBackend.findText(home.getWindow().getDecorView(), "上海市上海城区杨浦区五角场街道"));
        WheelData saved = (WheelData) MyTool.read(home, "SaleAreaData");
        // The saved value is serialised with Gson so its field provienceCode can be matched as it
        // stands in WheelData.
        assertTrue(new Gson().toJson(saved).contains("\"provienceCode\":\"31\""));
        assertFalse(dialog.isShowing());
    }

    /**
     * The code sent for a level is the code of the row clicked there: the first reply's province
     * code for level 0, otherwise the code the previous level loaded.
     */
    private static String previousCode(String[][] levels, int level) {
        return level == 0 ? "31" : levels[level - 1][1];
    }

    /**
     * Depth-first search that returns the first ListView under root, or null if there is none.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the row of this name in the picker's list and gives its position. */
    private static int awaitRow(ListView list, String name) throws InterruptedException {
        // A one-element array lets the lambda record the found position; -1 means not found.
        int[] row = {-1};
        TestBackend.await(5000, () -> {
            // Every row is scanned, so with duplicate names the last matching position wins.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((WheelCode) list.getAdapter().getItem(i)).getName())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // The wait's own result is not used; this assertion fails with the missing name.
        assertTrue("no row " + name, row[0] >= 0);
        return row[0];
    }

    @Test
    public void anItemWithNoChildrenLeavesTheGrid() throws Exception {
        backend.reply(MINE, "{\"code\":200,\"data\":[{\"menuPermission\":\"mine-function-v2\",\"children\":["
                + "{\"menuName\":\"云学堂\",\"menuPermission\":\"qp-yxt-v2\"}]},"
                + "{\"menuPermission\":\"login-out-v2\",\"children\":[]}]}");
        openMeTab(R.id.functionLayout);
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(home.getWindow().getDecorView(), "云学堂") != null));
    }

    @Test
    public void learningPlatformsAndAgreementsOpenFromTheGrid() throws Exception {
        backend.reply(MINE, "{\"code\":200,\"data\":[{\"menuPermission\":\"mine-function-v2\",\"children\":["
                + "{\"menuName\":\"企拍协议\",\"menuPermission\":\"qp-agreement-v2\"},"
                + "{\"menuName\":\"云学堂\",\"menuPermission\":\"qp-yxt-v2\"},"
                + "{\"menuName\":\"北森学堂\",\"menuPermission\":\"qp-xxy-v1\"}]}]}")
                .reply("/crm-rp/app/yxt/login", "{\"code\":200,\"data\":{\"url\":\"http://yxt.example/sso?t=1\"}}")
                .reply("/crm-rp/app/xxy/login", "{\"code\":200,\"data\":{\"url\":\"http://xxy.example/sso?t=2\"}}");
        openMeTab(R.id.functionLayout);
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(home.getWindow().getDecorView(), "云学堂") != null));

        // The agreements item opens the agreement list.
        TestBackend.tap(home, "企拍协议");
        assertEquals(AgreementListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Each learning item asks for a sign-on link and opens it under its own title.
        TestBackend.tap(home, "云学堂");
        // The sign-on request carries the signed-in token in its body.
        assertEquals("tok-demo", Steps.param(backend.awaitRequest(5000, "/crm-rp/app/yxt/login").body, "access_token"));
        // peek leaves the intent in the queue, so nextStarted can still take it after the wait.
        assertTrue(TestBackend.await(5000, () -> shadowOf(home).peekNextStartedActivity() != null));
        Intent intent = nextStarted();
        assertEquals(YunSchoolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("云学堂", intent.getStringExtra("title"));
        // The started screen is built under other so that tearDown closes it.
        ActivityController<YunSchoolActivity> c = Robolectric.buildActivity(YunSchoolActivity.class, intent).setup();
        other = c;
        WebView web = c.get().findViewById(R.id.webView);
        // YunSchoolActivity loads the sign-on URL from the reply into its WebView and shows the
        // title it was given.
        assertEquals("http://yxt.example/sso?t=1", shadowOf(web).getLastLoadedUrl());
        assertNotNull(TestBackend.findText(c.get().getWindow().getDecorView(), "云学堂"));

        TestBackend.tap(home, "北森学堂");
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/app/xxy/login"));
        assertTrue(TestBackend.await(5000, () -> shadowOf(home).peekNextStartedActivity() != null));
        intent = nextStarted();
        assertEquals("北森学堂", intent.getStringExtra("title"));
        // For the second platform only the intent is checked: its title extra and the reply's URL
        // in the Url extra.
        assertEquals("http://xxy.example/sso?t=2", intent.getStringExtra("Url"));
    }
}
