/*
 * Robolectric tests for TrainingPlanActivity that run against a mock HTTP server on port 8086.
 * Each test signs in through Host or skips that step, queues one canned JSON reply, builds the
 * activity, then waits with Host.idleUntil until the screen shows the reply. The reply strings use
 * single quotes, which start turns into double quotes before serving.
 */
package com.example.administrator.LCyunketang.activities;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.LCyunketang.Host;
import com.example.administrator.LCyunketang.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingPlanActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh server; tearDown shuts
     * it down so that port 8086 is free for the next test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TrainingPlanActivity start(String reply) throws Exception {
        server.start(8086);
        // The reply is queued before the activity is built, so it answers the activity's first
        // request. Every apostrophe in the text becomes a double quote, including any apostrophe
        // inside a value.
        server.enqueue(new MockResponse().setBody(reply.replace('\'', '"')));
        return Robolectric.buildActivity(TrainingPlanActivity.class).setup().get();
    }

    @Test
    public void showsPlanInTreeOrder() throws Exception {
        Host.signIn("tok");
        TrainingPlanActivity a = start("{'code':'00000','data':{'courseName':'会计','courseHours':24,'monthHours':'2',"
                + "'childCourseList':[{'childCourseName':'准则','chapterList':[{'chapterName':'收入',"
                + "'selectionList':[{'selectionName':'确认'},{'selectionName':'计量'}]}]}]}}");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Four rows come from one child course, one chapter and two selections, flattened in tree
        // order.
        Host.idleUntil(() -> list.getChildCount() == 4);
        assertEquals("/person/trainingPlan?token=tok", server.takeRequest().getPath());
        String shown = "";
        for (int id : new int[] {R.id.tv_course_name, R.id.tv_total_time, R.id.tv_month_time}) {
            shown += ((TextView) a.findViewById(id)).getText() + "|";
        }
        for (int i = 0; i < 4; i++) {
            shown += ((TextView) list.getChildAt(i)).getText() + "|";
        }
        // Selections are numbered from 1 ("1、", "2、"), and the three header texts carry fixed
        // prefixes and suffixes around the reply values.
        assertEquals("会计|课程学时：24学时|每月学习任务2学时|准则|收入|1、确认|2、计量|", shown);
    }

    @Test
    public void otherCodeToastsErrMsg() throws Exception {
        Host.signIn("bad");
        start("{'code':'10001','errMsg':'用户不存在'}");
        Host.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noTokenSendsNothingAndBackCloses() throws Exception {
        TrainingPlanActivity a = start("{}");
        // The timed takeRequest returns null when nothing arrives within 300 ms, so the test fails
        // if a request is sent without a token.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
