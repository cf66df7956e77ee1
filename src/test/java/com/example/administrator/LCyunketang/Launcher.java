/*
 * Sets the signed-in token and the current package from system properties, builds the intent for
 * the launcher or a named activity with string extras, and drives it through setup. After each
 * settle it replays tap and stroke steps, then prints the visible views, any showing dialog, the
 * last toast and the next started activity, and can save the drawn window as a PNG.
 */
package com.example.administrator.LCyunketang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.LCyunketang.beans.PackageBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the device would, against the server setting (stubs/server.py):
 * mvn -q test -Dtest=Launcher [-Dtoken=T] [-Dpackage=JSON] [-Dactivity=Name] [-Dextra.KEY=VALUE ...]
 * [-Dinput="tap:ID stroke:ID ..."] [-Dpng=FILE]; it prints what the screen shows after the replies are in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (System.getProperty("token") != null) {
            Host.signIn(System.getProperty("token"));
        }
        if (System.getProperty("package") != null) {
            // Parsed by Gson into a PackageBean before the activity starts, so the first screen
            // reads it from DemoApplication.
            DemoApplication.getInstance().setCurrentPackage(new Gson().fromJson(System.getProperty("package"), PackageBean.class));
        }
        String name = System.getProperty("activity");
        Intent intent = name == null ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name.contains(".") ? name : pkg + ".activities." + name);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // Drops the six-character prefix, so -Dextra.orderId=7 sets the extra orderId to
                // the string "7".
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        for (String step : System.getProperty("input", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            // Each step is kind:idName; any kind other than tap is treated as a stroke, and a step
            // without a colon throws on part[1].
            String[] part = step.split(":");
            View view = find(activity, part[1]);
            if (part[0].equals("tap")) {
                view.performClick();
            } else {
                Host.stroke(view);
            }
            System.out.println("> " + step);
            settle();
        }
        // The latest dialog is returned even after it is dismissed, hence the isShowing check
        // before printing it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        show(activity.getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            show(dialog.getWindow().getDecorView());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Reports only the first started activity not yet consumed; the TreeSet prints its extras
        // in key order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Bundle extras = next.getExtras();
            StringBuilder text = new StringBuilder("started: " + next.getComponent().getShortClassName());
            for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
            System.out.println(text);
        }
        if (System.getProperty("png") != null) {
            View root = activity.getWindow().getDecorView();
            // No surface here sets the drawing time, which places moved views; set it to now.
            Object info = field(View.class, "mAttachInfo").get(root);
            field(info.getClass(), "mDrawingTime").setLong(info, SystemClock.uptimeMillis());
            // The decor view is drawn straight onto a bitmap of its own size, then written as a
            // PNG at full quality.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not on its
        // superclasses.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Lets the main looper run for 3 s of real time, enough for the local server's replies and the images. */
    private static void settle() {
        // A fixed real-time wait, not a condition, so replies that come after 3 s are missed.
        long end = System.currentTimeMillis() + 3000;
        Host.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The view with that id name, in the dialog on top if one shows it, else in the activity. */
    private static View find(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A view in the showing dialog wins over an activity view with the same id.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    /** Prints each shown text view's id and text, and each shown image view that has a drawable. */
    private static void show(View view) {
        // isShown needs this view and all its ancestors to be visible, so a hidden subtree prints
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Views without an id print "-"; others print their entry name, such as exam_record.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        // TextView subclasses such as Button also print here, and their children are not visited.
        if (view instanceof TextView) {
            System.out.println("text " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("image " + id);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
