/*
 * Tests the home recommendation grid, which is the second home block holding
 * view_discount_rankinglist_ll, using block and text from HomeBlocksTest and row and network from
 * RankingTest. Paging is driven by scrolling the home ScrollView to its end: a first page of 10
 * goods grows to 16 and then stops. A failed next page keeps the 10 goods already shown, and an
 * offline start with nothing to show hides the block.
 */
package com.jh.qgp.goodsactive;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;
import com.jh.qgp.goodsactive.recommend.HomeRecommendGoodsListView;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jh.qgp.goodsactive.HomeBlocksTest.block;
import static com.jh.qgp.goodsactive.HomeBlocksTest.text;
import static com.jh.qgp.goodsactive.RankingTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendGoodsTest {
    private static void scrollToTheEnd(MainActivity main) {
        ScrollView home = (ScrollView) main.findViewById(R.id.home_scroll);
        // Scrolling by the whole content height reaches the bottom, because ScrollView clamps
        // scrollTo to its scroll range.
        home.scrollTo(0, home.getChildAt(0).getHeight());
    }

    @Test
    public void theHomeGridShowsTheRecommendedGoodsPagesOnAtTheEndAndOpensThem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View block = block(main, R.id.view_discount_rankinglist_ll, 1);
        RecyclerView grid = (RecyclerView) block.findViewById(R.id.recyclerview);
        // The first page holds 10 goods.
        assertTrue(Until.holds(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10));
        assertEquals("为你推荐", text(block, R.id.discount_rankinglist_title_tv));
        View first = row(grid, 0);
        // Row 0 is bound through its adapter and kept for the click at the end of the test.
        assertEquals("菜籽油 5L", text(first, R.id.tv_name_htjy));

        scrollToTheEnd(main);
        // Reaching the end loads the next page, so 10 goods grow to 16.
        assertTrue(Until.holds(() -> grid.getAdapter().getItemCount() == 16));
        scrollToTheEnd(main);
        // A second scroll to the end adds nothing once settled, so 16 is the whole list.
        Until.settled();
        assertEquals(16, grid.getAdapter().getItemCount());

        // The kept row opens the goods detail with its commodity id, and the title row opens
        // SecondsKillActiveActivity.
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1019", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());
        block.findViewById(R.id.discount_rankinglist_title_rl).performClick();
        assertEquals(SecondsKillActiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedNextPageKeepsTheGoodsShown() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View block = block(main, R.id.view_discount_rankinglist_ll, 1);
        RecyclerView grid = (RecyclerView) block.findViewById(R.id.recyclerview);
        assertTrue(Until.holds(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10));
        // The network goes off only after the first page has loaded, so only the next page's load
        // fails.
        RankingTest.network(false);
        scrollToTheEnd(main);
        Until.settled();
        // Both the block and its inner view must stay visible and keep the 10 goods.
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals(View.VISIBLE, block.findViewById(R.id.view_discount_rankinglist_ll).getVisibility());
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void theGridOfALayoutLoadsWhenAttached() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Built from an empty attribute set, the block must load its first page once it is added
        // to home_blocks.
        View block = new HomeRecommendGoodsListView(main, Robolectric.buildAttributeSet().build());
        ((ViewGroup) main.findViewById(R.id.home_blocks)).addView(block);
        RecyclerView grid = (RecyclerView) block.findViewById(R.id.recyclerview);
        assertTrue(Until.holds(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10));
    }

    @Test
    public void withNothingToRecommendTheBlockHides() {
        // Offline before MainActivity is set up, so the first load fails and the block is expected
        // to hide.
        RankingTest.network(false);
        View block = block(Robolectric.setupActivity(MainActivity.class), R.id.view_discount_rankinglist_ll, 1);
        assertTrue(Until.holds(() -> block.getVisibility() == View.GONE));
    }
}
