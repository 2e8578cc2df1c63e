/*
 * Shows one commodity. onCreate puts the commodity asked for into a shared GoodsDetailsModel,
 * wires the clicks and calls load, which fetches the detail through GoodsDetailsController and
 * fills the views when it arrives. The activity, the controller and the three pop-ups all share
 * that model: the controller writes the detail and suits into it, and the pop-ups and the comment
 * and suit clicks read them from there. The state text serves as both the loading label and the
 * retry button. Coupon claims come back through getYouHuiQuan, which the coupon pop-up calls.
 */
package com.jh.qgp.goods.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.GoodsDetailInfo;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.goodsuit.impl.GoodsSuitImpl;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgpgoodscomponentnew.interfaces.IYHQCallback;
import com.jh.qgpgoodscomponentnew.view.GoodsPresentPopView;
import com.jh.qgpgoodscomponentnew.view.ServiceSettingPopView;
import com.jh.qgpgoodscomponentnew.view.YouHuiQuanPopView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The goods detail: the commodity named by the GoodsTransInfo extra, loaded from the server, with
 * its gift, service and coupon pop-ups, its comments and its suits.
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener, IYHQCallback {
    /**
     * Built once with the activity and handed to the controller and to each pop-up, so all of them
     * see the same detail and suits.
     */
    private final GoodsDetailsModel model = new GoodsDetailsModel();
    private GoodsDetailsController controller;
    private View root;
    private TextView state;
    /**
     * Each pop-up is built on its first click, anchored on root, and reused on later clicks.
     */
    private GoodsPresentPopView presentPop;
    private ServiceSettingPopView servicePop;
    private YouHuiQuanPopView couponPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_goods_detail);
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.goods_detail);
        root = findViewById(R.id.goods_detail_root);
        state = (TextView) findViewById(R.id.goods_detail_state);
        // The trans info must be in the model before load, because the controller's request reads
        // the commodity id, act id and app id from it.
        model.setTransInfo(GoodsShowInterfaceImpl.getIntentCommodityInfo(this));
        controller = new GoodsDetailsController(this, model);
        // One listener serves all seven views; onClick tells them apart by id.
        for (int id : new int[]{R.id.title_bar_back, R.id.goods_detail_state, R.id.goods_detail_present,
                R.id.goods_detail_service, R.id.goods_detail_coupon, R.id.goods_detail_comment, R.id.goods_detail_suit}) {
            findViewById(id).setOnClickListener(this);
        }
        load();
    }

    private void load() {
        // Set each time load starts, so a retry after a failure replaces the error text with the
        // loading text.
        state.setText("加载中…");
        state.setVisibility(View.VISIBLE);
        controller.loadGoodsDetail(new IGetDataCallBack<GoodsDetailInfo>() {
            @Override
            public void getDataSuccess(GoodsDetailInfo detail, String flag) {
                state.setVisibility(View.GONE);
                show(detail);
            }

            @Override
            public void getDataFailed(String errorMessage, String flag) {
                // The state view stays visible with the error, and a click on it calls load again.
                state.setText(errorMessage + "，点击重试");
            }
        });
    }

    private void show(GoodsDetailInfo detail) {
        findViewById(R.id.goods_detail_content).setVisibility(View.VISIBLE);
        Glide.with(this).load(detail.getPic()).into((ImageView) findViewById(R.id.goods_detail_pic));
        ((TextView) findViewById(R.id.goods_detail_name)).setText(detail.getName());
        ((TextView) findViewById(R.id.goods_detail_price)).setText(NumberUtils.getMoneySymbol() + detail.getRealPriceRemoveZero());
        ((TextView) findViewById(R.id.goods_detail_stock)).setText(detail.getStock() > 0 ? "库存 " + detail.getStock() : "已售完");
        ((TextView) findViewById(R.id.goods_detail_description)).setText(detail.getDescription());
        TextView present = (TextView) findViewById(R.id.goods_detail_present);
        // Hidden when there is no present or its item list is empty; the title below is still set
        // whenever a present exists.
        present.setVisibility(detail.getPresent() == null || DataUtils.isListEmpty(detail.getPresent().getItems()) ? View.GONE : View.VISIBLE);
        if (detail.getPresent() != null) {
            present.setText("赠品  " + detail.getPresent().getTitle());
        }
        // The service and coupon rows show only when their lists have entries; their pop-ups read
        // the same lists through the model.
        findViewById(R.id.goods_detail_service).setVisibility(DataUtils.isListEmpty(detail.getServiceSettings()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.goods_detail_coupon).setVisibility(DataUtils.isListEmpty(detail.getCouponList()) ? View.GONE : View.VISIBLE);
        // The suits are fetched only after the detail succeeds. The suit row shows only when the
        // list comes back with entries, and a failed suit request leaves the row as it is.
        controller.loadGoodsSuits(new IGetDataCallBack<List<GoodsSuitResDTO>>() {
            @Override
            public void getDataSuccess(List<GoodsSuitResDTO> suits, String flag) {
                findViewById(R.id.goods_detail_suit).setVisibility(suits.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void getDataFailed(String errorMessage, String flag) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_back) {
            finish();
        } else if (id == R.id.goods_detail_state) {
            load();
        } else if (id == R.id.goods_detail_present) {
            if (presentPop == null) {
                presentPop = new GoodsPresentPopView(this, root, model);
            }
            presentPop.show();
        } else if (id == R.id.goods_detail_service) {
            if (servicePop == null) {
                servicePop = new ServiceSettingPopView(this, root, model, controller);
            }
            servicePop.show();
        } else if (id == R.id.goods_detail_coupon) {
            if (couponPop == null) {
                couponPop = new YouHuiQuanPopView(this, root, model, controller, this);
            }
            couponPop.show();
        } else if (id == R.id.goods_detail_comment) {
            // The id comes from the detail that the model holds after a successful load.
            GoodsShowInterfaceImpl.getInstance().gotoGoodsCommentsActivity(this, model.getGoodsDetailInfo().getId());
        } else if (id == R.id.goods_detail_suit) {
            // Passes the suits the controller stored in the model, with 0 as the last argument.
            GoodsSuitImpl.gotoGoodsSuitActivity(this, model.getGoodsSuits(), 0);
        }
    }

    /** Claims the coupon for the signed-in user; without one, the sign-in screen opens. */
    @Override
    public void getYouHuiQuan(CouponDTO coupon) {
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLogin(this);
            return;
        }
        // On success the coupon, already marked drawn by the controller, goes to couponPop.
        // couponPop exists at this point because the activity hands itself over as the callback
        // only when it builds that pop-up.
        controller.drawCoupon(coupon, new IGetDataCallBack<CouponDTO>() {
            @Override
            public void getDataSuccess(CouponDTO claimed, String flag) {
                couponPop.updateView(claimed);
                BaseToastV.getInstance(GoodsDetailActivity.this).showToastShort("领取成功");
            }

            @Override
            public void getDataFailed(String errorMessage, String flag) {
                BaseToastV.getInstance(GoodsDetailActivity.this).showToastShort(errorMessage);
            }
        });
    }
}
