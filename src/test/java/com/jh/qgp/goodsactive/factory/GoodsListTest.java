/*
 * Robolectric tests that open goods-list screens from the launcher activity (activity lists, shop
 * lists and ad lists) and check what their grids show and what taps, drags, sort tabs, the filter
 * popup and paging do. Each test builds MainActivity and calls a goods-show entry point with it.
 * `started` then takes the intent MainActivity launched, builds that screen and returns it once
 * its first goods or its empty view are shown. `cells`, `names` and `prices` read the grid's
 * adapter again on every call, so they see the latest data after a reload. Tests share only the
 * shop id constant.
 */
package com.jh.qgp.goodsactive.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.qgp.goods.activity.AdvertiseGoodsListActivity;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.factory.common.GoodsListActivity;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    /**
     * Shop id passed in every ShopGoodsListTransInfo below; the shop, cart and promotion tests all
     * expect the goods of this one shop.
     */
    private static final String SHOP = "d3b3a8f4-5c1e-4e39-9a57-3f1b2c6d7e80";

    /** The screen the launcher started from the launcher activity, once its first goods are shown. */
    private static Activity started(MainActivity main) {
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each launcher
        // yields its screen intent once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        // setup() drives the activity through create, start and resume, so its first load has
        // already been requested before the wait below.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // The condition accepts either at least one goods cell or a visible empty view, so a list
        // that loads no goods (act200 without the special flag) still returns.
        Until.holds(() -> !cells(screen).isEmpty() || screen.findViewById(R.id.template_empty).isShown());
        return screen;
    }

    /**
     * Turns the intent's explicit component back into a class; a missing class is rethrown as an
     * AssertionError so the test fails instead of needing a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods cells of the screen's grid, in order. */
    private static List<View> cells(Activity screen) {
        GridView grid = screen.findViewById(R.id.template_grid);
        ListAdapter adapter = grid.getAdapter();
        List<View> cells = new ArrayList<>();
        // The null check in the loop condition gives an empty list while the grid has no adapter
        // yet, which is what the wait in `started` relies on.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each cell is built afresh with no convert view, so these views are not the grid's
            // on-screen children and reading them does not disturb scrolling.
            View cell = adapter.getView(i, null, grid);
            // Positions without a title or with a hidden root are skipped; after the column switch
            // the adapter counts 26 + 1 positions but only the 26 goods count here.
            if (cell.findViewById(R.id.goodslist_title) != null && cell.findViewById(R.id.root).getVisibility() == View.VISIBLE) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (View cell : cells(screen)) {
            names.add(text(cell, R.id.goodslist_title));
        }
        return names;
    }

    private static List<Double> prices(Activity screen) {
        List<Double> prices = new ArrayList<>();
        for (View cell : cells(screen)) {
            // The price text starts with one currency character that substring(1) drops, so
            // "¥12.50" gives 12.5; any other text format would throw NumberFormatException.
            prices.add(Double.parseDouble(text(cell, R.id.goodslist_newprice).substring(1)));
        }
        return prices;
    }

    private static void tapAndWait(Activity screen, int id, String firstBefore) {
        screen.findViewById(id).performClick();
        // The wait ends only when the first name differs from firstBefore, so callers must pass a
        // first item that the new order or filter replaces.
        Until.holds(() -> !names(screen).isEmpty() && !names(screen).get(0).equals(firstBefore));
    }

    /** Drags a finger over the grid, from a part of its height by a part of it (down when positive), as a user does. */
    private static void drag(GridView grid, float from, float by) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The finger stays a quarter of the width in from the grid's left, at a fixed x, so only
        // vertical movement is produced.
        float x = at[0] + grid.getWidth() / 4f;
        // With from 0.8 on a 1000 px grid, the finger goes down 800 px below the grid's top in
        // window coordinates.
        float y = at[1] + grid.getHeight() * from;
        long start = SystemClock.uptimeMillis();
        View root = grid.getRootView();
        // Events go to the root view so they pass through every parent, including the
        // pull-to-refresh wrapper, as real touches would.
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves 20 ms apart; with by -0.6 on 1000 px each step is -30 px, ending 600 px
            // higher at step 20.
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, y + grid.getHeight() * by * i / 20, 0));
        }
        // The up event comes at 500 ms, at the final position, which ends the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_UP, x, y + grid.getHeight() * by, 0));
        Until.settled();
    }

    /** Where the grid is scrolled to: its first shown position and that cell's top. */
    private static String scrolled(GridView grid) {
        // Gives, for example, "0@12" for the top of the list with 12 px top padding; it needs at
        // least one child laid out or getChildAt(0) is null.
        return grid.getFirstVisiblePosition() + "@" + grid.getChildAt(0).getTop();
    }

    private static Activity commonList(String actId, boolean special) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The title string passed here is what the common-list test later reads from the
        // navigation bar; the null argument is passed unchanged.
        GoodsShowInterface.startCommonGoodsListActivity(main, actId, "冬季水果节", null, special);
        return started(main);
    }

    @Test
    public void commonListShowsTheActivityGoodsAndOpensTheirDetail() {
        Activity screen = commonList("act100", false);
        assertTrue(screen instanceof GoodsListActivity);
        assertEquals("冬季水果节", ((TextView) screen.findViewById(R.id.include_nav_textview_title)).getText().toString());
        List<String> names = names(screen);
        assertEquals(20, names.size());
        assertEquals(Arrays.asList("有机红富士苹果 5斤装", "赣南脐橙 5斤"), names.subList(0, 2));
        GridView grid = screen.findViewById(R.id.template_grid);
        // Clicks position 1 with id 1, the second goods, whose detail intent must carry commodity
        // c1005.
        grid.performItemClick(cells(screen).get(1), 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoodsTransInfo info = (GoodsTransInfo) detail.getSerializableExtra(GoodsShowInterfaceImpl.COMMODITY_INFO);
        assertEquals("c1005", info.getCommodityId());
    }

    @Test
    public void specialSaleActivitiesAreListedThroughTheirOwnService() {
        // The same activity id gives three goods when marked special and none otherwise, so the
        // flag picks which service is queried.
        assertEquals(3, names(commonList("act200", true)).size());
        Activity ordinary = commonList("act200", false);
        assertTrue(names(ordinary).isEmpty());
        assertEquals("暂无商品", ((TextView) ordinary.findViewById(R.id.template_empty)).getText().toString());
    }

    @Test
    public void ordersAndTheFilterReloadTheList() {
        Activity screen = commonList("act100", false);
        GridView grid = screen.findViewById(R.id.template_grid);
        // Dragging up scrolls the grid away from its top, which is needed for the later check that
        // a new order returns to position 0.
        drag(grid, 0.8f, -0.6f);
        assertTrue(grid.getFirstVisiblePosition() > 0);
        tapAndWait(screen, R.id.template_order_price, "有机红富士苹果 5斤装");
        // the new order's first page shows from its top
        assertTrue(Until.holds(() -> scrolled(grid).equals("0@" + grid.getPaddingTop())));
        List<Double> byPrice = prices(screen);
        List<Double> sorted = new ArrayList<>(byPrice);
        // sort(null) uses natural ascending order, so equality with the shown list proves the
        // prices are ascending.
        sorted.sort(null);
        assertEquals(sorted, byPrice);
        assertTrue(screen.findViewById(R.id.template_order_price).isSelected());

        // The current first name is passed so the wait ends once the sales order has replaced it.
        tapAndWait(screen, R.id.template_order_sales, names(screen).get(0));
        assertEquals("纯牛奶 250ml×24盒", names(screen).get(0));

        screen.findViewById(R.id.template_order_filter).performClick();
        // The filter is a PopupWindow, so its content is reached through the application's latest
        // popup rather than the activity's views.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) filter.findViewById(R.id.choose_price_min)).setText("10");
        ((TextView) filter.findViewById(R.id.choose_price_max)).setText("20");
        ((android.widget.CheckBox) filter.findViewById(R.id.choose_toggle)).setChecked(true);
        filter.findViewById(R.id.choose_submit).performClick();
        // The first page held 20 goods, so fewer than 20 marks the filtered reload; the two goods
        // left must each cost between 10 and 20 inclusive.
        assertTrue(Until.holds(() -> prices(screen).size() < 20));
        assertEquals(Arrays.asList("五常稻花香 5斤", "不锈钢削皮器"), names(screen));
        for (double price : prices(screen)) {
            assertTrue(price >= 10 && price <= 20);
        }
    }

    @Test
    public void theFilterLeavesTheScreenUndimmedOnceClosedAndOpensAgain() {
        Activity screen = commonList("act100", false);
        View filter = screen.findViewById(R.id.template_order_filter);
        // The first tap opens the filter.
        filter.performClick();
        // the tab closes it at once, before the screen is due to dim
        filter.performClick();
        // Advancing the looper a full second lets any delayed dimming run; the window alpha must
        // then still be exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
        filter.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // as a touch outside it closes it
        popup.dismiss();
        // After a dismissal the tab needs only one tap to show the popup again, so it must not
        // still think the popup is open.
        filter.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theListPagesOnUntilTheLastPageAndSwitchesColumns() {
        Activity screen = commonList("act100", false);
        PullToRefreshViewBtp refresh = screen.findViewById(R.id.template_refresh);
        // The first page has 20 goods; loading more adds 6, the 26th being the last goods.
        refresh.loadAddMore();
        assertTrue(Until.holds(() -> names(screen).size() == 26));
        assertEquals("枸杞 250g", names(screen).get(25));
        // Loading past the last page must add nothing, so the count stays 26.
        refresh.loadAddMore();
        Until.settled();
        assertEquals(26, names(screen).size());

        // at the list's end (no empty footer row left under the goods), a drag from its bottom moves the grid back
        GridView grid = screen.findViewById(R.id.template_grid);
        // Jumps to the last position, then drags up until the scroll position stops changing,
        // which leaves `end` at the grid's furthest scroll.
        grid.setSelection(grid.getCount() - 1);
        String end;
        do {
            end = scrolled(grid);
            drag(grid, 0.8f, -0.6f);
        } while (!end.equals(scrolled(grid)));
        // A downward drag near the bottom must then move the grid off that end position.
        drag(grid, 0.9f, 0.3f);
        assertFalse(end.equals(scrolled(grid)));

        // The adapter is kept before the switch so its count can be read afterwards: 26 goods plus
        // one extra position.
        ListAdapter twoColumns = grid.getAdapter();
        screen.findViewById(R.id.template_switch).performClick();
        assertEquals("双列", ((TextView) screen.findViewById(R.id.template_switch)).getText().toString());
        assertEquals(26 + 1, twoColumns.getCount());
    }

    private static Activity shopList(ShopGoodsListTransInfo info) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Shop lists are opened through the singleton's instance method, unlike the static call
        // for activity lists.
        GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(main, info);
        return started(main);
    }

    @Test
    public void shopListShowsTheShopsGoodsOrThoseOfACouponTemplate() {
        Activity screen = shopList(new ShopGoodsListTransInfo(SHOP, "易捷鲜果店", null));
        assertTrue(screen instanceof ShopGoodsListActivityNew);
        assertEquals("易捷鲜果店", ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString());
        // The shop's first page holds 20 goods and leaves out one of its goods that the coupon
        // case also omits.
        assertEquals(20, names(screen).size());
        assertFalse(names(screen).contains("四川丑橘 5斤"));

        ShopGoodsListTransInfo coupon = new ShopGoodsListTransInfo(SHOP, "易捷鲜果店", null);
        // Setting a coupon template id narrows the shop's list to that template's goods.
        coupon.setCouponTemplateId("q2");
        // Compared as sets, since only membership, not order, is asserted for the coupon list.
        assertEquals(new HashSet<>(Arrays.asList("赣南脐橙 5斤", "智利车厘子 2斤", "陕西猕猴桃 12个", "东北大米 10斤", "核桃仁 500g", "枸杞 250g")),
                new HashSet<>(names(shopList(coupon))));
    }

    @Test
    public void adListShowsTheAdsGoodsUnderItsName() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Commodity ids are passed as one comma-separated string, followed by the ad id and the
        // name used as title.
        GoodsShowInterfaceImpl.getInstance().gotoAdsGoodsListActivity(main, new AdsGoodsListTransInfo("c1003,c1001", "ad1", "厨房好物"));
        Activity screen = started(main);
        assertTrue(screen instanceof AdvertiseGoodsListActivity);
        assertEquals("厨房好物", ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString());
        // Exactly these two goods, in this order.
        assertEquals(Arrays.asList("不锈钢削皮器", "有机红富士苹果 5斤装"), names(screen));
        // each cell's picture view loads its goods' picture from the server
        String[] pictures = {"goods_3.png", "goods_1.png"};
        for (int i = 0; i < pictures.length; i++) {
            SimpleDraweeView picture = cells(screen).get(i).findViewById(R.id.goodslist_image);
            // isSameImageRequest compares the cell's controller with one built for the expected
            // server picture, so the image request itself is checked rather than a rendered
            // bitmap.
            assertTrue(picture.getController().isSameImageRequest(
                    Fresco.newDraweeControllerBuilder().setUri("http://127.0.0.1:18080/pictures/" + pictures[i]).build()));
        }
    }

    /** The shop grid cell of the goods. */
    private static View cell(Activity screen, String name) {
        // Linear search over the shown cells by title; a missing goods fails the test with its
        // name.
        for (View cell : cells(screen)) {
            if (text(cell, R.id.goodslist_title).equals(name)) {
                return cell;
            }
        }
        throw new AssertionError("no goods " + name);
    }

    @Test
    public void theCartIconAddsToTheCartUntilTheStockIsUsedUp() {
        Activity screen = shopList(new ShopGoodsListTransInfo(SHOP, "易捷鲜果店", null));
        View oneLeft = cell(screen, "新疆阿克苏冰糖心苹果");
        // First tap must report the goods added to the cart.
        oneLeft.findViewById(R.id.goodslist_shoppingcart).performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // A second tap on the same goods must report too little stock instead.
        oneLeft.findViewById(R.id.goodslist_shoppingcart).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soldOutGoodsAndPromotionsShowNoCartIcon() {
        Activity screen = shopList(new ShopGoodsListTransInfo(SHOP, "易捷鲜果店", null));
        View soldOut = cell(screen, "海南香蕉 3斤");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.goodslist_message).getVisibility());
        assertEquals("已售完", text(soldOut, R.id.goodslist_message));
        // A sold-out goods shows its message and an INVISIBLE cart icon, so the icon's space stays
        // in the layout.
        assertEquals(View.INVISIBLE, soldOut.findViewById(R.id.goodslist_shoppingcart).getVisibility());
        View promotion = cell(screen, "广西沃柑 5斤");
        // A promotion goods also hides its cart icon.
        assertEquals(View.INVISIBLE, promotion.findViewById(R.id.goodslist_shoppingcart).getVisibility());
        View ordinary = cell(screen, "赣南脐橙 5斤");
        // An ordinary goods has its message GONE and the cart icon shown.
        assertEquals(View.GONE, ordinary.findViewById(R.id.goodslist_message).getVisibility());
        assertEquals(View.VISIBLE, ordinary.findViewById(R.id.goodslist_shoppingcart).getVisibility());
    }
}
