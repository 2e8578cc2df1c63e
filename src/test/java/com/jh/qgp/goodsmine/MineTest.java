/*
 * Robolectric tests of the user's Mine area: push messages, an event-bus event, the mine-info
 * service, the Mine tab of the launcher and the screens its buttons start. A test signs a user in
 * with ContextDTO.setCurrentUser and the @After hook signs out again, so each test starts with no
 * user. `mine` signs in and opens the tab until its loads are shown, `tap` clicks a view after
 * letting time pass and returns the next started intent, `url` and `title` read the web-view
 * payload, and `rows` builds a list screen from an intent and returns its loaded list. Expected
 * counts and texts depend on the user: alice gives ordinary values, bob gives the capped and
 * hidden badges.
 */
package com.jh.qgp.goodsmine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.push.PushDelivery;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.event.QGPMyPresellComdtyEvent;
import com.jh.qgp.goodsmine.activity.MyCommentActivity;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;
import com.jh.qgp.goodsmine.activity.QGPMyServiceActivity;
import com.jh.qgp.goodsmine.activity.QGPSettingActivity;
import com.jh.qgp.goodsmine.activity.QGPYiJieDianDiActivity;
import com.jh.qgp.goodsmine.myaddressmanagement.MyAddressActivity;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmineinterface.interfaces.IGetQGPMineInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @After
    public void signOut() {
        // setCurrentUser is a static call, so without this reset the next test would start signed
        // in as the last user.
        ContextDTO.setCurrentUser(null, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The launcher with the Mine tab shown for the user, once its four answers are in. */
    private static MainActivity mine(String user) {
        // The session id is derived from the user, which is why order URLs are expected to carry
        // sessionId=session-alice.
        ContextDTO.setCurrentUser(user, "session-" + user);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        // The condition asks for four things at once: the goods grid exists, it has an adapter,
        // the asset amount is filled and the wait-pay badge is visible, so no test reads a
        // half-loaded tab.
        assertTrue(Until.holds(() -> main.findViewById(R.id.gv_qgp_mine_fragment_yijieGoodsImg) != null
                && ((GridView) main.findViewById(R.id.gv_qgp_mine_fragment_yijieGoodsImg)).getAdapter() != null
                && !text(main.getWindow().getDecorView(), R.id.tv_qgp_mine_fragment_yijiebi).isEmpty()
                && main.findViewById(R.id.tv_qgp_mine_fragment_waitpaying).getVisibility() == View.VISIBLE));
        return main;
    }

    /** Taps the view and returns the activity it starts (the web view's debounce lets it pass). */
    private static Intent tap(Activity activity, int id) {
        // Advances the main looper's clock by 300 ms and then sleeps 250 ms of real time, so a
        // click debounce based on either clock lets the tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on with the tap.
            Thread.currentThread().interrupt();
        }
        activity.findViewById(id).performClick();
        // Runs what the click posted, so an activity started from a posted task is already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap starts nothing, which the unsupported points button relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String url(Intent web) {
        // Fails unless the intent opens the web view, then returns the URL carried in its payload.
        assertEquals(JHWebViewActivity.class.getName(), web.getComponent().getClassName());
        return ((JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl();
    }

    private static String title(Intent web) {
        // Reads the title without checking the target, so it is only used on intents already
        // checked by `url`.
        return ((JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA)).getTitle();
    }

    /** The rows of a Mine list screen started by the intent, once loaded. */
    private static ListView rows(Intent intent, Class<? extends Activity> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.qgp_mine_list);
        // The adapter is set only once the screen's data has loaded, so waiting for it means the
        // rows are in.
        assertTrue(Until.holds(() -> list.getAdapter() != null));
        return list;
    }

    private static String row(ListView list, int position) {
        // Rows are compared by their item's toString, so expectations follow that text, including
        // line breaks and double spaces.
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void pushedOrderMessagesOpenTheirScreensInANewTask() {
        ContextDTO.setCurrentUser("alice", "session-alice");
        PushDelivery.deliver("{\"Code\":\"BTP003\",\"Id\":\"o1004\"}");
        // Code BTP003 must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PushDelivery.deliver("{\"Code\":\"BTP002\",\"Id\":\"o1004\"}");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(url(order).contains("Mobile/MyOrderDetail?orderId=o1004&userId=alice"));
        assertEquals("我的订单", title(order));
        // fromType 1 marks the order page as opened from a push, and NEW_TASK is needed because
        // the application context, not an activity, starts it.
        assertEquals(1, order.getIntExtra("fromType", 0));
        assertTrue((order.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Cleared so the next check sees only the activity of the next push.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        PushDelivery.deliver("{\"Code\":\"ZPHNotice\"}");
        Intent presell = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((presell.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The presell list's first row shows the goods, price and time.
        assertEquals("泰国榴莲 1个  ¥46.40\n2026-12-14 12:00:00",
                row(rows(presell, MyPresellComdtyActivity.class), 0));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        PushDelivery.deliver("{\"Code\":\"BTP004\"}");
        ListView comments = rows(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), MyCommentActivity.class);
        assertEquals("有机红富士苹果 5斤装  5分\n很甜，个头大。", row(comments, 0));
    }

    @Test
    public void presellEventOpensThePresellScreenFromItsActivity() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The event carries the launcher, so the presell screen is started from that activity and
        // found in its shadow, not the application's.
        EventControler.getDefault().post(new QGPMyPresellComdtyEvent(main));
        assertEquals(MyPresellComdtyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineInfoServiceGivesCountsAddressesAndOrderPages() {
        ContextDTO.setCurrentUser("alice", "session-alice");
        // Looks up the implementation by component and interface name and casts it to the service
        // type.
        IGetQGPMineInfo info = (IGetQGPMineInfo) ImplerControl.getInstance().getImpl("qgpgoodsmine", "IGetQGPMineInfo", null);
        // One-element array so the anonymous callback can hand its result out; the failure
        // callback does nothing, leaving counts[0] null so the wait's condition never holds.
        final GetUserInfoCountResDTO[] counts = new GetUserInfoCountResDTO[1];
        info.getUserInfoCount(new IGetDataCallBack<GetUserInfoCountResDTO>() {
            @Override
            public void getDataSuccess(GetUserInfoCountResDTO result, String flag) {
                counts[0] = result;
            }

            @Override
            public void getDataFailed(String error, String flag) {
            }
        });
        assertTrue(Until.holds(() -> counts[0] != null));
        // The seven counts are joined into one string so a mismatch shows them all in one message.
        assertEquals("2 1 2 1 3 1 4", counts[0].getOrderTotalState0() + " " + counts[0].getOrderTotalState1() + " "
                + counts[0].getOrderTotalState2() + " " + counts[0].getOrderTotalStateTui() + " " + counts[0].getColCommodityCnt()
                + " " + counts[0].getColAppCnt() + " " + counts[0].getBrowseCount());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        info.gotoAddressManagement(main);
        ListView addresses = rows(shadowOf(main).getNextStartedActivity(), MyAddressActivity.class);
        assertEquals(2, addresses.getAdapter().getCount());
        // Two addresses, the default one first with its marker, name, phone and address start.
        assertTrue(row(addresses, 0).startsWith("[默认] 王丽  13800000001\n浙江省杭州市滨江区"));

        info.gotoOrderRefund(main);
        Intent refund = shadowOf(main).getNextStartedActivity();
        // orderState=-1 selects the refund orders in the same order-list page the badges use.
        assertTrue(url(refund).contains("MyOrderList?userId=alice&sessionId=session-alice&SrcType=40&ProductType=appcjzy&orderState=-1"));
        assertEquals("退款", title(refund));
    }

    @Test
    public void mineTabShowsTheUsersHeaderBadgesAssetsTickerGoodsAndServices() {
        MainActivity main = mine("alice");
        View page = main.getWindow().getDecorView();
        assertEquals("alice", text(page, R.id.tv_gqp_mine_fragment_username));
        // Wait-pay, wait-deliver, wait-receive and refund badges, matching the service's first
        // four counts.
        assertEquals("2 1 2 1", text(page, R.id.tv_qgp_mine_fragment_waitpaying) + " " + text(page, R.id.tv_qgp_mine_fragment_waitdelivergoods)
                + " " + text(page, R.id.tv_qgp_mine_fragment_waitReceivegoods) + " " + text(page, R.id.tv_qgp_mine_fragment_changerefund));
        assertEquals("3 1 4", text(page, R.id.tv_qgp_mine_goodsCollectCount) + " " + text(page, R.id.tv_qgp_mine_shopCollectCount)
                + " " + text(page, R.id.tv_qgp_mine_browseHistoryCount));
        // Each amount is read with its separate unit view, so a unit shown apart from its number
        // is checked too.
        assertEquals("123.46万元 2680 3张 88.5个", text(page, R.id.tv_qgp_mine_fragment_Changepackage) + text(page, R.id.tv_qgp_mine_fragment_ChangepackageUnit)
                + " " + text(page, R.id.tv_qgp_mine_fragment_jifen) + " " + text(page, R.id.tv_qgp_mine_fragment_cardquan)
                + text(page, R.id.tv_qgp_mine_fragment_cardquanUnit) + " " + text(page, R.id.tv_qgp_mine_fragment_yijiebi)
                + text(page, R.id.tv_qgp_mine_fragment_yijiebiUnit));

        View ticker = main.findViewById(R.id.ll_qgp_mine_fragment_logistics);
        assertTrue(Until.holds(ticker::isShown));
        // The ticker's first child shows the goods name and its logistics state.
        assertEquals("赣南脐橙 5斤：已到达杭州转运中心", ((TextView) ((android.view.ViewGroup) ticker).getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Tapping the ticker opens the detail page of the order it shows.
        assertTrue(url(tap(main, R.id.ll_qgp_mine_fragment_logistics)).contains("MyOrderDetail?orderId=o1005&userId=alice"));

        GridView goods = (GridView) main.findViewById(R.id.gv_qgp_mine_fragment_yijieGoodsImg);
        assertEquals(4, goods.getAdapter().getCount());
        assertEquals("c1009", ((com.jh.qgp.goodsmine.dto.user.NewPromotionData) goods.getAdapter().getItem(3)).getId());
        // A null view is passed; only position 3 matters, and it must open the detail of goods
        // c1009 as a seckill goods.
        goods.performItemClick(null, 3, 3);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(GoodsShowInterfaceImpl.GOODSKILL, detail.getIntExtra("secondskill", 0));
        assertEquals("c1009", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getCommodityId());

        RecyclerView services = (RecyclerView) main.findViewById(R.id.rv_qgp_mine_fragment_myservice);
        assertEquals(4, services.getAdapter().getItemCount());
        // The second service child opens the coupon center, with its menu item passed as a
        // serializable extra.
        services.getChildAt(1).performClick();
        Intent coupons = shadowOf(main).getNextStartedActivity();
        assertEquals("com.jh.qgp.goodsactive.coupon.activity.GoodsCouponCenterActivity", coupons.getComponent().getClassName());
        assertEquals("领券中心", ((JHMenuItem) coupons.getSerializableExtra("JHMenuItem")).getName());

        // Scrolling far down must turn the title bar's background solid white.
        main.findViewById(R.id.sv_qgp_fragment_mine).scrollTo(0, 2000);
        assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(R.id.rl_qgp_mine_fragment_title).getBackground()).getColor());
    }

    @Test
    public void signedOutTheMineTabGoesHomeAndEachShowingReloads() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, opening Mine sends the launcher back to the home tab and its content.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(main.findViewById(R.id.home_scroll).isShown());
        assertFalse(main.findViewById(R.id.tab_content).isShown());

        ContextDTO.setCurrentUser("alice", "session-alice");
        main.findViewById(R.id.tab_mine).performClick();
        // The wait-pay badge shows alice's count of 2.
        assertTrue(Until.holds(() -> "2".equals(text(main.getWindow().getDecorView(), R.id.tv_qgp_mine_fragment_waitpaying))));
        main.findViewById(R.id.tab_home).performClick();
        ContextDTO.setCurrentUser("bob", "session-bob");
        // Showing Mine again after switching user must load bob's counts, capped as 99+, so every
        // showing reloads rather than reusing alice's data.
        main.findViewById(R.id.tab_mine).performClick();
        assertTrue(Until.holds(() -> "99+".equals(text(main.getWindow().getDecorView(), R.id.tv_qgp_mine_fragment_waitpaying))));
    }

    @Test
    public void aDestroyedMineTabNoLongerFollowsSignOuts() {
        ContextDTO.setCurrentUser("alice", "session-alice");
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        launcher.get().findViewById(R.id.tab_mine).performClick();
        View page = launcher.get().getWindow().getDecorView();
        assertTrue(Until.holds(() -> page.findViewById(R.id.tv_gqp_mine_fragment_username) != null
                && "alice".equals(text(page, R.id.tv_gqp_mine_fragment_username))));
        TextView name = (TextView) page.findViewById(R.id.tv_gqp_mine_fragment_username);
        // The launcher is destroyed before sign-out, so the name view keeps alice's name: a
        // destroyed tab must no longer react to sign-outs.
        launcher.pause().stop().destroy();
        LoginActivity.logout(RuntimeEnvironment.getApplication());
        assertEquals("alice", name.getText().toString());
    }

    @Test
    public void badgesHideZeroAndCapAt99AndBigAmountsShowInWan() {
        MainActivity main = mine("bob");
        View page = main.getWindow().getDecorView();
        // Counts above 99 show as 99+, while 12 is shown as it is.
        assertEquals("99+", text(page, R.id.tv_qgp_mine_fragment_waitpaying));
        assertEquals("12", text(page, R.id.tv_qgp_mine_fragment_waitdelivergoods));
        // A zero refund count hides its badge entirely.
        assertEquals(View.GONE, main.findViewById(R.id.tv_qgp_mine_fragment_changerefund).getVisibility());
        // A large points total is shown in wan, while the coin balance below stays a plain number.
        assertEquals("1200万", text(page, R.id.tv_qgp_mine_fragment_jifen));
        assertEquals("123456", text(page, R.id.tv_qgp_mine_fragment_yijiebi));
        assertEquals("0", text(page, R.id.tv_qgp_mine_fragment_Changepackage));
        // With no logistics message, the ticker is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.ll_qgp_mine_fragment_logistics).getVisibility());
    }

    @Test
    public void mineTabButtonsOpenTheirPagesAndScreens() {
        MainActivity main = mine("alice");
        Intent waitPay = tap(main, R.id.rl_qgp_mine_fragment_waitpaying);
        assertTrue(url(waitPay).contains("Mobile/MyOrderList?userId=alice&sessionId=session-alice&SrcType=40&ProductType=appcjzy&orderState=0"));
        assertEquals("待付款", title(waitPay));
        assertTrue(url(tap(main, R.id.rl_qgp_mine_fragment_waitReceivegoods)).contains("orderState=2"));
        // The all-orders button opens a different order-list path, keyed by user, without an order
        // state.
        assertTrue(url(tap(main, R.id.rl_qgp_mine_fragment_allOrder)).contains("/btp/Mobile/MyOrderList?user=alice&userId=alice"));
        assertEquals("http://127.0.0.1:18080/yjb/Mobile/MyMembersCard?userId=alice", url(tap(main, R.id.ll_qgp_mine_fragment_vipcodes)));
        assertEquals("http://127.0.0.1:18080/coupon/CouponList/MyCoupon?userId=alice", url(tap(main, R.id.ll_qgp_mine_fragment_cardquanContent)));
        assertTrue(url(tap(main, R.id.rl_qgp_mine_fragment_changepackageContent)).startsWith("http://127.0.0.1:18080/yjb/Mobile/MyYouKaMoney?"));
        assertTrue(url(tap(main, R.id.ll_qgp_mine_fragment_yijiebiContent)).startsWith("http://127.0.0.1:18080/btp/Mobile/MyYJBDetails?"));

        // The points button starts nothing and only shows an unsupported-function toast.
        assertNull(tap(main, R.id.ll_qgp_mine_fragment_jifenContent));
        assertEquals("不支持此功能!", ShadowToast.getTextOfLatestToast());

        ListView messages = rows(tap(main, R.id.ll_qgp_mine_fragment_myinfo), MyMessageBoxActivity.class);
        assertTrue(row(messages, 0).startsWith("优惠券到账"));

        Intent shops = tap(main, R.id.tv_qgp_mine_storesCollect);
        // The shop-collect intent carries its list as a serializable extra of four entries.
        assertEquals(4, ((List<?>) shops.getSerializableExtra("infoLists")).size());
        ListView collected = rows(shops, QGPYiJieDianDiActivity.class);
        assertEquals("易捷鲜果店", row(collected, 0));
        ListView history = rows(tap(main, R.id.tv_qgp_mine_browseHistory), QGPYiJieDianDiActivity.class);
        assertEquals("纯牛奶 250ml×24盒  ¥68.00", row(history, 0));

        Intent services = tap(main, R.id.rl_qgp_mine_fragment_myservice);
        Activity all = Robolectric.buildActivity(QGPMyServiceActivity.class, services).setup().get();
        // The full service screen lists six services, two more than the tab shows.
        assertEquals(6, ((RecyclerView) all.findViewById(R.id.qgp_my_service_rv)).getAdapter().getItemCount());

        Activity setting = Robolectric.buildActivity(QGPSettingActivity.class, tap(main, R.id.ll_qgp_mine_fragment_setting)).setup().get();
        // Signing out from settings must clear the user, finish the settings screen and reset the
        // tab's header to the signed-out text.
        setting.findViewById(R.id.qgp_setting_logout).performClick();
        assertNull(ContextDTO.getCurrentUserId());
        assertTrue(setting.isFinishing());
        assertEquals("未登录", text(main.getWindow().getDecorView(), R.id.tv_gqp_mine_fragment_username));
    }
}
