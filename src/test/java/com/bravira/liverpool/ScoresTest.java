package com.bravira.liverpool;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.liverpool.activity.MainActivity;

import org.junit.Test;

public class ScoresTest extends AppTest {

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
        assertEquals("Sun|13/12/26|PRL|Liverpool|17:30|Everton|", cells(row(list, 6), cells));
        assertEquals(color(R.color.vitrichan), background(row(list, 0).findViewById(R.id.lnvitri)));
        assertEquals(color(R.color.vitrile), background(row(list, 1).findViewById(R.id.lnvitri)));
    }

    @Test
    public void standingsShowTheTableInOrderWithItsZones() throws Exception {
        MainActivity main = startApp();
        ListView list = loadedList(openTab(main, R.id.rb_standing), R.id.lvdanhsach);
        assertEquals(20, list.getCount());
        int[] cells = {R.id.tvvitri, R.id.tvtendoi, R.id.tvsotran, R.id.tvdiem, R.id.tvgd};
        assertEquals("1|Liverpool|15|35|+18|", cells(row(list, 0), cells));
        assertEquals("2|Arsenal|15|33|+18|", cells(row(list, 1), cells));
        assertEquals("20|Wolverhampton|15|6|-22|", cells(row(list, 19), cells));
        assertEquals(color(R.color.bg_blue), ((TextView) row(list, 0).findViewById(R.id.tvtendoi)).getCurrentTextColor());
        assertEquals(color(R.color.top3), background(row(list, 2).findViewById(R.id.lnvitri)));
        assertEquals(color(R.color.top4), background(row(list, 3).findViewById(R.id.lnvitri)));
        assertEquals(color(R.color.top6), background(row(list, 4).findViewById(R.id.lnvitri)));
        assertEquals(null, row(list, 5).findViewById(R.id.lnvitri).getBackground());
        assertEquals(color(R.color.xuonghang), background(row(list, 17).findViewById(R.id.lnvitri)));
    }
}
