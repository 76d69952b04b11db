package com.bravira.liverpool;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.model.BreakingNew;
import com.bravira.liverpool.utils.FragmentUtils;

import org.junit.Test;

// The start (the host's part): launches the app under Robolectric as a phone's launcher would, waits for
// the first tab's load to end and prints what the screen then shows. The README's start command runs it
// (mvn -q test -Dtest=Launcher); the test command does not.
public class Launcher extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        View screen = FragmentUtils.getCurrentFragment(main).getView();
        final ListView list = (ListView) screen.findViewById(R.id.lvbreaking);
        final TextView tvdata = (TextView) screen.findViewById(R.id.tvdata);
        // Waits for either an adapter or the tvdata message, so a failed load ends the wait too.
        waitFor(() -> list.getAdapter() != null || tvdata.getVisibility() == View.VISIBLE);

        System.out.println(((TextView) screen.findViewById(R.id.tvTitleBar)).getText());
        if (tvdata.getVisibility() == View.VISIBLE) {
            System.out.println(tvdata.getText());
        }
        // The adapter check covers the failed load, where the list never got one.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            System.out.println("  " + ((BreakingNew) list.getItemAtPosition(i)).getContent());
        }
    }
}
