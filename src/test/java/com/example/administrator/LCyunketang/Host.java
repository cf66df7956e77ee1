/*
 * Gives the tests three helpers: signIn writes the preferences file that MHelper reads, idleUntil
 * mixes looper time with real sleeps, and stroke feeds a view eleven touch events.
 */
package com.example.administrator.LCyunketang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part that the tests and the launcher share: the signed-in user, time passing on the main looper, a finger. */
public final class Host {
    private Host() {
    }

    /** Stores the token as a signed-in user has it. */
    public static void signIn(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("tokenDb", 0).edit()
                .putString("token", token).putBoolean("isLogin", true).commit();
    }

    /** Runs the paused main looper in 100 ms steps, with real time for the network, until done or 10 s pass. */
    public static void idleUntil(BooleanSupplier done) {
        // 200 rounds of 100 ms of looper time make the 10 s cap; the 50 ms real sleep lets network
        // threads deliver their replies.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting on the main looper");
    }

    /** A zigzag stroke across the middle of the view, as a finger draws it. */
    public static void stroke(View view) {
        // All events share this down time and each step adds 20 ms, so the stroke lasts 200 ms.
        long down = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x runs from 10% to 90% of the width while y alternates between 30% and 70% of the
            // height; step 3 on a view 1000 px wide is x = 340 at 70% height.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, w * (0.1f + 0.08f * i), h * (i % 2 == 0 ? 0.3f : 0.7f), 0));
        }
    }
}
