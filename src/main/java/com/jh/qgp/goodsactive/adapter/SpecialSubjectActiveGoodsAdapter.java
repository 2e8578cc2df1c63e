/*
 * Binds one SpecialSubjectGoods item to each row of qgp_specialsubject_goods_item_layout through
 * CommonAdapter. fillData reads the item at the given index from lists, loads its picture, sets
 * its name and its price with the currency symbol, and joins its tags into one text line. The list
 * passed to the constructor is the one fillData reads.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectGoods;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SpecialSubjectActiveGoodsAdapter extends CommonAdapter<SpecialSubjectGoods>{
	public SpecialSubjectActiveGoodsAdapter(Context context,
			List<SpecialSubjectGoods> goodsLists) {
		super(context, R.layout.qgp_specialsubject_goods_item_layout);
		// Java assigns the reference here and does not copy the list, so later changes to the
		// caller's list show up in fillData.
		lists = goodsLists;
	}

	@Override
	public void setLists(List<SpecialSubjectGoods> datas) {

	}

	@Override
	public void fillData(CommonViewHolder holder, int i) {
		SpecialSubjectGoods goods = lists.get(i);
		ImageView iv_qgp_specialsubject_goodsImg = (ImageView) holder
				.findView(R.id.iv_qgp_specialsubject_goodsImg);
		TextView iv_qgp_specialsubject_goodsDesp = (TextView) holder
				.findView(R.id.iv_qgp_specialsubject_goodsDesp);
		TextView iv_qgp_specialsubject_goodsPrice = (TextView) holder
				.findView(R.id.iv_qgp_specialsubject_goodsPrice);
		TextView iv_qgp_specialsubject_goodsTags = (TextView) holder
				.findView(R.id.iv_qgp_specialsubject_goodsTags);
		// The tag line is hidden first and is only shown again when the loop below builds
		// non-empty text.
		iv_qgp_specialsubject_goodsTags.setVisibility(View.INVISIBLE);
		ImageLoader.load(context, iv_qgp_specialsubject_goodsImg, goods.getPic(),
				R.drawable.qgp_load_img_fail);
		iv_qgp_specialsubject_goodsDesp.setText(goods.getName());
		iv_qgp_specialsubject_goodsPrice.setText(NumberUtils
				.getMoneySymbol() + goods.getPrice());
		String tags[] = goods.getTags();
		StringBuffer sBuffer = new StringBuffer();
		// The null check in the loop condition skips a null array. Tags are joined with 丨 between
		// neighbours and none after the last, so {"A","B","C"} gives "A丨B丨C".
		for (int j = 0; tags != null && j < tags.length; j++) {
			String tag = tags[j];
			sBuffer.append(tag);
			if(j!=tags.length-1){
				sBuffer.append("丨");
			}
		}
		// An empty array, or tags that are all empty strings, leaves the buffer empty, so the view
		// stays invisible.
		if(sBuffer.length() > 0){
			iv_qgp_specialsubject_goodsTags.setVisibility(View.VISIBLE);
			iv_qgp_specialsubject_goodsTags.setText(sBuffer.toString());
		}
	}

}
