/*
 * Robolectric tests of the special-subject feature: the home block of themes and their activities,
 * its database cache, its registration on the EventControler bus, and the subject screen with one
 * tab per tag. Before each test the static database helper instances are cleared. After each test
 * any subject screen the test opened is destroyed. Screens are reached as a user would reach them:
 * the home activity loads the block, a banner click records the subject screen's intent, and that
 * intent is then built and set up.
 */
package com.jh.qgp.goodsactive;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.qgp.goodsactive.activiey.SpecialSubjectActiveListActivity;
import com.jh.qgp.goodsactive.event.SpecialSubjectThemeEvent;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectActive;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectTheme;
import com.jh.qgp.goodsactive.specialsubject.db.SpecialSubjectActiveDBHelper;
import com.jh.qgp.goodsactive.specialsubject.db.SpecialSubjectGoodsDBHelper;
import com.jh.qgp.goodsactive.specialsubject.db.SpecialSubjectThemeDBHelper;
import com.jh.qgp.goodsactive.specialsubject.view.SpecialSubjectActiveView;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.view.xrv.recyclerview.BaseRecyclerAdapter;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialSubjectTest {
    /** The special-subject screen a test opened: it leaves the bus when the test ends. */
    private static ActivityController<SpecialSubjectActiveListActivity> opened;

    @After
    public void closeTheSubjectScreen() {
        if (opened != null) {
            // Destroying the controller takes the screen through the end of its lifecycle; the
            // field is then cleared so the next test starts with none.
            opened.destroy();
            opened = null;
        }
    }

    @Before
    public void freshCache() {
        // the cache's helpers keep the database of the app they were first asked in: one app a test here
        ReflectionHelpers.setStaticField(SpecialSubjectThemeDBHelper.class, "mThemeDBHelper", null);
        ReflectionHelpers.setStaticField(SpecialSubjectActiveDBHelper.class, "mActiveDBHelper", null);
        ReflectionHelpers.setStaticField(SpecialSubjectGoodsDBHelper.class, "mGoodsDBHelper", null);
    }

    private static RecyclerView themes(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.rv_specialSubjectActivie);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A cached theme whose one activity runs until tomorrow. */
    private static void cache(String name) {
        SpecialSubjectActive active = new SpecialSubjectActive();
        active.setId("old1");
        active.setTheme(name);
        // Begins now and ends 86400000 ms, 24 hours, later, so the activity is running when the
        // block reads the cache.
        active.setBeginTime(new Date());
        active.setEndTime(new Date(System.currentTimeMillis() + 86400000L));
        active.setSsActivityCommodity(Collections.emptyList());
        SpecialSubjectTheme theme = new SpecialSubjectTheme();
        theme.setId("old");
        theme.setTheme(name);
        theme.setSsActivity(Collections.singletonList(active));
        // Written through the theme helper, which the test later reads back with getThemeLists.
        SpecialSubjectThemeDBHelper.getInstance().insert(Collections.singletonList(theme));
    }

    @Test
    public void theHomeBlockShowsTheShopsRunningActivitiesAndOpensGoodsAndSubjects() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Two themes with at least one row drawn means the block has loaded.
        assertTrue(Until.holds(() -> themes(main).getAdapter().getItemCount() == 2 && themes(main).getChildCount() > 0));
        View first = themes(main).getChildAt(0);
        assertEquals("冬日鲜果", text(first, R.id.tv_specialSubject_item_themeName));
        // the expired apple activity is left out
        assertEquals("2", text(first, R.id.tv_specialSubject_item_allPage));
        // The grid shows the goods of the banner page in view: 6 for page 0, then 3 once page 1 is
        // shown.
        GridView goods = (GridView) first.findViewById(R.id.gv_specialSubject_item_goodsContent);
        assertEquals(6, goods.getAdapter().getCount());
        // An item click with a null view at position 1 must open that goods' detail, c1013.
        goods.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("c1013", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());
        ViewPager banners = (ViewPager) first.findViewById(R.id.vp_specialSubject_item_goodsImg);
        banners.setCurrentItem(1);
        assertEquals(3, goods.getAdapter().getCount());
        // Clicking the banner page opens the subject screen with its SpecialSubjectActive under
        // the active extra.
        banners.getChildAt(1).performClick();
        Intent subject = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialSubjectActiveListActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("浆果特惠", ((SpecialSubjectActive) subject.getSerializableExtra("active")).getTheme());
    }

    @Test
    public void theCachedThemesShowAtOnceAndOnlyASuccessfulAnswerReplacesThem() {
        // Built without setup, and the cache is written before the block is made, so the block's
        // one item can only come from the cache.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        cache("旧专题");
        SpecialSubjectActiveView block = new SpecialSubjectActiveView(main, null, null, new IViewCallBack() {
            @Override
            public void setGone() {
            }

            @Override
            public void setVisible() {
            }
        }, null);
        RecyclerView shown = (RecyclerView) block.findViewById(R.id.rv_specialSubjectActivie);
        assertEquals(1, shown.getAdapter().getItemCount());
        SpecialSubjectThemeEvent failed = new SpecialSubjectThemeEvent();
        // The failure is tagged with the block's own themeModel so the block takes it as the
        // answer to its request; the cache must still hold the one 旧专题 theme.
        failed.setTag(ReflectionHelpers.getField(block, "themeModel"));
        failed.setFailedMsg("errorMessage");
        EventControler.getDefault().post(failed);
        assertEquals(1, SpecialSubjectThemeDBHelper.getInstance().getThemeLists().size());
        assertEquals("旧专题", SpecialSubjectThemeDBHelper.getInstance().getThemeLists().get(0).getTheme());
        // The block's own request then brings 2 themes, and the cache now holds them too.
        assertTrue(Until.holds(() -> shown.getAdapter().getItemCount() == 2));
        assertEquals("冬日鲜果", SpecialSubjectThemeDBHelper.getInstance().getThemeLists().get(0).getTheme());
        // The test unregisters the block itself so it does not stay on the default bus after the
        // test.
        EventControler.getDefault().unregister(block);
    }

    @Test
    public void aBlockOfALayoutShowsTheShopsThemes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Made through the attribute-set constructor and added under home_blocks, it must load the
        // 2 themes by itself.
        SpecialSubjectActiveView block = new SpecialSubjectActiveView(main, Robolectric.buildAttributeSet().build());
        ((ViewGroup) main.findViewById(R.id.home_blocks)).addView(block);
        RecyclerView shown = (RecyclerView) block.findViewById(R.id.rv_specialSubjectActivie);
        assertTrue(Until.holds(() -> shown.getAdapter().getItemCount() == 2));
    }

    @Test
    public void theHomeBlockLeavesTheBusWhenRemovedAndJoinsItAgainWhenAdded() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View block = themes(main);
        // Climbs from the recycler view to the SpecialSubjectActiveView that holds it.
        while (!(block instanceof SpecialSubjectActiveView)) {
            block = (View) block.getParent();
        }
        ViewGroup slot = (ViewGroup) block.getParent();
        // Taking the block out must unregister it from the bus, and putting it back must register
        // it again.
        slot.removeView(block);
        assertFalse(EventControler.getDefault().isRegistered(block));
        slot.addView(block);
        assertTrue(EventControler.getDefault().isRegistered(block));
    }

    @Test
    public void aRowBoundAgainKeepsOnePageListener() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(Until.holds(() -> themes(main).getChildCount() == 2));
        // Rebinding every row three times must not stack page listeners on a banner pager.
        for (int i = 0; i < 3; i++) {
            themes(main).getAdapter().notifyDataSetChanged();
            Until.settled();
        }
        for (int i = 0; i < themes(main).getChildCount(); i++) {
            ViewPager banners = (ViewPager) themes(main).getChildAt(i).findViewById(R.id.vp_specialSubject_item_goodsImg);
            // ViewPager keeps added listeners in mOnPageChangeListeners and a set one in
            // mOnPageChangeListener; together they must come to exactly one.
            List<?> added = ReflectionHelpers.getField(banners, "mOnPageChangeListeners");
            Object set = ReflectionHelpers.getField(banners, "mOnPageChangeListener");
            assertEquals(1, (added == null ? 0 : added.size()) + (set == null ? 0 : 1));
        }
    }

    /** The special-subject screen of the home block's first theme, opened from its banner on that page. */
    private static SpecialSubjectActiveListActivity subject(int page) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(Until.holds(() -> themes(main).getChildCount() > 0));
        ViewPager banners = (ViewPager) themes(main).getChildAt(0).findViewById(R.id.vp_specialSubject_item_goodsImg);
        // The page is shown before its banner is clicked, so the subject opened is that page's
        // activity.
        banners.setCurrentItem(page);
        banners.getChildAt(page).performClick();
        // Kept in opened so the After method destroys the screen.
        opened = Robolectric.buildActivity(SpecialSubjectActiveListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return opened.get();
    }

    /** The goods list of the tab shown, scrolled to its end until it shows that many goods. */
    private static RecyclerView tab(SpecialSubjectActiveListActivity activity, int goods) {
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_specialsubjcet_activelist);
        assertTrue(Until.holds(() -> {
            // The poll fails while the pager has no adapter or pages, or the page has no view or
            // list adapter yet.
            View page = pages.getAdapter() == null || pages.getAdapter().getCount() == 0 ? null
                    : ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
            RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.rv_subject_active_list_fragment);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            // Each poll scrolls to the last item, which can make the list load its next page,
            // until the adapter holds the wanted number of goods.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount() == goods;
        }));
        return (RecyclerView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.rv_subject_active_list_fragment);
    }

    @Test
    public void theSubjectScreenShowsATabPerTagWithItsGoodsPageByPage() {
        SpecialSubjectActiveListActivity activity = subject(0);
        assertEquals("柑橘专场", ((TextView) activity.findViewById(R.id.include_nav_textview_title)).getText().toString());
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_specialsubjcet_activelist);
        // The 橙子 tab must reach 12 goods and then show the 看完了 toast, meaning no more pages.
        RecyclerView oranges = tab(activity, 12);
        assertTrue(Until.holds(() -> "亲，看完了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("橙子", pages.getAdapter().getPageTitle(0));
        assertEquals("柚子", pages.getAdapter().getPageTitle(1));
        oranges.scrollToPosition(0);
        Until.settled();
        View row = oranges.getChildAt(0);
        assertEquals("赣南脐橙 5斤", text(row, R.id.tv_qgp_active_list_fragment_name));
        // The cart button on a row must show the added-to-cart toast, and a click on the row
        // itself opens the goods' detail, c1005.
        row.findViewById(R.id.iv_qgp_active_list_fragment_shoppingcar).performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        row.performClick();
        assertEquals("c1005", ((GoodsTransInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("commodityInfo")).getCommodityId());
        pages.setCurrentItem(1);
        // The second tab, 柚子, must hold 2 goods.
        tab(activity, 2);
    }

    @Test
    public void anActivityWithoutTagsHasOneTabOfAllItsGoods() {
        // Banner page 1 opens an activity with no tags, which must get one tab titled 全部 holding
        // its 3 goods.
        SpecialSubjectActiveListActivity activity = subject(1);
        tab(activity, 3);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_specialsubjcet_activelist);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals("全部", pages.getAdapter().getPageTitle(0));
    }
}
