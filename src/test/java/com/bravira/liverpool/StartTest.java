/*
 * Checks that starting the app opens the main activity on BreakingNewsFragment, with no other
 * fragment held by its fragment manager.
 */
package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.fragment.BreakingNewsFragment;
import com.bravira.liverpool.utils.FragmentUtils;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithBreakingNews() throws Exception {
        MainActivity main = startApp();
        Fragment tab = FragmentUtils.getCurrentFragment(main);
        assertTrue(tab instanceof BreakingNewsFragment);
        // A size of exactly one shows that no other tab's fragment was added at start.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }
}
