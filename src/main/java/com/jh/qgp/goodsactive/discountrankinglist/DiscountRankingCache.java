/*
 * Keeps the last ranking as one JSON string in a private SharedPreferences file whose name matches
 * its key, so each save replaces the previous copy.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;

public class DiscountRankingCache{

	public static void saveDiscountData(HotRecommendListResDTO result){
		SharedPreferences sp = AppSystem.getInstance().getContext().getSharedPreferences("DiscountRankingCache",Context.MODE_PRIVATE);
		String value= GsonUtil.format(result);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("DiscountRankingCache",value);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}
	
	public static HotRecommendListResDTO getDiscountData(){
		SharedPreferences sp = AppSystem.getInstance().getContext().getSharedPreferences("DiscountRankingCache",Context.MODE_PRIVATE);
		String value = sp.getString("DiscountRankingCache", null);
		HotRecommendListResDTO result = null;
		// When nothing has been saved yet, the method returns null without parsing.
		if(value!=null){
			result = GsonUtil.parseMessage(value, HotRecommendListResDTO.class);
		}
		return result;
	}
}
