/*
 * Checks the main screen's tab bar, first-run privacy dialog and back-press prompt.
 * onlyTabOnScreen asserts that exactly one fragment is visible. The tab test relies on revisited
 * tabs reusing their fragments: after seven taps, the first screen is the same instance and only
 * five fragments exist.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.dialog.PrivateDialog;
import com.bravira.liverpool.fragment.BreakingNewsFragment;
import com.bravira.liverpool.fragment.LiveScoreFragment;
import com.bravira.liverpool.fragment.SettingFragment;
import com.bravira.liverpool.fragment.StandingsFragment;
import com.bravira.liverpool.fragment.TopNewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    static Fragment onlyTabOnScreen(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isVisible()) {
                shown.add(tab);
            }
        }
        // Fails if a switch left an old tab showing or showed none.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void eachTabOpensItsScreenAndOnlyThatOne() throws Exception {
        MainActivity main = startApp();
        Fragment breakingNews = onlyTabOnScreen(main);
        // Topnews and breakingnews come twice, so revisits are covered.
        int[] tabs = {R.id.rb_topnews, R.id.rb_livescore, R.id.rb_breakingnews, R.id.rb_standing, R.id.rb_more,
                R.id.rb_topnews, R.id.rb_breakingnews};
        Class<?>[] screens = {TopNewsFragment.class, LiveScoreFragment.class, BreakingNewsFragment.class,
                StandingsFragment.class, SettingFragment.class, TopNewsFragment.class, BreakingNewsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            openTab(main, tabs[i]);
            assertEquals(screens[i], onlyTabOnScreen(main).getClass());
        }
        // Breaking news is the start screen, so the last tap must bring back that very instance.
        assertSame(breakingNews, onlyTabOnScreen(main));
        // One fragment per tab, even after repeat visits.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void privacyDialogShowsOnTheFirstStartOnly() throws Exception {
        startApp();
        // getShownDialogs keeps every dialog shown in the test, so the second start must leave
        // this count at one.
        assertEquals(1, shownDialogs(PrivateDialog.class).size());
        Dialog dialog = shownDialogs(PrivateDialog.class).get(0);
        dialog.findViewById(R.id.tvok).performClick();
        assertFalse(dialog.isShowing());

        startApp();
        assertEquals(1, shownDialogs(PrivateDialog.class).size());
    }

    @Test
    public void backAsksForASecondPress() throws Exception {
        // A single back press only warns, with a toast.
        startApp().onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
    }
}
