/*
 * Fills a list of promotion banners. Each row shows an image from getActIconPath at a fixed
 * height, plus the activity theme and expiry text. The image height is computed once in the
 * constructor from the screen width, and getView reuses rows through a ViewHodler tag.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class PromotionActiveAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Kept by reference in both the constructor and setPromotionInfo, so getView reads the
	 * caller's list as it stands.
	 */
	private List<ActivityContentDTO> promotionInfo;
	
	private LayoutInflater inflater;
	
	private int imageHeight;
	
	public List<ActivityContentDTO> getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(List<ActivityContentDTO> promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public PromotionActiveAdapter(Context context,
			List<ActivityContentDTO> promotionInfo) {
		super();
		this.context = context;
		this.promotionInfo = promotionInfo;
		// The inflater and imageHeight are set only when a context is given. Without one, getView
		// cannot inflate rows.
		if (context != null) {
			inflater = LayoutInflater.from(context);
			imageHeight = initImageHeight();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return promotionInfo != null ? promotionInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; when there are items, an out-of-range position
		// throws from the list.
		return promotionInfo == null || promotionInfo.size() == 0 ? null
				: promotionInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			vh = new ViewHodler();

			convertView = inflater.inflate(R.layout.qgp_listview_pro, null);
			vh.image = (ImageView) convertView.findViewById(R.id.pro_list_image);
			vh.name = (TextView) convertView.findViewById(R.id.pro_list_name);
			vh.name_info = (TextView) convertView.findViewById(R.id.pro_list_info);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		// Banner images fill the width, and their height is fixed at imageHeight.
		ViewGroup.LayoutParams params = vh.image.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = imageHeight;
		vh.image.setLayoutParams(params);

		ImageLoader.load(context, vh.image, promotionInfo.get(position)
				.getActIconPath(), R.drawable.qgp_load_img_fail_active);

		vh.name.setText(promotionInfo.get(position).getActTheme());
		vh.name_info.setText(promotionInfo.get(position).getExpiresInfo());

		return convertView;
	}

	public class ViewHodler {
		ImageView image;
		TextView name;
		TextView name_info;
	}

	/**
	 * Returns the full display width in pixels.
	 */
	public int initImageWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * Scales the screen width less 33.6dp by 279/580, multiplying before dividing so that integer
	 * division drops only the final fraction. A 1080px screen where 33.6dp is 101px gives 979 *
	 * 279 / 580 = 470.
	 */
	public int initImageHeight() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context,33.6f);
		return width * 279 / 580;
	}
}
