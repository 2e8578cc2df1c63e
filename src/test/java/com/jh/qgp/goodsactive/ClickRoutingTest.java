/*
 * Robolectric tests for the home column of MainActivity: its activity list, a second ActivityView
 * reusing that list's data, the menu binder and the banner row. Each one is checked by the intent
 * its tap starts. Helpers read the list's theme texts, wait for its rows and take the next intent
 * started through the application. The shown activity or banner data picks the target: the goods
 * list, a single goods detail, a promotion list, a web page, or nothing.
 */
package com.jh.qgp.goodsactive;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.activitycomponent.view.ActivityView;
import com.jh.activitycomponentinterface.interfaces.InterfaceManager;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.qgp.goods.activity.AdvertiseGoodsListActivity;
import com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity;
import com.jh.qgp.goodsactive.factory.common.GoodsListActivity;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.jh.util.GsonUtil;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The home column's activity list and banners, and where their taps and the menu's lead. */
@RunWith(RobolectricTestRunner.class)
public class ClickRoutingTest {
    private static String themes(ListView list) {
        // Builds each row with no view to reuse and joins its theme text with single spaces; trim
        // drops the trailing space, so "A" and "B" give "A B".
        StringBuilder themes = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            themes.append(((TextView) row.findViewById(R.id.act_item_theme)).getText()).append(' ');
        }
        return themes.toString().trim();
    }

    private static ListView activities(MainActivity main) {
        // Asserts that the list gets rows, so callers see the loaded activities rather than an
        // empty list.
        ListView list = (ListView) main.findViewById(R.id.activity_listview);
        assertTrue(Until.holds(() -> list.getAdapter().getCount() > 0));
        return list;
    }

    private static Intent started() {
        // Reads the queue of started intents through the application's shadow, not through a given
        // activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theActivityBlockShowsTheShopsActivitiesAndAdsOfTheShowTypesSetAndOpensThem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = activities(main);
        // a show form (直播带货) and an activity type (晒单有礼) that the settings leave out are not shown
        assertEquals("冬季水果节 车厘子尝鲜 年终大促 新店开业 全场包邮 会员日 全场八折", themes(list));
        // A null view still fires the list's item listener; position 3 is the ad row, which opens
        // a web view on the ad's URL under the JHWebViewData extra.
        list.performItemClick(null, 3, 3);
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/pip/ads/newshop.html", ((JHWebViewData) ad.getSerializableExtra("JHWebViewData")).getUrl());
        // Row 0 is act100, which opens the common goods list with its id under common_actid.
        list.performItemClick(null, 0, 0);
        Intent goods = started();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("act100", goods.getStringExtra("common_actid"));
    }

    @Test
    public void theKeptActivitiesShowAtOnceAndAJoinedOneSaysSo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        activities(main);
        // A new ActivityView under the same home key, built after MainActivity loaded once, must
        // hold 5 rows at once, without waiting.
        ActivityView again = new ActivityView(main, "home");
        ListView kept = (ListView) again.findViewById(R.id.activity_listview);
        assertEquals(5, kept.getAdapter().getCount());
        // Marking act100 as joined through the interface manager shows the joined badge on its row
        // only, and row 1 keeps it GONE.
        InterfaceManager.getInstance().getiUpdateData().upDateDataforAct("act100");
        assertEquals(View.VISIBLE, kept.getAdapter().getView(0, null, kept).findViewById(R.id.act_item_joined).getVisibility());
        assertEquals(View.GONE, kept.getAdapter().getView(1, null, kept).findViewById(R.id.act_item_joined).getVisibility());
        // joined, it still leads to its goods list
        kept.performItemClick(null, 0, 0);
        assertEquals(GoodsListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anActivityOfOneGoodsOpensItsDetailAndAPromotionItsList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = activities(main);
        // Row 1 opens a goods detail whose GoodsTransInfo carries act300 as its act id, and row 2
        // opens PromotionActiveListActivity with pro1 under proactid.
        list.performItemClick(null, 1, 1);
        Intent detail = started();
        assertEquals("act300", ((GoodsTransInfo) detail.getSerializableExtra("commodityInfo")).getActId());
        list.performItemClick(null, 2, 2);
        Intent promotion = started();
        assertEquals(PromotionActiveListActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("pro1", promotion.getStringExtra("proactid"));
    }

    @Test
    public void aMenuItemOfAnActivityRoutesAsTheActivityDoes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        JHMenuItem item = new JHMenuItem();
        item.setName("水果节");
        // Extended holds the activity as JSON with Id, ActType and ActCommodityCount; ActType 0
        // opens the goods list, named after the menu item under common_themename.
        item.setExtended("{\"Id\":\"act100\",\"ActType\":0,\"ActCommodityCount\":26}");
        View menu = new View(main);
        MenuBinder.getInstance(main).setClickListener(menu, item);
        menu.performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("水果节", goods.getStringExtra("common_themename"));
        // The same view and item are clicked again after setExtended, so the bound listener must
        // read Extended at click time; ActType 1 opens the promotion list with the Id under
        // proactid.
        item.setExtended("{\"Id\":\"pro2\",\"ActType\":1}");
        menu.performClick();
        assertEquals("pro2", shadowOf(main).getNextStartedActivity().getStringExtra("proactid"));
        // ActType 2 is expected to start nothing, so the queue is empty afterwards.
        item.setExtended("{\"Id\":\"x\",\"ActType\":2}");
        menu.performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachKindOfBannerOpensWhatItsCodeSays() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(Until.holds(() -> main.findViewById(R.id.turn_view_item) != null));
        // The banners are the children of the parent of the first turn_view_item, taken in order 0
        // to 3.
        android.view.ViewGroup row = (android.view.ViewGroup) main.findViewById(R.id.turn_view_item).getParent();
        row.getChildAt(0).performClick();
        Intent ads = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertiseGoodsListActivity.class.getName(), ads.getComponent().getClassName());
        // An ads banner opens AdvertiseGoodsListActivity with its goods ids as one comma-joined
        // string.
        assertEquals("c1001,c1005,c1013", ads.getStringExtra("advertise_ids"));
        row.getChildAt(1).performClick();
        assertEquals(JHWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row.getChildAt(2).performClick();
        Intent promotion = shadowOf(main).getNextStartedActivity();
        assertEquals("pro1", promotion.getStringExtra("proactid"));
        // A promotion banner passes both its id and its theme name.
        assertEquals("年终大促", promotion.getStringExtra("prothemename"));
        row.getChildAt(3).performClick();
        assertEquals("c1010", ((GoodsTransInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("commodityInfo")).getCommodityId());
    }

    @Test
    public void aBannerWithoutItsBusinessOpensNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // One banner has no BizJsonStr and one an empty BizJsonStr; each is sent straight to
        // EventControler.onEventMainThread as a QGP click event, and no intent may follow.
        for (String banner : new String[]{"{\"Title\":\"空\"}", "{\"Title\":\"空\",\"BizJsonStr\":\"\"}"}) {
            new EventControler().onEventMainThread(new TurnViewClickEvent(main, TurnViewConstants.TurnViewBizType.QGP,
                    GsonUtil.parseMessage(banner, TurnViewsDTO.class)));
        }
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
