/*
 * Adapts a list of ActivityViewDto objects for a ListView, one row per entry. Each getView
 * inflates a new row from the layout that ShowType4LayoutConfigure maps to the entry's show form.
 * It then builds a filler by reflection from the class mapped to the entry's activity type and
 * lets that filler set the theme and picture. The entry's extension JSON, parsed as
 * SquareBindAct.ActDomain, decides whether the joined marker shows. The list is stored as passed,
 * so later changes to it reach the adapter through that same reference.
 */
package com.jh.activitycomponent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.activitycomponent.configure.ShowType4LayoutConfigure;
import com.jh.activitycomponent.dto.EachMaped;
import com.jh.activitycomponent.show.viewHolder.CommercialHolder;
import com.jh.activitycomponentinterface.callback.IJHExpandListener;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.interfaces.IFillData4Commercail;
import com.jh.ssquare.utils.SquareBindAct;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The activity list's rows: each in the layout of its show form, filled by the class that the show
 * type names for its activity type; a joined activity says so.
 */
public class ActivityViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActivityViewDto> datas;
    private IJHExpandListener expandListener;

    public ActivityViewAdapter(Context context, List<ActivityViewDto> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setExpandListener(IJHExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewDto dto = datas.get(position);
        // A show form with no line in the properties file has no entry here, so shown is null and
        // the inflate below throws NullPointerException.
        EachMaped shown = ShowType4LayoutConfigure.getInstance().getFilterMap().get(dto.getShowForm());
        // convertView is ignored, so every call inflates a new row; false leaves attaching the row
        // to the list view.
        View row = LayoutInflater.from(context).inflate(shown.getLayoutId(), parent, false);
        IFillData4Commercail holder;
        try {
            // newInstance needs an accessible no-argument constructor, and a reflection failure is
            // rethrown as IllegalStateException. An activity type with no class mapped for this
            // form gives null and a NullPointerException instead.
            holder = (IFillData4Commercail) shown.getActType_bindCls().get(dto.getActType()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // CommercialHolder gets its theme and picture views set here, before setActTheme and
        // setPicUrl use them.
        if (holder instanceof CommercialHolder) {
            ((CommercialHolder) holder).textView = (TextView) row.findViewById(R.id.act_item_theme);
            ((CommercialHolder) holder).imageView = (ImageView) row.findViewById(R.id.act_item_pic);
        }
        holder.setActTheme(dto.getActTheme());
        holder.setPicUrl(context, dto.getActPic(), R.drawable.load_img_active_fail);
        // A null or empty jsonExt skips parsing, which leaves ext null and the joined marker
        // hidden.
        SquareBindAct.ActDomain ext = TextUtils.isEmpty(dto.getJsonExt()) ? null
                : GsonUtil.parseMessage(dto.getJsonExt(), SquareBindAct.ActDomain.class);
        // GONE rather than INVISIBLE frees the marker's space on rows that are not joined.
        row.findViewById(R.id.act_item_joined).setVisibility(ext != null && ext.isJoin() ? View.VISIBLE : View.GONE);
        return row;
    }
}
