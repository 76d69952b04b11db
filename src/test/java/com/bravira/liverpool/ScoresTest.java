/*
 * Tests the livescore and standings tabs of the main activity. The first and last tests open one
 * tab and check its list row by row: the row count, the text of chosen cells and the colours. The
 * middle test opens both tabs, destroys the activity, and then checks that each kept view's list
 * still fills.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.liverpool.activity.AdmobManager;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.utils.FragmentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScoresTest extends AppTest {

    /**
     * Joins the text of each listed TextView in the row, in id order, with '|' after each. For
     * example, ids tvhome and tvscore give "Liverpool|3 - 0|". An id missing from the row, or one
     * on a view that is not a TextView, makes it throw.
     */
    static String cells(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void livescoreShowsOneRowAMatchInAlternatingColours() throws Exception {
        MainActivity main = startApp();
        View screen = openTab(main, R.id.rb_livescore);
        ListView list = loadedList(screen, R.id.lvdanhsach);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lntitle).getVisibility());
        assertEquals(8, list.getCount());
        int[] cells = {R.id.tvday, R.id.tvfulldate, R.id.tvcup, R.id.tvhome, R.id.tvscore, R.id.tvaway};
        assertEquals("Sun|22/11/26|PRL|Liverpool|3 - 0|Nottingham Forest|", cells(row(list, 0), cells));
        // For a match not yet played, the score cell holds the kick-off time instead of a result.
        assertEquals("Sun|13/12/26|PRL|Liverpool|17:30|Everton|", cells(row(list, 6), cells));
        // Row 0 takes vitrichan and row 1 takes vitrile, which is the alternation the test name
        // asks for.
        assertEquals(color(R.color.vitrichan), background(row(list, 0).findViewById(R.id.lnvitri)));
        assertEquals(color(R.color.vitrile), background(row(list, 1).findViewById(R.id.lnvitri)));
    }

    @Test
    public void scoresArrivingAfterTheScreenWasDestroyedStillFillItsLists() throws Exception {
        AdmobManager.getInstance().allowShowQCFull = false; // no interstitial: each tap opens its tab at once
        // setup() takes the activity through create, start and resume, so its tab buttons can be
        // clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View[] screens = new View[2];
        int[] tabs = {R.id.rb_livescore, R.id.rb_standing};
        for (int i = 0; i < tabs.length; i++) {
            controller.get().findViewById(tabs[i]).performClick();
            // Runs the transaction queued by the click now, so getCurrentFragment gives the newly
            // opened tab.
            controller.get().getSupportFragmentManager().executePendingTransactions();
            // The views are kept here because the activity can no longer be asked for them after
            // it is destroyed.
            screens[i] = FragmentUtils.getCurrentFragment(controller.get()).getView();
        }
        controller.pause().stop().destroy(); // before the sites answer
        // Both kept screens still get their rows: eight matches and twenty teams.
        assertEquals(8, loadedList(screens[0], R.id.lvdanhsach).getCount());
        assertEquals(20, loadedList(screens[1], R.id.lvdanhsach).getCount());
    }

    @Test
    public void standingsShowTheTableInOrderWithItsZones() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(openTab(main, R.id.rb_standing), R.id.lvdanhsach);
        assertEquals(20, list.getCount());
        int[] cells = {R.id.tvvitri, R.id.tvtendoi, R.id.tvsotran, R.id.tvdiem, R.id.tvgd};
        assertEquals("1|Liverpool|15|35|+18|", cells(row(list, 0), cells));
        // Arsenal has the same goal difference as Liverpool but fewer points, so it comes second.
        assertEquals("2|Arsenal|15|33|+18|", cells(row(list, 1), cells));
        assertEquals("20|Wolverhampton|15|6|-22|", cells(row(list, 19), cells));
        assertEquals(color(R.color.bg_blue), ((TextView) row(list, 0).findViewById(R.id.tvtendoi)).getCurrentTextColor());
        // Rows 2, 3 and 4 (3rd, 4th and 5th place) each carry their own zone colour, and the 6th
        // place row has no background at all.
        assertEquals(color(R.color.top3), background(row(list, 2).findViewById(R.id.lnvitri)));
        assertEquals(color(R.color.top4), background(row(list, 3).findViewById(R.id.lnvitri)));
        assertEquals(color(R.color.top6), background(row(list, 4).findViewById(R.id.lnvitri)));
        assertEquals(null, row(list, 5).findViewById(R.id.lnvitri).getBackground());
        assertEquals(color(R.color.xuonghang), background(row(list, 17).findViewById(R.id.lnvitri)));
    }
}
