/*
 * Checks the home column's blocks under Robolectric: the group-buy and presale blocks, the
 * special-subject and activity lists, the fallbacks used when the network is off, and menu items
 * that name a screen. The block and text helpers are shared with the other test classes in this
 * package. block finds a home block by a view id it contains and by its rank among such blocks;
 * text reads the string of a TextView under a parent. Offline tests set the shadow
 * ConnectivityManager's active network to null either before or after MainActivity is set up, and
 * that choice decides whether the first load or only a later refresh fails.
 */
package com.jh.qgp.goodsactive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.activitycomponentinterface.interfaces.IUpdateData;
import com.jh.activitycomponentinterface.interfaces.InterfaceManager;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.qgp.goodsactive.collage.CollageView;
import com.jh.qgp.goodsactive.presale.PreSaleView;
import com.jh.qgp.goodsmine.menu.MenuConfigLoader;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.view.IListView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.MainActivity;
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
public class HomeBlocksTest {
    /** The home column's block whose view has that id, the n-th of them. */
    static View block(MainActivity main, int id, int n) {
        // Only direct children of home_blocks count as blocks, and the method returns the child
        // itself, not the matching inner view.
        ViewGroup blocks = (ViewGroup) main.findViewById(R.id.home_blocks);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View found = blocks.getChildAt(i).findViewById(id);
            // Because of short-circuiting, n is decremented only for children that contain the id.
            // For n = 1, the first match tests 1 == 0 and leaves n at 0; the second match tests 0
            // == 0 and returns. If there are fewer than n + 1 matches, the method returns null.
            if (found != null && n-- == 0) {
                return blocks.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        // Throws NullPointerException if the id is absent and ClassCastException if that view is
        // not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theGroupBuyAndPresaleBlocksShowTheServersTitlesAndOpenTheirMenuItems() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The group-buy block is the first home block holding view_collage_ll, and the presale
        // block is the second.
        View collage = block(main, R.id.view_collage_ll, 0);
        View presale = block(main, R.id.view_collage_ll, 1);
        // The subtitles are polled together with Until.holds, since they are the server's values,
        // while the block titles are read directly once.
        assertTrue(Until.holds(() -> text(presale, R.id.extra_title_tv).equals("先付定金 到货提货")
                && text(collage, R.id.extra_title_tv).equals("三人成团 低至五折")));
        assertEquals("拼团", text(collage, R.id.collage_title_tv));
        assertEquals("精品预售", text(presale, R.id.collage_title_tv));

        // Clicking the group-buy block must open JHWebViewActivity, and its JHWebViewData extra
        // carries the expected page address.
        collage.findViewById(R.id.view_collage_ll).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/btp/Mobile/DiyGroupList",
                ((JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }

    @Test
    public void theGroupBuyAndPresaleBlocksOfALayoutLoadWhenAttached() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup blocks = (ViewGroup) main.findViewById(R.id.home_blocks);
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // Built from an empty attribute set instead of inflated from the home layout; only adding
        // them to home_blocks should make them load, which the poll below checks.
        View collage = new CollageView(main, attrs);
        View presale = new PreSaleView(main, attrs, 0);
        blocks.addView(collage);
        blocks.addView(presale);
        assertTrue(Until.holds(() -> text(presale, R.id.extra_title_tv).equals("先付定金 到货提货")
                && text(collage, R.id.extra_title_tv).equals("三人成团 低至五折")));
    }

    @Test
    public void theSpecialSubjectsAndTheActivityListAreLaidOutWholeOnTheColumn() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView themes = (RecyclerView) main.findViewById(R.id.rv_specialSubjectActivie);
        ListView activities = (ListView) main.findViewById(R.id.activity_listview);
        // both themes with their six goods (two rows), and the activity list's five rows
        assertTrue(Until.holds(() -> themes.getChildCount() == 2 && activities.getChildCount() == 5
                && ((GridView) themes.getChildAt(1).findViewById(R.id.gv_specialSubject_item_goodsContent)).getChildCount() == 6));
        // Child 1 of the theme list is the second theme, and its name is read from its laid-out
        // view.
        assertEquals("粮油干货", text(themes.getChildAt(1), R.id.tv_specialSubject_item_themeName));
        // Child 4 is the last of the five activity rows.
        assertEquals("会员日 全场八折", text(activities.getChildAt(4), R.id.act_item_theme));
    }

    @Test
    public void aFailedActivityPageFallsBackToTheCachedRowsAndAnActivityWithNothingCachedIsLeftAlone() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView activities = (ListView) main.findViewById(R.id.activity_listview);
        assertTrue(Until.holds(() -> activities.getAdapter().getCount() == 5));
        // The same updater object is later cast to IListView to trigger a page refresh of the
        // activity list.
        IUpdateData updater = InterfaceManager.getInstance().getiUpdateData();
        // An id with nothing cached must leave the list at its 5 rows.
        updater.upDateDataforAct("none");
        // joining one reloads the list from the cache
        updater.upDateDataforAct("act100");
        // Going offline only at this point lets the list load first, so only the following refresh
        // fails.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((IListView) updater).refreshList(2);
        // Once Until.settled returns, the failed refresh must have left the 5 cached rows in
        // place.
        Until.settled();
        assertEquals(5, activities.getAdapter().getCount());
    }

    @Test
    public void withoutTheServerTheBlocksShowTheirDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        // Offline before MainActivity exists, so the blocks' very first load fails and they show
        // their defaults.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View collage = block(main, R.id.view_collage_ll, 0);
        View presale = block(main, R.id.view_collage_ll, 1);
        assertTrue(Until.holds(() -> text(presale, R.id.extra_title_tv).equals("先下单后提货")));
        assertEquals("叫上小伙伴一起拼团", text(collage, R.id.extra_title_tv));
        // The presale block's second image must come from qgp_view_presale_pic2, checked through
        // the drawable's recorded resource id.
        assertEquals(R.drawable.qgp_view_presale_pic2, shadowOf(((ImageView) presale.findViewById(R.id.collage_goods_second_iv))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aMenuItemThatNamesAScreenOpensItWithTheItem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The coupon item from the menu configuration names the screen it opens.
        JHMenuItem coupons = MenuConfigLoader.getItem(main, "coupon");
        View row = new View(main);
        MenuBinder.getInstance(main).setClickListener(row, coupons);
        row.performClick();
        Intent screen = shadowOf(main).getNextStartedActivity();
        // The target class is compared by its name as a string.
        assertEquals("com.jh.qgp.goodsactive.coupon.activity.GoodsCouponCenterActivity", screen.getComponent().getClassName());
        // The whole JHMenuItem travels in the JHMenuItem extra, so the opened screen receives the
        // item and its name.
        assertEquals("领券中心", ((JHMenuItem) screen.getSerializableExtra("JHMenuItem")).getName());
    }
}
