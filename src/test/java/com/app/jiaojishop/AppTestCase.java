package com.app.jiaojishop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.app.jiaojishop.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shopserver.ShopServer;

/** Starts the stub server on the sample data (or a changed copy) and drives screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final Path SAMPLE = Path.of("stubs/server/sample-data.json");
    protected ShopServer server;

    protected static JsonObject sample() throws Exception {
        return JsonParser.parseString(Files.readString(SAMPLE)).getAsJsonObject();
    }

    protected static JsonObject shop(JsonObject data) {
        return data.getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    protected void startServer(JsonObject data) {
        server = ShopServer.start(0, data);
        System.setProperty("jiaojishop.server", server.address());
    }

    protected void startServer() throws Exception {
        startServer(sample());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("jiaojishop.server");
    }

    /** Runs the main Looper until the condition holds (answers arrive from worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for a while, for checking that nothing (more) happens. */
    protected static void waitAWhile() {
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits until a detail page has its answer (its root ll_root is shown). */
    protected static <T extends Activity> T loaded(T activity) {
        waitFor(() -> activity.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Waits for the activity to start another one and opens it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(type.getName()));
        return open(type, next[0]);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A finger drag over the view from y0 to y1 (down, move, up). */
    protected static void drag(View view, float y0, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * step[1], step[0], 50, step[1] == 0 ? y0 : y1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last row and drags up there, as a user reaching its end. */
    protected static void dragToEnd(android.widget.ListView list, View frame) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(frame, 300, 100);
    }

    /** Taps the view that shows the date picker and picks the date in it. */
    protected static void pickDate(View trigger, LocalDate date) {
        trigger.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under the view, one per line, for reading a whole screen. */
    public static String screen(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            out.append('[').append(((EditText) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Logs in through LoginActivity, as a user does; userInfo is then saved. Returns the home intent. */
    protected static Intent login() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "shop01");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }
}
