/*
 * Checks the two news lists and their detail screens against the test sites' shipped pages.
 * Breaking news pages in on scrolling to the end and resets to the first page on a reload. Top
 * stories lists header and headline rows. Tapping a headline opens a detail screen with the
 * article, reload, share and back actions. Header rows are told apart from headlines by their blue
 * background; headlines have none. Helpers here are shared with other tests: scrollToEnd, pullDown
 * and openArticle.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.liverpool.activity.DetailBreakingActivity;
import com.bravira.liverpool.activity.DetailTopNewsActivity;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.adapter.BreakingAdapter;
import com.bravira.liverpool.model.BreakingNew;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {

    static String text(ListView list, int position) {
        return ((BreakingNew) list.getItemAtPosition(position)).getContent();
    }

    /**
     * Selecting the last row and running the looper lets the list's scroll handling ask for the
     * next page.
     */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void breakingNewsLoadsPageAfterPageToTheFeedsEnd() throws Exception {
        MainActivity main = startApp();
        final ListView list = loadedList(main.findViewById(R.id.activity_home_layout_content), R.id.lvbreaking);
        // Row 0 is an hour header, row 1 its first headline.
        assertEquals(13, list.getCount()); // 8 headlines under 5 hour headers
        assertEquals("18:00", text(list, 0));
        assertEquals(color(R.color.bg_blue), background(row(list, 0)));
        assertEquals("Slot confirms two returns before Saturday's derby", text(list, 1));
        assertEquals(null, row(list, 1).getBackground());

        scrollToEnd(list);
        // Page two adds 13 rows; a header already shown is not added again.
        waitFor(() -> list.getCount() > 13);
        // the next page starts in the same hour: its repeated 14:00 header is left out
        assertEquals("Five things we learned from the win over Villa", text(list, 12));
        assertEquals("Ticket details for the cup tie confirmed", text(list, 13));
        assertEquals(26, list.getCount());

        // The third page adds 4 rows, giving 30.
        scrollToEnd(list);
        waitFor(() -> list.getCount() > 26);
        assertEquals("Morning briefing: all the Liverpool news", text(list, 29));
        // At the feed's end, scrolling adds nothing and shows the toast.
        scrollToEnd(list);
        assertEquals("All information downloaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(30, list.getCount());
    }

    @Test
    public void breakingNewsReloadsFromTheButtonAndByPullingDown() throws Exception {
        MainActivity main = startApp();
        final ListView list = loadedList(main.findViewById(R.id.activity_home_layout_content), R.id.lvbreaking);
        // Two pages first, so a reload back to 13 rows shows the list was reset, not appended.
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 26);

        main.findViewById(R.id.imgMainApp).performClick();
        waitFor(() -> list.getCount() == 13);

        scrollToEnd(list);
        waitFor(() -> list.getCount() == 26);
        pullDown(main);
        waitFor(() -> list.getCount() == 13);
    }

    // a pull on the list: Robolectric draws no frames, so the layout's animation ends in its listener's call
    static void pullDown(MainActivity main) throws Exception {
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.activity_main_swipe_refresh_layout))).onRefresh();
    }

    @Test
    public void breakingAdapterShowsTheListThatItIsUpdatedWith() {
        ArrayList<BreakingNew> news = new ArrayList<>();
        for (String content : new String[]{"18:00", "First", "Second"}) {
            BreakingNew bn = new BreakingNew();
            bn.setContent(content);
            news.add(bn);
        }
        // Starts with one item, so the count of 3 proves updateBreakingList replaced the data.
        BreakingAdapter adapter = new BreakingAdapter(RuntimeEnvironment.getApplication(), R.layout.item_breaking,
                new ArrayList<>(news.subList(0, 1)));
        adapter.updateBreakingList(news);
        assertEquals(3, adapter.getCount());
        assertEquals("Second", ((TextView) adapter.getView(2, null, null).findViewById(R.id.tvcontent)).getText().toString());
    }

    @Test
    public void topStoriesListsOnlyTheTopStories() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(openTab(main, R.id.rb_topnews), R.id.lvtopnews);
        // Top stories alternate header and headline: 5 of each gives 10 rows.
        assertEquals(10, list.getCount()); // 5 top stories, each in its own hour
        assertEquals("17:00", text(list, 2));
        assertEquals(color(R.color.bg_blue), background(row(list, 2)));
        assertEquals("Reds hold on to top spot after late winner", text(list, 3));
        assertEquals(null, row(list, 3).getBackground());
    }

    static <T> T openArticle(MainActivity main, ListView list, int position, Class<T> screen) {
        // The row's view comes from the adapter, as the list would show it; position is passed as
        // the id too.
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The next started intent must name the expected detail class.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The detail is built from the very intent the app started, so its extras reach it.
        return (T) Robolectric.buildActivity((Class) screen, next).setup().get();
    }

    // the page that the WebView loads next, after the one given
    static String article(final WebView webView, final Object before) throws Exception {
        // Compares by identity, so a reload counts as a new page even when its content is the
        // same.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != before);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void breakingHeadlineOpensItsFullArticle() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(main.findViewById(R.id.activity_home_layout_content), R.id.lvbreaking);
        // Row 5 is a headline, not a header.
        DetailBreakingActivity detail = openArticle(main, list, 5, DetailBreakingActivity.class);
        WebView webView = (WebView) detail.findViewById(R.id.wvDetailTamly);
        assertTrue(article(webView, null).contains("<p>A header in the 89th minute settled a tense game at Anfield.</p>"));

        Object shown = shadowOf(webView).getLastLoadDataWithBaseURL();
        detail.findViewById(R.id.imgreload).performClick();
        // Reload loads the page again; here the later paragraph is checked.
        assertTrue(article(webView, shown).contains("<p>The win keeps the Reds two points clear.</p>"));

        detail.findViewById(R.id.imgsearch).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text joins the article's paragraphs with blank lines, then adds a download
        // line.
        assertEquals("A header in the 89th minute settled a tense game at Anfield.\n\nThe win keeps the Reds two points clear."
                        + "\n\n\nLink to download the app: https://play.google.com/store/apps/details?id=com.bravira.liverpool",
                share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.imgDetailBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void topStoryOpensItsFullArticle() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(openTab(main, R.id.rb_topnews), R.id.lvtopnews);
        DetailTopNewsActivity detail = openArticle(main, list, 1, DetailTopNewsActivity.class);
        assertEquals("TOP STORIES DETAILS", ((TextView) detail.findViewById(R.id.tvTitleBar)).getText().toString());
        assertTrue(article((WebView) detail.findViewById(R.id.wvDetailTamly), null)
                .contains("<p>\"They are ready to help the team,\" he told reporters.</p>"));
        // A successful load keeps the error text hidden.
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.tvdata).getVisibility());

        // The title bar acts as the back button on this screen.
        detail.findViewById(R.id.tvTitleBar).performClick();
        assertTrue(detail.isFinishing());
    }
}
