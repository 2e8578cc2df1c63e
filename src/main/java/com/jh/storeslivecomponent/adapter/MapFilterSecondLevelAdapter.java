/*
 * Shows the first-level map filter options as equally sized picture tiles, each with an icon above
 * a radio button carrying the option's name and selection. Tile size is computed once from the
 * screen width in the constructor and reused for every row. refreshData replaces the shown options
 * and redraws. setSelected marks a single option as chosen on the shared data objects. getView
 * reads that flag when a row is bound.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.xml.MapFilterFirstXML;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MapFilterSecondLevelAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list itself is owned by the adapter, but refreshData fills it with the caller's item
	 * objects, so the selection flags set here are visible to the caller too.
	 */
	private List<MapFilterFirstXML> mDatas = new ArrayList<MapFilterFirstXML>();
	private int width;
	private int height;

	public MapFilterSecondLevelAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		getWidthHeight();
	}

	private void getWidthHeight() {
		int screenWidth = DisplayUtils.getScreenWidth(mContext);
		// Two tiles share the width left after 200dp. Example: 1080px screen at density 3 gives
		// (1080 - 600) / 2 = 240px wide, then 240 * 54 / 81 = 160px tall.
		width = (screenWidth - DisplayUtils.dip2px(mContext,200))/2;
		height = width * 54 /81;
	}

	public void refreshData(List<MapFilterFirstXML> data){
		// A null list is ignored: the old items stay and no redraw is triggered.
		if(data != null){
			mDatas.clear();
			mDatas.addAll(data);
			
			notifyDataSetChanged();
		}
	}

	/**
	 * Only flags change here; visible rows show the new choice after the adapter is next notified
	 * or the rows are rebound. A position outside the list clears every flag.
	 */
	public void setSelected(int position){
		for(int i=0; i<mDatas.size(); i++){
			if(i == position){
				mDatas.get(i).setmIsSelecte(true);
			}else{
				mDatas.get(i).setmIsSelecte(false);
			}
		}
	}
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MapFilterFirstXML getItem(int position) {
		// Positions past the end give null instead of throwing.
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MapFilterFirstXML dto = getItem(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_map_filter_second_level, null);
			// The row is the image height plus 28dp for the name line below it.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height+DisplayUtils.dip2px(mContext, 28));
			convertView.setLayoutParams(params);
			holder.sdv_filter = (SimpleDraweeView) convertView.findViewById(R.id.sdv_filter);
			ViewGroup.LayoutParams imgP = holder.sdv_filter.getLayoutParams();
			imgP.height = height;
			imgP.width = width;
			holder.sdv_filter.setLayoutParams(imgP);
			holder.rb_filter_name = (RadioButton) convertView.findViewById(R.id.rb_filter_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Uri uri = IconResource.getFilterIconResourceUri(dto.getImageurl());
		if(uri == null){
			// INVISIBLE rather than GONE keeps the tile's space, so rows without an icon keep the
			// same height.
			holder.sdv_filter.setVisibility(View.INVISIBLE);
		}else{
			holder.sdv_filter.setVisibility(View.VISIBLE);
			holder.sdv_filter.setImageURI(uri);
		}
		holder.rb_filter_name.setText(dto.getName());
		holder.rb_filter_name.setChecked(dto.ismIsSelecte());
		return convertView;
	}
	
	private class ViewHolder{
		SimpleDraweeView sdv_filter;
		RadioButton rb_filter_name;
	}
}
