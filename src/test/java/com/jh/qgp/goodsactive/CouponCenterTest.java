/*
 * Robolectric tests for the coupon tab of MainActivity and for GoodsCouponCenterActivity: listing,
 * paging, sign-in reloads, claiming, where a claimed coupon leads, the detail dialog, and empty or
 * offline states. Helpers build either screen, lay out the list so its visible rows exist, sign in
 * through LoginActivity, tap a claim button, and drag a finger with real touch events. swipe is
 * package-visible and is also used by AppointGoodsListTest. The current user is static state set
 * through ContextDTO, either by signIn or directly, and signOut clears it after each test so no
 * test starts signed in.
 */
package com.jh.qgp.goodsactive;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goodsactive.coupon.activity.GoodsCouponCenterActivity;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.goodsactive.coupon.model.GoodsCouponCenterModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterTest {
    @After
    public void signOut() {
        // Clearing the user after every test keeps a sign-in from one test out of the next, whose
        // first claim would otherwise skip the login screen.
        ContextDTO.setCurrentUser(null, null);
    }

    /** The launcher with its 领券 tab open and the first page of coupons shown. */
    private static MainActivity couponTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tapping tab_coupon opens the coupon list, and the assertion waits for its adapter,
        // meaning the first page has come back.
        main.findViewById(R.id.tab_coupon).performClick();
        assertTrue(Until.holds(() -> list(main).getAdapter() != null));
        return main;
    }

    /** The coupon center screen, as its menu item opens it. */
    private static GoodsCouponCenterActivity centerScreen(String shop) {
        JHMenuItem item = new JHMenuItem();
        item.setName("优惠券中心");
        // The menu item supplies the screen's title and qgpshophomeid the shop; the tests pass
        // null, except for a shop id meant to have no coupons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCouponCenterActivity.class)
                .putExtra("JHMenuItem", item).putExtra("qgpshophomeid", shop);
        return Robolectric.buildActivity(GoodsCouponCenterActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.coupon_list_lv);
    }

    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        // measure(0, 0) uses UNSPECIFIED specs, and the 1080 by 6000 layout then makes the list
        // create child views for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        // Children exist only for visible rows, so the child index is the position less the first
        // visible one: with the first visible at 2, position 4 is child 2; a row outside the
        // layout gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void signIn(String name) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        // Only the user name is typed before the login button is tapped; the tests then expect the
        // coupon list to reload.
        login.findViewById(R.id.login_button).performClick();
    }

    /** Taps the coupon's button and lets the claim come back. */
    private static void claim(Activity activity, int position) {
        row(activity, position).findViewById(R.id.youhuiquan_get_tv).performClick();
        // InLoading_ll is the loading view shown while a claim is pending; once it hides, the
        // row's new state can be read.
        Until.holds(() -> !activity.findViewById(R.id.InLoading_ll).isShown());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drags a finger up (-1) or down (1) over the list, most of a screen's height, as a user does. */
    static void swipe(View view, int direction) {
        View root = view.getRootView();
        long start = SystemClock.uptimeMillis();
        float x = root.getWidth() / 2f;
        // Upward drags start at 80% of the root's height and downward ones at 20%, so either
        // travels 60%: on a 1000 px root, an upward drag runs from 800 to 200.
        float from = root.getHeight() * (direction < 0 ? 0.8f : 0.2f);
        float distance = root.getHeight() * 0.6f * direction;
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        // Twenty moves of equal steps, 20 ms apart, with the up at 500 ms, look to the list like a
        // steady drag, not a tap or a fling.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, from + distance * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_UP, x, from + distance, 0));
        // Until.settled is called after the up event so the scroll and any load it starts are
        // handled before the caller asserts.
        Until.settled();
    }

    @Test
    public void couponTabListsTheShopsCouponsUnderItsThemeName() {
        MainActivity main = couponTab();
        assertEquals("领券", text(main.getWindow().getDecorView(), R.id.include_nav_textview_title));
        // The tab hides its back button with INVISIBLE, while the center screen shows one.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.include_nav_save_button_return).getVisibility());
        View first = row(main, 0);
        assertEquals("¥5", text(first, R.id.youhuiquan_price_tv));
        assertEquals("满30减5", text(first, R.id.youhuiquan_name));
        assertEquals("满30元可用", text(first, R.id.youhuiquan_type_tv));
        assertEquals("有效期至2030年01月31日", text(first, R.id.youhuiquan_date_tv));
        assertEquals("点击领取", text(first, R.id.youhuiquan_get_tv));
        assertEquals(View.GONE, first.findViewById(R.id.youhuiquan_has_iv).getVisibility());
        assertEquals("限苹果、牛奶使用", text(first, R.id.youhuiquan_content_tv));

        // Tapping the content line opens the description lines and a second tap closes them; child
        // 1 of the lines group is the second description line.
        first.findViewById(R.id.youhuiquan_content_tv).performClick();
        View lines = first.findViewById(R.id.goods_coupon_des_ll);
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals("每位用户限领一张", text(first, R.id.coupon_first_des_tv));
        assertEquals("不与其他优惠同时使用", ((TextView) ((android.view.ViewGroup) lines).getChildAt(1)).getText().toString());
        first.findViewById(R.id.youhuiquan_content_tv).performClick();
        assertEquals(View.GONE, lines.getVisibility());
    }

    /** Swipes up until the list's footer shows that no more is to come, and gives the footer. */
    private static TextView toTheEnd(ListView list) {
        // The footer is looked up through the list, since it is added to the list as a row.
        TextView footer = (TextView) list.findViewById(R.id.footview_text);
        // At most 40 swipes, stopping once the footer is shown with the end text; the asserts
        // after the loop fail if that never happens.
        for (int i = 0; i < 40 && !(footer.isShown() && "没有更多内容".equals(footer.getText().toString())); i++) {
            swipe(list, -1);
        }
        assertTrue(footer.isShown());
        assertEquals("没有更多内容", footer.getText().toString());
        return footer;
    }

    @Test
    public void theListPagesAtItsEndUntilNoMoreAndReloadsOnSignInAndPullDown() {
        MainActivity main = couponTab();
        ListView list = list(main);
        // 24 coupons of the app's shop (coupons.json also holds another shop's): a page of 20, then 4
        assertEquals(21, list.getCount());
        TextView footer = toTheEnd(list);
        assertEquals(25, list.getCount());
        // Position 23 is the 24th coupon, the last one before the footer.
        assertEquals("满110减16", ((GoodsCouponCenterResDTO) list.getItemAtPosition(23)).getName());

        // signing in reloads the first page, and its footer is a first page's again
        signIn("coupon-eve");
        assertTrue(Until.holds(() -> list.getCount() == 21));
        assertEquals("正在加载…", footer.getText().toString());

        ((PullToRefreshViewBtp) main.findViewById(R.id.enterpriserefreshview)).loadAddMore();
        assertTrue(Until.holds(() -> list.getCount() == 25));
        list.setSelection(0);
        Until.settled();
        swipe(list, 1);
        assertTrue(Until.holds(() -> list.getCount() == 21));
    }

    @Test
    public void aFailedRefreshKeepsThePagesShownAndTheNextPageFollowsThem() {
        GoodsCouponCenterModel model = new GoodsCouponCenterModel();
        // The request for each action is built before its data is set, as a screen does, and the
        // 20 copies of one DTO stand only for a full page's count.
        model.getReqDTO(ActionModeEnum.INIT_LOAD);
        model.setLiveListData(ActionModeEnum.INIT_LOAD, Collections.nCopies(20, new GoodsCouponCenterResDTO()));
        model.getReqDTO(ActionModeEnum.DOWN_LOAD);
        model.setLiveListData(ActionModeEnum.DOWN_LOAD, Collections.nCopies(20, new GoodsCouponCenterResDTO()));
        model.getReqDTO(ActionModeEnum.UP_LOAD);
        // A failed UP_LOAD follows two full pages; the DOWN_LOAD request must still ask for
        // CurrentPage 2, and a second failure between the two reads leaves it there.
        model.setPageIndexByFailed();
        assertTrue(GsonUtil.format(model.getReqDTO(ActionModeEnum.DOWN_LOAD)).contains("\"CurrentPage\":2"));
        model.setPageIndexByFailed();
        assertTrue(GsonUtil.format(model.getReqDTO(ActionModeEnum.DOWN_LOAD)).contains("\"CurrentPage\":2"));
    }

    @Test
    public void claimingAsksToSignInThenBindsTheCouponOrShowsTheRefusal() {
        MainActivity main = couponTab();
        // Signed out, a claim must open LoginActivity instead of claiming.
        claim(main, 0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Object shown = list(main).getItemAtPosition(0);
        signIn("coupon-ann");
        // Signing in reloads the list, which is seen as a new item object at position 0, not the
        // one captured before.
        assertTrue(Until.holds(() -> list(main).getItemAtPosition(0) != shown));
        claim(main, 0);
        // A claimed coupon's button turns to its use text and the claimed icon appears.
        assertEquals("点击使用", text(row(main, 0), R.id.youhuiquan_get_tv));
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.youhuiquan_has_iv).getVisibility());

        // The coupon at position 4 is refused with the expired toast, and its button stays
        // unchanged.
        claim(main, 4);
        assertEquals("优惠券已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("点击领取", text(row(main, 4), R.id.youhuiquan_get_tv));

        // the same coupon, claimed meanwhile on the coupon center screen, is refused here
        GoodsCouponCenterActivity center = centerScreen(null);
        assertTrue(Until.holds(() -> list(center).getAdapter() != null));
        // On the center screen the claim button is coupon_getquan_tv, and a claimed card shows 使用;
        // the tab's row 1 still shows it unclaimed, so the claim goes out and the refusal toast
        // comes back.
        row(center, 1).findViewById(R.id.coupon_getquan_tv).performClick();
        assertTrue(Until.holds(() -> "使用".equals(text(row(center, 1), R.id.coupon_getquan_tv))));
        claim(main, 1);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the first coupon's button, then scrolls the list to its footer before the claim comes back. */
    private static void claimAndScrollToTheEnd(Activity activity, int button) {
        ListView list = list(activity);
        // The claim is started from child 0, the first row, before the list scrolls, so its result
        // arrives after that row has left the screen.
        list.getChildAt(0).findViewById(button).performClick();
        list.setSelection(list.getCount() - 1);
        // Measuring with EXACTLY and the list's own size and laying out at its own bounds applies
        // the selection at once.
        list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The first row must be off screen and the footer, the last position, on screen before the
        // claim comes back.
        assertTrue(list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() == list.getCount() - 1);
        assertTrue(Until.holds(() -> !activity.findViewById(R.id.InLoading_ll).isShown()));
        // the bus logs what a screen throws on an event, and goes on
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Event")) {
            // Any throwable logged under the Event tag fails the test with the logged message.
            assertNull(log.msg, log.throwable);
        }
    }

    @Test
    public void aClaimThatComesBackWhileTheListShowsItsFooterIsTakenWell() {
        // The user is set straight through ContextDTO, so no login screen or reload comes between
        // the tab opening and the claim.
        ContextDTO.setCurrentUser("coupon-fay", "session-fay");
        MainActivity main = couponTab();
        claimAndScrollToTheEnd(main, R.id.youhuiquan_get_tv);
        assertEquals("点击使用", text(row(main, 0), R.id.youhuiquan_get_tv));

        // The center screen is opened under another user, coupon-gil.
        ContextDTO.setCurrentUser("coupon-gil", "session-gil");
        GoodsCouponCenterActivity center = centerScreen(null);
        assertTrue(Until.holds(() -> list(center).getAdapter() != null));
        claimAndScrollToTheEnd(center, R.id.coupon_getquan_tv);
        assertEquals("使用", text(row(center, 0), R.id.coupon_getquan_tv));
    }

    @Test
    public void aClaimedCouponOpensItsShopItsGoodsOrItsGoodsList() {
        ContextDTO.setCurrentUser("coupon-bo", "session-bo");
        MainActivity main = couponTab();
        // q5 is on no goods, q3 on one (c1003), q1 on two (c1001, c1002)
        for (int position : new int[] {3, 1, 0}) {
            claim(main, position);
            assertEquals("点击使用", text(row(main, position), R.id.youhuiquan_get_tv));
            row(main, position).findViewById(R.id.youhuiquan_get_tv).performClick();
        }
        // the newest first
        Intent goods = started();
        // q1, on two goods, opens ShopGoodsListActivityNew with its template id under
        // shop_CouponTemplateId.
        assertEquals(ShopGoodsListActivityNew.class.getName(), goods.getComponent().getClassName());
        assertEquals("q1", goods.getStringExtra("shop_CouponTemplateId"));
        Intent detail = started();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1003", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());
        // q5, on no goods, opens the shop's goods list with the shop id under shop_actid and no
        // template id.
        Intent shop = started();
        assertEquals(ShopGoodsListActivityNew.class.getName(), shop.getComponent().getClassName());
        assertEquals("d3b3a8f4-5c1e-4e39-9a57-3f1b2c6d7e80", shop.getStringExtra("shop_actid"));
        assertNull(shop.getStringExtra("shop_CouponTemplateId"));
    }

    @Test
    public void myCouponsOpensItsPageOnlyWhenSignedIn() {
        MainActivity main = couponTab();
        // Signed out, my coupons opens LoginActivity; once a user is set, the same tap opens the
        // web view.
        main.findViewById(R.id.qgp_mycoupon_ll).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        ContextDTO.setCurrentUser("coupon-cy", "session-cy");
        main.findViewById(R.id.qgp_mycoupon_ll).performClick();
        Intent page = started();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        JHWebViewData data = (JHWebViewData) page.getSerializableExtra("JHWebViewData");
        assertEquals("我的优惠券", data.getTitle());
        // Only the start of the URL is compared, since the rest of it is not checked here.
        assertTrue(data.getUrl().startsWith("http://127.0.0.1:18080/coupon/CouponList/MyCoupon?SrcType=36"));
    }

    @Test
    public void theCenterScreenShowsCardsAndADetailDialogThatClaimsAndUses() {
        GoodsCouponCenterActivity center = centerScreen(null);
        assertTrue(Until.holds(() -> list(center).getAdapter() != null));
        // signing in reloads the first page, and its footer is a first page's again
        TextView footer = toTheEnd(list(center));
        signIn("coupon-dee");
        // The center's list is reloaded to 21 rows, its first page plus the footer.
        assertTrue(Until.holds(() -> list(center).getCount() == 21));
        assertEquals("正在加载…", footer.getText().toString());
        assertEquals("优惠券中心", text(center.getWindow().getDecorView(), R.id.include_nav_textview_title));
        assertTrue(center.findViewById(R.id.include_nav_save_button_return).isShown());
        View card = row(center, 0);
        assertEquals("满30减5", text(card, R.id.qgp_coupon_name_tv));
        assertEquals("有效期至: 2030-01-31", text(card, R.id.youhuiquan_date_tv));
        assertEquals("领取", text(card, R.id.coupon_getquan_tv));

        // Tapping the card opens the detail dialog, which ShadowDialog.getLatestDialog then gives.
        list(center).performItemClick(card, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥5", text(dialog.getWindow().getDecorView(), R.id.tvCash));
        assertEquals("满30减5", text(dialog.getWindow().getDecorView(), R.id.tvCouponName));
        assertEquals("满30元可用", text(dialog.getWindow().getDecorView(), R.id.tvDirectionv));
        assertEquals("限苹果、牛奶使用", text(dialog.getWindow().getDecorView(), R.id.tvCouponDescription));
        // The dialog joins the coupon's description lines with a newline, where the tab's row
        // shows them as separate views.
        assertEquals("每位用户限领一张\n不与其他优惠同时使用", text(dialog.getWindow().getDecorView(), R.id.tvDescription));
        assertEquals("2026.12.01-2030.01.31", text(dialog.getWindow().getDecorView(), R.id.tvEndTime));
        TextView button = (TextView) dialog.findViewById(R.id.btnGet);
        button.performClick();
        // Claiming from the dialog turns both the dialog button and the card's button to 使用, so
        // the two stay in step.
        assertTrue(Until.holds(() -> "使用".equals(button.getText().toString())));
        assertEquals("使用", text(row(center, 0), R.id.coupon_getquan_tv));
        button.performClick();
        // A second tap on the same button now uses the coupon, opening a list with q1 under
        // shop_CouponTemplateId.
        assertEquals("q1", started().getStringExtra("shop_CouponTemplateId"));
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());

        // The center's own my-coupons entry opens a web view whose title differs from the tab's.
        center.findViewById(R.id.qgp_my_coupon).performClick();
        assertEquals("优惠/卡券", ((JHWebViewData) started().getSerializableExtra("JHWebViewData")).getTitle());
    }

    @Test
    public void aShopWithoutCouponsShowsNoneAndNoNetworkOffersARetry() {
        // A shop id with no coupons shows the no-data view.
        GoodsCouponCenterActivity none = centerScreen("no-such-shop");
        assertTrue(Until.holds(() -> none.findViewById(R.id.qgp_nonetdata).isShown()));

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back, since the shadow keeps whatever is
        // set for the rest of the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the coupon tab show its no-network view; restoring the saved
        // one before the retry tap lets the list load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_coupon).performClick();
        assertTrue(Until.holds(() -> main.findViewById(R.id.qgp_nonetwork).isShown()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.qgp_nonetwork_clickagain).performClick();
        assertTrue(Until.holds(() -> list(main).isShown() && list(main).getAdapter() != null));
    }
}
