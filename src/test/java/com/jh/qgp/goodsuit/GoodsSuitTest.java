/*
 * Drives the goods-suit screens under Robolectric. A commodity's detail screen is opened from the
 * intent the goods show interface builds, its suit row is clicked, and the intent that click
 * starts is used to build the suit screen. Helpers reach into that screen's tab RecyclerView, its
 * ViewPager and the current page fragment's ListView to read names, prices and the colour that
 * marks the chosen tab. The tests check the shown prices and suit totals, a stock choice made
 * through the popup, and the adapter's handling of goods with zero, one or several stocks. They
 * also check that the chosen tab and the shown page stay in step.
 */
package com.jh.qgp.goodsuit;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsuit.activity.GoodsSuitActivity;
import com.jh.qgp.goodsuit.adapter.GoodsSuitAdapter;
import com.jh.qgp.goodsuit.adapter.PagerGoodsSuitAdapter;
import com.jh.qgp.goodsuit.dto.GoodsSuitDetailsItemViewModel;
import com.jh.qgp.goodsuit.fragment.GoodsSuitFragment;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSuitTest {
    /**
     * Opens the detail screen for one commodity id, with only the id set in the transfer info. The
     * assertion holds the caller back until the detail content is shown, so later lookups find
     * laid-out views.
     */
    private static GoodsDetailActivity detail(String commodityId) {
        Intent intent = GoodsShowInterfaceImpl.getGoodsDetailIntent(RuntimeEnvironment.getApplication(),
                new GoodsTransInfo(commodityId, null, null, false));
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        assertTrue(Until.holds(() -> activity.findViewById(R.id.goods_detail_content).isShown()));
        return activity;
    }

    /** The suit screen as the detail's 优惠套装 row opens it, once its tabs are laid out. */
    private static GoodsSuitActivity suits(String commodityId) {
        GoodsDetailActivity detail = detail(commodityId);
        View entry = detail.findViewById(R.id.goods_detail_suit);
        assertTrue(Until.holds(entry::isShown));
        // The click is expected to start the suit screen. The shadow hands back the intent it
        // started, so the suit activity is built from exactly that intent.
        entry.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        GoodsSuitActivity activity = Robolectric.buildActivity(GoodsSuitActivity.class, intent).setup().get();
        // Two tab children and at least one goods row must be present before returning, so tests
        // may index tabs 0 and 1 and read rows at once.
        assertTrue(Until.holds(() -> tabs(activity).getChildCount() == 2 && rows(activity).getChildCount() > 0));
        return activity;
    }

    private static RecyclerView tabs(GoodsSuitActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.goods_suit_recyclerview);
    }

    private static ViewPager pager(GoodsSuitActivity activity) {
        return (ViewPager) activity.findViewById(R.id.goods_suit_vp);
    }

    private static GoodsSuitFragment page(GoodsSuitActivity activity) {
        // The shown page is the adapter's item at the pager's current index, so rows() follows
        // whichever tab is selected.
        return (GoodsSuitFragment) ((PagerGoodsSuitAdapter) pager(activity).getAdapter()).getItem(pager(activity).getCurrentItem());
    }

    private static ListView rows(GoodsSuitActivity activity) {
        return (ListView) page(activity).getView().findViewById(R.id.goods_suit_lv);
    }

    private static TextView tab(GoodsSuitActivity activity, int position) {
        return (TextView) tabs(activity).getChildAt(position).findViewById(R.id.goodssuit_name_tv);
    }

    private static boolean red(TextView tab) {
        // A tab counts as chosen only when its text colour equals this exact opaque ARGB value.
        return tab.getCurrentTextColor() == 0xFFE4393C;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailOfACommodityWithSuitsOpensThemEachWithItsGoods() {
        GoodsSuitActivity activity = suits("c1001");
        assertEquals("优惠套装", text(activity.getWindow().getDecorView(), R.id.include_nav_textview_title));
        assertEquals("套餐一", tab(activity, 0).getText().toString());
        assertEquals("套餐二", tab(activity, 1).getText().toString());
        assertTrue(red(tab(activity, 0)));
        assertEquals(2, pager(activity).getAdapter().getCount());

        ListView goods = rows(activity);
        assertEquals(2, goods.getCount());
        View apple = goods.getChildAt(0);
        assertEquals("有机红富士苹果 5斤装", text(apple, R.id.qgp_goodssuit_name));
        assertEquals("¥29.93", text(apple, R.id.goodsuit_price_tv));
        TextView old = (TextView) apple.findViewById(R.id.qgp_goodsuit_oldprice);
        assertEquals("¥39.90", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The totals agree with the rows: the suit price 41.18 less the apple's 29.93 leaves 11.25
        // for the second goods, and 41.18 plus the saving 13.72 gives 54.90, the sum of the old
        // prices.
        assertEquals("套餐价 ¥41.18  节省 ¥13.72", text(page(activity).getView(), R.id.goods_suit_price_tv));

        // A second commodity, c1002, is expected to have no suits. Settling lets its answer arrive
        // before the row's visibility is read.
        GoodsDetailActivity none = detail("c1002");
        Until.settled();
        assertEquals(View.GONE, none.findViewById(R.id.goods_detail_suit).getVisibility());
    }

    @Test
    public void aStockChosenForAGoodsShowsInItsRowAndTheSuitPrice() {
        GoodsSuitActivity activity = suits("c1001");
        View peeler = rows(activity).getChildAt(1);
        assertEquals("请选择规格", text(peeler, R.id.qgp_goodssuit_attr_tv));
        // The second row starts with no stock chosen, and the click on its attribute row opens the
        // stock popup.
        peeler.findViewById(R.id.qgp_goods_suit_attr_ll).performClick();

        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView stocks = (ListView) pop.findViewById(R.id.goods_suit_attrs_lv);
        assertEquals("颜色:原色  ¥13.50", stocks.getAdapter().getItem(2));
        // Position 2 is clicked with id 2, then the confirm button applies that choice to the row.
        stocks.performItemClick(null, 2, 2);
        pop.findViewById(R.id.goods_suit_attrs_confirm).performClick();

        assertEquals("颜色:原色", text(peeler, R.id.qgp_goodssuit_attr_tv));
        assertEquals("¥13.50", text(peeler, R.id.goodsuit_price_tv));
        assertEquals("¥18.00", text(peeler, R.id.qgp_goodsuit_oldprice));
        // 43.43 is the apple's 29.93 plus the chosen stock's 13.50, and 14.47 is the old prices
        // 39.90 + 18.00 = 57.90 less 43.43, so the total follows the chosen stock.
        assertEquals("套餐价 ¥43.43  节省 ¥14.47", text(page(activity).getView(), R.id.goods_suit_price_tv));
    }

    @Test
    public void goodsWithOneOrNoStockStartChosenAndGoodsWithSeveralWaitForAChoice() {
        // Template for one stock: its id, a fixed Price of 10, the given RealPrice and a single 颜色
        // attribute.
        String stock = "{\"Id\":\"%s\",\"Price\":10,\"RealPrice\":%s,\"ComAttribute\":[{\"Attribute\":\"颜色\",\"SecondAttribute\":\"%s\"}]}";
        java.util.List<GoodsSuitDetailsItemViewModel> goods = GsonUtil.parseList("["
                + "{\"Name\":\"none\",\"Pic\":\"none.png\",\"Price\":5,\"RealPrice\":4},"
                + "{\"Name\":\"one\",\"Pic\":\"none.png\",\"Price\":10,\"RealPrice\":9,\"CommodityStocks\":[" + String.format(stock, "a", 8, "红色") + "]},"
                + "{\"Name\":\"two\",\"Pic\":\"none.png\",\"Price\":10,\"RealPrice\":9,\"CommodityStocks\":[" + String.format(stock, "b", 8, "红色") + ","
                + String.format(stock, "c", 7, "蓝色") + "]}]", GoodsSuitDetailsItemViewModel.class);
        // The adapter is built straight from the parsed list, outside any activity, with the two
        // trailing arguments passed as null.
        GoodsSuitAdapter adapter = new GoodsSuitAdapter(RuntimeEnvironment.getApplication(), goods, null, null);

        View none = adapter.getView(0, null, null);
        // With no stocks, the goods' own RealPrice 4 is shown as ¥4.00 and there is no attribute
        // row to choose from.
        assertEquals("¥4.00", text(none, R.id.goodsuit_price_tv));
        assertEquals(View.GONE, none.findViewById(R.id.qgp_goods_suit_attr_ll).getVisibility());
        View one = adapter.getView(1, null, null);
        // A single stock counts as chosen: its RealPrice 8 replaces the goods' 9 and the attribute
        // row stays hidden.
        assertEquals("¥8.00", text(one, R.id.goodsuit_price_tv));
        assertEquals(View.GONE, one.findViewById(R.id.qgp_goods_suit_attr_ll).getVisibility());
        View two = adapter.getView(2, null, null);
        // With two stocks nothing is chosen yet, so the goods' own RealPrice 9 shows and the row
        // asks for a choice.
        assertEquals("¥9.00", text(two, R.id.goodsuit_price_tv));
        assertEquals("请选择规格", text(two, R.id.qgp_goodssuit_attr_tv));
        assertEquals(View.VISIBLE, two.findViewById(R.id.qgp_goods_suit_attr_ll).getVisibility());
    }

    @Test
    public void theChosenTabAndTheShownPageFollowEachOther() {
        GoodsSuitActivity activity = suits("c1001");
        // Clicking the second tab's layout should move the pager to page 1, and settling lets the
        // pager and the tab colours update.
        tabs(activity).getChildAt(1).findViewById(R.id.goods_suit_rl).performClick();
        Until.settled();
        assertEquals(1, pager(activity).getCurrentItem());
        assertTrue(red(tab(activity, 1)));
        assertTrue(!red(tab(activity, 0)));

        // Going the other way, a smooth pager move back to page 0 must recolour the tabs to match.
        pager(activity).setCurrentItem(0, true);
        Until.settled();
        assertTrue(red(tab(activity, 0)));
        assertTrue(!red(tab(activity, 1)));
    }
}
