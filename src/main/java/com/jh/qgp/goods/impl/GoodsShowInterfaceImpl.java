/*
 * Routes callers to the goods detail, comment, shop-list and advertised-goods screens by building
 * Intents and starting them, and lets the opened screens read the same extras back. The goto
 * methods write extras under the shared key constants, and the static
 * getIntent/getShop/getAdvertise readers read them from the receiving Activity's Intent, so writer
 * and reader must use the same key. Every detail entry first tries the component detail screen
 * through getGoodsDetailIntent(Context) and falls back to GoodsDetailActivity.
 */
package com.jh.qgp.goods.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jh.app.util.BaseToastV;
import com.jh.qgp.goods.activity.AdvertiseGoodsListActivity;
import com.jh.qgp.goods.activity.GoodsCommentActivity;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.activity.ShopGoodsListActivity;
import com.jh.qgp.goods.factory.shop.QGPShopGoodsListActivity;
import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;

import java.io.Serializable;

public class GoodsShowInterfaceImpl implements IGoodsShowInterface {
	
    /**
     * Extra keys shared between the goto methods that write them and the static readers below;
     * changing a value here changes both sides.
     */
    public static final String COMMODITY_INFO = "commodityInfo";
    public static final String COMMODITY_ID = "commodityId";
    public static final String SHOP_ACTID = "shop_actid";
    public static final String SHOP_THEMENAME = "shop_themename";
    public static final String ADVERTISE_ID = "advertise_id";
	public static final String ADVERTISE_IDS = "advertise_ids";
    public static final String ADVERTISE_NAME = "advertise_name";
    public static final String SHOP_CATAGORY= "shop_categoryId";
    public static final String SHOP_CouponTemplateId= "shop_CouponTemplateId";
    public static final String SHOP_CouponType="shop_CouponType";
	public static final String COMEFROM_APPOINTLIST = "appointlist";//预售列表跳转过来
	public static final String COMEFROM_GOODSDETAL = "goodsdetail";//商品详情跳转过来
	/**
	 * Request codes given to startActivityForResult, so the caller's onActivityResult can tell
	 * which detail launch is returning.
	 */
	public static final int MYPRE_REQCODE = 1010;
	public static final int MYPRE_RESCODE = 1110;
	/**
	 * The key under which the second-kill entries store GOODSKILL (2) in the detail Intent.
	 */
	public static final String GOODSKILL_SECONDSKILL = "secondskill";
    public static final int SECONDKILL_REQCODE = 1011;
    public static final int GOODSKILL = 2;
    
    private static GoodsShowInterfaceImpl mInstance = null;
    /**
     * Lazily creates one shared instance; the lock is taken only while it is still null, and the
     * second null check stops two racing threads from each creating one.
     */
    public static GoodsShowInterfaceImpl getInstance() {
    	if(null == mInstance){
    		synchronized (GoodsShowInterfaceImpl.class) {
    			if(null == mInstance){
    				mInstance = new GoodsShowInterfaceImpl();
    			}
			}
    	}
    	return mInstance;

    }

	/** 商品详情入口，优先使用业务组件的商品详情页，该页面不存在时返回null **/
	public static Intent getGoodsDetailIntent(Context ctx){
		Intent intent = null;
		try {
			Class<?> cls = Class.forName("com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity");
			if(cls!=null) {
				intent = new Intent(ctx, cls);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return intent;
	}

	@Override
    public void gotoGoodsDetailActivity(Context context, GoodsTransInfo info) {
        // A null result means the component detail page is absent, so the local
        // GoodsDetailActivity is used instead.
        Intent intent = getGoodsDetailIntent(context);
        if (intent == null){
            intent = new Intent(context, GoodsDetailActivity.class);
        }
        intent.putExtra(COMMODITY_INFO, info);
		intent.putExtra("shophome_appid", info.getHomeShopAppId());
        context.startActivity(intent);
    }

	@Override
	public void gotoGoodsDetailActivityPreSale(Context context, GoodsTransInfo in) {
        // The result comes back under MYPRE_REQCODE, so context must be an Activity or the cast
        // below throws ClassCastException.
        Intent intent = getGoodsDetailIntent(context);
        if (intent == null){
            intent = new Intent(context, GoodsDetailActivity.class);
        }
		intent.putExtra(COMMODITY_INFO, in);
		((Activity) context).startActivityForResult(intent, MYPRE_REQCODE);
	}

	@Override
	public void gotoGoodsDetailActivitySecondKill(Context context, GoodsTransInfo in) {
        // Same launch as the plain detail entry, plus the GOODSKILL flag, and the result comes
        // back under SECONDKILL_REQCODE; context must be an Activity for the cast.
        Intent intent = getGoodsDetailIntent(context);
        if (intent == null){
            intent = new Intent(context, GoodsDetailActivity.class);
        }
		intent.putExtra(GOODSKILL_SECONDSKILL,GOODSKILL);
		intent.putExtra(COMMODITY_INFO, in);
		intent.putExtra("shophome_appid", in.getHomeShopAppId());
		((Activity) context).startActivityForResult(intent, SECONDKILL_REQCODE);
	}

	@Override
	public void gotoGoodsDetailActivitySecondKillFragment(Fragment fragment, GoodsTransInfo in) {
        // The fragment must be attached so getActivity() is non-null, and starting through the
        // fragment sends the result to the fragment's own onActivityResult.
        Intent intent = getGoodsDetailIntent(fragment.getActivity());
        if (intent == null){
            intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        }
		intent.putExtra(GOODSKILL_SECONDSKILL, GOODSKILL);
		intent.putExtra(COMMODITY_INFO, in);
		intent.putExtra("shophome_appid", in.getHomeShopAppId());
		fragment.startActivityForResult(intent, SECONDKILL_REQCODE);
	}

	@Override
    public void gotoGoodsCommentsActivity(Context context, String commondityId) {
        // Only null is rejected, with a short toast and no navigation; an empty id still opens the
        // comment screen.
        if (commondityId == null) {
            BaseToastV.getInstance(context).showToastShort("商品Id为空");
        } else {
            Intent intent = new Intent(context, GoodsCommentActivity.class);
            intent.putExtra(COMMODITY_ID, commondityId);
            context.startActivity(intent);
        }
    }

    @Override
	public void gotoShopGoodsListActivity(Context context, ShopGoodsListTransInfo info) {
		// Copies the five shop fields that the getShop* readers below read back.
		Intent intent = new Intent(context, ShopGoodsListActivityNew.class);
		intent.putExtra(SHOP_ACTID, info.getShop_ActId());
		intent.putExtra(SHOP_THEMENAME, info.getShop_ThemeName());
		intent.putExtra(SHOP_CATAGORY, info.getShop_Catagory());
		intent.putExtra(SHOP_CouponTemplateId, info.getCouponTemplateId());
		intent.putExtra(SHOP_CouponType, info.getCouponType());
		context.startActivity(intent);
	}

    @Override
    public void gotoShopGoodsFirstPagerListActivity(Context context, ShopGoodsListTransInfo info) {
        // Carries the same five extras as gotoShopGoodsListActivity, but opens
        // QGPShopGoodsListActivity.
        Intent intent = new Intent(context, QGPShopGoodsListActivity.class);
        intent.putExtra(SHOP_ACTID, info.getShop_ActId());
        intent.putExtra(SHOP_THEMENAME, info.getShop_ThemeName());
        intent.putExtra(SHOP_CATAGORY, info.getShop_Catagory());
        intent.putExtra(SHOP_CouponTemplateId, info.getCouponTemplateId());
        intent.putExtra(SHOP_CouponType, info.getCouponType());
        context.startActivity(intent);
    }

    @Deprecated
    @Override
	public void gotoShopGoodsListActivityOld(Context context, ShopGoodsListTransInfo info) {
		// Carries the same extras as the other shop-list entries, but targets the older
		// ShopGoodsListActivity.
		Intent intent = new Intent(context, ShopGoodsListActivity.class);
		intent.putExtra(SHOP_ACTID, info.getShop_ActId());
		intent.putExtra(SHOP_THEMENAME, info.getShop_ThemeName());
		intent.putExtra(SHOP_CATAGORY, info.getShop_Catagory());
		intent.putExtra(SHOP_CouponTemplateId, info.getCouponTemplateId());
		intent.putExtra(SHOP_CouponType, info.getCouponType());
		context.startActivity(intent);
	}

	@Override
	public void gotoAdsGoodsListActivity(Context context, AdsGoodsListTransInfo info) {
		// Writes the ids, id and name that getAdvertiseIds, getAdvertiseId and getAdvertiseName
		// read back.
		Intent intent = new Intent(context, AdvertiseGoodsListActivity.class);
		intent.putExtra(ADVERTISE_IDS, info.getAdvertise_Ids());
		intent.putExtra(ADVERTISE_ID, info.getAdvertise_Id());
		intent.putExtra(ADVERTISE_NAME, info.getAdvertise_Name());
		context.startActivity(intent);
	}

	/**
	 * Returns null when the activity, its Intent or the extra is missing; a Serializable of
	 * another type under this key would throw ClassCastException on the cast.
	 */
	public static GoodsTransInfo getIntentCommodityInfo(Activity ac) {
        if (ac != null && ac.getIntent() != null) {
            Serializable ser = ac.getIntent().getSerializableExtra(COMMODITY_INFO);
            if (ser != null) {
                return (GoodsTransInfo) ser;
            }
        }
        return null;
    }

    /**
     * Each reader from here on returns null when the activity or its Intent is null, or when the
     * extra was never put.
     */
    public static String getIntentCommodityId(Activity ac) {
        if (ac != null && ac.getIntent() != null) {
            return ac.getIntent().getStringExtra(COMMODITY_ID);
        }
        return null;
    }

	public static String getShopName(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SHOP_THEMENAME);
			}
		}
		return null;
	}

	public static String getShopAddId(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SHOP_ACTID);
			}
		}
		return null;
	}
	
	/** The shop list's category, or null. */
	public static String getShopCatagory(Activity ac) {
		return ac != null && ac.getIntent() != null ? ac.getIntent().getStringExtra(SHOP_CATAGORY) : null;
	}

	public static String getShopCouponTemplateId(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SHOP_CouponTemplateId);
			}
		}
		return null;
	}
	
	public static String getShopCouponType(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SHOP_CouponType);
			}
		}
		return null;
	}

	public static String getAdvertiseName(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(ADVERTISE_NAME);
			}
		}
		return null;
	}

	public static String getAdvertiseId(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(ADVERTISE_ID);
			}
		}
		return null;
	}
	public static String getAdvertiseIds(Activity ac){
		if (ac != null) {
			Intent intent = ac.getIntent();
			if (intent != null) {
				return intent.getStringExtra(ADVERTISE_IDS);
			}
		}
		return null;
	}

	/**
	 * Builds the same detail Intent as gotoGoodsDetailActivity without starting it or adding
	 * shophome_appid, so the caller can add extras and choose how to launch it.
	 */
	public static Intent getGoodsDetailIntent(Context context, GoodsTransInfo info) {
		Intent intent = getGoodsDetailIntent(context);
		if (intent == null){
			intent = new Intent(context, GoodsDetailActivity.class);
		}
		intent.putExtra(COMMODITY_INFO, info);
		return intent;
	}
}
