package com.app.jiaojishop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.app.jiaojishop.ui.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): starts the stub server on the sample
 * data, opens SplashActivity under Robolectric and prints the texts of each screen that opens.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        startServer();
        System.out.println("stub server at " + server.address());
        Activity splash = open(SplashActivity.class);
        print(splash);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(type, next[0]).setup().get();
        waitAWhile();
        print(opened);
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        System.out.print(screen(activity.getWindow().getDecorView()));
    }
}
