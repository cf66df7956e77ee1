/*
 * One test walks through the order screen. Four intent extras fill the header texts. A pay reply
 * with a non-zero code toasts its errMsg and keeps the screen open, while code 00000 toasts 支付成功
 * and finishes. The cancel button finishes at once, even on an activity built without extras.
 */
package com.example.administrator.LCyunketang.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.administrator.LCyunketang.Host;
import com.example.administrator.LCyunketang.R;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouHuiJuanListActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsOrderPaysAndCancels() throws Exception {
        server.start(8086);
        Host.signIn("tok");
        Intent intent = new Intent().putExtra("orderType", "报名").putExtra("testName", "会计")
                .putExtra("testPrice", "30").putExtra("couponName", "满减").putExtra("orderId", "O1");
        YouHuiJuanListActivity a = Robolectric.buildActivity(YouHuiJuanListActivity.class, intent).setup().get();
        // The leading empty string makes the four CharSequence values join as text.
        assertEquals("报名会计30满减", "" + a.orderType_tv.getText() + a.yhj_testName_tv.getText()
                + a.yhj_testPrice_tv.getText() + a.yhjName_click_tv.getText());

        // Each pay click sends exactly one request, so each reply is queued right before its click
        // and is consumed by that click.
        server.enqueue(new MockResponse().setBody("{\"code\":\"20001\",\"errMsg\":\"未支付\"}"));
        a.yhjPay_tv.performClick();
        Host.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The path carries the signed-in token and the orderId extra, O1.
        assertEquals("/order/pay?token=tok&orderId=O1", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{\"code\":\"00000\"}"));
        a.yhjPay_tv.performClick();
        // Finishing happens only after the success reply is handled, so the test idles until then
        // instead of asserting at once.
        Host.idleUntil(a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // A second activity with no extras shows that cancel needs no order data.
        a = Robolectric.buildActivity(YouHuiJuanListActivity.class).setup().get();
        a.findViewById(R.id.yhj_cancleOrder_tv).performClick();
        assertTrue(a.isFinishing());
        // Runs the click debouncer's re-enable, which later tests need.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
