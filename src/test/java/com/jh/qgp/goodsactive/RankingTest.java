/*
 * Tests the discount ranking list in two places: the home block, which shows the top three, and
 * DiscountRankingListActivity, which ranks the top five above a grid of the rest. The network
 * helper switches the shadow ConnectivityManager on and off and keeps the first network info it
 * sees in a static field so it can restore it. row binds any list position straight through its
 * adapter, and badge reads which drawable resource a row's rank image was made from. The screen is
 * refreshed either through XRefreshView or by posting a SecondsKillEvent that carries the screen's
 * model.
 */
package com.jh.qgp.goodsactive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goodsactive.discountrankinglist.DisRankingListViewModel;
import com.jh.qgp.goodsactive.discountrankinglist.DiscountRankingListActivity;
import com.jh.qgp.goodsactive.discountrankinglist.HotRecommendListResDTO;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.view.xrv.XRefreshView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.jh.qgp.goodsactive.HomeBlocksTest.block;
import static com.jh.qgp.goodsactive.HomeBlocksTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * Captured on the first network call and restored each time the network is switched back on.
     */
    private static android.net.NetworkInfo connected;

    static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capturing only while the field is null keeps the first value, so the null that
        // network(false) installs never replaces what network(true) restores.
        if (connected == null) {
            connected = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? connected : null);
    }

    private static RecyclerView homeRanking(MainActivity main) {
        // The first home block holding view_discount_rankinglist_ll is the ranking block;
        // RecommendGoodsTest uses the second one.
        RecyclerView list = (RecyclerView) block(main, R.id.view_discount_rankinglist_ll, 0).findViewById(R.id.recyclerview);
        // The home block is expected to show exactly 3 goods.
        assertTrue(Until.holds(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        return list;
    }

    /** The list's row at that position, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding a holder by hand gives a bound row for any position, including ones
        // not laid out on screen. It uses the adapter's own view type, so rows of mixed layouts
        // bind with the right holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int badge(View row) {
        // getCreatedFromResId gives the drawable resource behind the badge image, so tests can
        // compare it with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(R.id.rank_top_tv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHomeBlockShowsTheTopThreeAndOpensTheirDetailAndTheScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = homeRanking(main);
        View first = row(list, 0);
        assertEquals("纯牛奶 250ml×24盒", text(first, R.id.goodslist_title));
        // The first row's name, tag and price text are checked as the adapter bound them.
        assertEquals("售罄", text(first, R.id.goods_tag_one_tv));
        assertTrue(text(first, R.id.goodslist_newprice).contains("59.9"));
        // Row 2, the third row, must show the top-three badge drawable.
        assertEquals(R.drawable.qgp_disranklist_top3, badge(row(list, 2)));
        assertEquals("热卖排行榜", text(block(main, R.id.view_discount_rankinglist_ll, 0), R.id.discount_rankinglist_title_tv));

        // Clicking the first row's body opens the goods detail with that row's commodity id.
        // Clicking the block's title row opens the full ranking screen, with its title in the
        // titlename extra.
        first.findViewById(R.id.disranklist_item_rl).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1002", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());
        main.findViewById(R.id.discount_rankinglist_title_rl).performClick();
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscountRankingListActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("热卖排行", screen.getStringExtra("titlename"));
    }

    @Test
    public void theHomeBlockFallsBackOnItsCacheAndHidesWithNothing() {
        // Offline before any load in this test, the block is expected to hide itself with
        // View.GONE.
        network(false);
        View empty = block(Robolectric.setupActivity(MainActivity.class), R.id.view_discount_rankinglist_ll, 0);
        assertTrue(Until.holds(() -> empty.getVisibility() == View.GONE));

        // One online load fills the cache; a new MainActivity opened offline afterwards must show
        // those cached rows, starting with the same first name.
        network(true);
        homeRanking(Robolectric.setupActivity(MainActivity.class));
        network(false);
        RecyclerView cached = homeRanking(Robolectric.setupActivity(MainActivity.class));
        assertEquals("纯牛奶 250ml×24盒", text(row(cached, 0), R.id.goodslist_title));
    }

    private static DiscountRankingListActivity screen() {
        DiscountRankingListActivity screen = Robolectric.setupActivity(DiscountRankingListActivity.class);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_disconut_list_more_recycle);
        // Waits only until the grid has an adapter; the tests check the counts themselves.
        assertTrue(Until.holds(() -> grid.getAdapter() != null));
        return screen;
    }

    @Test
    public void theScreenRanksTheTopFiveAboveTheGridAndRefreshesIt() {
        DiscountRankingListActivity screen = screen();
        RecyclerView ranked = (RecyclerView) screen.findViewById(R.id.rv_disconut_list_recycle);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_disconut_list_more_recycle);
        // Five goods are ranked and 16 fill the grid below; the grid's first row carries the
        // top-five badge.
        assertEquals(5, ranked.getAdapter().getItemCount());
        assertEquals(16, grid.getAdapter().getItemCount());
        assertEquals("热卖排行榜", text(screen.getWindow().getDecorView(), R.id.include_nav_textview_title));
        assertEquals(R.drawable.qgp_disranklist_top5, badge(row(grid, 0)));

        // a refresh with seven goods: five ranked, two in the grid
        DisRankingListViewModel model = ReflectionHelpers.getField(screen, "model");
        // The model was read by reflection from the screen's private model field. Seven minimal
        // goods, g0 to g6, are built as JSON objects, with no comma before i = 0, so the array
        // reads {g0},{g1},…,{g6}.
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"Id\":\"g").append(i).append("\",\"Name\":\"n").append(i).append("\"}");
        }
        // Parsed into the same response DTO the screen uses and set on its model before the event
        // is posted.
        model.setHotRecommendInfo(GsonUtil.parseMessage("{\"ComdtyList\":[" + goods + "]}", HotRecommendListResDTO.class));
        SecondsKillEvent event = new SecondsKillEvent();
        event.setSuccess(true);
        // The event is marked successful and tagged with this screen's model; once it is handled,
        // five goods stay ranked and the remaining 7 − 5 = 2 fill the grid.
        event.setTag(model);
        CoreApi.getInstance().getEventControler().post(event);
        assertTrue(Until.holds(() -> grid.getAdapter().getItemCount() == 2));
        assertEquals(5, ranked.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRefreshEndsAndItsRetryLoadsAgain() {
        DiscountRankingListActivity screen = screen();
        XRefreshView refresh = (XRefreshView) screen.findViewById(R.id.xrv_discount_list_xrefreshview);
        network(false);
        // With the network off, the refresh must fail, show the no-network view, and end the pull
        // state so that mPullRefreshing reads false.
        refresh.startRefresh();
        assertTrue(Until.holds(() -> screen.findViewById(R.id.pro_nonetwork).getVisibility() == View.VISIBLE));
        assertFalse(refresh.mPullRefreshing);

        network(true);
        // With the network back, the retry button in the no-network view loads again and the view
        // hides.
        screen.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
        assertTrue(Until.holds(() -> screen.findViewById(R.id.pro_nonetwork).getVisibility() == View.GONE));
    }
}
