/*
 * Starts the promotion-activity list screen and lets that screen read its arguments back. The
 * start methods write the activity id and theme name under two private keys, and getProActid and
 * getThemeName read those same keys from the launching intent. The two halves therefore must keep
 * the keys in step. The four-argument start also adds a shophome_appid extra, which the getters
 * here do not read.
 */
package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity;

public class ActiveModuleInterface {
	
	/**
	 * Being private, the key is reachable from other classes only through the getters below.
	 */
	private static final String PRO_ACT_ID = "proactid";
	
	private static final String PRO_THEME_NAME = "prothemename";
	
	public static void startPromotionActiveActivity(Context context,String actId,String themeName){
		Intent intent = new Intent(context,PromotionActiveListActivity.class);
		intent.putExtra(PRO_ACT_ID, actId);
		intent.putExtra(PRO_THEME_NAME, themeName);
		context.startActivity(intent);
	}

	/**
	 * 跳转促销活动列表
	 * @param context
	 * @param actId
	 * @param themeName
	 * @param appid
	 */
	public static void startPromotionActiveActivity(Context context,String actId,String themeName, String appid){
		Intent intent = new Intent(context,PromotionActiveListActivity.class);
		intent.putExtra(PRO_ACT_ID, actId);
		intent.putExtra(PRO_THEME_NAME, themeName);
		// This literal key is the same one written by the GoodsShowInterface and
		// SecondsKillActiveInterface starters.
		intent.putExtra("shophome_appid", appid);
		context.startActivity(intent);
	}

	/**
	 * Returns null when the activity is null, when its intent is null, or when the extra was never
	 * set; for example, a screen opened without an id yields null.
	 */
	public static String getProActid(Activity context){
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				String proActid = intent.getStringExtra(PRO_ACT_ID);
				return proActid;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	public static String getThemeName(Activity context){
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				String themeName = intent.getStringExtra(PRO_THEME_NAME);
				return themeName;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
}
