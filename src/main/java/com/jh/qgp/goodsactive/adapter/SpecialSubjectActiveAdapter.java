/*
 * Shows themes in a RecyclerView. Each row has a theme name and description, a ViewPager of
 * activity banners with a current/total counter, and a GridView of the goods of the selected
 * activity. The selected page is stored in the theme itself, so a rebound row restores its page
 * and grid, while the page listener updates the counter, arrow, divider and grid on each swipe.
 * Banner page views are pooled in a list owned by the outer adapter. Banner taps open the activity
 * list screen and goods taps open goods detail, both carrying the shop id from the launching
 * activity's intent.
 */
package com.jh.qgp.goodsactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsactive.activiey.SpecialSubjectActiveListActivity;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectActive;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectGoods;
import com.jh.qgp.goodsactive.specialsubject.bean.SpecialSubjectTheme;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特卖专题
 *
 */
public class SpecialSubjectActiveAdapter extends RecyclerView.Adapter {
	private Context mContext;
	/**
	 * Held by reference, not copied: setRefresh clears and refills this same list object that the
	 * caller passed in.
	 */
	private List<SpecialSubjectTheme> mEntityLists;

	private List<View> recycledPageViews = new ArrayList<View>();

	/**
	 * Read once in the constructor and sent with every banner and goods click.
	 */
	private String shopId;


	public SpecialSubjectActiveAdapter(Context context, List<SpecialSubjectTheme> entitylLists) {
		this.mContext = context;
		mEntityLists = entitylLists;
		// The context must be an Activity, or this cast throws ClassCastException; the shop id
		// comes from its intent extra "shophome_appid".
		Activity activity = (Activity) context;
		shopId = activity.getIntent().getStringExtra("shophome_appid");

	}
	/**
	 * Replaces the contents of the held list and then redraws every row.
	 */
	public void setRefresh(List<SpecialSubjectTheme> entityLists){
		mEntityLists.clear();
		mEntityLists.addAll(entityLists);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the row layout's own layout attributes are not applied by
		// this call.
		View view = LayoutInflater.from(mContext).inflate(R.layout.qgp_specialsubject_item_layout, null);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final MyHolder mHolder = (MyHolder) holder;

		SpecialSubjectTheme mEntity = mEntityLists.get(position);
		mHolder.tv_specialSubject_item_themeName.setText(mEntity.getTheme());
		// The stored selection is 0-based but shown 1-based; for example, a saved position 0 shows
		// "1".
		mHolder.tv_specialSubject_item_currentPage.setText((mEntity.getCurrentSelectedPos()+1)+"");
		// The total comes from getActiveCounts, not from the size of the activity list.
		mHolder.tv_specialSubject_item_allPage.setText(mEntity.getActiveCounts()+"");
		mHolder.tv_specialSubject_item_themeTitle.setText(mEntity.getDescribe()+"");
		// An 8 dp gap between banner pages, converted to pixels for this screen.
		mHolder.vp_specialSubject_item_goodsImg.setPageMargin(DensityUtil.dip2px(mContext, 8));
		mHolder.vp_specialSubject_item_goodsImg.setTag(position);  ///<3>标记位置
		// Each bind builds a fresh pager adapter over this theme's activities.
		mHolder.vp_specialSubject_item_goodsImg.setAdapter(new mPagerAdapter(mEntity.getSsActivity())); ///<2>加载数据到ViewPager
		// Restores the page saved in the theme by onPageSelected, so scrolling a row away and back
		// keeps its banner.
		mHolder.vp_specialSubject_item_goodsImg.setCurrentItem(mEntity.getCurrentSelectedPos());

		// On the last page (with one activity, its only page) the arrow is GONE and the divider is
		// INVISIBLE, keeping its space. With zero activities the size minus 1 is -1, so both show.
		mHolder.iv_specialsubject_vp_icon.setVisibility(mHolder.vp_specialSubject_item_goodsImg.getCurrentItem()==(mEntity.getSsActivity().size()-1) ? View.GONE : View.VISIBLE);
		mHolder.v_specialSubject_item_goodsDividing.setVisibility(mHolder.vp_specialSubject_item_goodsImg.getCurrentItem()==(mEntity.getSsActivity().size()-1) ? View.INVISIBLE : View.VISIBLE);

		// Taken from the pager rather than the theme, so the arrow, divider and grid follow the
		// page the pager actually shows.
		int selected_active_pos = mHolder.vp_specialSubject_item_goodsImg.getCurrentItem();  ///<5>当前选中的活动
		// With no activities, the grid's adapter and click listener are left untouched.
		if(!DataUtils.isListEmpty(mEntity.getSsActivity())) {
			List<SpecialSubjectGoods> goodsLists = mEntity.getSsActivity().get(selected_active_pos).getSsActivityCommodity();
			mHolder.gv_specialSubject_item_goodsContent.setAdapter(new SpecialSubjectActiveGoodsAdapter(mContext, goodsLists));
			///点击商品启动商品详情
			mHolder.gv_specialSubject_item_goodsContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked good comes from the grid's own adapter. It is passed without an
					// activity id, using the good's id, name and app id, plus the shop id.
					SpecialSubjectGoods good = (SpecialSubjectGoods) parent.getItemAtPosition(position);
					GoodsTransInfo goodsTransInfo = new GoodsTransInfo(null,good.getId(), good.getName(), good.getAppId(),false);
					goodsTransInfo.setHomeShopAppId(shopId);
					// Looked up on every click; if no implementation is registered, the tap does
					// nothing.
					IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(
							GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
					if(show != null){
						show.gotoGoodsDetailActivity(mContext, goodsTransInfo);
					}
				}
			});
		}

		// Set, not added: a rebound holder keeps one page listener, not one per bind.
		mHolder.vp_specialSubject_item_goodsImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  ///<4>监听滑动事件，设置数据
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The row index comes from the tag set at bind, because this method's position
				// argument is the page index.
				int pos = (int) mHolder.vp_specialSubject_item_goodsImg.getTag();
				SpecialSubjectTheme mEntity = mEntityLists.get(pos);
				// Saved in the theme so the next bind of this row reopens the same page.
				mEntity.setCurrentSelectedPos(position);
				mHolder.tv_specialSubject_item_currentPage.setText((mEntity.getCurrentSelectedPos()+1)+"");
				mHolder.iv_specialsubject_vp_icon.setVisibility(position==(mEntity.getSsActivity().size()-1) ? View.GONE : View.VISIBLE);
				mHolder.v_specialSubject_item_goodsDividing.setVisibility(position==(mEntity.getSsActivity().size()-1) ? View.INVISIBLE : View.VISIBLE);

				// The page index is always within the activity list, since the pager only has
				// pages for existing activities.
				List<SpecialSubjectGoods> getGoodsList = mEntity.getSsActivity().get(position).getSsActivityCommodity();
				mHolder.gv_specialSubject_item_goodsContent.setAdapter(new SpecialSubjectActiveGoodsAdapter(mContext, getGoodsList));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	@Override
	public int getItemCount() {
		return mEntityLists.size();
	}


	/***VIewplager数据适配器*/
	private class mPagerAdapter extends PagerAdapter{

	    /**
	     * Page views are recycled through recycledPageViews, which belongs to the outer adapter and is
	     * shared by every row's pager.
	     */
	    List<SpecialSubjectActive> activeLists;

		public mPagerAdapter(List<SpecialSubjectActive> activeLists) {
			this.activeLists = activeLists;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed page goes into the shared pool for any row's pager to reuse.
			container.removeView((View) object);
			recycledPageViews.add((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view;
			// Takes the most recently pooled view from the end of the pool, or inflates a new page
			// when the pool is empty.
			if(recycledPageViews.size()==0){
				view = LayoutInflater.from(mContext).inflate(R.layout.qgp_specialsubject_vp_item_layout,null);
			}else{
				view = recycledPageViews.remove(recycledPageViews.size()-1);
			}
			// Looked up again each time, because pooled views carry no holder.
			ImageView iv_specialsubject_img = (ImageView)view.findViewById(R.id.iv_specialsubject_img);
			String url = activeLists.get(position).getPropagatePic();
			ImageLoader.load(mContext, iv_specialsubject_img, url, R.drawable.qgp_load_img_fail_active);
			// The listener is replaced on every instantiation, so a reused view opens the activity
			// of its new position, which is captured as final.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,SpecialSubjectActiveListActivity.class);
					// Sends the selected activity object under "active" and the shop id under
					// "shopid".
					intent.putExtra("active",activeLists.get(position));
					intent.putExtra("shopid", shopId);
					mContext.startActivity(intent);
				}
			});
			container.addView(view);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return view;
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
        public int getCount() {
		    // One page per activity; an empty list gives an empty pager.
		    return activeLists.size();
        }

    }


	/**
	 * Looks up the row's views once at creation; onBindViewHolder and the page listener write to
	 * them.
	 */
	private class MyHolder extends RecyclerView.ViewHolder {
		public TextView tv_specialSubject_item_themeName;
		public TextView tv_specialSubject_item_currentPage;
		public TextView tv_specialSubject_item_allPage;
		public TextView tv_specialSubject_item_themeTitle;
		public ViewPager vp_specialSubject_item_goodsImg;
		public ImageView iv_specialsubject_vp_icon;
		public View v_specialSubject_item_goodsDividing;
		public GridView gv_specialSubject_item_goodsContent;

		public MyHolder(View itemView) {
			super(itemView);

			tv_specialSubject_item_themeName = (TextView) itemView.findViewById(R.id.tv_specialSubject_item_themeName);
			tv_specialSubject_item_currentPage = (TextView) itemView.findViewById(R.id.tv_specialSubject_item_currentPage);
			tv_specialSubject_item_allPage = (TextView) itemView.findViewById(R.id.tv_specialSubject_item_allPage);
			tv_specialSubject_item_themeTitle = (TextView) itemView.findViewById(R.id.tv_specialSubject_item_themeTitle);
			vp_specialSubject_item_goodsImg = (ViewPager) itemView.findViewById(R.id.vp_specialSubject_item_goodsImg);
			iv_specialsubject_vp_icon = (ImageView) itemView.findViewById(R.id.iv_specialsubject_vp_icon);
			v_specialSubject_item_goodsDividing = itemView.findViewById(R.id.v_specialSubject_item_goodsDividing);
			gv_specialSubject_item_goodsContent = (GridView) itemView.findViewById(R.id.gv_specialSubject_item_goodsContent);
		}
	}



}
