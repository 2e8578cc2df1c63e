/*
 * Supplies product cells for a grid that switches between a one-column and a two-column layout,
 * plus a footer row. changeItemLayout flips the mode, sets the column count, picks the matching
 * item layout and recomputes the image width, then refreshes the list. getContentView reuses a
 * recycled row only when it was built for the current mode, and passes the holder to the
 * ITemplateAction for binding. getFootView creates the footer, and showFooterView later reveals or
 * collapses it by changing both its visibility and its height.
 */
package com.jh.goodslisttemplate.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.goodslisttemplate.common.view.BaseGridviewForFooterViewAdapter;
import com.jh.goodslisttemplate.common.view.FooterView;
import com.jh.goodslisttemplate.interfaces.ISingleMulChange;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.utils.BaseUtils;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

public class CommonTemplateYJAdapter extends BaseGridviewForFooterViewAdapter implements
		ISingleMulChange {

	/**
	 * Replaced by each getFootView call; showFooterView acts on the most recent one.
	 */
	private FooterView footerview;
	private int itemResource;
	private boolean isSingle;
	private ITemplateAction commonTemplateAction;
	/**
	 * Set to the position of the latest getContentView call.
	 */
	public int position;

	private Context mContext;
	private int width;

	/**
	 * The application context is required, so construction throws when it is null. isSingle starts
	 * false, which builds the two-column layout without a refresh.
	 */
	public CommonTemplateYJAdapter(ITemplateAction templateAction) {
		super(templateAction);
		this.commonTemplateAction = templateAction;
		if (templateAction != null) {
			dataBindlistener = templateAction.getTemplateDataBind();
		}
		mContext = AppSystem.getInstance().getContext();
		if (mContext == null) {
			throw new RuntimeException("mContext is null");
		}
		setItemResource(false);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 图片的宽度
	 */
	private int initImageWidth() {
		if (mContext == null) {
			return 0;
		}
		int screenWidth = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
		int imageWidth = 0;
		if (isSingle) {
			// With a 1080px screen at density 3, the one-column width is (1080 − 60) / 3 = 340. In
			// two-column mode it is (1080 − 135) / 2 = 472.
			imageWidth = (screenWidth - DensityUtil.dip2px(mContext, 20.0F)) / 3;
		} else {
			imageWidth = (screenWidth - DensityUtil.dip2px(mContext, 45.0F)) / 2;
		}
		return imageWidth;
	}
	@Override
	public void changeItemLayout(boolean isSingle) {
		this.isSingle = isSingle;
		if (isSingle) {
			setColmns(1);
		} else {
			setColmns(2);// 2列
		}
		// Recomputes width for the new mode and redraws all rows so they use the new layout.
		setItemResource(true);
	}

	private void setItemResource(boolean isNotify){
		if (isSingle) {

			itemResource = R.layout.template_single_line_yj_item;
		} else {

			itemResource = R.layout.gridview_yj_common;
		}
		// Must follow the isSingle change because the width formula depends on the mode.
		width = initImageWidth();
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	@Override
	protected View getContentView(final int position, View convertView,
			ViewGroup parent) {
		this.position = position;
		CommonListViewHodler vh = null;
		// 只复用与当前布局模式一致的条目
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof CommonListViewHodler
				&& ((CommonListViewHodler) convertView.getTag()).isSingle == isSingle) {
			vh = (CommonListViewHodler) convertView.getTag();
			// Reused rows go to getItemViewDataBinded; fresh rows go to getItemViewDataBind.
			commonTemplateAction.getItemViewDataBinded(vh, position);
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					itemResource, null);
			vh = new CommonListViewHodler();
			vh.image = (ImageView) convertView
					.findViewById(R.id.goodslist_image);
			// Only two-column cells are forced square at the computed width; one-column cells keep
			// the layout's own size.
			if (!isSingle) {
				ViewGroup.LayoutParams linearParams = vh.image.getLayoutParams();
				linearParams.width = width;
				linearParams.height = width;
				vh.image.setLayoutParams(linearParams);
			}
			
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			// The tag is set only when the row is created, so a reused row keeps the position it
			// was first built for.
			vh.name.setTag(position);
			vh.discountPrice = (TextView) convertView
					.findViewById(R.id.goodslist_newprice);

			vh.view = convertView.findViewById(R.id.root);
			vh.isSingle = isSingle;
			convertView.setTag(vh);
			commonTemplateAction.getItemViewDataBind(vh, position);
		}

		return convertView;
	}

	/**
	 * Always inflates a fresh cell that shows only a square image with the icon drawable, because
	 * its root is hidden.
	 */
	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(mContext).inflate(
				itemResource, null);
		ImageView  image = (ImageView) convertView
				.findViewById(R.id.goodslist_image);
		ViewGroup.LayoutParams linearParams = image.getLayoutParams();
		linearParams.width = width;
		linearParams.height = width;
		image.setLayoutParams(linearParams);
        ImageLoader.load(mContext, image, null, R.drawable.icon);
		convertView.findViewById(R.id.root).setVisibility(View.GONE);

		return convertView;
	}

	@Override
	protected View getFootView() {
		footerview = new FooterView(
				AppSystem.getInstance().getContext());
		// The footer starts with zero height and GONE, so it takes no space until it is shown.
		footerview.setStatus(1);
		AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
				BaseUtils
						.getInstance(
								AppSystem.getInstance().getContext())
						.getScreenWidth(), 0);
		footerview.setLayoutParams(pl);
		footerview.setVisibility(View.GONE);
		return footerview;
	}

	@Override
	public void showFooterView(int visiable) {
		// Skips the call when visibility already matches, and does nothing before a footer exists.
		if (footerview != null && footerview.getVisibility() != visiable) {
			if (visiable == View.VISIBLE) {
				AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
						BaseUtils
								.getInstance(
										AppSystem.getInstance()
												.getContext())
								.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				footerview.setLayoutParams(pl);
				footerview.setVisibility(View.VISIBLE);
			} else {
				AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
						BaseUtils
								.getInstance(
										AppSystem.getInstance()
												.getContext())
								.getScreenWidth(), 0);
				footerview.setLayoutParams(pl);
				footerview.setVisibility(View.GONE);
			}
		}
	}

}
