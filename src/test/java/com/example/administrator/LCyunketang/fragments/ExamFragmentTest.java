/*
 * Exercises the exam fragment inside MainActivity. Each test either sets a current package in
 * DemoApplication and queues a learnStatus reply, or sets none, and then builds the activity. It
 * checks which texts, buttons and signature layout status 0, 1 or 2 shows, and which activity
 * launch, EventBus post or upload each button sets off. setUp starts the server before any
 * activity exists. The class registers itself with EventBus only around a click so that it can
 * count posted 9s.
 */
package com.example.administrator.LCyunketang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.LCyunketang.DemoApplication;
import com.example.administrator.LCyunketang.Host;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.activities.LoginNewActivity;
import com.example.administrator.LCyunketang.activities.MainActivity;
import com.example.administrator.LCyunketang.activities.TestContentActivity1;
import com.example.administrator.LCyunketang.activities.TestLookHaveDoneActivity;
import com.example.administrator.LCyunketang.beans.PackageBean;
import com.example.administrator.LCyunketang.event.PackageEvent;
import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Counts Integer events equal to 9 that arrive while this test object is registered.
     */
    private int nines;

    /**
     * EventBus delivers on the posting thread by default, so the count is already updated when the
     * click returns.
     */
    @Subscribe
    public void onInteger(Integer i) {
        if (i == 9) nines++;
    }

    @Before
    public void setUp() throws Exception {
        server.start(8086);
    }

    @After
    public void tearDown() throws Exception {
        // One test destroys its own activity, so destroy runs only when needed; this moves the
        // fragment through its lifecycle so it unregisters before the next test.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy(); // the fragment leaves EventBus
        }
        server.shutdown();
    }

    /**
     * userExamId is sent as the string "31", and the fragment passes it on as the int extra 31.
     */
    private static MockResponse status(int status) {
        return new MockResponse().setBody("{\"code\":\"00000\",\"data\":{\"status\":" + status
                + ",\"userExamId\":\"31\",\"paperName\":\"安全考试\"}}");
    }

    /** Package 101 and its status reply, or no package; waits for the status texts. */
    private void start(MockResponse reply) {
        if (reply != null) {
            // libId 5 and userLibId 7 come back as the quesLibId and userLibId extras when the
            // exam starts.
            DemoApplication.getInstance().setCurrentPackage(new Gson().fromJson(
                    "{\"userPackId\":101,\"libId\":5,\"userLibId\":7}", PackageBean.class));
            server.enqueue(reply);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Status text 1 is filled only after the reply is applied, or with the start layout when
        // there is no package, so this marks the end of setup.
        Host.idleUntil(() -> text(R.id.exam_status_text_1).length() > 0);
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private int visibility(int id) {
        return find(id).getVisibility();
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debouncer enable clicks again
    }

    private Intent started(Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check successive
        // launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void statusZeroButtonPostsNineOnce() {
        start(status(0));
        assertEquals(activity.getString(R.string.exam_status_1_2), text(R.id.exam_status_text_2));
        assertEquals(View.GONE, visibility(R.id.exam_record));
        EventBus.getDefault().register(this);
        click(find(R.id.exam_button_status));
        EventBus.getDefault().unregister(this);
        // The count is exactly 1 because one click posts a single 9 while the test is registered.
        assertEquals(1, nines);
    }

    @Test
    public void statusTwoButtonOpensPaperOrLogin() {
        start(status(2));
        assertEquals(activity.getString(R.string.exam_status_3_1), text(R.id.exam_status_text_1));
        assertEquals(View.GONE, visibility(R.id.exam_status_text_2));
        assertEquals("查看试卷", text(R.id.exam_button_status));
        click(find(R.id.exam_button_status));
        // With no token, the button opens the login screen instead of the paper.
        started(LoginNewActivity.class);
        Host.signIn("token-zhang");
        click(find(R.id.exam_button_status));
        Intent intent = started(TestLookHaveDoneActivity.class);
        assertEquals(31, intent.getIntExtra("examScoreId", 0));
        assertEquals("安全考试", intent.getStringExtra("paperName"));
        assertEquals(2, intent.getIntExtra("testType", 0));
    }

    @Test
    public void statusOneRecordAndSubmitNeedLogin() {
        start(status(1));
        assertEquals(activity.getString(R.string.exam_status_2_1), text(R.id.exam_status_text_1));
        assertEquals(View.VISIBLE, visibility(R.id.exam_record));
        assertEquals(View.VISIBLE, visibility(R.id.exam_signature_layout));
        // Status 1 hides the status button and shows the record button and the signature pad.
        assertEquals(View.GONE, visibility(R.id.exam_button_status));
        click(find(R.id.exam_record));
        started(LoginNewActivity.class);
        click(find(R.id.exam_button_submit));
        started(LoginNewActivity.class);
    }

    @Test
    public void signedPadConfirmedUploadsAndStartsExam() throws Exception {
        Host.signIn("tok");
        start(status(1));
        View pad = find(R.id.exam_signature);
        Host.idleUntil(() -> pad.getWidth() > 0);
        click(find(R.id.exam_button_submit));
        // Submitting a blank pad only shows a toast and opens no dialog.
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        // A stroke hides the hint text, and cancel clears the pad and shows the hint again.
        Host.stroke(pad);
        assertEquals(View.GONE, visibility(R.id.exam_signature_text_view));
        click(find(R.id.exam_button_cancel));
        assertEquals(View.VISIBLE, visibility(R.id.exam_signature_text_view));
        Host.stroke(pad);
        click(find(R.id.exam_button_submit));
        server.enqueue(new MockResponse().setBody("{\"code\":\"10001\",\"errMsg\":\"用户未登录\"}"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Two requests means the learnStatus request plus the first upload, which gets the 10001
        // reply.
        Host.idleUntil(() -> server.getRequestCount() == 2);
        assertEquals(null, shadowOf(activity).peekNextStartedActivity()); // a reply without data opens nothing
        click(find(R.id.exam_button_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        server.enqueue(new MockResponse().setBody("{\"code\":\"00000\",\"data\":{\"photoUrl\":\"files/s.jpg\"}}"));
        click(dialog.findViewById(R.id.dialog_confirm));
        // The dialog closes on confirm, before the upload reply arrives.
        assertFalse(dialog.isShowing());
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Requests come off in arrival order, so after learnStatus is skipped, the upload checked
        // next is the first of the two.
        server.takeRequest();
        RecordedRequest upload = server.takeRequest();
        assertEquals("/user/signature?token=tok", upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("name=\"photo\"; filename=\"photo.jpg\""));
        Intent intent = started(TestContentActivity1.class);
        assertEquals(7, intent.getIntExtra("userLibId", 0));
        assertEquals(5, intent.getIntExtra("quesLibId", 0));
        assertEquals("files/s.jpg", intent.getStringExtra("signatureImagePath"));
        // The default is -1 so that a missing extra cannot pass as 0.
        assertEquals(0, intent.getIntExtra("examType", -1));
    }

    @Test
    public void statusReplyAfterLeavingTheScreenIsDropped() throws Exception {
        DemoApplication.getInstance().setCurrentPackage(new Gson().fromJson("{\"userPackId\":101}", PackageBean.class));
        // Delaying the body by 300 ms makes the reply arrive after the activity is destroyed.
        server.enqueue(status(1).setBodyDelay(300, TimeUnit.MILLISECONDS));
        // The test destroys the activity itself, so tearDown skips that step, and the test passes
        // if handling the late reply throws nothing.
        controller = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        server.takeRequest();
        long end = System.currentTimeMillis() + 1500;
        Host.idleUntil(() -> System.currentTimeMillis() > end); // the reply arrives in this time
    }

    @Test
    public void noPackageShowsStartLayoutAndPackageEventAsksAgain() throws Exception {
        start(null);
        assertEquals(activity.getString(R.string.exam_status_1_1), text(R.id.exam_status_text_1));
        assertEquals("学习中心", text(R.id.exam_button_status));
        assertEquals(View.GONE, visibility(R.id.exam_signature_layout));
        assertEquals(0, server.getRequestCount());
        // Changing the package alone sends no request; only the PackageEvent below makes the
        // fragment ask again.
        DemoApplication.getInstance().setCurrentPackage(new Gson().fromJson("{\"userPackId\":102}", PackageBean.class));
        server.enqueue(new MockResponse().setBody("{\"code\":\"10001\",\"errMsg\":\"套餐不存在\"}"));
        EventBus.getDefault().post(new PackageEvent());
        Host.idleUntil(() -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
        // This test never signs in, so the token parameter is empty.
        assertEquals("/user/learnStatus?token=&userPackId=102", server.takeRequest().getPath());
        server.enqueue(status(2));
        EventBus.getDefault().post(new PackageEvent());
        Host.idleUntil(() -> "查看试卷".equals(text(R.id.exam_button_status)));
    }
}
