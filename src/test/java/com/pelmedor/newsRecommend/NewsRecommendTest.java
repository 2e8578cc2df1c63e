/*
 * Tests the news part under Robolectric: the launcher's 资讯 tab and its pager of parts, paging and
 * refreshing a part's list, offline and failed requests, contributing after signing in, the
 * recommend screen, the home recommendation card, and ModelDataControl's parsing. The helpers read
 * state from the views. page takes a part page from the ViewPager's adapter, and titles builds
 * each row of that page's ListView from its adapter. pull drives the pull-to-refresh container
 * with touch events. Asynchronous results are awaited with Until.holds or Until.settled. Each test
 * starts with the database helper's singleton cleared and ends signed out.
 */
package com.pelmedor.newsRecommend;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommend.View.NewsRecommendView;
import com.pelmedor.newsRecommend.activity.RecommendActivity;
import com.pelmedor.newsRecommend.adapter.NewViewPagerAdapter;
import com.pelmedor.newsRecommend.control.ModelDataControl;
import com.pelmedor.newsRecommend.db.DaKaDBHelper;
import com.pelmedor.newsRecommend.utils.SharePreferenceUtils;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;
import com.pelmedor.publish.PublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsRecommendTest {
    /**
     * Id of the promoted app. One test saves it as the promoted app, and another expects it as the
     * publish screen's appId extra.
     */
    private static final String PROMO_APP = "7c2e9a41-0b3d-4f6e-8a15-c4d7e2f9b603";

    /** The app's database helper is made once a process; each test is a new app. */
    @Before
    public void newDatabase() throws Exception {
        // mInstance is set to null by reflection so that the next getInstance builds a new helper
        // for this test's app; exit is called after that.
        java.lang.reflect.Field instance = DaKaDBHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DaKaDBHelper.exit();
    }

    @After
    public void signOut() {
        // Clears the current user, so a sign-in made in one test does not carry into the next.
        ContextDTO.setCurrentUser(null, null);
    }

    /**
     * The launcher with its 资讯 tab open, once the recommend part shows its news and its first
     * refresh is done (the cached news show before it).
     */
    private static MainActivity openNews() {
        // The tab click builds the news view. The wait ends once part page 0 exists, has rows, and
        // its header line shows the last-refresh text, meaning the first refresh has finished.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_news).performClick();
        assertTrue(Until.holds(() -> page(main, 0) != null && titles(main, 0).size() > 0
                && pullLine(main, 0, true).contains("上次刷新")));
        return main;
    }

    private static List<String> tabs(Activity activity) {
        // The tab labels are the children of the scroll view's first child, each read as a
        // TextView, in strip order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horizontalScrollView)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static NewsRecommendView page(Activity activity, int position) {
        NewViewPagerAdapter adapter = (NewViewPagerAdapter) ((android.support.v4.view.ViewPager)
                activity.findViewById(R.id.mainViewPager)).getAdapter();
        // Returns null until the pager has an adapter with a page at that position, so a wait can
        // poll it before the parts arrive.
        return adapter == null || adapter.getCount() <= position ? null : (NewsRecommendView) adapter.getView(position);
    }

    private static ListView list(Activity activity, int position) {
        return (ListView) page(activity, position).findViewById(R.id.lv_news_data);
    }

    /** The titles of a part page's news rows. */
    private static List<String> titles(Activity activity, int position) {
        ListView list = list(activity, position);
        List<String> titles = new ArrayList<>();
        // Each row is built fresh through the adapter rather than read from the ListView's
        // children, so rows outside the visible area count too. A row without a title view adds
        // null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.news_item_title);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Drags a finger over a part page's list, scrolled to its top, down (1) to refresh, or scrolled to its
     * end, up (-1) for more, as a user does.
     */
    private static void pull(Activity activity, int position, int direction) {
        ListView list = list(activity, position);
        // Scrolls to the last row for a pull up and to the first row for a pull down. The looper
        // is idled so the new position is applied before the touches begin.
        list.setSelection(direction < 0 ? list.getCount() - 1 : 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View refresh = page(activity, position).findViewById(R.id.home_main_pull_refresh_view);
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        // Touches go to the refresh container so it can take over the drag. The ten moves step 30
        // px each, reaching 300 px, and the finger lifts at that same 300 px after 300 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, y + direction * 30 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x, y + direction * 300, 0));
    }

    private static void select(Activity activity, int position) {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(position);
    }

    /** The line above a part page's list (pull to refresh, the last refresh) or below it (more). */
    private static String pullLine(Activity activity, int position, boolean header) {
        // The header line is the refresh container's first child and the footer line its last;
        // both are read as TextViews.
        ViewGroup refresh = (ViewGroup) page(activity, position).findViewById(R.id.home_main_pull_refresh_view);
        return ((TextView) refresh.getChildAt(header ? 0 : refresh.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void theNewsTabShowsThePromotedAppsPartsWithRecommendFirstAndItsNewsOfTheCity() {
        MainActivity main = openNews();
        // The first tab, "推荐", comes before the three parts received for the promoted app.
        assertEquals(Arrays.asList("推荐", "本地", "视频", "推广"), tabs(main));
        List<String> titles = titles(main, 0);
        // A first load shows 20 rows, and the row "外地新闻" is not among them.
        assertEquals(20, titles.size());
        assertEquals("地铁新线开通", titles.get(0));
        assertFalse(titles.contains("外地新闻"));
        View row = list(main, 0).getAdapter().getView(1, null, list(main, 0));
        // The source line holds three fields separated by two spaces; the last is a time written
        // as month-day hour:minute.
        assertEquals("美食指南  美食家  12-16 19:00", text(row, R.id.news_item_source));
        // While more pages remain, the footer shows the load-more prompt.
        assertEquals("上拉加载更多", pullLine(main, 0, false));
    }

    @Test
    public void theCachedPartsShowAtOnceAndTheServersPartsReplaceThem() {
        Until.settled(); // an earlier test's late answers post their parts on the bus too
        // The promoted app id and a cached part list for it are stored before the launcher starts,
        // so the news tab can show the cached list at once.
        SharePreferenceUtils.getInstance().savePromoAppId(PROMO_APP);
        SharePreferenceUtils.getInstance().saveNewsTitle(PROMO_APP, "[{\"PartId\":\"old\",\"PartName\":\"旧栏目\",\"OrderStatus\":2}]");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_news).performClick();
        // Runs the pending fragment transaction, so the cached tabs are checked before any answer
        // arrives.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(Arrays.asList("推荐", "旧栏目"), tabs(main));
        // The four parts received afterwards then replace the cached list.
        assertTrue(Until.holds(() -> tabs(main).equals(Arrays.asList("推荐", "本地", "视频", "推广"))));
    }

    @Test
    public void theNewsTabMadeAgainStillShowsThePromotedApp() {
        // buildActivity keeps the controller, so recreate can later destroy and remake the
        // activity through it.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        launcher.get().findViewById(R.id.tab_news).performClick();
        assertTrue(Until.holds(() -> page(launcher.get(), 0) != null && titles(launcher.get(), 0).size() > 0));
        launcher.recreate();
        // After recreate, the remade instance is read from the same controller; the old one is not
        // used again.
        MainActivity main = launcher.get();
        main.findViewById(R.id.tab_news).performClick();
        assertTrue(Until.holds(() -> page(main, 0) != null && titles(main, 0).size() > 0));
        assertEquals(Arrays.asList("推荐", "本地", "视频", "推广"), tabs(main));
        assertEquals("地铁新线开通", titles(main, 0).get(0));
    }

    @Test
    public void offlineTheTabSaysSoAndItsFailureViewRetriesOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be given back later in the test.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device appear offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_news).performClick();
        // One idle of the main looper runs what the click posted, so the toast and the failure
        // view can be checked right away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("当前网络连接不可用", ShadowToast.getTextOfLatestToast());
        View failure = main.findViewById(R.id.netnotdate);
        assertTrue(failure.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, a tap on the failure view loads the four parts and hides the view.
        failure.performClick();
        assertTrue(Until.holds(() -> tabs(main).size() == 4));
        assertFalse(failure.isShown());
    }

    @Test
    public void eachPartLoadsOnceWhenItSettlesAndAPartWithoutControllerIsNotSupported() {
        MainActivity main = openNews();
        // Selecting index 2 shows that page's not-supported view and raises the "不支持" toast.
        select(main, 2);
        assertTrue(Until.holds(() -> page(main, 2).findViewById(R.id.tv_noSupport).isShown()));
        assertEquals("不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(page(main, 2).findViewById(R.id.tv_news_nosupport).isShown());
        // nor is a part page made without a part, as a layout would make it
        assertEquals(View.VISIBLE, new NewsRecommendView(main).findViewById(R.id.tv_news_nosupport).getVisibility());

        // The part at index 1 loads its 20 rows once it is selected.
        select(main, 1);
        assertTrue(Until.holds(() -> titles(main, 1).size() == 20));
        // The toast is reset, so that selecting index 2 again can be shown to raise no toast: a
        // page already handled is not loaded again.
        ShadowToast.reset();
        select(main, 2);
        Until.settled();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The contributor button shows on the page at index 1 but not on the recommend page.
        assertTrue(page(main, 1).findViewById(R.id.contributor).isShown());
        assertFalse(page(main, 0).findViewById(R.id.contributor).isShown());
    }

    @Test
    public void pullingUpPagesOnUntilThereIsNoMoreAndPullingDownStartsAgain() {
        MainActivity main = openNews();
        // The first pull up adds four rows, for 24 distinct titles, and the footer then says there
        // is no more.
        pull(main, 0, -1);
        assertTrue(Until.holds(() -> titles(main, 0).size() == 24));
        assertEquals("没有更多了", pullLine(main, 0, false));
        assertEquals(new java.util.HashSet<>(titles(main, 0)).size(), 24);

        // A further pull up leaves the count at 24.
        pull(main, 0, -1);
        Until.settled();
        assertEquals(24, titles(main, 0).size());

        // Pulling down loads from the first page again: 20 rows, and the footer prompt is back.
        pull(main, 0, 1);
        assertTrue(Until.holds(() -> titles(main, 0).size() == 20));
        assertEquals("上拉加载更多", pullLine(main, 0, false));
    }

    @Test
    public void aRefreshThatFailsSaysSoAndKeepsTheNewsShown() {
        MainActivity main = openNews();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline after the first load makes the refresh's request fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(main, 0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The failure toast appears, the 20 rows stay, and the loading view is hidden.
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(20, titles(main, 0).size());
        assertFalse(page(main, 0).findViewById(R.id.InLoading_ll).isShown());
    }

    @Test
    public void signingInRefreshesTheCurrentPart() {
        MainActivity main = openNews();
        // Paging to 24 rows first makes the later refresh visible as a drop back to 20.
        pull(main, 0, -1);
        assertTrue(Until.holds(() -> titles(main, 0).size() == 24));

        // Signing in on a separate login screen is enough to make the launcher's current part
        // refresh.
        signIn(Robolectric.setupActivity(LoginActivity.class), "alice");
        assertTrue(Until.holds(() -> titles(main, 0).size() == 20));
    }

    private static void signIn(LoginActivity login, String name) {
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void contributingAsksToSignInFirstAndThePostShowsInItsPartAfterARefresh() {
        MainActivity main = openNews();
        select(main, 1);
        assertTrue(Until.holds(() -> titles(main, 1).size() == 20));
        // Tapping contribute while signed out starts the login screen, which is read from the
        // launcher's started activities.
        page(main, 1).findViewById(R.id.contributor).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login screen is set up with that intent. After signing in, the launcher starts the
        // publish screen with the promoted app's id.
        signIn(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "bob");
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(PROMO_APP, publish.getStringExtra("appId"));
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        // The title bar names the part the post goes to.
        assertEquals("投稿 · 本地", text(screen.getWindow().getDecorView(), R.id.title_bar_title));
        ((EditText) screen.findViewById(R.id.publish_title)).setText("我家门口的新公园");
        screen.findViewById(R.id.publish_submit).performClick();
        // Submitting finishes the publish screen and raises the success toast.
        assertTrue(Until.holds(screen::isFinishing));
        assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());

        // A pull-down refresh puts the new post first in the list of the page at index 1.
        pull(main, 1, 1);
        assertTrue(Until.holds(() -> "我家门口的新公园".equals(titles(main, 1).get(0))));
    }

    @Test
    public void theRecommendScreenShowsTheOwnAppsNewsUnderItsMenuItemWithoutPartsAndKeepsThemWhenMadeAgain() {
        JHMenuItem item = new JHMenuItem();
        item.setName("店铺资讯");
        // The menu item travels as the JHMenuItem extra, and its name becomes the screen's title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("JHMenuItem", item);
        ActivityController<RecommendActivity> screen = Robolectric.buildActivity(RecommendActivity.class, intent).setup();
        List<String> own = Arrays.asList("本店冬季上新", "会员日全场八折", "新店开业公告");
        assertTrue(Until.holds(() -> page(screen.get(), 0) != null && titles(screen.get(), 0).equals(own)));
        assertEquals("店铺资讯", text(screen.get().getWindow().getDecorView(), R.id.defaultpapertitle));
        // On this screen the row of part tabs is hidden.
        assertFalse(screen.get().findViewById(R.id.linearlayout).isShown());

        screen.recreate();
        // After recreate, exactly one fragment is attached, and the same three news items show
        // again.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        assertTrue(Until.holds(() -> page(screen.get(), 0) != null && titles(screen.get(), 0).equals(own)));
    }

    /** The colour in the middle of a view as it draws. */
    private static int middle(View view) {
        // The bitmap has the view's own size, so a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeRecommendationImageOpensTheFirstRecommendationsCardWithItsPicture() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View image = main.findViewById(R.id.imageView);
        // The click is repeated inside the wait, because the image may not open anything until the
        // recommendations have loaded. The wait ends once the latest dialog holds a card title.
        assertTrue(Until.holds(() -> {
            image.performClick();
            return ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.news_card_title) != null;
        }));
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.news_card_title);
        assertEquals("本店冬季上新", title.getText().toString());
        // The picture loads asynchronously, so the wait polls the centre pixel until its green
        // exceeds its red by more than 60.
        View photo = ShadowDialog.getLatestDialog().findViewById(R.id.news_card_photo);
        assertTrue(Until.holds(() -> Color.green(middle(photo)) - Color.red(middle(photo)) > 60)); // the green banner.png
    }

    @Test
    public void newsOfAStateWithoutDataControlStayEmptyAndOnlyAppsMissingFromTheCacheAreFetched() {
        ANewsDTO cached = new ANewsDTO();
        cached.setAppId("a1000001-0000-4000-8000-000000000001");
        cached.setAppName("缓存的应用");
        // One app is cached in the database beforehand, and the test waits until select returns
        // it.
        DaKaDBHelper.getInstance().insert(Collections.<ANewsDTO>singletonList(cached));
        assertTrue(Until.holds(() -> DaKaDBHelper.getInstance().select().size() == 1));

        List<List<ANewsDTO>> parsed = new ArrayList<>();
        // Three news items: two in state 1, one of whose apps is cached and one not, and one in
        // state 9.
        ModelDataControl.getInstance().parseJson("[{\"NewsState\":1,\"Id\":\"x1\",\"Name\":\"甲\",\"appId\":\"a1000001-0000-4000-8000-000000000001\"},"
                + "{\"NewsState\":1,\"Id\":\"x2\",\"Name\":\"乙\",\"appId\":\"a1000001-0000-4000-8000-000000000002\"},"
                + "{\"NewsState\":9,\"Id\":\"x3\",\"appId\":\"a1000001-0000-4000-8000-000000000003\"}]", parsed::add);
        // parseJson answers through the callback, once.
        assertTrue(Until.holds(() -> parsed.size() == 1));
        List<ANewsDTO> news = parsed.get(0);
        assertEquals(3, news.size());
        // Item 0 takes its app name from the cache and item 1 from a fetch. Item 2, in state 9,
        // stays a plain ANewsDTO without a name.
        assertEquals("缓存的应用", news.get(0).getAppName());
        assertEquals("美食指南", news.get(1).getAppName());
        assertFalse(news.get(2) instanceof MediaDTO);
        assertNull(news.get(2).getAppName());
        // The fetched app is stored, which brings the cache to two entries, and the cached entry
        // keeps its name.
        assertTrue(Until.holds(() -> DaKaDBHelper.getInstance().select().size() == 2));
        assertEquals("缓存的应用", DaKaDBHelper.getInstance().select().get("a1000001-0000-4000-8000-000000000001").getAppName());
    }
}
