package com.pelmedor.newsRecommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommend.item.DefaultNewsRecommendItem;
import com.pelmedor.newsRecommend.item.MediaNewsItem;
import com.pelmedor.newsRecommendInterface.INewsListItem;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a part's news, each drawn by the list item of its kind (the default item for a kind
 * without one).
 */
public class NewsRecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<ANewsDTO> list = new ArrayList<>();

    public NewsRecommendAdapter(Context context, List<ANewsDTO> list) {
        this.context = context;
        ChangeDataAdd(list);
    }

    /** Shows these items instead. */
    public void ChangeData(List<ANewsDTO> list) {
        this.list.clear();
        ChangeDataAdd(list);
    }

    /** Shows these items after the ones shown. */
    public void ChangeDataAdd(List<ANewsDTO> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The id of the last item shown that has one, or null. */
    public String getLastPartId() {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof MediaDTO) {
                return ((MediaDTO) list.get(i)).getId();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ANewsDTO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ANewsDTO data = list.get(position);
        INewsListItem<Serializable> item = data instanceof MediaDTO
                ? new MediaNewsItem(context) : new DefaultNewsRecommendItem(context);
        View view = item.getView(context);
        item.setData(data, null);
        item.drawView();
        return view;
    }
}
