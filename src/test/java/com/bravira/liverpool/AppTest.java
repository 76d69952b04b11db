package com.bravira.liverpool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravira.liverpool.activity.AdmobManager;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.activity.SplashActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newAdsPeriod() {
        // the app's singleton outlives a test, and its 4-minute timer does not
        AdmobManager.getInstance().allowShowQCFull = true;
    }

    // starts the app as the phone's launcher does: SplashActivity, then the activity that it starts
    public static MainActivity startApp() throws Exception {
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return splash.get().isFinishing();
            }
        });
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    // runs the main looper until the condition holds (the app's requests answer on their own threads)
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
