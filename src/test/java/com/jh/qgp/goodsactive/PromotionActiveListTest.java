/*
 * Opens the promotion list through ActiveModuleInterface and follows it through paging and an item
 * click. The captured start Intent builds PromotionActiveListActivity, so the title, the rows and
 * the click are all checked on the screen as it opens from the home activity.
 */
package com.jh.qgp.goodsactive;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity;
import com.jh.qgp.goodsactive.factory.common.GoodsListActivity;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionActiveListTest {
    @Test
    public void thePromotionListShowsItsRunningActivitiesPageByPageAndOpensTheirGoods() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The last argument is null here; the started Intent is popped right after the call to
        // build the screen.
        ActiveModuleInterface.startPromotionActiveActivity(main, "pro1", "年终大促", null);
        PromotionActiveListActivity promotions = Robolectric.buildActivity(PromotionActiveListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("年终大促", ((TextView) promotions.findViewById(R.id.include_nav_textview_title)).getText().toString());
        ListView list = (ListView) promotions.findViewById(R.id.pro_list);
        // The first page holds 20 rows, and the first row's info text must begin with the expected
        // countdown prefix.
        assertTrue(Until.holds(() -> list.getAdapter().getCount() == 20));
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.pro_list_info);
        assertTrue(first.getText().toString().startsWith("距活动结束还有"));
        // Selecting the last row, index 19, reaches the end of the list and brings in the next
        // page, which adds 2 rows.
        list.setSelection(19);
        // the ended 双十一返场 is left out
        assertTrue(Until.holds(() -> list.getAdapter().getCount() == 22));
        // After Until.settled the count must still be 22, so no third page was added.
        Until.settled();
        assertEquals(22, list.getAdapter().getCount());
        // Clicking row 0 opens its goods list, passing both the activity id and the theme name as
        // extras.
        list.performItemClick(null, 0, 0);
        Intent goods = shadowOf(promotions).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("act100", goods.getStringExtra("common_actid"));
        assertEquals("冬季水果节", goods.getStringExtra("common_themename"));
    }
}
