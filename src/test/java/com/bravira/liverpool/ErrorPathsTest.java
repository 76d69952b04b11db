/*
 * Covers failures. Each test points the system property websites.data at an empty temporary
 * folder, or at one holding an empty data file. The property tells the test sites where to read
 * their pages, so the app meets server errors or feeds with nothing to parse. The tests then check
 * that screens show tvdata or a toast, and recover once the property is restored. The @After hook
 * puts the run's value back, so one test's override never leaks into the next.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravira.liverpool.activity.DetailBreakingActivity;
import com.bravira.liverpool.activity.DetailTopNewsActivity;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.dialog.CheckInternet;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

public class ErrorPathsTest extends AppTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Captured when each test instance is built; the run must set this property, since setProperty
     * rejects a null value.
     */
    private final String shippedData = System.getProperty("websites.data");

    @After
    public void shippedData() {
        System.setProperty("websites.data", shippedData);
    }

    @Test
    public void aSiteAnsweringWithAnErrorShowsTvdataUntilAReloadSucceeds() throws Exception {
        MainActivity main = startApp();
        // Both lists load before the data moves, so rows exist to tap once the sites start
        // failing.
        ListView list = loadedList(main.findViewById(R.id.activity_home_layout_content), R.id.lvbreaking);
        ListView top = loadedList(openTab(main, R.id.rb_topnews), R.id.lvtopnews);
        System.setProperty("websites.data", data.getRoot().getPath()); // no news.txt: the sites answer 500

        // Both detail screens open after the switch, so each of their first loads meets the error.
        Activity[] details = {NewsTest.openArticle(main, list, 1, DetailBreakingActivity.class),
                NewsTest.openArticle(main, top, 1, DetailTopNewsActivity.class)};
        for (Activity detail : details) {
            waitFor(() -> detail.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, detail.findViewById(R.id.wvDetailTamly).getVisibility());
        }

        // Reload on the main screen: the failed load must hide the list and show tvdata.
        main.findViewById(R.id.imgMainApp).performClick();
        waitFor(() -> main.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // With the data back, reload inside each detail must swap tvdata for the article view.
        System.setProperty("websites.data", shippedData);
        for (Activity detail : details) {
            detail.findViewById(R.id.imgreload).performClick();
            waitFor(() -> detail.findViewById(R.id.wvDetailTamly).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, detail.findViewById(R.id.tvdata).getVisibility());
        }
    }

    @Test
    public void aFeedWithNoHeadlinesEndsEachLoadOfBreakingNews() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(main.findViewById(R.id.activity_home_layout_content), R.id.lvbreaking);
        // An empty news file gives a page whose feed has no headlines.
        Files.write(new File(data.getRoot(), "news.txt").toPath(), new byte[0]); // a feed block with no span.time
        System.setProperty("websites.data", data.getRoot().getPath());

        // Scrolls until the end-of-feed toast appears; the count stays at the first page's 13
        // rows.
        waitFor(() -> {
            NewsTest.scrollToEnd(list);
            return "All information downloaded.".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(13, list.getCount());

        // A pull reload with no headlines empties the list.
        NewsTest.pullDown(main);
        waitFor(() -> list.getCount() == 0);

        // The count of dialogs shown so far, so the next one can be told apart from earlier ones.
        int shown = shownDialogs(ProgressDialog.class).size();
        main.findViewById(R.id.imgMainApp).performClick();
        waitFor(() -> shownDialogs(ProgressDialog.class).size() > shown);
        Dialog progress = shownDialogs(ProgressDialog.class).get(shown);
        // The reload's progress dialog must close even though nothing was parsed.
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void noNetworkShowsCheckInternetAndItsOkClosesIt() throws Exception {
        disconnect();
        startApp();
        Dialog dialog = shownDialogs(CheckInternet.class).get(0);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnreadableLivescorePageShowsATip() throws Exception {
        // An empty matches file leaves the live-score page without its table.
        Files.write(new File(data.getRoot(), "matches.txt").toPath(), new byte[0]); // no matches: no table
        System.setProperty("websites.data", data.getRoot().getPath());
        MainActivity main = startApp();
        openTab(main, R.id.rb_livescore);
        waitFor(() -> "This functionality is being updated".equals(ShadowToast.getTextOfLatestToast()));
    }
}
