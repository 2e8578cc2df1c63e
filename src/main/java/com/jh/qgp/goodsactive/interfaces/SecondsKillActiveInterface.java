/*
 * Starts SecondsKillActiveActivity, and lets that screen read back what it was started with.
 * Depending on the starter, it carries the activity id, the theme name and the shophome_appid
 * extra, or no extras at all. getProActid and getThemeName read the private keys used by the
 * starters. The theme name prefers DataUtils.getIntentTitle and falls back to the extra.
 */
package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;
import com.jh.qgp.utils.DataUtils;

public class SecondsKillActiveInterface {
	
	private static final String SECKILL_ACT_ID = "seckillactid";
	
	private static final String SECKILL_THEME_NAME = "seckillthemename";
	
	public static void startSecondsKillActiveActivity(Context context,String actId,final String themeName){
		Intent intent = new Intent(context,SecondsKillActiveActivity.class);
		intent.putExtra(SECKILL_ACT_ID, actId);
		intent.putExtra(SECKILL_THEME_NAME, themeName);
		context.startActivity(intent);
	}
	/**
	 * No extras are written, so getProActid returns null, and getThemeName has only
	 * DataUtils.getIntentTitle to draw on.
	 */
	public static void startSecondsKillDetailsActivity(Context context){
		Intent intent = new Intent(context,SecondsKillActiveActivity.class);
		context.startActivity(intent);
	}

	/**
	 * No activity id is written, so getProActid yields null for screens opened this way.
	 */
	public static void startSecondsKillDetailsActivity(Context context, String themeName, String appid){
		Intent intent = new Intent(context,SecondsKillActiveActivity.class);
		intent.putExtra(SECKILL_THEME_NAME, themeName);
		intent.putExtra("shophome_appid", appid);
		context.startActivity(intent);
	}
	/**
	 * Same name and shape as ActiveModuleInterface.getProActid, but it reads the second-kill key,
	 * so each screen must call the class that started it.
	 */
	public static String getProActid(Activity context){
		if(context != null){
			Intent intent = context.getIntent();
			if(intent != null){
				String proActid = intent.getStringExtra(SECKILL_ACT_ID);
				return proActid;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	public static String getThemeName(Activity context){
		// Same fallback order as GoodsShowInterface.getAppointName: an empty or null title from
		// DataUtils falls through to the SECKILL_THEME_NAME extra.
		String themeName = null;
		if(context != null){
			themeName =  DataUtils.getIntentTitle(context);
			if(TextUtils.isEmpty(themeName)){
				Intent intent = context.getIntent();
				if(intent != null){
					themeName = intent.getStringExtra(SECKILL_THEME_NAME);
				}
			}
		}
		return themeName;
	}
	
}
