/*
 * Checks that WarnDetailActivity loads two portraits. The left one comes from the faceUrl extra
 * and the right one from the facePath in the /user/info reply. One dispatcher answers the info
 * path with JSON and every other path with the same 5×3 PNG. The test then checks that the back
 * arrow finishes the activity.
 */
package com.example.administrator.LCyunketang.activities;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.administrator.LCyunketang.Host;
import com.example.administrator.LCyunketang.R;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import okio.Buffer;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WarnDetailActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // The served image is 5 px wide, the placeholder 48.
    private static boolean loaded(ImageView v) {
        // The cast assumes the view holds a BitmapDrawable, which both the placeholder and the
        // loaded image are expected to be.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 5;
    }

    @Test
    public void loadsBothPortraitsAndBackCloses() throws Exception {
        Buffer png = new Buffer();
        // The PNG is encoded once into an in-memory okio Buffer and reused for every image
        // request.
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", png.outputStream());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return r.getPath().equals("/user/info?token=tok")
                        ? new MockResponse().setBody("{\"code\":\"00000\",\"data\":{\"facePath\":\"http://localhost:8086/r.png\"}}")
                        : new MockResponse().setBody(png.clone());
            }
        });
        // The dispatcher must be set before start, and it replaces the default queue, so no
        // enqueue is needed.
        server.start(8086);
        Host.signIn("tok");
        Intent intent = new Intent().putExtra("faceUrl", "http://localhost:8086/l.png");
        WarnDetailActivity a = Robolectric.buildActivity(WarnDetailActivity.class, intent).setup().get();
        // Both conditions must hold together, and they hold only once each image has replaced its
        // 48 px placeholder.
        Host.idleUntil(() -> loaded(a.findViewById(R.id.ivPortrait_left)) && loaded(a.findViewById(R.id.ivPortrait_right)));
        a.findViewById(R.id.exam_archives_back).performClick();
        assertTrue(a.isFinishing());
    }
}
