/*
 * Shows grouped second-level filter choices as one flat list of title rows and checkbox rows.
 * refreshData flattens each group into an optional title entry followed by that group's notes, and
 * records each note's title on the note. clickTitleFrameTag and clickTitle then use list order to
 * find a group: a title's code marks the group's start, and the next title ends it. Selection is
 * kept on the note objects, and getView copies it into the checkbox.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.xml.MapFilterSecondNoteXML;
import com.jh.storeslivecomponent.xml.MapFilterSecondXML;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class MapFilterSecondLevelItemAdapter extends BaseAdapter{
	private static final int ITEM_TITLE_TYPE = 0;
	private static final int ITEM_ITEM_TYPE = 1;

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MapFilterSecondXML> mDatas = new ArrayList<MapFilterSecondXML>();
	/**
	 * Flattened display list rebuilt by refreshData: each shown title comes directly before its
	 * group's notes, which is the order clickTitle relies on.
	 */
	private List<MapFilterSecondNoteXML> mNotes;
	private int width;

	public MapFilterSecondLevelItemAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mNotes = new ArrayList<MapFilterSecondNoteXML>();
		getWidthHeight();
	}

	private void getWidthHeight() {
		int screenWidth = DisplayUtils.getScreenWidth(mContext);
		// Text column width is whatever remains after 238dp. Example: 1080px at density 3 gives
		// 1080 - 714 = 366px.
		width = screenWidth - DisplayUtils.dip2px(mContext,238);
	}

	public void refreshData(List<MapFilterSecondXML> data){
		if(data != null){
			mDatas.clear();
			mDatas.addAll(data);

			mNotes.clear();
			MapFilterSecondNoteXML noteTitle;
			for(MapFilterSecondXML second : mDatas){
				noteTitle = null;
				// A title row is made only for a group marked to show one and having at least one
				// note; otherwise the notes are added without a title before them.
				if(second.isIsshowtitle() && second.getNotes() != null && second.getNotes().size() > 0){
					noteTitle = new MapFilterSecondNoteXML();
					// The title takes the group's id as its code, which is the key clickTitle and
					// checkTitleSelected search for.
					noteTitle.setCode(second.getId());
					noteTitle.setName(second.getName());
					noteTitle.setmIsTitle(true);
					// A title is its own group title, so title and notes can all be traced to the
					// same title object.
					noteTitle.setmGroupTitle(noteTitle);
					Log.d("fk", "MFSLIAdapter:title Selected:"+noteTitle.ismIsSelected());
					mNotes.add(noteTitle);
				}

				// Groups with no note list add nothing further, apart from a possible title row.
				if(second.getNotes() == null){
					continue;
				}
				for(MapFilterSecondNoteXML note : second.getNotes()){
					if(noteTitle != null){
						note.setmGroupTitle(noteTitle);
					}
					Log.d("fk", "MFSLIAdapter:note Selected:"+note.ismIsSelected());
					mNotes.add(note);
				}
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Toggles a whole group: the title's current state is read first, then its notes and the title
	 * itself are set to the opposite value. Reading afterwards would see the already changed
	 * state. No redraw is triggered.
	 */
	public void clickTitleFrameTag(String titleCode){

		boolean isSelected = checkTitleSelected(titleCode);
		//Title的事件
		clickTitle(titleCode, !isSelected);
		for(MapFilterSecondNoteXML note : mNotes){
			if(note.getCode().equals(titleCode)){
				note.setmIsSelected(!isSelected);
				//Set selected
				break;
			}
		}
	}
	/**
	 * Sets every non-title entry after the first entry whose code matches, stopping at the next
	 * title. The matching entry itself is left unchanged.
	 */
	public void clickTitle(String titleCode, boolean isSelected){
		boolean isIn = false;
		for(MapFilterSecondNoteXML note : mNotes){
			if(note.getCode().equals(titleCode)){
				isIn = true;
			}else{
				// Entries before the match are skipped because isIn only becomes true at the
				// match.
				if(isIn){
					if(note.ismIsTitle()){
						//遇到下一个Title了 跳出循环   
						break;
					}
					//Set select of note in this group. 
					note.setmIsSelected(isSelected);
				}
			}
		}
	}
	//判断与code一致的Title是否被选中
	public boolean checkTitleSelected(String code){
		// An unknown code yields false, so clickTitleFrameTag would then select its group.
		boolean isSelected = false;
		for(MapFilterSecondNoteXML note : mNotes){
			if(note.getCode().equals(code)){
				isSelected = note.ismIsSelected();
				break;
			}
		}
		return isSelected;
	}


	@Override
	public int getItemViewType(int position) {
		MapFilterSecondNoteXML note = getItem(position);
		// Values must stay within 0 and getViewTypeCount() - 1 so the list recycles a title row
		// only for another title.
		return note != null && note.ismIsTitle() ? ITEM_TITLE_TYPE : ITEM_ITEM_TYPE;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getCount() {
		return mNotes.size();
	}
	@Override
	public MapFilterSecondNoteXML getItem(int position) {
		return position < mNotes.size() ? mNotes.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MapFilterSecondNoteXML dto = getItem(position);
		int type = getItemViewType(position);
		if(convertView == null){
			holder = new ViewHolder();			
			if(type == ITEM_TITLE_TYPE){
				convertView = mInflater.inflate(R.layout.item_map_filter_second_level_title_item, null);
			}else{
				convertView = mInflater.inflate(R.layout.item_map_filter_second_level_item, null);
			}
			holder.sdv_filter = (SimpleDraweeView) convertView.findViewById(R.id.sdv_filter);
			holder.tv_filter_name = (TextView) convertView.findViewById(R.id.tv_filter_name);
			// Only the name's width is fixed here; its height comes from the layout.
			ViewGroup.LayoutParams pa = holder.tv_filter_name.getLayoutParams();
			pa.width = width;
			holder.tv_filter_name.setLayoutParams(pa);
			holder.ck_selected = (CheckBox) convertView.findViewById(R.id.ck_selected);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The null check lets a layout without an image view, such as a title row, be bound as
		// well.
		if(holder.sdv_filter != null){
			Uri uri = IconResource.getFilterIconResourceUri(dto.getImageurl());
			if(uri == null){
				holder.sdv_filter.setVisibility(View.INVISIBLE);
			}else{
				holder.sdv_filter.setVisibility(View.VISIBLE);
				holder.sdv_filter.setImageURI(uri);
			}
		}
		holder.tv_filter_name.setText(dto.getName());
		holder.ck_selected.setChecked(dto.ismIsSelected());
		return convertView;
	}

	private class ViewHolder{
		SimpleDraweeView sdv_filter;
		TextView tv_filter_name;
		CheckBox ck_selected;
	}
}
