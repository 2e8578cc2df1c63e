/*
 * Drives the goods component end to end with a local server: the launcher's intents and request
 * codes, the detail page and its pop-ups, coupon claims, comments and pushes. detail builds the
 * detail page from the launcher's intent and waits until its content shows. popUp taps a row and
 * returns the list in the latest pop-up window, and row lays that list out so its rows exist.
 * signOut clears the current user after each test, so a sign-in cannot reach the next test.
 */
package com.jh.qgp.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.push.PushDelivery;
import com.jh.qgp.goods.activity.GoodsCommentActivity;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    private static IGoodsShowInterface goods() {
        return (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
    }

    private static GoodsDetailActivity detail(String commodityId) {
        // Only the commodity id is set; the other GoodsTransInfo fields are null or false.
        Intent intent = GoodsShowInterfaceImpl.getGoodsDetailIntent(RuntimeEnvironment.getApplication(),
                new GoodsTransInfo(commodityId, null, null, false));
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Waits until the content view shows, which the checks need before they read its texts.
        assertTrue(Until.holds(() -> activity.findViewById(R.id.goods_detail_content).isShown()));
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pop-up's list, once the row for the detail's view is tapped. */
    private static ListView popUp(Activity activity, int row, int list) {
        activity.findViewById(row).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return (ListView) pop.findViewById(list);
    }

    private static View row(ListView list, int position) {
        // A ListView makes child views only in layout, so it is measured and laid out in a 1080 by
        // 4000 area; getChildAt then counts from the first visible row, here row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    @After
    public void signOut() {
        ContextDTO.setCurrentUser(null, null);
    }

    @Test
    public void launcherOpensTheDetailWithItsExtrasAndRequestCodes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GoodsTransInfo info = new GoodsTransInfo("act1", "c1001", "苹果", null, false);
        // The home shop id travels as its own shophome_appid extra beside the serialized info.
        info.setHomeShopAppId("shop1");
        goods().gotoGoodsDetailActivity(main, info);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1001", ((GoodsTransInfo) intent.getSerializableExtra("commodityInfo")).getCommodityId());
        assertEquals("shop1", intent.getStringExtra("shophome_appid"));

        goods().gotoGoodsDetailActivitySecondKill(main, info);
        // Second-kill and pre-sale start for a result with their own request codes; second-kill
        // also puts GOODSKILL in secondskill.
        ShadowActivity.IntentForResult seckill = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GoodsShowInterfaceImpl.SECONDKILL_REQCODE, seckill.requestCode);
        assertEquals(GoodsShowInterfaceImpl.GOODSKILL, seckill.intent.getIntExtra("secondskill", 0));
        goods().gotoGoodsDetailActivityPreSale(main, info);
        assertEquals(GoodsShowInterfaceImpl.MYPRE_REQCODE, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void detailShowsTheCommodityItsGiftsAndServices() {
        GoodsDetailActivity activity = detail("c1001");
        assertEquals("有机红富士苹果 5斤装", text(activity.getWindow().getDecorView(), R.id.goods_detail_name));
        // The price shows with a ¥ prefix, as 31.92 here and as 59.9 for c1002.
        assertEquals("¥31.92", text(activity.getWindow().getDecorView(), R.id.goods_detail_price));
        assertEquals("库存 120", text(activity.getWindow().getDecorView(), R.id.goods_detail_stock));

        ListView gifts = popUp(activity, R.id.goods_detail_present, R.id.goodspresent_lv);
        assertEquals(2, gifts.getAdapter().getCount());
        // A gift row shows its name after a [赠品] prefix and its spec; the second row shows its
        // count as "× 2".
        assertEquals("[赠品]不锈钢削皮器  红色", text(row(gifts, 0), R.id.goods_prensent_name_tv));
        assertEquals("× 2", text(row(gifts, 1), R.id.goods_present_num_tv));
        // Tapping a gift opens that gift's own detail, c1003.
        row(gifts, 0).performClick();
        Intent gift = shadowOf(activity).getNextStartedActivity();
        assertEquals("c1003", ((GoodsTransInfo) gift.getSerializableExtra("commodityInfo")).getCommodityId());

        assertEquals(2, popUp(activity, R.id.goods_detail_service, R.id.youhuiquan_lv).getAdapter().getCount());
    }

    @Test
    public void discountPriceSoldOutAndNoExtrasShowAsSuch() {
        GoodsDetailActivity activity = detail("c1002");
        assertEquals("¥59.9", text(activity.getWindow().getDecorView(), R.id.goods_detail_price));
        // The sold-out stock shows as 已售完 instead of a count.
        assertEquals("已售完", text(activity.getWindow().getDecorView(), R.id.goods_detail_stock));
        // Without gifts or coupons, their rows are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.goods_detail_present).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.goods_detail_coupon).getVisibility());
    }

    @Test
    public void aCouponIsClaimedOnceForTheSignedInUser() {
        GoodsDetailActivity anonymous = detail("c1001");
        row(popUp(anonymous, R.id.goods_detail_coupon, R.id.youhuiquan_lv), 0).findViewById(R.id.youhuiquan_get_tv).performClick();
        // A claim without a signed-in user opens the login page instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        // Signs in before a new detail is built, so its coupon list is loaded for that user.
        ContextDTO.setCurrentUser("bob", "session-bob");
        GoodsDetailActivity activity = detail("c1001");
        ListView coupons = popUp(activity, R.id.goods_detail_coupon, R.id.youhuiquan_lv);
        TextView claim = (TextView) row(coupons, 0).findViewById(R.id.youhuiquan_get_tv);
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        // A successful claim turns the label to 已领取 and shows the success toast.
        assertTrue(Until.holds(() -> "已领取".equals(claim.getText().toString())));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A second tap on the claimed coupon brings no new toast, even after pending work settles.
        claim.performClick();
        Until.settled();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A fresh detail shows the server's record: the first coupon stays claimed while the
        // second is still open.
        GoodsDetailActivity again = detail("c1001");
        ListView claimed = popUp(again, R.id.goods_detail_coupon, R.id.youhuiquan_lv);
        assertEquals("已领取", text(row(claimed, 0), R.id.youhuiquan_get_tv));
        assertEquals("领取", text(row(claimed, 1), R.id.youhuiquan_get_tv));
    }

    @Test
    public void commentsOfACommodityAndNoneWithoutAnId() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A null id is refused with a toast and starts nothing.
        goods().gotoGoodsCommentsActivity(main, null);
        assertEquals("商品Id为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        goods().gotoGoodsCommentsActivity(main, "c1001");
        Activity comments = Robolectric.buildActivity(GoodsCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The summary joins the comment count and the score, 2 and 4.5 here, and the list holds
        // both comments.
        assertTrue(Until.holds(() -> text(comments.getWindow().getDecorView(), R.id.goods_comment_summary).equals("评价 2  评分 4.5")));
        assertEquals(2, ((ListView) comments.findViewById(R.id.goods_comment_list)).getAdapter().getCount());
    }

    @Test
    public void pushOfACommodityOpensItsDetailAndOtherCodesNothing() {
        // Code BTP003 opens nothing.
        PushDelivery.deliver("{\"Code\":\"BTP003\",\"Id\":\"o1\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Code BTP001 opens the detail of its Id, with ActId as the activity id and fromType 1.
        PushDelivery.deliver("{\"Code\":\"BTP001\",\"Id\":\"c1001\",\"ActId\":\"a9\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        GoodsTransInfo info = (GoodsTransInfo) intent.getSerializableExtra("commodityInfo");
        assertEquals("c1001", info.getCommodityId());
        assertEquals("a9", info.getActId());
        assertEquals(1, intent.getIntExtra("fromType", 0));
    }
}
