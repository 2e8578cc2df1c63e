/*
 * Drives the store map screen under Robolectric, opened from the launcher's 门店 tab. Every activity
 * a test starts goes through start(), which records its controller. The teardown first lets
 * pending answers land, then pauses, stops and destroys each recorded screen and clears the
 * signed-in user. Helpers read the cue line, collect marker views from the MapView's children,
 * read the card pager and feed synthetic finger drags. The tests cover marker and card selection,
 * paging by pulling the cards, reloading by moving the map, the opening region, search and its GBK
 * request, the filter panel, the area picker, live blinking, 720° pages, the message strip and the
 * guest and member dialogs.
 */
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
    /**
     * Holds the controllers of every activity this test started, in start order, and the teardown
     * walks this list so no screen outlives its test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeAndSignOut() {
        Until.settled(); // the answers still on their way reach the screens they were asked for
        for (ActivityController<? extends Activity> controller : started) {
            // Each controller goes through pause, stop and destroy in that lifecycle order.
            controller.pause().stop().destroy();
        }
        // The current user is set through a static call, so clearing it keeps a sign-in in one
        // test from making the next one start as a member.
        ContextDTO.setCurrentUser(null, null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the controller is
        // recorded and the activity returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The 门店 tab's screen, once its first stores are shown. */
    private StroresLiveListActivity open() {
        MainActivity main = start(MainActivity.class, null);
        // The tab click only asks the launcher to start the store screen. The intent it started is
        // taken from the shadow and built into the real activity.
        main.findViewById(R.id.tab_stores).performClick();
        StroresLiveListActivity stores = start(StroresLiveListActivity.class, shadowOf(main).getNextStartedActivity());
        // The screen counts as ready once the cue shows a count starting with 共 and at least one
        // marker is on the map.
        assertTrue(Until.holds(() -> cueText(stores).startsWith("共") && !markers(stores).isEmpty()));
        return stores;
    }

    private static String cueText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.store_info_messageview)).getText().toString();
    }

    private static String cue(Activity activity) {
        TextView cue = (TextView) activity.findViewById(R.id.store_info_messageview);
        // A hidden cue reads as empty, so a cue that was shown and then hidden counts as no
        // answer.
        return cue.getVisibility() == View.VISIBLE ? cue.getText().toString() : "";
    }

    /** Waits for the next answer's cue ("共N家…", or the error). */
    private static String nextCue(Activity activity) {
        ((TextView) activity.findViewById(R.id.store_info_messageview)).setText("");
        // The old text is blanked first so a cue left from an earlier answer cannot satisfy the
        // wait. The loading text is skipped because it is not an answer.
        assertTrue(Until.holds(() -> !cue(activity).isEmpty() && !cue(activity).equals("加载中...")));
        return cue(activity);
    }

    private static MapView map(Activity activity) {
        return (MapView) activity.findViewById(R.id.map_store);
    }

    /** The markers' views, the page's stores first, then their 720° markers. */
    private static List<View> markers(Activity activity) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map(activity).getChildCount(); i++) {
            // Only children carrying the marker id are collected; any other children of the map
            // view are left out.
            if (map(activity).getChildAt(i).getId() == R.id.amap_marker) {
                markers.add(map(activity).getChildAt(i));
            }
        }
        return markers;
    }

    private static boolean selected(View marker) {
        return marker.findViewById(R.id.iv_marker_selected).getVisibility() == View.VISIBLE;
    }

    private static PullToRefreshViewPager cards(Activity activity) {
        return (PullToRefreshViewPager) activity.findViewById(R.id.stores_info_viewpager);
    }

    /** Lets the screen lay itself out. */
    private static void frame() {
        // Advances the main looper's clock by 100 ms, running whatever was posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String card(Activity activity) {
        frame();
        // The card is the view the store adapter reports as selected, read after a frame so the
        // pager has moved. For example, marker 3 gives "北京四中食堂 4/14".
        View card = ((StorePagerAdapter) cards(activity).getRefreshableView().getAdapter()).getCurrentSelectedView();
        return ((TextView) card.findViewById(R.id.store_card_name)).getText() + " "
                + ((TextView) card.findViewById(R.id.store_card_index)).getText();
    }

    /** A finger dragged over the view from its middle, by parts of its width and height. */
    private static void drag(View view, float partX, float partY) {
        frame();
        // The drag starts at the view's centre. On a 1000-pixel-wide view it begins at x 500 and,
        // with part −0.8, ends at x −300.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, partX, partY);
    }

    /** A finger dragged over the view from (x, y) in it, by parts of its width and height. */
    private static void drag(View view, float x, float y, float partX, float partY) {
        // Offsets scale with the view's size, so the same part moves the same share of any view.
        float dx = view.getWidth() * partX, dy = view.getHeight() * partY;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each add a tenth of the offset, so move 5 sits at x + dx/2. The
        // up event comes at 200 ms on the final point.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void search(Activity activity, String word) {
        ((EditText) activity.findViewById(R.id.store_info_search_et)).setText(word);
        // The word is typed into the field and the search button clicked. Results come back later,
        // so callers wait with nextCue.
        activity.findViewById(R.id.store_info_search).performClick();
    }

    private void signIn(String user) {
        // Signing in needs only the user name typed and the login button clicked, and the login
        // screen is recorded for teardown like any other.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void theTabShowsTheAreasStoresWithCardsInStepWithTheMarkers() {
        StroresLiveListActivity activity = open();
        assertEquals("北京市", ((TextView) activity.findViewById(R.id.areaname_tv)).getText().toString());
        assertEquals("共14家明厨亮灶门店", cueText(activity));
        // ten stores of the page, and the 720° markers of the two of them that have one
        assertEquals(12, markers(activity).size());
        // The cue hides itself after the answer, and the cards stay hidden until a marker is
        // clicked.
        assertTrue(Until.holds(() -> cue(activity).isEmpty()));
        assertEquals(View.GONE, cards(activity).getVisibility());

        // Marker index 3 selects the fourth store, shown as 4/14 on its card.
        markers(activity).get(3).performClick();
        assertEquals(View.VISIBLE, cards(activity).getVisibility());
        assertEquals("北京四中食堂 4/14", card(activity));
        assertTrue(selected(markers(activity).get(3)));
        // Moving the cards to index 5 moves the selection to marker 5 and clears it from marker 3,
        // so cards and markers follow each other both ways.
        cards(activity).getRefreshableView().setCurrentItem(5);
        assertEquals("前门涮肉馆 6/14", card(activity));
        assertTrue(selected(markers(activity).get(5)));
        assertFalse(selected(markers(activity).get(3)));

        // A tap on the bare map hides the cards and deselects the marker.
        map(activity).performClick();
        assertEquals(View.GONE, cards(activity).getVisibility());
        assertFalse(selected(markers(activity).get(5)));

        markers(activity).get(0).performClick();
        // With a card open, the first back only closes the cards, and only the second finishes the
        // screen.
        activity.onBackPressed();
        assertEquals(View.GONE, cards(activity).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheLocationMarkerPutsTheSelectedStoreBack() {
        StroresLiveListActivity activity = open();
        ((StroeMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.stores_live_content)).setLocationPoint(39.9042, 116.4074);
        // The location point is set at the area's centre first, so the list collected now ends
        // with the location marker.
        List<View> markers = markers(activity);
        markers.get(3).performClick();
        // Clicking that last marker must clear the store selection made on the line before.
        markers.get(markers.size() - 1).performClick();
        assertFalse(selected(markers.get(3)));
    }

    @Test
    public void pullingTheCardsPastEitherEndPagesTheStores() {
        StroresLiveListActivity activity = open();
        markers(activity).get(0).performClick();
        ViewPager pager = cards(activity).getRefreshableView();
        // Index 9 is the last card of the first page of ten (10/14).
        pager.setCurrentItem(9, false);
        // Pulling left past the last card loads the next page: 14 − 10 = 4 stores, the first shown
        // as 11/14 and selected on marker 0.
        drag(cards(activity), -0.8f, 0);
        assertEquals("共14家明厨亮灶门店", nextCue(activity));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("北海公园 11/14", card(activity));
        assertTrue(selected(markers(activity).get(0)));
        // Pulling right past the first card goes back to the first page of ten, which opens on its
        // last card, 10/14.
        drag(cards(activity), 0.8f, 0);
        assertEquals("共14家明厨亮灶门店", nextCue(activity));
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("建国门饺子馆 10/14", card(activity));
    }

    @Test
    public void movingTheMapLoadsTheStoresOfTheRegionItShows() {
        StroresLiveListActivity activity = open();
        frame();
        // The marker is read after a frame so its position on the map is laid out.
        View marker = markers(activity).get(0);
        // the finger goes down on a marker
        drag(map(activity), (marker.getLeft() + marker.getRight()) / 2f, (marker.getTop() + marker.getBottom()) / 2f, 0, 1);
        // A full-height drag moves the map away, so the region then shown is loaded and holds no
        // stores.
        assertEquals("共0家明厨亮灶门店", nextCue(activity));
        assertTrue(markers(activity).isEmpty());
    }

    @Test
    public void theMapOpensOnTheSquareOfTheSettingAroundTheAreasCentre() {
        StroresLiveListActivity activity = open();
        // The visible bounds are read from the map's projection right after the screen opens.
        LatLngBounds shown = map(activity).getMap().getProjection().getVisibleRegion().latLngBounds;
        // StoreAreaKilometres 3000: 3 km each way, about 0.027° of latitude and 0.035° of longitude there
        double lat = 3 / 111.0, lon = 3 / (111 * Math.cos(Math.toRadians(39.9042)));
        // The shown region must contain the whole 3 km square around the area's centre at 39.9042,
        // 116.4074.
        assertTrue(shown.southwest.latitude < 39.9042 - lat && shown.northeast.latitude > 39.9042 + lat);
        assertTrue(shown.southwest.longitude < 116.4074 - lon && shown.northeast.longitude > 116.4074 + lon);
        // The middle of the shown region must sit on that centre to within 1e-6 degree.
        assertEquals(39.9042, (shown.southwest.latitude + shown.northeast.latitude) / 2, 1e-6);
        assertEquals(116.4074, (shown.southwest.longitude + shown.northeast.longitude) / 2, 1e-6);
        double spanLon = shown.northeast.longitude - shown.southwest.longitude;
        double spanLat = shown.northeast.latitude - shown.southwest.latitude;
        // At least one side must stay below 1.6 times the square's side, so the map fits the
        // square rather than zooming well out.
        assertTrue(spanLon < 2 * lon * 1.6 || spanLat < 2 * lat * 1.6);
    }

    @Test
    public void searchingShowsTheMatchingStoresAndGreysTheFilterUntilTheWordIsCleared() {
        StroresLiveListActivity activity = open();
        ImageView filter = (ImageView) activity.findViewById(R.id.iv_map_filter);
        search(activity, "烤鸭");
        // A search replaces the area's stores with the two matches.
        assertEquals("共2家明厨亮灶门店", nextCue(activity));
        assertEquals(2, markers(activity).size());
        // The filter icon switches to its greyed drawable while a search word is in force.
        assertEquals(R.drawable.icon_map_filter_unclick, shadowOf(filter.getDrawable()).getCreatedFromResId());
        // the map moved to the results without loading the region again
        Until.settled();
        assertEquals(2, markers(activity).size());
        // The second match's card reads 2/2, so card numbering now counts only the results.
        markers(activity).get(1).performClick();
        assertEquals("望京烤鸭店 2/2", card(activity));

        activity.findViewById(R.id.store_info_clear).performClick();
        // Clearing the word restores the filter icon. A word with no match then gives the
        // not-found cue and an empty map.
        assertEquals(R.drawable.icon_map_filter, shadowOf(filter.getDrawable()).getCreatedFromResId());
        search(activity, "火锅");
        assertEquals("没有找到“火锅”相关的门店", nextCue(activity));
        assertTrue(markers(activity).isEmpty());
    }

    @Test
    public void theSearchWordGoesInGbkAndComesBackWhole() throws Exception {
        open();
        Location ne = new Location(116.9, 40.4), sw = new Location(115.9, 39.4);
        HashSet<String> types = new HashSet<>();
        types.add("1");
        // The request URL is built for page 1 with the north-east and south-west corners, the word
        // and the type set {"1"}.
        final String url = HttpUtils.getSearchMapUrl(1, ne, sw, "烤鸭店", types);
        // The word must appear percent-encoded as GBK bytes. The scope lists the south-west corner
        // as ld and the north-east as ru, each as longitude:latitude.
        assertTrue(url, url.contains("key=%BF%BE%D1%BC%B5%EA&") && url.contains("transformat,l1m1;scope,ld=115.9:39.4|ru=116.9:40.4"));
        AtomicReference<SearchResultDTO> found = new AtomicReference<>();
        // The task is appended to the shared executor with initReqUrl overridden, so it sends
        // exactly the URL checked above.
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
        // The wait ends only once success stores a result. fail does nothing, so a failure makes
        // this assertion fail instead.
        assertTrue(Until.holds(() -> found.get() != null));
        assertEquals(2, found.get().getHead().getTotal());
        // The total must be 2, and both Chinese names must come back intact in the result.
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
                // This URL answers with an HTML page, not search data.
                return "http://127.0.0.1:18080/pip/720/S103.html";
            }
        });
        // Waiting for either callback lets a wrong success end the wait too, so the next line
        // reports it rather than a timeout.
        assertTrue(Until.holds(() -> failed.get() != null || succeeded.get()));
        assertEquals("门店搜索失败", failed.get());
    }

    @Test
    public void theRetryMakesANewMapThatLoadsItsStores() {
        StroresLiveListActivity activity = open();
        // The retry button adds a new map layout as the container's second child, and the test
        // then waits for that map to get children.
        activity.findViewById(R.id.tv_no_data_refresh).performClick();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.stores_info_container_map);
        assertTrue(Until.holds(() -> container.getChildCount() == 2));
        MapView map = (MapView) container.getChildAt(1).findViewById(R.id.map_store);
        assertTrue(Until.holds(() -> map.getChildCount() > 0));
        // The new map's load gives 16 stores.
        assertEquals("共16家明厨亮灶门店", cueText(activity));
    }

    /** The filter's panel: its first-level grid and its list of notes. */
    private static View filterPanel(Activity activity) {
        // The panel is the content of the latest popup, which must be showing after the icon
        // click.
        activity.findViewById(R.id.iv_map_filter).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void pick(View panel, int list, int position) {
        AdapterView<?> view = (AdapterView<?>) panel.findViewById(list);
        // The item view comes from the adapter for that position, and the position also serves as
        // the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void theFilterReloadsTheStoresOfTheKindsLeftChecked() {
        StroresLiveListActivity activity = open();
        View panel = filterPanel(activity);
        // Picking the second first-level entry reloads the same 14 stores but switches the marker
        // icons to that kind's drawable.
        pick(panel, R.id.gvsa_map_filter, 1);
        assertEquals("共14家明厨亮灶门店", nextCue(activity));
        View icon = markers(activity).get(0).findViewById(R.id.iv_marker);
        assertEquals(R.drawable.btype_ptct_normal, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
        // 普通餐厅, under the 餐饮服务 title
        pick(panel, R.id.lv_map_filter, 1);
        // Unchecking 普通餐厅 leaves 7 stores.
        assertEquals("共7家明厨亮灶门店", nextCue(activity));
        // A freshly built popup reports the same search filter, so the choice is kept outside the
        // popup instance.
        assertEquals("l1m1||l2m2", new MapFilterPopupWindow(activity).getSearchFilter());
    }

    @Test
    public void theOnlineStateFilterLeavesOutTheOfflineStores() {
        StroresLiveListActivity activity = open();
        // 王府井烤鸭店: online, recommended, grade A
        assertEquals(R.drawable.online_big_normal_a, shadowOf(((ImageView) markers(activity).get(0).findViewById(R.id.iv_marker))
                .getDrawable()).getCreatedFromResId());
        View panel = filterPanel(activity);
        // 离线: the equipment states 3 and 4
        pick(panel, R.id.lv_map_filter, 2);
        // Leaving out 离线 drops 3 of the 14 stores, leaving 11.
        assertEquals("共11家明厨亮灶门店", nextCue(activity));
        // The temporary online status set then holds the remaining states 1, 2, 0 and 5.
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2", "0", "5")), MapFilterXML.getInstance().getmTempOnlineStatus());
    }

    @Test
    public void aNewAreaRefreshesTheFilterThatHasNoFirstLevelFilterSelected() {
        StroresLiveListActivity activity = open();
        // as a settings file whose first-level filters all say isselected="0" leaves them
        for (MapFilterFirstXML first : MapFilterXML.getInstance().getFirsts()) {
            first.setmIsSelecte(false);
        }
        // Position 2 of the picker, with 北京市 marked as current, moves to 上海市 and reloads.
        changeArea(activity, 2, "北京市 ✓");
        assertEquals("共4家明厨亮灶门店", nextCue(activity));
        // After the new area, the filter panel's list still has entries.
        assertTrue(((ListView) filterPanel(activity).findViewById(R.id.lv_map_filter)).getAdapter().getCount() > 0);
    }

    @Test
    public void aFilterWithNoFirstLevelFiltersReportsItAndHasNothingToRefresh() {
        StroresLiveListActivity activity = open();
        AtomicBoolean error = new AtomicBoolean();
        // This popup is built on its own, with a listener that empties the first-level filters
        // once the settings load.
        MapFilterPopupWindow filter = new MapFilterPopupWindow(activity);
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
        // initPopup comes before refreshData. refreshData then finds no first-level filter and
        // reports it through onLoadConfigError.
        filter.initPopup();
        filter.refreshData();
        assertTrue(error.get());
    }

    private static float alpha(View marker) {
        // An alpha below 1 marks a blinking marker, and a still marker stays at exactly 1.
        return marker.findViewById(R.id.iv_marker).getAlpha();
    }

    @Test
    public void liveStoresBlinkToTheLastAndA720MarkerOpensItsPage() {
        StroresLiveListActivity activity = open();
        List<View> markers = markers(activity);
        // live: 东单小吃城 (1), 北京四中食堂 (3), 前门涮肉馆 (5) and the page's last, 建国门饺子馆 (9)
        assertTrue(Until.holds(() -> alpha(markers(activity).get(1)) < 1 && alpha(markers(activity).get(9)) < 1));
        // Markers 0 and 8 are not live and keep full alpha.
        assertEquals(1f, alpha(markers(activity).get(0)), 0);
        assertEquals(1f, alpha(markers(activity).get(8)), 0);

        // Marker 10, the first after the ten store markers, is a 720° marker. Clicking it starts
        // the web view with its page URL in the JHWebViewData extra.
        markers.get(10).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/pip/720/S103.html",
                ((JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }

    @Test
    public void storesThatComeWhileTheScreenIsPausedBlinkOnceItIsBack() {
        StroresLiveListActivity activity = open();
        // The last recorded controller belongs to the store screen that open() has just started.
        ActivityController<? extends Activity> screen = started.get(started.size() - 1);
        screen.pause();
        // the picker's result comes before the screen resumes; 外滩小笼馆 is live
        changeArea(activity, 2, "北京市 ✓");
        // The answer arrives and is shown while the screen is paused.
        assertEquals("共4家明厨亮灶门店", nextCue(activity));
        Until.settled();
        // Even after settling, the live store's marker does not blink while the screen is paused,
        // and resuming starts the blink.
        assertEquals(1f, alpha(markers(activity).get(0)), 0);
        screen.resume();
        assertTrue(Until.holds(() -> alpha(markers(activity).get(0)) < 1));
    }

    /** Picks the area at that place of the picker (which marks the current one), as its result comes back. */
    private void changeArea(StroresLiveListActivity activity, int position, String current) {
        activity.findViewById(R.id.rl_area).performClick();
        // The area row starts the picker for a result, and the intent it asked for must name
        // ChangeAreaActivity.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChangeAreaActivity.class.getName(), asked.getComponent().getClassName());
        ChangeAreaActivity picker = start(ChangeAreaActivity.class, asked);
        ListView areas = (ListView) picker.findViewById(R.id.area_list);
        // The picker's list fills later and must reach its three areas.
        assertTrue(Until.holds(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3));
        // The current area is marked with ✓ at index 1 when it is 北京市 and at index 2 otherwise,
        // e.g. "上海市 ✓".
        assertEquals(current, areas.getAdapter().getItem(current.startsWith("北京") ? 1 : 2));
        pick(picker.getWindow().getDecorView(), R.id.area_list, position);
        // Picking finishes the picker. Its result code and intent are then handed back to the
        // store screen as the answer to the original request.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void anotherCityShowsItsStoresAndTheWholeCountryIsSearched() {
        StroresLiveListActivity activity = open();
        changeArea(activity, 2, "北京市 ✓");
        // Position 2 is 上海市, and position 0 is the whole country, 全国.
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.areaname_tv)).getText().toString());
        assertEquals("共4家明厨亮灶门店", nextCue(activity));
        changeArea(activity, 0, "上海市 ✓");
        assertEquals("全国", ((TextView) activity.findViewById(R.id.areaname_tv)).getText().toString());
        // After 全国 the search field has focus, and the same word finds 3 stores across the country
        // against 2 in 北京.
        assertTrue(activity.findViewById(R.id.store_info_search_et).hasFocus());
        search(activity, "烤鸭");
        assertEquals("共3家明厨亮灶门店", nextCue(activity));
    }

    private static String strip(Activity activity) {
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.store_msg);
        // Returns the text of the first ScrollTextView in the strip, or null when the strip has
        // none.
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
        // A guest sees the general message.
        assertTrue(Until.holds(() -> "门店地图上线了：看看身边的明厨亮灶门店".equals(strip(guest))));
        // After signing in as alice, a newly opened screen shows the message addressed to her.
        signIn("alice");
        StroresLiveListActivity alice = open();
        assertTrue(Until.holds(() -> "alice，你关注的王府井烤鸭店正在直播后厨".equals(strip(alice))));
    }

    /** The register prompt, when it is the latest dialog (the launcher may show its update dialog too). */
    private static android.app.Dialog prompt() {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog holds the prompt's text view, so a different
        // dialog shown last reads as no prompt.
        return latest != null && latest.findViewById(R.id.bootstrop_text) != null ? latest : null;
    }

    @Test
    public void aGuestIsOfferedPointsToSignUpUntilNotToBeRemindedAgain() {
        StroresLiveListActivity activity = open();
        assertTrue(Until.holds(() -> prompt() != null));
        android.app.Dialog prompt = prompt();
        assertEquals("现在注册即送100积分", ((TextView) prompt.findViewById(R.id.bootstrop_text)).getText().toString());
        // The register button opens the login screen.
        prompt.findViewById(R.id.bootstrop_register).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Resetting the dialog shadows forgets the previous prompt, so a prompt found later is a
        // new one.
        ShadowDialog.reset();
        open();
        assertTrue(Until.holds(() -> prompt() != null));
        // The no-remind choice must outlast this screen: the next screen, once settled, shows no
        // prompt.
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
        // A new member's first screen shows the 50-point welcome, and confirming it leads to the
        // sign-in dialog at 0 days.
        assertTrue(Until.holds(() -> dialog() != null && "欢迎新会员，赠送您50积分".equals(shadowOf(dialog()).getMessage().toString())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Until.holds(() -> "今日未签到，已连续签到0天".equals(shadowOf(dialog()).getMessage().toString())));
        // Signing in is confirmed by a toast counting 1 day.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Until.holds(() -> "今日已签到，已连续签到1天".equals(ShadowToast.getTextOfLatestToast())));

        ShadowDialog.reset();
        open();
        Until.settled();
        // A second screen on the same day shows either no dialog or one that isn't about signing
        // in.
        assertTrue(dialog() == null || !shadowOf(dialog()).getMessage().toString().contains("签到"));
    }

    @Test
    public void theSignInDialogComesBackTheNextDay() {
        signIn("dave");
        open();
        assertTrue(Until.holds(() -> dialog() != null && "欢迎新会员，赠送您50积分".equals(shadowOf(dialog()).getMessage().toString())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Until.holds(() -> shadowOf(dialog()).getMessage().toString().contains("签到")));
        String today = DateUtils.getThisDay();
        android.content.SharedPreferences shown = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("StroeMapFragment", android.content.Context.MODE_PRIVATE);
        // The day the sign-in dialog was shown is stored under the user name in the
        // StroeMapFragment preferences.
        assertEquals(today, shown.getString("dave", null));
        // Rewriting that entry to an earlier day makes the next screen treat today as new and show
        // the sign-in dialog again.
        shown.edit().putString("dave", "2000-01-01").commit();
        ShadowDialog.reset();
        open();
        assertTrue(Until.holds(() -> dialog() != null && shadowOf(dialog()).getMessage().toString().contains("签到")));
    }
}
