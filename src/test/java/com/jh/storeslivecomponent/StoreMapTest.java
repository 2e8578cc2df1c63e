package com.jh.storeslivecomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLngBounds;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.livecomponent.ChangeAreaActivity;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.adapter.StorePagerAdapter;
import com.jh.storeslivecomponent.fragment.StroeMapFragment;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.refresh.PullToRefreshViewPager;
import com.jh.storeslivecomponent.task.SearchStoreMapTask;
import com.jh.storeslivecomponent.utils.DateUtils;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.storeslivecomponent.views.ScrollTextView;
import com.jh.storeslivecomponent.xml.MapFilterFirstXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store map (门店) as the launcher's tab opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapTest {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeAndSignOut() {
        Until.settled(); // the answers still on their way reach the screens they were asked for
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ContextDTO.setCurrentUser(null, null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The 门店 tab's screen, once its first stores are shown. */
    private StroresLiveListActivity open() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_stores).performClick();
        StroresLiveListActivity stores = start(StroresLiveListActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Until.shown(() -> cueText(stores).startsWith("共") && !markers(stores).isEmpty()));
        return stores;
    }

    private static String cueText(Activity a) {
        return ((TextView) a.findViewById(R.id.store_info_messageview)).getText().toString();
    }

    private static String cue(Activity a) {
        TextView cue = (TextView) a.findViewById(R.id.store_info_messageview);
        return cue.getVisibility() == View.VISIBLE ? cue.getText().toString() : "";
    }

    /** Waits for the next answer's cue ("共N家…", or the error). */
    private static String nextCue(Activity a) {
        ((TextView) a.findViewById(R.id.store_info_messageview)).setText("");
        assertTrue(Until.shown(() -> !cue(a).isEmpty() && !cue(a).equals("加载中...")));
        return cue(a);
    }

    private static MapView map(Activity a) {
        return (MapView) a.findViewById(R.id.map_store);
    }

    /** The markers' views, the page's stores first, then their 720° markers. */
    private static List<View> markers(Activity a) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map(a).getChildCount(); i++) {
            if (map(a).getChildAt(i).getId() == R.id.amap_marker) {
                markers.add(map(a).getChildAt(i));
            }
        }
        return markers;
    }

    private static boolean selected(View marker) {
        return marker.findViewById(R.id.iv_marker_selected).getVisibility() == View.VISIBLE;
    }

    private static PullToRefreshViewPager cards(Activity a) {
        return (PullToRefreshViewPager) a.findViewById(R.id.stores_info_viewpager);
    }

    /** Lets the screen lay itself out. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String card(Activity a) {
        frame();
        View card = ((StorePagerAdapter) cards(a).getRefreshableView().getAdapter()).getCurrentSelectedView();
        return ((TextView) card.findViewById(R.id.store_card_name)).getText() + " "
                + ((TextView) card.findViewById(R.id.store_card_index)).getText();
    }

    /** A finger dragged over the view from its middle, by parts of its width and height. */
    private static void drag(View view, float partX, float partY) {
        frame();
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, partX, partY);
    }

    /** A finger dragged over the view from (x, y) in it, by parts of its width and height. */
    private static void drag(View view, float x, float y, float partX, float partY) {
        float dx = view.getWidth() * partX, dy = view.getHeight() * partY;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void search(Activity a, String word) {
        ((EditText) a.findViewById(R.id.store_info_search_et)).setText(word);
        a.findViewById(R.id.store_info_search).performClick();
    }

    private void signIn(String user) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void theTabShowsTheAreasStoresWithCardsInStepWithTheMarkers() {
        StroresLiveListActivity a = open();
        assertEquals("北京市", ((TextView) a.findViewById(R.id.areaname_tv)).getText().toString());
        assertEquals("共14家明厨亮灶门店", cueText(a));
        // ten stores of the page, and the 720° markers of the two of them that have one
        assertEquals(12, markers(a).size());
        assertTrue(Until.shown(() -> cue(a).isEmpty()));
        assertEquals(View.GONE, cards(a).getVisibility());

        markers(a).get(3).performClick();
        assertEquals(View.VISIBLE, cards(a).getVisibility());
        assertEquals("北京四中食堂 4/14", card(a));
        assertTrue(selected(markers(a).get(3)));
        cards(a).getRefreshableView().setCurrentItem(5);
        assertEquals("前门涮肉馆 6/14", card(a));
        assertTrue(selected(markers(a).get(5)));
        assertFalse(selected(markers(a).get(3)));

        map(a).performClick();
        assertEquals(View.GONE, cards(a).getVisibility());
        assertFalse(selected(markers(a).get(5)));

        markers(a).get(0).performClick();
        a.onBackPressed();
        assertEquals(View.GONE, cards(a).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTapOnTheLocationMarkerPutsTheSelectedStoreBack() {
        StroresLiveListActivity a = open();
        ((StroeMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.stores_live_content)).setLocationPoint(39.9042, 116.4074);
        List<View> markers = markers(a);
        markers.get(3).performClick();
        markers.get(markers.size() - 1).performClick();
        assertFalse(selected(markers.get(3)));
    }

    @Test
    public void pullingTheCardsPastEitherEndPagesTheStores() {
        StroresLiveListActivity a = open();
        markers(a).get(0).performClick();
        ViewPager pager = cards(a).getRefreshableView();
        pager.setCurrentItem(9, false);
        drag(cards(a), -0.8f, 0);
        assertEquals("共14家明厨亮灶门店", nextCue(a));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("北海公园 11/14", card(a));
        assertTrue(selected(markers(a).get(0)));
        drag(cards(a), 0.8f, 0);
        assertEquals("共14家明厨亮灶门店", nextCue(a));
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("建国门饺子馆 10/14", card(a));
    }

    @Test
    public void movingTheMapLoadsTheStoresOfTheRegionItShows() {
        StroresLiveListActivity a = open();
        frame();
        View marker = markers(a).get(0);
        // the finger goes down on a marker
        drag(map(a), (marker.getLeft() + marker.getRight()) / 2f, (marker.getTop() + marker.getBottom()) / 2f, 0, 1);
        assertEquals("共0家明厨亮灶门店", nextCue(a));
        assertTrue(markers(a).isEmpty());
    }

    @Test
    public void theMapOpensOnTheSquareOfTheSettingAroundTheAreasCentre() {
        StroresLiveListActivity a = open();
        LatLngBounds shown = map(a).getMap().getProjection().getVisibleRegion().latLngBounds;
        // StoreAreaKilometres 3000: 3 km each way, about 0.027° of latitude and 0.035° of longitude there
        double lat = 3 / 111.0, lon = 3 / (111 * Math.cos(Math.toRadians(39.9042)));
        assertTrue(shown.southwest.latitude < 39.9042 - lat && shown.northeast.latitude > 39.9042 + lat);
        assertTrue(shown.southwest.longitude < 116.4074 - lon && shown.northeast.longitude > 116.4074 + lon);
        assertEquals(39.9042, (shown.southwest.latitude + shown.northeast.latitude) / 2, 1e-6);
        assertEquals(116.4074, (shown.southwest.longitude + shown.northeast.longitude) / 2, 1e-6);
        double spanLon = shown.northeast.longitude - shown.southwest.longitude;
        double spanLat = shown.northeast.latitude - shown.southwest.latitude;
        assertTrue(spanLon < 2 * lon * 1.6 || spanLat < 2 * lat * 1.6);
    }

    @Test
    public void searchingShowsTheMatchingStoresAndGreysTheFilterUntilTheWordIsCleared() {
        StroresLiveListActivity a = open();
        ImageView filter = (ImageView) a.findViewById(R.id.iv_map_filter);
        search(a, "烤鸭");
        assertEquals("共2家明厨亮灶门店", nextCue(a));
        assertEquals(2, markers(a).size());
        assertEquals(R.drawable.icon_map_filter_unclick, shadowOf(filter.getDrawable()).getCreatedFromResId());
        // the map moved to the results without loading the region again
        Until.settled();
        assertEquals(2, markers(a).size());
        markers(a).get(1).performClick();
        assertEquals("望京烤鸭店 2/2", card(a));

        a.findViewById(R.id.store_info_clear).performClick();
        assertEquals(R.drawable.icon_map_filter, shadowOf(filter.getDrawable()).getCreatedFromResId());
        search(a, "火锅");
        assertEquals("没有找到“火锅”相关的门店", nextCue(a));
        assertTrue(markers(a).isEmpty());
    }

    @Test
    public void theSearchWordGoesInGbkAndComesBackWhole() throws Exception {
        open();
        Location ne = new Location(116.9, 40.4), sw = new Location(115.9, 39.4);
        HashSet<String> types = new HashSet<>();
        types.add("1");
        final String url = HttpUtils.getSearchMapUrl(1, ne, sw, "烤鸭店", types);
        assertTrue(url, url.contains("key=%BF%BE%D1%BC%B5%EA&") && url.contains("transformat,l1m1;scope,ld=115.9:39.4|ru=116.9:40.4"));
        AtomicReference<SearchResultDTO> found = new AtomicReference<>();
        ConcurrenceExcutor.getInstance().appendTask(new SearchStoreMapTask(new ISearchStoreMapCallBack() {
            @Override
            public void success(SearchResultDTO result) {
                found.set(result);
            }

            @Override
            public void fail(String message) {
            }
        }) {
            @Override
            public String initReqUrl() {
                return url;
            }
        });
        assertTrue(Until.shown(() -> found.get() != null));
        assertEquals(2, found.get().getHead().getTotal());
        assertTrue(found.get().getObjCollection().contains("王府井烤鸭店") && found.get().getObjCollection().contains("望京烤鸭店"));
    }

    @Test
    public void aSearchAnsweredWithAPageInsteadOfItsDataFails() {
        open();
        AtomicReference<String> failed = new AtomicReference<>();
        AtomicBoolean succeeded = new AtomicBoolean();
        ConcurrenceExcutor.getInstance().appendTask(new SearchStoreMapTask(new ISearchStoreMapCallBack() {
            @Override
            public void success(SearchResultDTO result) {
                succeeded.set(true);
            }

            @Override
            public void fail(String message) {
                failed.set(message);
            }
        }) {
            @Override
            public String initReqUrl() {
                return "http://127.0.0.1:18080/pip/720/S103.html";
            }
        });
        assertTrue(Until.shown(() -> failed.get() != null || succeeded.get()));
        assertEquals("门店搜索失败", failed.get());
    }

    @Test
    public void theRetryMakesANewMapThatLoadsItsStores() {
        StroresLiveListActivity a = open();
        a.findViewById(R.id.tv_no_data_refresh).performClick();
        ViewGroup container = (ViewGroup) a.findViewById(R.id.stores_info_container_map);
        assertTrue(Until.shown(() -> container.getChildCount() == 2));
        MapView map = (MapView) container.getChildAt(1).findViewById(R.id.map_store);
        assertTrue(Until.shown(() -> map.getChildCount() > 0));
        assertEquals("共16家明厨亮灶门店", cueText(a));
    }

    /** The filter's panel: its first-level grid and its list of notes. */
    private static View filterPanel(Activity a) {
        a.findViewById(R.id.iv_map_filter).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void pick(View panel, int list, int position) {
        AdapterView<?> view = (AdapterView<?>) panel.findViewById(list);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void theFilterReloadsTheStoresOfTheKindsLeftChecked() {
        StroresLiveListActivity a = open();
        View panel = filterPanel(a);
        pick(panel, R.id.gvsa_map_filter, 1);
        assertEquals("共14家明厨亮灶门店", nextCue(a));
        View icon = markers(a).get(0).findViewById(R.id.iv_marker);
        assertEquals(R.drawable.btype_ptct_normal, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
        // 普通餐厅, under the 餐饮服务 title
        pick(panel, R.id.lv_map_filter, 1);
        assertEquals("共7家明厨亮灶门店", nextCue(a));
        assertEquals("l1m1||l2m2", new MapFilterPopupWindow(a).getSearchFilter());
    }

    @Test
    public void theOnlineStateFilterLeavesOutTheOfflineStores() {
        StroresLiveListActivity a = open();
        // 王府井烤鸭店: online, recommended, grade A
        assertEquals(R.drawable.online_big_normal_a, shadowOf(((ImageView) markers(a).get(0).findViewById(R.id.iv_marker))
                .getDrawable()).getCreatedFromResId());
        View panel = filterPanel(a);
        // 离线: the equipment states 3 and 4
        pick(panel, R.id.lv_map_filter, 2);
        assertEquals("共11家明厨亮灶门店", nextCue(a));
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2", "0", "5")), MapFilterXML.getInstance().getmTempOnlineStatus());
    }

    @Test
    public void aNewAreaRefreshesTheFilterThatHasNoFirstLevelFilterSelected() {
        StroresLiveListActivity a = open();
        // as a settings file whose first-level filters all say isselected="0" leaves them
        for (MapFilterFirstXML first : MapFilterXML.getInstance().getFirsts()) {
            first.setmIsSelecte(false);
        }
        changeArea(a, 2, "北京市 ✓");
        assertEquals("共4家明厨亮灶门店", nextCue(a));
        assertTrue(((ListView) filterPanel(a).findViewById(R.id.lv_map_filter)).getAdapter().getCount() > 0);
    }

    @Test
    public void aFilterWithNoFirstLevelFiltersReportsItAndHasNothingToRefresh() {
        StroresLiveListActivity a = open();
        AtomicBoolean error = new AtomicBoolean();
        MapFilterPopupWindow filter = new MapFilterPopupWindow(a);
        filter.setOnMapFilterClickListener(new MapFilterPopupWindow.IOnMapFilterListener() {
            @Override
            public void onLoadConfigSuccess() {
                // as a settings file with no first-level filter (<root/>) leaves them
                MapFilterXML.getInstance().setFirsts(new ArrayList<MapFilterFirstXML>());
            }

            @Override
            public void onLoadConfigError() {
                error.set(true);
            }

            @Override
            public void onFilterClick() {
            }
        });
        filter.initPopup();
        filter.refreshData();
        assertTrue(error.get());
    }

    private static float alpha(View marker) {
        return marker.findViewById(R.id.iv_marker).getAlpha();
    }

    @Test
    public void liveStoresBlinkToTheLastAndA720MarkerOpensItsPage() {
        StroresLiveListActivity a = open();
        List<View> markers = markers(a);
        // live: 东单小吃城 (1), 北京四中食堂 (3), 前门涮肉馆 (5) and the page's last, 建国门饺子馆 (9)
        assertTrue(Until.shown(() -> alpha(markers(a).get(1)) < 1 && alpha(markers(a).get(9)) < 1));
        assertEquals(1f, alpha(markers(a).get(0)), 0);
        assertEquals(1f, alpha(markers(a).get(8)), 0);

        markers.get(10).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/pip/720/S103.html",
                ((JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }

    @Test
    public void storesThatComeWhileTheScreenIsPausedBlinkOnceItIsBack() {
        StroresLiveListActivity a = open();
        ActivityController<? extends Activity> screen = started.get(started.size() - 1);
        screen.pause();
        // the picker's result comes before the screen resumes; 外滩小笼馆 is live
        changeArea(a, 2, "北京市 ✓");
        assertEquals("共4家明厨亮灶门店", nextCue(a));
        Until.settled();
        assertEquals(1f, alpha(markers(a).get(0)), 0);
        screen.resume();
        assertTrue(Until.shown(() -> alpha(markers(a).get(0)) < 1));
    }

    /** Picks the area at that place of the picker (which marks the current one), as its result comes back. */
    private void changeArea(StroresLiveListActivity a, int position, String current) {
        a.findViewById(R.id.rl_area).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChangeAreaActivity.class.getName(), asked.getComponent().getClassName());
        ChangeAreaActivity picker = start(ChangeAreaActivity.class, asked);
        ListView areas = (ListView) picker.findViewById(R.id.area_list);
        assertTrue(Until.shown(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3));
        assertEquals(current, areas.getAdapter().getItem(current.startsWith("北京") ? 1 : 2));
        pick(picker.getWindow().getDecorView(), R.id.area_list, position);
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void anotherCityShowsItsStoresAndTheWholeCountryIsSearched() {
        StroresLiveListActivity a = open();
        changeArea(a, 2, "北京市 ✓");
        assertEquals("上海市", ((TextView) a.findViewById(R.id.areaname_tv)).getText().toString());
        assertEquals("共4家明厨亮灶门店", nextCue(a));
        changeArea(a, 0, "上海市 ✓");
        assertEquals("全国", ((TextView) a.findViewById(R.id.areaname_tv)).getText().toString());
        assertTrue(a.findViewById(R.id.store_info_search_et).hasFocus());
        search(a, "烤鸭");
        assertEquals("共3家明厨亮灶门店", nextCue(a));
    }

    private static String strip(Activity a) {
        ViewGroup strip = (ViewGroup) a.findViewById(R.id.store_msg);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i) instanceof ScrollTextView) {
                return ((TextView) strip.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theMessageStripScrollsTheNewestMessageForTheUser() {
        StroresLiveListActivity guest = open();
        assertTrue(Until.shown(() -> "门店地图上线了：看看身边的明厨亮灶门店".equals(strip(guest))));
        signIn("alice");
        StroresLiveListActivity alice = open();
        assertTrue(Until.shown(() -> "alice，你关注的王府井烤鸭店正在直播后厨".equals(strip(alice))));
    }

    /** The register prompt, when it is the latest dialog (the launcher may show its update dialog too). */
    private static android.app.Dialog prompt() {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.findViewById(R.id.bootstrop_text) != null ? latest : null;
    }

    @Test
    public void aGuestIsOfferedPointsToSignUpUntilNotToBeRemindedAgain() {
        StroresLiveListActivity a = open();
        assertTrue(Until.shown(() -> prompt() != null));
        android.app.Dialog prompt = prompt();
        assertEquals("现在注册即送100积分", ((TextView) prompt.findViewById(R.id.bootstrop_text)).getText().toString());
        prompt.findViewById(R.id.bootstrop_register).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        open();
        assertTrue(Until.shown(() -> prompt() != null));
        prompt().findViewById(R.id.bootstrop_nospeak).performClick();
        ShadowDialog.reset();
        open();
        Until.settled();
        assertEquals(null, prompt());
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMemberSeesTheNewMemberPointsThenTheSignInOncePerDay() {
        signIn("carol");
        ShadowDialog.reset();
        open();
        assertTrue(Until.shown(() -> dialog() != null && "欢迎新会员，赠送您50积分".equals(shadowOf(dialog()).getMessage().toString())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Until.shown(() -> "今日未签到，已连续签到0天".equals(shadowOf(dialog()).getMessage().toString())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Until.shown(() -> "今日已签到，已连续签到1天".equals(ShadowToast.getTextOfLatestToast())));

        ShadowDialog.reset();
        open();
        Until.settled();
        assertTrue(dialog() == null || !shadowOf(dialog()).getMessage().toString().contains("签到"));
    }

    @Test
    public void theSignInDialogComesBackTheNextDay() {
        signIn("dave");
        open();
        assertTrue(Until.shown(() -> dialog() != null && "欢迎新会员，赠送您50积分".equals(shadowOf(dialog()).getMessage().toString())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Until.shown(() -> shadowOf(dialog()).getMessage().toString().contains("签到")));
        String today = DateUtils.getThisDay();
        android.content.SharedPreferences shown = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("StroeMapFragment", android.content.Context.MODE_PRIVATE);
        assertEquals(today, shown.getString("dave", null));
        shown.edit().putString("dave", "2000-01-01").commit();
        ShadowDialog.reset();
        open();
        assertTrue(Until.shown(() -> dialog() != null && shadowOf(dialog()).getMessage().toString().contains("签到")));
    }
}
