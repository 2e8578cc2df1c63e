/*
 * Starts the common goods-list and appointed goods-list screens, and gives those screens getters
 * for the extras they were started with. The keys are public, so other code can also read or write
 * them directly. The common starters write the id, theme and appid, and one overload also writes
 * the special-activity flag. The appointed starter writes only the id and theme. Each getter
 * returns null, or false for the flag, when the activity, its intent or the extra is missing.
 */
package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.qgp.goodsactive.activiey.AppointGoodsListActivity;
import com.jh.qgp.goodsactive.factory.common.GoodsListActivity;
import com.jh.qgp.utils.DataUtils;

public class GoodsShowInterface {
	public static final String COMMON_ACTID = "common_actid";
	
	public static final String COMMON_THEMENAME = "common_themename";
	
	public static final String APPOINT_ACTID = "appoint_actid";
	
	public static final String APPOINT_THEMENAME = "appoint_themename";

	/**
	 * A boolean extra; when it is absent, getIsSpecialActivity reports false.
	 */
	public static final String IS_SPECIAL_ACTIVITY = "is_special_activity";

	public static void startCommonGoodsListActivity(Context context,String actId,String themeName,String appid){
		Intent intent = new Intent(context,GoodsListActivity.class);
		intent.putExtra(COMMON_ACTID, actId);
		intent.putExtra(COMMON_THEMENAME, themeName);
		// The appid may be null; GoodsActiveShowInterfaceImpl passes null here.
		intent.putExtra("shophome_appid", appid);
		context.startActivity(intent);
	}

	/**
	 * 跳转到商品活动
	 * @param context
	 * @param actId
	 * @param themeName
	 * @param appid
	 * @param isSpecialActivity  //true:特卖专场
	 */
	public static void startCommonGoodsListActivity(Context context,String actId,String themeName,String appid, boolean isSpecialActivity){
		Intent intent = new Intent(context,GoodsListActivity.class);
		intent.putExtra(COMMON_ACTID, actId);
		intent.putExtra(COMMON_THEMENAME, themeName);
		intent.putExtra("shophome_appid", appid);
		// Only this overload writes the flag, so screens opened through the four-argument version
		// read false.
		intent.putExtra(IS_SPECIAL_ACTIVITY, isSpecialActivity);
		context.startActivity(intent);
	}


	public static void startAppointGoodsListActivity(Context context,String actId,String themeName){
		Intent intent = new Intent(context,AppointGoodsListActivity.class);
		intent.putExtra(APPOINT_ACTID, actId);
		intent.putExtra(APPOINT_THEMENAME, themeName);
		context.startActivity(intent);
	}
	public static String getAppointName(Activity context){
		// The title from DataUtils.getIntentTitle wins, and the APPOINT_THEMENAME extra is used
		// only when that title is null or empty. For example, a title "" and an extra "Sale" give
		// "Sale", while a title "A" and an extra "Sale" give "A".
		String appointName = null;
		if(context != null){
			appointName =  DataUtils.getIntentTitle(context);
			if(TextUtils.isEmpty(appointName)){
				Intent intent = context.getIntent();
				if(intent != null){
					appointName = intent.getStringExtra(APPOINT_THEMENAME);
				}
			}
		}
		return appointName;
	}
	public static String getAppointId(Activity context){
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				// Reads APPOINT_ACTID, not COMMON_ACTID, so an id written by
				// startCommonGoodsListActivity is not seen here.
				String appointId = intent.getStringExtra(APPOINT_ACTID);
				return appointId;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	public static String getCommonName(Activity context){
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				String themeName = intent.getStringExtra(COMMON_THEMENAME);
				return themeName;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	public static String getCommonId(Activity context){
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				String commonId = intent.getStringExtra(COMMON_ACTID);
				return commonId;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * 当前活动是不是专场活动
	 * @param context
	 * @return
     */
	public static boolean getIsSpecialActivity(Activity context) {
		// Starts false, so a null activity, a null intent or a missing extra all give false.
		boolean value = false;
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				value = intent.getBooleanExtra(IS_SPECIAL_ACTIVITY, false);
			}
		}
		return value;
	}
}
