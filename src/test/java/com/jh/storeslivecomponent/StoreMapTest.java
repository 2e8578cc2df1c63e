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
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.refresh.PullToRefreshViewPager;
import com.jh.storeslivecomponent.task.SearchStoreMapTask;
import com.jh.storeslivecomponent.utils.DateUtils;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.storeslivecomponent.views.ScrollTextView;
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

    /** The 门店 tab's screen, once its first stores are shown; a guest's register prompt is closed. */
    private StroresLiveListActivity open() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_stores).performClick();
        StroresLiveListActivity stores = start(StroresLiveListActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Until.shown(() -> cueText(stores).startsWith("共") && !markers(stores).isEmpty()));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.bootstrop_exit).performClick();
        }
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
        float dx = view.getWidth() * partX, dy = view.getHeight() * partY;
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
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
}
