/*
 * Checks the ad flow. A banner fills the ad container, and a full-screen ad shows before a tab
 * switch at most once in four minutes. A connectivity broadcast rebuilds the ads. Each ad check
 * captures the interstitial reference before a tap, then tests whether that same object is still
 * loaded; a shown ad no longer is. AppTest's @Before re-allows the full-screen ad, since the
 * singleton outlives each test.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravira.liverpool.activity.AdmobManager;
import com.bravira.liverpool.activity.DetailBreakingActivity;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.fragment.StandingsFragment;
import com.bravira.liverpool.fragment.TopNewsFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTest {

    /**
     * The container must hold exactly one child, so a duplicated banner fails here.
     */
    static View banner(android.app.Activity screen) {
        ViewGroup rootadView = (ViewGroup) screen.findViewById(R.id.rootadView);
        assertEquals(1, rootadView.getChildCount());
        return rootadView.getChildAt(0);
    }

    @Test
    public void interstitialShowsBeforeASwitchAtMostOnceIn4Minutes() throws Exception {
        MainActivity main = startApp();
        assertTrue(banner(main) instanceof AdView);
        assertEquals(View.VISIBLE, banner(main).getVisibility());

        // the blank interstitial closes at once (the app loads the next one), and the chosen tab opens
        InterstitialAd ad = AdmobManager.getInstance().adFull;
        // The first switch consumes the loaded ad, and the chosen tab still opens.
        openTab(main, R.id.rb_topnews);
        assertFalse(ad.isLoaded());
        assertEquals(TopNewsFragment.class, MainScreenTest.onlyTabOnScreen(main).getClass());

        // The manager holds a new ad now, so the reference is taken again.
        ad = AdmobManager.getInstance().adFull;
        openTab(main, R.id.rb_livescore);
        ListView list = loadedList(openTab(main, R.id.rb_breakingnews), R.id.lvbreaking);
        DetailBreakingActivity detail = NewsTest.openArticle(main, list, 1, DetailBreakingActivity.class);
        // Three switches and an article later, the same ad stays unshown inside the four-minute
        // window.
        assertTrue(ad.isLoaded());
        assertTrue(banner(detail) instanceof AdView);

        // Moves the main looper's clock past the window, so the next switch may show an ad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        ad = AdmobManager.getInstance().adFull;
        openTab(main, R.id.rb_standing);
        assertFalse(ad.isLoaded());
        assertEquals(StandingsFragment.class, MainScreenTest.onlyTabOnScreen(main).getClass());
    }

    @Test
    public void aConnectedNetworkSetsTheAdsUpAgain() throws Exception {
        MainActivity main = startApp();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After the broadcast, the container holds two children instead of one.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.rootadView)).getChildCount());
        assertSame(main, AdmobManager.getInstance().viewParent);
    }
}
