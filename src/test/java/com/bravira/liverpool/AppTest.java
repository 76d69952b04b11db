package com.bravira.liverpool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravira.liverpool.activity.AdmobManager;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.activity.SplashActivity;
import com.bravira.liverpool.utils.FragmentUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of every test: each starts the app afresh under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newAdsPeriod() {
        // the app's singleton outlives a test, and its 4-minute timer does not
        AdmobManager.getInstance().allowShowQCFull = true;
    }

    // starts the app as the phone's launcher does: SplashActivity, then the activity that it starts
    public static MainActivity startApp() throws Exception {
        // setup() runs create, start and resume, so the splash delay is already queued.
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advances looper time in 300 ms steps until the splash screen finishes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return splash.get().isFinishing();
            }
        });
        // Robolectric starts no activity by itself; MainActivity is built from the recorded intent
        // so it gets the same extras.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    // taps a tab of the tab bar and returns the screen then on show
    public static View openTab(MainActivity main, int tab) throws Exception {
        main.findViewById(tab).performClick();
        // Lets the tab's fragment transaction commit before the current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentUtils.getCurrentFragment(main).getView();
    }

    // waits for the list's load to end and returns it
    public static ListView loadedList(View screen, int id) throws Exception {
        final ListView list = (ListView) screen.findViewById(id);
        // A list gets its adapter only after a successful load, so a failed load ends in a
        // timeout.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    // the row as the list shows it
    public static View row(ListView list, int position) {
        // A fresh row view (no convertView), not the one on screen; enough for its text and
        // background.
        return list.getAdapter().getView(position, null, list);
    }

    public static int background(View view) {
        // Fails with a ClassCastException unless the background is a plain colour; headline rows
        // have none.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    public static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    // the dialogs of that class shown so far, oldest first
    public static List<Dialog> shownDialogs(Class<? extends Dialog> type) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    public static void disconnect() {
        // Lasts for the rest of the test: every later isConnected check returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // runs the main looper until the condition holds (the app's requests answer on their own threads)
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms sleeps, about 5 s, then the last check fails with "timed
        // out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A real sleep: responses arrive on other threads, which idling the looper alone does
            // not wait for.
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
