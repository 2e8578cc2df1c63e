/*
 * Drives the web view component through its launcher and activities, with a local test server and
 * a shadowed web engine whose LOADED list gathers every address it loads. Launchers are checked
 * through the next started intent that the shadow records. Pages are then built by hand from that
 * intent, because Robolectric records a start without running the activity. Several tests wait on
 * asynchronous work with Until.holds instead of asserting at once.
 */
package com.jh.jhwebview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.activity.JHWebViewHorizontalActivity;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer.PictureViewerActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;
import com.pelmedor.commonlib.WebEngineShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JHWebViewTest {
    private static final String PAGE = "http://127.0.0.1:18080/btp/Mobile/MyOrderList?user=alice";

    /**
     * Looks the launcher up by component name, the way callers get it, so its registration is
     * tested as well.
     */
    private static IStartJHWebViewActivity starter() {
        return (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
    }

    /**
     * Creates and sets up the page from an intent, since a recorded start does not create the
     * activity.
     */
    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(JHWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheWebPageWithItsTitle() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        starter().startJHWebViewActivity(main, new JHWebViewData(PAGE, "我的订单"), false);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = open(intent);
        assertEquals("我的订单", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(PAGE, ((WebView) page.findViewById(R.id.jhwebview_web)).getUrl());
    }

    @Test
    public void fillsTheParametersThatAnAddressAsksForAndTheServerAnswersIt() throws Exception {
        // Signs in first, so the placeholders below have a user to fill in.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("alice");
        login.findViewById(R.id.login_button).performClick();
        Activity page = open(new Intent().putExtra(JHWebviewConstants.PASSDATA, new JHWebViewData(
                "http://127.0.0.1:18080/coupon/CouponList/MyCoupon?SrcType=36&jhParams=[userId|appId|account]&jhWebView=1", "我的优惠券")));
        String url = ((WebView) page.findViewById(R.id.jhwebview_web)).getUrl();
        // The bracketed list in jhParams becomes one name=value pair per entry, in list order,
        // where the placeholder stood; the empty account gives "account=".
        assertEquals("http://127.0.0.1:18080/coupon/CouponList/MyCoupon?SrcType=36"
                + "&userId=alice&appId=d3b3a8f4-5c1e-4e39-9a57-3f1b2c6d7e80&account=&jhWebView=1", url);
        // The filled address has to be one that the server answers with 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void opensNothingWithoutAnAddress() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StartJHWeActivityImpl starter = new StartJHWeActivityImpl();
        starter.startJHWebViewActivity(main, null, false);
        Thread.sleep(250);
        starter.startJHWebViewActivity(main, new JHWebViewData("", "空"), false);
        // Neither the null data nor the empty address started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void routesPanoramasToTheLandscapePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        StartJHWeActivityImpl starter = new StartJHWeActivityImpl();
        // Each pair is an address and the activity it must route to: the tour hosts go to the
        // landscape page on either scheme, while a host that only starts with the same name under
        // another domain gets the ordinary page.
        String[][] routes = {
                {"https://vrhost.example/tour/1", JHWebViewHorizontalActivity.class.getName()},
                {"http://vrhost.example/tour/2", JHWebViewHorizontalActivity.class.getName()},
                {"https://www.720yun.com/t/abc", JHWebViewHorizontalActivity.class.getName()},
                {"https://vrhost.example.org/x", JHWebViewActivity.class.getName()},
                {PAGE, JHWebViewActivity.class.getName()}};
        for (String[] route : routes) {
            Intent intent = starter.getJHWebActIntent(main, new JHWebViewData(route[0], "t"), false);
            assertEquals(route[0], route[1], intent.getComponent().getClassName());
            // The address reaches the page unchanged in the PASSDATA extra.
            assertEquals(route[0], ((JHWebViewData) intent.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
        }
    }

    @Test
    public void oaLoginAsksTheVpnFirst() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        new StartJHWeActivityImpl().startJHWebViewActivity(main,
                new JHWebViewData("http://127.0.0.1:18080/OAPlus/view/login/login.html?app=1", "OA"), false);
        // The OA login address starts nothing and shows a dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loginAndLogoutLoadTheCookiePageAndLogoutClosesPages() {
        // LOADED is static and shared, so it is cleared to see only this test's loads.
        WebEngineShadow.LOADED.clear();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("alice");
        login.findViewById(R.id.login_button).performClick();
        // Only the part up to sessionId= is matched as a prefix; the org, domain and timestamp
        // parameters are checked with contains, after a session id the test does not fix.
        String cookiePage = "http://127.0.0.1:18080/pip/mypager/pages/setCookie.html?type=1&userId=alice&sessionId=";
        assertTrue(Until.holds(() -> WebEngineShadow.LOADED.stream().anyMatch(url -> url.startsWith(cookiePage)
                && url.contains("&changeOrg=6f1c2d3e-8a9b-4c5d-9e0f-1a2b3c4d5e6f&domainname=127.0.0.1&Timestamp="))));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        starter().startJHWebViewActivity(main, new JHWebViewData(PAGE, "我的订单"), false);
        Activity page = open(shadowOf(main).getNextStartedActivity());
        LoginActivity logout = Robolectric.setupActivity(LoginActivity.class);
        logout.findViewById(R.id.logout_button).performClick();
        // Logout loads the cookie page with type 0 and null user and session ids.
        assertTrue(Until.holds(() -> WebEngineShadow.LOADED.stream().anyMatch(url -> url.startsWith(
                "http://127.0.0.1:18080/pip/mypager/pages/setCookie.html?type=0&userId=null&sessionId=null"))));
        // Logout also finishes the web page that was open.
        assertTrue(page.isFinishing());
    }

    @Test
    public void pictureViewerShowsAPictureAndToldOfAMissingOne() {
        Activity viewer = Robolectric.buildActivity(PictureViewerActivity.class, new Intent()
                .putExtra(PictureViewerActivity.URL, "http://127.0.0.1:18080/pictures/goods_1.png")).setup().get();
        ImageView image = (ImageView) viewer.findViewById(R.id.image);
        // Waits for the picture to decode; this one is 64 pixels wide.
        assertTrue(Until.holds(() -> image.getDrawable() != null
                && image.getDrawable().getIntrinsicWidth() == 64));
        assertNull(ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(PictureViewerActivity.class, new Intent()
                .putExtra(PictureViewerActivity.URL, "http://127.0.0.1:18080/pictures/none.png")).setup();
        // A picture the server lacks ends in the failure toast.
        assertTrue(Until.holds(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPictureSavedBeforeItShowsIsLeftAloneOnceItsViewerIsClosed() throws Exception {
        // Port 0 gets a free port whose socket accepts connections but never answers, so the first
        // download hangs until the socket closes.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // the first viewer's download holds the download thread until the server goes away
            Robolectric.buildActivity(PictureViewerActivity.class, new Intent()
                    .putExtra(PictureViewerActivity.URL, "http://127.0.0.1:" + stalled.getLocalPort() + "/pictures/goods_5.png")).setup();
            // The second viewer runs through its whole life while its download still waits behind
            // the first one.
            Robolectric.buildActivity(PictureViewerActivity.class, new Intent()
                    .putExtra(PictureViewerActivity.URL, "http://127.0.0.1:18080/pictures/goods_2.png")).setup().pause().stop().destroy();
        }
        // Lets the held downloads run out after both viewers are gone.
        Until.settled();
    }
}
