/*
 * Robolectric tests for AppointGoodsListActivity, its pager of AppointGoodsListFragment tabs, and
 * the rows, paging, taps and empty or offline states those tabs show. Each test opens the activity
 * with open, moves to a tab through page and tab, and then reads rows as the adapter builds them.
 * rows counts only the goods rows and row builds one row on its own. Tab 0 is held in the variable
 * presale and tab 1 in appointment, and their row buttons carry different texts.
 */
package com.jh.qgp.goodsactive;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goodsactive.activiey.AppointGoodsListActivity;
import com.jh.qgp.goodsactive.fragment.AppointGoodsListFragment;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jh.qgp.goodsactive.HomeBlocksTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointGoodsListTest {
    /**
     * Puts the shop id under the shophome_appid extra, null when none is given, and runs the
     * activity through setup() so it is created, started and resumed before any view is read.
     */
    private static AppointGoodsListActivity open(String shop) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointGoodsListActivity.class);
        intent.putExtra("shophome_appid", shop);
        return Robolectric.buildActivity(AppointGoodsListActivity.class, intent).setup().get();
    }

    /** The list of the tab at that position, once it has loaded. */
    private static AppointGoodsListFragment page(AppointGoodsListActivity activity, int position) {
        // The pager is moved first, and then its adapter is asked to instantiate the item at that
        // position; the cast expects every page to be an AppointGoodsListFragment.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_qgp_commongoodslist_fragment);
        pager.setCurrentItem(position);
        return (AppointGoodsListFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static ListView tab(AppointGoodsListActivity activity, int position) {
        AppointGoodsListFragment page = page(activity, position);
        // The fragment's view is checked for null before list is called, because list dereferences
        // it; the assertion needs at least one goods row, not just the footer.
        assertTrue(Until.holds(() -> page.getView() != null && rows(list(page)) > 0));
        return list(page);
    }

    private static ListView list(AppointGoodsListFragment page) {
        // A tab's goods sit in the ListView with id gridview inside the fragment's own view.
        return (ListView) page.getView().findViewById(R.id.gridview);
    }

    /** The goods rows (not the footer row). */
    private static int rows(ListView list) {
        int rows = 0;
        // Stops at the end or at the first null item, so a footer whose item is null is not
        // counted: with 20 goods and such a footer, getCount is 21 and the loop ends at 20.
        while (rows < list.getAdapter().getCount() && list.getAdapter().getItem(rows) != null) {
            rows++;
        }
        return rows;
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Passing null as convertView asks the adapter for a row with no view to reuse, so a row
        // can be read and clicked without laying out the list.
        return adapter.getView(position, null, list);
    }

    @Test
    public void eachTabShowsItsGoodsPagesBothWaysAndOpensTheirDetail() {
        AppointGoodsListActivity activity = open(null);
        ListView presale = tab(activity, 0);
        assertEquals(20, rows(presale));
        View first = row(presale, 0);
        assertEquals("有机红富士苹果 5斤装", text(first, R.id.goodslist_title));
        assertEquals("33.9", text(first, R.id.goodslist_newprice));
        assertEquals("¥39.9", text(first, R.id.goodslist_oldprice));
        // The old price must carry the strike-through paint flag; masking getPaintFlags with
        // STRIKE_THRU_TEXT_FLAG is non-zero only when that bit is set.
        assertTrue((((TextView) first.findViewById(R.id.goodslist_oldprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("2027-01-10", text(first, R.id.goodslist_presellStartTime));
        assertEquals(" 去预定 ", text(first, R.id.presel));

        PullToRefreshViewBtp pull = (PullToRefreshViewBtp) page(activity, 0).getView().findViewById(R.id.pulltoRefresh_commongoodslist);
        // Loading more appends the next page: 20 rows become 23, so that page adds 3 goods.
        pull.loadAddMore();
        assertTrue(Until.holds(() -> rows(presale) == 23));
        // Selecting the last position and swiping up brings the footer on screen; with the last
        // page in, its text must differ from the loading text.
        presale.setSelection(presale.getCount() - 1);
        CouponCenterTest.swipe(presale, -1);
        View footer = row(presale, presale.getAdapter().getCount() - 1);
        assertTrue(footer.isShown());
        assertNotEquals("正在加载…", text(footer, R.id.footview_text));
        // Calling onHeaderRefresh directly reloads the first page; the last check of this test
        // waits for that reload to leave 20 rows.
        page(activity, 0).onHeaderRefresh(pull);

        // The first row was built before paging and keeps its listener; its button opens
        // GoodsDetailActivity with the goods under commodityInfo.
        first.findViewById(R.id.presel).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1001", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());

        ListView appointment = tab(activity, 1);
        assertEquals(4, rows(appointment));
        View booked = row(appointment, 1);
        assertEquals(" 去预约 ", text(booked, R.id.presel));
        // Appointment rows hide the presale start date with INVISIBLE, which keeps its space.
        assertEquals(View.INVISIBLE, booked.findViewById(R.id.goodslist_presellStartTime).getVisibility());
        // Here the row itself is tapped through the list's item click, at position 1 with id 0,
        // instead of the row's button.
        appointment.performItemClick(booked, 1, 0);
        GoodsTransInfo opened = (GoodsTransInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("commodityInfo");
        assertEquals("c1011", opened.getCommodityId());
        assertTrue(Until.holds(() -> rows(presale) == 20));
    }

    @Test
    public void theCountsAreCappedAt9999() {
        ListView presale = tab(open(null), 0);
        // Rows 0 and 2 expect the plus form and row 1 the bare 9999, so both sides of the cap are
        // covered.
        assertEquals("9999+人已预定", text(row(presale, 0), R.id.goodslist_intensity));
        assertEquals("9999人已预定", text(row(presale, 1), R.id.goodslist_intensity));
        assertEquals("9999+人已预定", text(row(presale, 2), R.id.goodslist_intensity));
        // A second activity is opened for tab 1, whose count text ends in the appointment word
        // instead of the presale one.
        assertEquals("9999+人已预约", text(row(tab(open(null), 1), 0), R.id.goodslist_intensity));
    }

    @Test
    public void aShopWithoutPresalesShowsTheEmptyViewAndNoNetworkTheRetry() {
        // This shop id yields no goods, so the no-data view with its text is expected instead of
        // the list.
        AppointGoodsListActivity empty = open("7a6e2c10-4b8d-4f2a-9c3e-5d1f0b9a8e21");
        assertTrue(Until.holds(() -> empty.findViewById(R.id.qgp_nonetdata).isShown()));
        assertEquals("暂无商品", text(empty.findViewById(R.id.qgp_nonetdata), R.id.no_data_tv));

        // The activity is opened while RankingTest.network(false) is in effect, and network(true)
        // comes before the retry tap, which must bring back the list with its 20 rows.
        RankingTest.network(false);
        AppointGoodsListActivity offline = open(null);
        assertTrue(Until.holds(() -> offline.findViewById(R.id.qgp_nonetwork).isShown()));
        RankingTest.network(true);
        offline.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
        assertTrue(Until.holds(() -> offline.findViewById(R.id.gridview).isShown()
                && rows((ListView) offline.findViewById(R.id.gridview)) == 20));
    }
}
