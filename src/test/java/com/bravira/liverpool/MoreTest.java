/*
 * Checks the More screen's rows. Share, rate and feedback each start an activity: share and
 * feedback through a chooser, whose EXTRA_INTENT holds the real intent, and rate directly. More
 * apps tries the market scheme first, then a web link. tap clicks a row and returns the next
 * started activity, or null when nothing started. Without a network, the share, rate and feedback
 * rows start nothing and show CheckInternet instead.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.dialog.PrivateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MoreTest extends AppTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.bravira.liverpool";

    /**
     * getNextStartedActivity consumes the intent, so each call sees only what that tap started.
     */
    static Intent tap(MainActivity main, View more, int row) {
        more.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreSharesRatesSendsFeedbackAndShowsThePrivacyPolicy() throws Exception {
        MainActivity main = startApp();
        View more = openTab(main, R.id.rb_more);

        // Share goes through a chooser, so the ACTION_SEND intent is read from its extra.
        Intent share = tap(main, more, R.id.rlchiase).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Applications \"Breaking News for Liverpool\": " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = tap(main, more, R.id.rldanhgia);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        // Feedback is also wrapped in a chooser, around a mailto SENDTO intent.
        Intent feedback = tap(main, more, R.id.rlphanhoi).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getScheme());
        assertEquals("support@example.com", feedback.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.feedback_title), feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        more.findViewById(R.id.rlprivate).performClick();
        // Counts include the dialog from the first start, hence two.
        assertEquals(2, shownDialogs(PrivateDialog.class).size()); // the first-run one, and this one
    }

    @Test
    public void moreAppsOpensTheMarketElseTheWebStore() throws Exception {
        MainActivity main = startApp();
        View more = openTab(main, R.id.rb_more);
        // With activity checks off, the market intent counts as started even though nothing
        // handles it.
        assertEquals("market://search?q=pub:EXAMPLE+PUBLISHER", tap(main, more, R.id.rlmoreapp).getDataString());

        // no market app: only a browser can open the link
        String web = "http://play.google.com/store/search?q=pub:EXAMPLE+PUBLISHER";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the web link.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Robolectric now throws ActivityNotFoundException for intents nothing resolves, so the
        // market intent fails and the web link is started instead.
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals(web, tap(main, more, R.id.rlmoreapp).getDataString());
    }

    @Test
    public void withoutNetworkShareRateAndFeedbackShowCheckInternet() throws Exception {
        MainActivity main = startApp();
        View more = openTab(main, R.id.rb_more);
        // Disconnects after the screen is open, so only the row taps meet the offline state.
        disconnect();
        for (int row : new int[]{R.id.rlchiase, R.id.rldanhgia, R.id.rlphanhoi}) {
            // Null means the tap started no activity.
            assertEquals(null, tap(main, more, row));
            assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
            // Closes each dialog before the next row, so each check sees that row's own dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvok).performClick();
        }
    }
}
