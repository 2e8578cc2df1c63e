/*
 * Starts the launcher activity under Robolectric and checks that its home tab reads "首页", is
 * selected, and that the home scroll view is shown.
 */
package com.pelmedor.commonlib;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsTheHomeTabSelected() {
        // setupActivity takes the activity through create, start and resume, so its layout exists
        // before the views are read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView home = (TextView) activity.findViewById(R.id.tab_home);
        assertEquals("首页", home.getText().toString());
        assertTrue(home.isSelected());
        assertTrue(activity.findViewById(R.id.home_scroll).isShown());
    }
}
