/*
 * Drives the goods-active screens under Robolectric, reaching them both through the
 * IGoodsActiveShowInterface implementation that ImplerControl resolves and through the home
 * blocks, menu items and list clicks that start them. Each check starts a screen from an activity,
 * then pops the resulting Intent with opened, which asserts the target class before any extras are
 * read. The fruit helper reaches the fixed category screen through its menu item and waits for its
 * first page; the paging and item-click tests then work on that screen. Clicks must be checked in
 * the order they were made, since each opened call consumes one queued Intent.
 */
package com.jh.qgp.goodsactive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goodsactive.activiey.AppointGoodsListActivity;
import com.jh.qgp.goodsactive.activiey.FixedCategoryDetailsActivity;
import com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity;
import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;
import com.jh.qgp.goodsactive.factory.common.GoodsListActivity;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsmine.menu.MenuConfigLoader;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jh.qgp.goodsactive.HomeBlocksTest.block;
import static com.jh.qgp.goodsactive.HomeBlocksTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods-active screens that other components and menu items open through
 * IGoodsActiveShowInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsActiveShowTest {
    private static IGoodsActiveShowInterface show() {
        // Resolved again on each call from the component name and the interface name; the result
        // is cast, so an object of another type fails here with ClassCastException.
        return (IGoodsActiveShowInterface) ImplerControl.getInstance().getImpl("qgpgoodsactive", "IGoodsActiveShowInterface", null);
    }

    private static Intent opened(Activity from, String screen) {
        // getNextStartedActivity removes the oldest unread started Intent from the shadow's queue,
        // so each call consumes one start; if nothing was started it returns null and the next
        // line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        // Returned so callers can read its extras or build the target activity from the same
        // Intent.
        return intent;
    }

    @Test
    public void eachGotoOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each goto is checked right after its call, so every opened call reads exactly the Intent
        // that goto started.
        show().gotoPromotionActiveListActivity(main, "promo100", "满100减20");
        assertEquals("promo100", opened(main, PromotionActiveListActivity.class.getName()).getStringExtra("proactid"));
        show().gotoFixedCategoryDetailsActivity(main, "fruit", "水果专区", 1);
        // Only the target class is checked for the fixed category; its extras are not read.
        opened(main, FixedCategoryDetailsActivity.class.getName());
        show().gotoCommonGoodsListActivity(main, "act100", "冬季水果节");
        assertEquals("act100", opened(main, GoodsListActivity.class.getName()).getStringExtra("common_actid"));
        // With a null id, the theme name must still arrive in the appoint_themename extra.
        show().gotoAppointGoodsListActivity(main, null, "精品预售");
        assertEquals("精品预售", opened(main, AppointGoodsListActivity.class.getName()).getStringExtra("appoint_themename"));
        show().gotoSecondsKillActiveActivity(main, "s1");
        assertEquals("s1", opened(main, SecondsKillActiveActivity.class.getName()).getStringExtra("seckillactid"));
    }

    @Test
    public void thePresaleBlockOpensTheAppointmentList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Index 1 picks the second home block holding view_collage_ll, which HomeBlocksTest shows
        // as the presale block; its click must start the appointment list.
        block(main, R.id.view_collage_ll, 1).findViewById(R.id.view_collage_ll).performClick();
        Intent list = opened(main, AppointGoodsListActivity.class.getName());
        // setup takes the new activity through create, start and resume with the captured Intent,
        // so the title checked is what the screen shows when opened from the block.
        AppointGoodsListActivity activity = Robolectric.buildActivity(AppointGoodsListActivity.class, list).setup().get();
        assertEquals("精品预售", text(activity.getWindow().getDecorView(), R.id.include_nav_textview_title));
    }

    /** The fixed category as its menu item opens it, once its first page shows. */
    private static FixedCategoryDetailsActivity fruit() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MenuBinder attaches the fixedcategory menu item's click behaviour to a plain View, so
        // clicking the View starts the screen that item names.
        View row = new View(main);
        MenuBinder.getInstance(main).setClickListener(row, MenuConfigLoader.getItem(main, "fixedcategory"));
        row.performClick();
        FixedCategoryDetailsActivity activity = Robolectric.buildActivity(FixedCategoryDetailsActivity.class,
                opened(main, FixedCategoryDetailsActivity.class.getName())).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.gridview);
        // The first page is expected to hold 11 activities, and the callers use that count as
        // their starting point.
        assertTrue(Until.holds(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11));
        return activity;
    }

    @Test
    public void theFixedCategoryListsItsActivitiesPageByPage() {
        FixedCategoryDetailsActivity activity = fruit();
        ListView list = (ListView) activity.findViewById(R.id.gridview);
        assertEquals("水果专区", text(activity.getWindow().getDecorView(), R.id.include_nav_textview_title));
        // getView with a null convertView builds row 0 fresh from the adapter, so the theme name
        // is checked without depending on laid-out children.
        assertEquals("冬季水果节", text(list.getAdapter().getView(0, null, list), R.id.fixed_category_theme));
        ((PullToRefreshViewBtp) activity.findViewById(R.id.pulltoRefresh_commongoodslist)).loadAddMore();
        // Loading more appends a second page, so 11 rows grow to 13.
        assertTrue(Until.holds(() -> list.getAdapter().getCount() == 13));
        // A header refresh reloads page one and replaces the rows instead of adding to them, so 13
        // falls back to 11.
        activity.onHeaderRefresh(null);
        assertTrue(Until.holds(() -> list.getAdapter().getCount() == 11));
    }

    @Test
    public void anActivityOpensTheGoodsListItsOnlyGoodsOrThePromotionByTypeAndCount() {
        FixedCategoryDetailsActivity activity = fruit();
        ListView list = (ListView) activity.findViewById(R.id.gridview);
        // performItemClick with a null view calls the list's item click listener for position 0
        // with id 0; rows 0 to 3 are of different kinds, and each is expected to open a different
        // screen.
        list.performItemClick(null, 0, 0);
        assertEquals("act100", opened(activity, GoodsListActivity.class.getName()).getStringExtra("common_actid"));
        list.performItemClick(null, 1, 1);
        // Row 1 opens the goods detail directly, carrying a GoodsTransInfo whose act id is that
        // row's activity.
        Intent detail = opened(activity, GoodsDetailActivity.class.getName());
        assertEquals("act300", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getActId());
        // Building the detail screen from the same Intent checks that the carried goods load and
        // that their name is shown.
        View goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        assertTrue(Until.holds(() -> "智利车厘子 2斤".equals(text(goods, R.id.goods_detail_name))));
        list.performItemClick(null, 2, 2);
        assertEquals("promo100", opened(activity, PromotionActiveListActivity.class.getName()).getStringExtra("proactid"));
        // an activity kept with the category (柑橘季) lists its own goods
        list.performItemClick(null, 3, 3);
        // Row 3's Intent is turned into a GoodsListActivity, whose template grid must fill with
        // that activity's own goods.
        GridView grid = Robolectric.buildActivity(GoodsListActivity.class, opened(activity, GoodsListActivity.class.getName()))
                .setup().get().findViewById(R.id.template_grid);
        assertTrue(Until.holds(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                && "赣南脐橙 5斤".equals(text(grid.getAdapter().getView(0, null, grid), R.id.goodslist_title))));
    }
}
