/*
 * Robolectric tests of the seckill feature: the home block, the session screen with its time strip
 * and pager pages of goods, reminders, and the models behind them. Screen tests drive real views.
 * Helpers open the screen through the home block's title row, pick a session by clicking its item
 * in the strip, then read the current page's list through the adapter that ListView wraps. Every
 * wait goes through Until.holds on a condition before anything is read, so assertions run once
 * loading has finished. Each test starts with the local hour at 13, which every expected session
 * text and index below depends on.
 */
package com.jh.qgp.goodsactive;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;
import com.jh.qgp.goodsactive.adapter.PagerSecondKillAdapter;
import com.jh.qgp.goodsactive.fragment.SecondKillFragment;
import com.jh.qgp.goodsactive.model.SecondsKillActiveActivityModel;
import com.jh.qgp.goodsactive.model.SecondsKillActiveFragmentModel;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsactive.model.SecondsKillViewModel;
import com.jh.qgp.goodsactive.view.SecondKillView;
import com.jh.qgp.goodsactive.view.SecondKillViewNew;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.DataUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.HostClock;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric so views, shadows of system services and the shadow clock work inside the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondsKillTest {
    /**
     * Read when JUnit makes the instance for a test, before any test code runs; tearDown sets it
     * back as the default after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void itIsOneInTheAfternoon() {
        // sessions at 0, 8, 12, 16 and 20 o'clock: 12 runs, 16 comes
        HostClock.setLocalHour(13);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The seckill screen as the home block's title row opens it. */
    private static SecondsKillActiveActivity openFromTheBlock() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The click only records the intended start in the shadow; the activity is then built from
        // that very intent so it gets the same extras the block sends.
        main.findViewById(R.id.secondkill_times_title_rl).performClick();
        return Robolectric.buildActivity(SecondsKillActiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static SecondKillFragment page(SecondsKillActiveActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.secondskill_vp);
        // Returns the fragment the adapter gives for the current pager item, whose view the other
        // helpers search.
        return (SecondKillFragment) ((PagerSecondKillAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static ListView list(SecondKillFragment page) {
        return (ListView) page.getView().findViewById(R.id.goods_secondkill);
    }

    private static BaseAdapter rows(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so counts and rows are read from the wrapped adapter, which has no header rows.
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The page of the session at that position, once its goods are shown. */
    private static ListView session(SecondsKillActiveActivity activity, int position) {
        RecyclerView times = (RecyclerView) activity.findViewById(R.id.second_kill_recyclerview);
        // Five items means the strip holds all of the day's sessions.
        assertTrue(Until.holds(() -> times.getChildCount() == 5));
        times.getChildAt(position).findViewById(R.id.secondkill_item_rl).performClick();
        SecondKillFragment page = page(activity);
        // The wait needs the page's view, its list adapter and at least one row, since the page
        // loads its goods after the click.
        assertTrue(Until.holds(() -> page.getView() != null && list(page).getAdapter() != null && rows(list(page)).getCount() > 0));
        return list(page);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no convertView, so it shows the adapter's current data even for
        // rows not on screen; clicks act on this built view.
        return rows(list).getView(position, null, list);
    }

    /** The launcher, once its seckill block shows its session's goods. */
    private static MainActivity homeWithTheBlock() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView goods = (RecyclerView) main.findViewById(R.id.recyclerview_horizontal_htjy);
        // Four children in the horizontal goods strip means the block has loaded its session's
        // goods.
        assertTrue(Until.holds(() -> goods.getChildCount() == 4));
        return main;
    }

    @Test
    public void theHomeBlockShowsTheRunningSessionAndOpensItsGoodsAndTheScreen() {
        MainActivity main = homeWithTheBlock();
        View block = main.findViewById(R.id.view_secondkill_ll);
        // 12点场 names the 12 o'clock session, the one running at 13.
        assertEquals("12点场", text(block, R.id.second_kill_play_tv));
        View first = ((RecyclerView) main.findViewById(R.id.recyclerview_horizontal_htjy)).getChildAt(0);
        assertEquals("¥ 23.90", text(first, R.id.tv_price_htjy));
        // Clicking a goods image starts the goods detail, with the commodity sent as a serialized
        // GoodsTransInfo under commodityInfo.
        first.findViewById(R.id.img_goods_htjy).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1001", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());
        // The same block's title row opens the seckill screen.
        block.findViewById(R.id.secondkill_times_title_rl).performClick();
        assertEquals(SecondsKillActiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeBlockMovesOnWhenItsSessionEndsAndIsHiddenWithoutOne() {
        MainActivity main = homeWithTheBlock();
        View block = main.findViewById(R.id.view_secondkill_ll);
        // Three hours after 13 is 16:00, when the 16 session starts; the title is polled because
        // it is not expected to change at once.
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        assertTrue(Until.holds(() -> text(block, R.id.second_kill_play_tv).contains("16点场")));

        // A times answer with Plays set to -1 and no goods must leave the block hidden; this is
        // checked on the view model alone, without a screen.
        SecondsKillViewModel none = new SecondsKillViewModel();
        none.setSecondKillTimesInfo(GsonUtil.parseMessage("{\"Plays\":\"-1\",\"SeckillComdtyListCdtos\":[]}",
                SecondKillTimesRealResDTO.class));
        assertFalse(none.viewIsVisble());
    }

    @Test
    public void theScreenShowsTodaysSessionsWithTheRunningOneChosen() {
        SecondsKillActiveActivity activity = openFromTheBlock();
        RecyclerView times = (RecyclerView) activity.findViewById(R.id.second_kill_recyclerview);
        assertTrue(Until.holds(() -> times.getChildCount() == 5));
        // Sessions before the running one read 已开始, the running one 抢购中 and the later ones 即将开始.
        String[] expected = {"0:00 已开始", "8:00 已开始", "12:00 抢购中", "16:00 即将开始", "20:00 即将开始"};
        for (int i = 0; i < 5; i++) {
            View item = times.getChildAt(i);
            assertEquals(expected[i], text(item, R.id.secondkill_time_tv) + " " + text(item, R.id.secondkill_tips_tv));
            // Only the item at index 2 is selected, and the pager opens on that same page.
            assertEquals(i == 2, item.findViewById(R.id.secondkill_item_rl).isSelected());
        }
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.secondskill_vp)).getCurrentItem());
        assertEquals("限时秒杀", text(activity.getWindow().getDecorView(), R.id.include_nav_textview_title));
    }

    @Test
    public void withoutANetworkTheScreenOffersARetry() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity check fail, so opening the screen must show
        // the no-network toast and the retry view.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SecondsKillActiveActivity activity = openFromTheBlock();
        assertEquals("当前网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.qgp_nonetwork_second).isShown());
    }

    @Test
    public void aSessionsGoodsShowTheirStatePageOnAndOpenTheSeckillDetail() {
        SecondsKillActiveActivity activity = openFromTheBlock();
        // Position 2 is the running session, so its rows show buy or sold-out states rather than
        // reminders.
        ListView goods = session(activity, 2);
        // The first page of the session holds 20 rows.
        assertEquals(20, rows(goods).getCount());
        View first = row(goods, 0);
        assertEquals("有机红富士苹果 5斤装", text(first, R.id.qgp_killlist_name));
        assertEquals("去抢购", text(first, R.id.qgp_change_state));
        assertEquals("仅剩1件", text(first, R.id.qgp_stock_state));
        assertEquals("限购1件", text(first, R.id.goods_tag_1));
        assertEquals("¥23.90", text(first, R.id.qgp_killlist_price));
        assertEquals("抢光了", text(row(goods, 2), R.id.qgp_change_state));

        com.jh.qgp.view.PullToRefreshViewBtp pull = (com.jh.qgp.view.PullToRefreshViewBtp) page(activity).getView().findViewById(R.id.pulltoRefresh_homelist);
        // One load-more adds a page of 5, taking 20 rows to 25; the second must add nothing, and
        // Until.settled lets pending work finish before the count is read.
        pull.loadAddMore();
        assertTrue(Until.holds(() -> rows(goods).getCount() == 25));
        pull.loadAddMore();
        Until.settled();
        assertEquals(25, rows(goods).getCount());

        // Unlike the home block's click, a click on a row here starts the detail with the
        // secondskill extra set to GOODSKILL.
        goods.performItemClick(row(goods, 0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(GoodsShowInterfaceImpl.GOODSKILL, detail.getIntExtra("secondskill", 0));
        assertEquals("c1001", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());
    }

    @Test
    public void aReminderIsSetKeptToldAndRemoved() {
        SecondsKillActiveActivity activity = openFromTheBlock();
        // Position 3 is the 16 o'clock session, not yet started at 13, so its rows offer 提醒我.
        ListView coming = session(activity, 3);
        View first = row(coming, 0);
        assertEquals("提醒我", text(first, R.id.qgp_change_state));
        first.findViewById(R.id.qgp_change_state).performClick();
        // The toast says the reminder is set and comes 5 minutes before the start.
        assertEquals("已设置，提前5分钟提醒，请关注", ShadowToast.getTextOfLatestToast());
        assertEquals("取消提醒", text(first, R.id.qgp_change_state));
        // The reminder is stored under the goods' id, sk1601.
        assertTrue(SettingNotifyDao.getInstance().hasSetNotify("sk1601"));

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is expected at 15:55 today, five minutes before 16:00; the 5000 ms margin
        // allows for the seconds the clock moves during the test.
        Calendar fiveToFour = Calendar.getInstance();
        fiveToFour.set(Calendar.HOUR_OF_DAY, 15);
        fiveToFour.set(Calendar.MINUTE, 55);
        fiveToFour.set(Calendar.SECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(Math.abs(alarm.triggerAtTime - fiveToFour.getTimeInMillis()) < 5000);
        // The alarm's saved intent is handed to the receiver by hand, which must post a
        // notification whose text is read from the android.text extra.
        Intent told = shadowOf(alarm.operation).getSavedIntent();
        new SettingNotifyManager.ReminderReceiver().onReceive(app, told);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("有机红富士苹果 5斤装 5分钟后开抢",
                shadowOf(notices).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());

        // A second screen, opened fresh, reads the stored reminder back, so the row starts as
        // 取消提醒; cancelling it must clear both the store and every scheduled alarm.
        SecondsKillActiveActivity again = openFromTheBlock();
        View kept = row(session(again, 3), 0);
        assertEquals("取消提醒", text(kept, R.id.qgp_change_state));
        kept.findViewById(R.id.qgp_change_state).performClick();
        assertEquals("取消提醒成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SettingNotifyDao.getInstance().hasSetNotify("sk1601"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void comingBackFromTheDetailRedrawsTheReminders() {
        SecondsKillActiveActivity activity = openFromTheBlock();
        ListView coming = session(activity, 3);
        SecondsKillActiveResDTO second = (SecondsKillActiveResDTO) rows(coming).getItem(1);
        // Setting a reminder straight through the manager returns 0 but does not redraw the row
        // already shown, which still reads 提醒我.
        assertEquals(0, SettingNotifyManager.getInstance().setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(new SettingNotifyDTO(), second)));
        assertEquals("提醒我", text(row(coming, 1), R.id.qgp_change_state));
        // onActivityResult with the detail's request code makes the page redraw its reminders,
        // even for RESULT_CANCELED with no data.
        page(activity).onActivityResult(GoodsShowInterfaceImpl.SECONDKILL_REQCODE, Activity.RESULT_CANCELED, null);
        assertEquals("取消提醒", text(row(coming, 1), R.id.qgp_change_state));
    }

    @Test
    public void sessionStatesFollowTheServersClock() throws Exception {
        // The server time sent is 15:59:58 today, so the model must still call 16 即将开始 and keep 12
        // as the play, at index 2.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar almostFour = Calendar.getInstance();
        almostFour.set(Calendar.HOUR_OF_DAY, 15);
        almostFour.set(Calendar.MINUTE, 59);
        almostFour.set(Calendar.SECOND, 58);
        SecondKillTimesRealResDTO info = GsonUtil.parseMessage("{\"Play\":\"12\",\"Plays\":\"0,8,12,16,20\",\"ServiceTime\":\""
                + format.format(almostFour.getTime()) + "\"}", SecondKillTimesRealResDTO.class);
        SecondsKillActiveActivityModel model = new SecondsKillActiveActivityModel();
        model.setSecondsKillInfo(info);
        assertEquals("即将开始", model.getRecyclerViewList().get(3).getSecondKillState());
        assertEquals(2, model.getPlayIndex());
        // isCheckPlayChanged answers 0 while the session holds; five seconds on, the server clock
        // is past 16:00, so it answers 1 and the current play moves to 16 at index 3.
        assertEquals(0, model.isCheckPlayChanged());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(1, model.isCheckPlayChanged());
        assertEquals("16", model.getCurPlay());
        assertEquals(3, model.getPlayIndex());
    }

    @Test
    public void pagesGoOnAfterTheLastRowAndStopWhenAPageIsShort() {
        SecondsKillActiveFragmentModel model = new SecondsKillActiveFragmentModel();
        model.setActData(new ArrayList<>(GsonUtil.parseList("[{\"Id\":\"a\",\"RowId\":\"19\",\"RankNo\":\"19\"},"
                + "{\"Id\":\"b\",\"RowId\":\"20\",\"RankNo\":\"20\"}]", SecondsKillActiveResDTO.class)));
        // A load-more request carries the last row's RowId, 20, with pageOpt 2.
        String more = GsonUtil.format(model.getHomeSecondsKillDTO(ActionModeEnum.DOWN_LOAD));
        assertTrue(more, more.contains("\"rowId\":\"20\"") && more.contains("\"pageOpt\":2"));
        // A refresh request carries pageOpt 1 and no rowId.
        String refresh = GsonUtil.format(model.getHomeSecondsKillDTO(ActionModeEnum.UP_LOAD));
        assertTrue(refresh, refresh.contains("\"pageOpt\":1") && !refresh.contains("rowId"));
        // checkHasLoadDown is true for a full page, 20 items at a page size of 20, and false for
        // 19, which ends loading.
        assertTrue(DataUtils.checkHasLoadDown(20, Collections.nCopies(20, "x")));
        assertFalse(DataUtils.checkHasLoadDown(20, Collections.nCopies(19, "x")));
    }

    @Test
    public void aReminderNeedsTimeBeforeTheStartAndIsKeptOnce() {
        // Server time is set to now. setSettingNotify must answer 1 for a start 4 minutes away,
        // inside the 5-minute lead; 0 for one an hour away; and -1 when the same id is set again.
        CoreApi.getInstance().setServerTime(System.currentTimeMillis());
        SecondsKillActiveResDTO soon = GsonUtil.parseMessage("{\"Id\":\"s1\",\"FlashSaleStartTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 4 * 60 * 1000) + "\"}", SecondsKillActiveResDTO.class);
        SettingNotifyManager manager = SettingNotifyManager.getInstance();
        assertEquals(1, manager.setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(new SettingNotifyDTO(), soon)));
        SecondsKillActiveResDTO later = GsonUtil.parseMessage("{\"Id\":\"s2\",\"FlashSaleStartTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60 * 60 * 1000) + "\"}", SecondsKillActiveResDTO.class);
        assertEquals(0, manager.setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(new SettingNotifyDTO(), later)));
        assertEquals(-1, manager.setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(new SettingNotifyDTO(), later)));
        // removeSetting must answer 2 when it removes a reminder and -1 when none is stored for
        // that id.
        assertEquals(2, manager.removeSetting("s2"));
        assertEquals(-1, manager.removeSetting("s2"));
    }

    @Test
    public void aComingSessionsRowsChangeWhenItStarts() {
        SecondsKillActiveActivity activity = openFromTheBlock();
        ListView coming = session(activity, 3);
        assertTrue(Until.holds(() -> coming.getChildCount() > 0));
        assertEquals("提醒我", text(coming.getChildAt(0), R.id.qgp_change_state));
        // the session's times are set once its goods are sorted by them
        Until.idle();
        // Three hours on is 16:00, when the coming session starts, so its first row must turn to
        // 去抢购.
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        assertTrue(Until.holds(() -> "去抢购".equals(text(coming.getChildAt(0), R.id.qgp_change_state))));
    }

    @Test
    public void aSessionFoundEmptyShowsItsGoodsWithoutTheEmptyTextOnRetry() {
        SecondsKillActiveActivity activity = openFromTheBlock();
        session(activity, 3);
        // A page for session 16 made with an empty goods list shows the no-data view at first.
        SecondKillFragment empty = new SecondKillFragment("16", GsonUtil.parseMessage(
                "{\"Play\":\"16\",\"Plays\":\"0,8,12,16,20\",\"SeckillComdtyListCdtos\":[]}", SecondKillTimesRealResDTO.class), null);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        View noData = empty.getView().findViewById(R.id.qgp_nonetdata_second);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // Tapping the no-data text must reload the session, show its 5 goods and hide the no-data
        // view.
        noData.findViewById(R.id.no_data_tv).performClick();
        assertTrue(Until.holds(() -> list(empty).getAdapter() != null && rows(list(empty)).getCount() == 5));
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void aPageMadeAnewAfterARestoreAsksForItsOwnSession() {
        // Built without an intent, then set up, given session 3 and recreated, as after a restore.
        ActivityController<SecondsKillActiveActivity> screen = Robolectric.buildActivity(SecondsKillActiveActivity.class).setup();
        session(screen.get(), 3);
        screen.recreate();
        // FragmentPagerAdapter tags its pages as android:switcher: plus the pager id and the
        // position, so this finds the restored page for position 3.
        Fragment restored = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.secondskill_vp + ":3");
        assertTrue(Until.holds(() -> restored.getView() != null && list((SecondKillFragment) restored).getAdapter() != null));
        // The restored page must load the 16 session's goods, whose first id is sk1601.
        assertEquals("sk1601", ((SecondsKillActiveResDTO) rows(list((SecondKillFragment) restored)).getItem(0)).getId());
    }

    @Test
    public void blocksMadeFromALayoutOpenTheScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Both block views, made with no attributes, must open the seckill screen from their title
        // row.
        new SecondKillView(main, (AttributeSet) null).findViewById(R.id.secondkill_times_title_rl).performClick();
        assertEquals(SecondsKillActiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        new SecondKillViewNew(main, (AttributeSet) null).findViewById(R.id.secondkill_times_title_rl).performClick();
        assertEquals(SecondsKillActiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String ids(List<SecondsKillActiveResDTO> goods) {
        // Joins the ids with single spaces and trims the last one, so a list compares as one
        // string.
        StringBuilder ids = new StringBuilder();
        for (SecondsKillActiveResDTO dto : goods) {
            ids.append(dto.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void aNextPageTakesThePlaceOfGoodsListedAgainInAnyOrder() {
        String first = "[{\"Id\":\"a\",\"RowId\":\"1\"},{\"Id\":\"b\",\"RowId\":\"2\"},{\"Id\":\"c\",\"RowId\":\"3\"}]";
        // The next page repeats c and a and adds d.
        String next = "[{\"Id\":\"c\"},{\"Id\":\"a\"},{\"Id\":\"d\"}]";
        SecondsKillActiveFragmentModel page = new SecondsKillActiveFragmentModel();
        page.setActData(new ArrayList<>(GsonUtil.parseList(first, SecondsKillActiveResDTO.class)));
        page.addActData(new ArrayList<>(GsonUtil.parseList(next, SecondsKillActiveResDTO.class)));
        // The merge drops the earlier copies of goods that come again and puts the next page after
        // what remains: b, then c a d.
        assertEquals("b c a d", ids(page.getKillDTOs()));

        // SecondsKillActiveModel must do the same merge and take the last row's RowId, 3, for a
        // load-more request.
        SecondsKillActiveModel single = new SecondsKillActiveModel();
        single.setActData(new ArrayList<>(GsonUtil.parseList(first, SecondsKillActiveResDTO.class)));
        String more = GsonUtil.format(single.getHomeSecondsKillDTO(ActionModeEnum.DOWN_LOAD));
        assertTrue(more, more.contains("\"rowId\":\"3\""));
        single.addActData(new ArrayList<>(GsonUtil.parseList(next, SecondsKillActiveResDTO.class)));
        assertEquals("b c a d", ids(single.getKillDTOs()));
    }
}
