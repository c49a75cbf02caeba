/*
 * Walks the real route into the abnormal-package report form. The sign-in list checks a package,
 * the 异常反馈 button starts the form, and the form is built from that exact intent. It then checks
 * the two-level type chooser, the photo upload and the submitted body. The form requests its type
 * list with the type extra it was given, and openForm waits until loading ends, so each test
 * begins with the types in place. Replies for the list, types, submit and upload are registered up
 * front, and a test may replace the submit reply to check failure.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

/** Reporting abnormal packages (异常反馈) picked on the sign-in list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class FeedBackErrorPackageActivityTest {
    /**
     * Two work order types, each mapping two exception types. The form's chooser picks a type and
     * then one of its exception types, and the list test reuses this reply.
     */
    static final String TYPES = "{\"code\":200,\"data\":["
            + "{\"workOrderType\":\"W1\",\"workOrderTypeDesc\":\"物流问题\",\"mapping\":["
            + "{\"exceptionType\":\"E11\",\"exceptionTypeDesc\":\"包裹破损\"},{\"exceptionType\":\"E12\",\"exceptionTypeDesc\":\"包裹丢失\"}]},"
            + "{\"workOrderType\":\"W2\",\"workOrderTypeDesc\":\"商品问题\",\"mapping\":["
            + "{\"exceptionType\":\"E21\",\"exceptionTypeDesc\":\"商品过期\"},{\"exceptionType\":\"E22\",\"exceptionTypeDesc\":\"数量不符\"}]}]}";
    static final String SUBMIT = "/crm-rp/app/package/submit/work_Order";
    /**
     * Its reply URL is what the submit body is expected to list as the image, instead of the local
     * file.
     */
    static final String UPLOAD = "/crm-rp/upload/image/hd";
    private TestBackend backend;
    /**
     * Both controllers are set only by openForm, and tearDown closes both, so every test must call
     * it.
     */
    private ActivityController<WaitSignPackageListActivity> list;
    private ActivityController<FeedBackErrorPackageActivity> form;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend().reply(SIGN_LIST, PACKAGES).reply(WORK_ORDER_TYPES, TYPES)
                .reply(SUBMIT, "{\"code\":200,\"data\":\"EX3001\"}")
                .reply(UPLOAD, "{\"code\":200,\"data\":\"http://img.example/damage.png\"}");
    }

    @After
    public void tearDown() {
        form.close();
        list.close();
        backend.close();
    }

    /** Checks the first package on the sign-in list, taps 异常反馈 and opens the form so started. */
    private FeedBackErrorPackageActivity openForm() throws Exception {
        // No extras are given: the sign-in list is opened as a plain screen.
        list = Robolectric.buildActivity(WaitSignPackageListActivity.class).setup();
        Activity screen = list.get();
        // Waits for a package to be listed before checking one.
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "箱号：P1002")));
        TestBackend.findText(screen.getWindow().getDecorView(), "选择").performClick();
        TestBackend.tap(screen, "异常反馈");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedBackErrorPackageActivity.class.getName(), started.getComponent().getClassName());
        // The list passes the logistics type, which the form then forwards to the type request.
        assertEquals("elvatro-partner-logistics", started.getStringExtra("type"));
        // Building the form from the started intent keeps its extras, including the checked
        // packages, exactly as the list sent them.
        form = Robolectric.buildActivity(FeedBackErrorPackageActivity.class, started).setup();
        FeedBackErrorPackageActivity feedback = form.get();
        assertTrue(query(backend.awaitRequest(5000, WORK_ORDER_TYPES)).contains("type=elvatro-partner-logistics"));
        // Waits until the form is no longer loading, so taps find the types.
        assertTrue(TestBackend.await(5000, () -> !loading(feedback)));
        return feedback;
    }

    @Test
    public void reportsTheCheckedPackageWithTypeDescriptionAndPhoto() throws Exception {
        FeedBackErrorPackageActivity screen = openForm();
        assertTrue(WaitSignPackageListActivityTest.shown(screen, "P1001"));
        // The checked package and its sales order are carried into the form.
        assertTrue(WaitSignPackageListActivityTest.shown(screen, "关联订单号：SO1001"));

        TestBackend.tap(screen, "选择问题类型");
        tapIn(dialog(), "物流问题");
        tapIn(dialog(), "包裹破损");
        // The label joins the work order type and the exception type with " - ".
        assertEquals("物流问题 - 包裹破损", ((TextView) screen.findViewById(R.id.problemType)).getText().toString());

        // a photo from the picker is uploaded, then shown in the form
        ViewGroup pictures = screen.findViewById(R.id.psl_aftersale);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        // The first cell of the picture strip starts the picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The form matches the picker's result on this request code.
        assertEquals(188, picker.requestCode);
        File photo = File.createTempFile("damage", ".png");
        // The picker returns LocalMedia items, and the form is given a compressed path that points
        // to a real temp file.
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // Receiving the picked media uploads it straight away with a POST.
        assertEquals("POST", backend.awaitRequest(5000, UPLOAD).method);
        // The strip grows from one child to two once the upload reply arrives.
        assertTrue(TestBackend.await(5000, () -> pictures.getChildCount() == 2));

        ((EditText) screen.findViewById(R.id.description)).setText("外箱压坏");
        TestBackend.tap(screen, "提交");
        Backend.Recorded sent = backend.awaitRequest(5000, SUBMIT);
        // Only the checked package, P1001, is listed as a business key.
        assertTrue(sent.body, sent.body.contains("\"businessKeyList\":[\"P1001\"]"));
        // The chosen descriptions are sent as their codes from TYPES: 物流问题 as W1 and 包裹破损 as E11.
        assertTrue(sent.body, sent.body.contains("\"workOrderType\":\"W1\"") && sent.body.contains("\"exceptionType\":\"E11\""));
        assertTrue(sent.body, sent.body.contains("\"description\":\"外箱压坏\""));
        assertTrue(sent.body, sent.body.contains("\"imageList\":[\"http://img.example/damage.png\"]"));
        assertTrue(TestBackend.await(5000, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(ErrorPackageListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A successful submit opens the work order list and finishes the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReportNeedsATypeAndADescription() throws Exception {
        FeedBackErrorPackageActivity screen = openForm();
        TestBackend.tap(screen, "提交");
        // The type is checked before the description, and each failed check only shows a toast.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        TestBackend.tap(screen, "选择问题类型");
        tapIn(dialog(), "商品问题");
        tapIn(dialog(), "数量不符");
        TestBackend.tap(screen, "提交");
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        // Neither failed check sends a submit.
        assertNull(backend.last(SUBMIT));

        // a reply that is not 200 keeps the form open with the server's message
        backend.reply(SUBMIT, "{\"code\":500,\"message\":\"包裹已反馈\"}");
        ((EditText) screen.findViewById(R.id.description)).setText("少一箱");
        TestBackend.tap(screen, "提交");
        assertTrue(TestBackend.await(5000, () -> "包裹已反馈".equals(ShadowToast.getTextOfLatestToast())));
        // The request still goes out, with 数量不符 sent as E22. The failure is judged only from the
        // reply's code.
        assertTrue(backend.last(SUBMIT).body.contains("\"exceptionType\":\"E22\""));
        // On failure the form neither finishes nor starts another screen.
        assertTrue(!screen.isFinishing() && shadowOf(screen).getNextStartedActivity() == null);
    }
}
