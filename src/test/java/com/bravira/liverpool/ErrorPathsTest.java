package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravira.liverpool.activity.DetailBreakingActivity;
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
    private final String shippedData = System.getProperty("websites.data");

    @After
    public void shippedData() {
        System.setProperty("websites.data", shippedData);
    }

    @Test
    public void aSiteAnsweringWithAnErrorShowsTvdata() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(main.findViewById(R.id.activity_home_layout_content), R.id.lvbreaking);
        System.setProperty("websites.data", data.getRoot().getPath()); // no news.txt: the sites answer 500

        DetailBreakingActivity detail = NewsTest.openArticle(main, list, 1, DetailBreakingActivity.class);
        waitFor(() -> detail.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.wvDetailTamly).getVisibility());

        main.findViewById(R.id.imgMainApp).performClick();
        waitFor(() -> main.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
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
        Files.write(new File(data.getRoot(), "matches.txt").toPath(), new byte[0]); // no matches: no table
        System.setProperty("websites.data", data.getRoot().getPath());
        MainActivity main = startApp();
        openTab(main, R.id.rb_livescore);
        waitFor(() -> "This functionality is being updated".equals(ShadowToast.getTextOfLatestToast()));
    }
}
