/*
 * Binds goods to grid cells whose square picture is sized to half the screen width less 12dp. It
 * works through BaseGridviewForFooterViewAdapter, filling the inherited list and mContext, and
 * supplies getContentView for real items and getNullView for placeholder cells. initData writes
 * each cell: the name, an optional self-take overlay, a sold-out or delisted label, the sale and
 * original prices, and either a tappable crowdfunding tag or a discount tag.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.utils.NumberUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */

public class HomePagerGoodsListAdapter extends BaseGridviewForFooterViewAdapter<GoodListResDTO> {

	/**
	 * Copies the given list into the inherited list, creating it on first use; the argument must
	 * not be null.
	 */
	public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
		if (list == null) {
			list = new ArrayList<GoodListResDTO>();
		} else {
			list.clear();
		}
		list.addAll(goodListResDTOs);
	}

	private int perWidth;

	public HomePagerGoodsListAdapter(List<GoodListResDTO> goodListResDTOs,
			BaseQGPGridViewActivity context) {
		this.mContext = context;
		setGoodListResDTOs(goodListResDTOs);
		// Without a context perWidth stays 0, and every picture is then sized to zero.
		if (mContext != null) {
			perWidth = initImageWidth();
		}
	}

	public class ViewHodler {
		private ImageView image;
		private ImageView selfImage;
		private TextView name;
		private TextView discountPrice;
		private TextView price;
		private TextView intensity; // 折扣
		private TextView state;
		private TextView goodslist_message;
		private View disline;
	}

	private void initData(final GoodListResDTO goodListResDTO, ViewHodler vh) {
		if (!TextUtils.isEmpty(goodListResDTO.getName())) {
			vh.name.setText(goodListResDTO.getName());
		} else {
			vh.name.setText("");
		}

		// The same layout params object is also given to the self-take overlay below, so both get
		// the same square size.
		ViewGroup.LayoutParams params = vh.image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		vh.image.setLayoutParams(params);

		if (goodListResDTO.getIsEnableSelfTake() == 1) {
			vh.selfImage.setVisibility(View.VISIBLE);
			vh.selfImage.setLayoutParams(params);
		} else {
			// INVISIBLE, unlike GONE, keeps the overlay's space in the layout.
			vh.selfImage.setVisibility(View.INVISIBLE);
		}
		
		ImageLoader.load(mContext, vh.image, goodListResDTO.getPic(),
				R.drawable.qgp_load_img_fail);
		
		//判断标签
		String message = "";
		// 商品售罄
		if (goodListResDTO.getStock() == 0) {
			message = "已售完";
		}
		// 商品下架
		if (goodListResDTO.getState() == 1) {
			message = "已下架";
		}
		if(TextUtils.isEmpty(message)){
			vh.goodslist_message.setVisibility(View.GONE);
		}else{
			vh.goodslist_message.setVisibility(View.VISIBLE);
			vh.goodslist_message.setText(message);
		}
		vh.discountPrice.setText(NumberUtils.getMoneySymbol()
				+ goodListResDTO.getRealPriceRemoveZero());
		String price = goodListResDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price)) {
			vh.price.setText(NumberUtils.getMoneySymbol() + price);
			vh.price.setVisibility(View.VISIBLE);
			// The divider line is shown and hidden together with the original price.
			vh.disline.setVisibility(View.VISIBLE);
		} else {
			vh.price.setVisibility(View.GONE);
			vh.disline.setVisibility(View.GONE);
		}
		// A crowdfunding item shows a tappable tag that passes its app id to the activity's
		// crowdfund dialog; mContext can be cast because the constructor takes a
		// BaseQGPGridViewActivity.
		if(goodListResDTO.isIsActiveCrowdfunding()){
			vh.intensity.setText("众筹");
			vh.intensity.setClickable(true);
			vh.intensity.setVisibility(View.VISIBLE);
			vh.intensity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("GoodsAppId", goodListResDTO.getAppId());
					((BaseQGPGridViewActivity) mContext).showCrowdfundDialog(bundle);
				}
			});
			
		} else {
			// The discount tag is hidden for 10 and 0; otherwise it shows the number followed by
			// "折", so 8.5 gives "8.5折". setClickable(false) stops a listener left on a recycled
			// crowdfunding cell from firing.
			double intensity  = goodListResDTO.getIntensity();
			if(TextUtils.isEmpty(String.valueOf(intensity)) || 
					intensity == 10 || 
					intensity == 0){
				vh.intensity.setVisibility(View.GONE);
			}else {
				vh.intensity.setText(goodListResDTO.getIntensity()+"折");
				vh.intensity.setClickable(false);
				vh.intensity.setVisibility(View.VISIBLE);
			}
			
		}
	}

	/**
	 * Screen width less 12dp, halved with integer division: a 1080px screen where 12dp is 36px
	 * gives 1044 / 2 = 522.
	 */
	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(mContext,12);
		return width / 2;
	}

	@Override
	protected View getContentView(int position, View convertView,
			ViewGroup parent) {
		ViewHodler vh;
		// A recycled view is reused only if its tag is a ViewHodler. Placeholder views from
		// getNullView carry no tag, so a fresh view is inflated in their place.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHodler)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.qgp_gridview_common, null);
			vh = new ViewHodler();
			vh.image = (ImageView) convertView
					.findViewById(R.id.goodslist_image);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
			vh.discountPrice = (TextView) convertView
					.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView
					.findViewById(R.id.goodslist_message);
			vh.intensity = (TextView) convertView
					.findViewById(R.id.goodslist_intensity);
			 vh.price = (TextView) convertView
					.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);

			convertView.setTag(vh);

		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		initData(list.get(position), vh);
		return convertView;
	}

	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		// Builds a placeholder from the same layout, with its picture sized like a real cell and
		// the fail image loaded, then hides the root view; it never gets a tag.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.qgp_gridview_common, null);
		ImageView image = (ImageView) v.findViewById(R.id.goodslist_image);
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		image.setLayoutParams(params);
		ImageLoader.load(mContext, image,null,
				R.drawable.qgp_load_img_fail);
		v.findViewById(R.id.root).setVisibility(View.GONE);
		return v;
	}

}
