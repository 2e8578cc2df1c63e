/*
 * Draws one media news row. getView inflates the layout and keeps it, setData keeps the item cast
 * to MediaDTO, and drawView fills the views. Calls must come in that order, as
 * NewsRecommendAdapter makes them.
 */
package com.pelmedor.newsRecommend.item;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.common.utils.DateUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommendInterface.INewsListItem;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;

/**
 * A media news row: its title, the app that published it (icon and name), its author and time.
 */
public class MediaNewsItem implements INewsListItem<Serializable> {
    private View view;
    private MediaDTO data;

    public MediaNewsItem(Context context) {
    }

    @Override
    public View getView(Context context) {
        view = View.inflate(context, R.layout.news_partitem_media, null);
        return view;
    }

    @Override
    public void setData(ANewsDTO data, Serializable object) {
        // An item that is not a MediaDTO throws ClassCastException; the adapter builds this row
        // only for MediaDTO items.
        this.data = (MediaDTO) data;
    }

    @Override
    public void drawView() {
        ((TextView) view.findViewById(R.id.news_item_title)).setText(data.getName());
        // The source line joins app name, nick name and time with two spaces and skips empty
        // parts. trim removes the leading spaces when the app name is empty: "" + "  nick" shows
        // as "nick".
        String source = TextUtils.isEmpty(data.getAppName()) ? "" : data.getAppName();
        if (!TextUtils.isEmpty(data.getCreatorNickName())) {
            source += "  " + data.getCreatorNickName();
        }
        if (data.getPublishTime() != null) {
            source += "  " + DateUtils.getDateToString("MM-dd HH:mm", data.getPublishTime());
        }
        ((TextView) view.findViewById(R.id.news_item_source)).setText(source.trim());
        // Without an icon the view is left untouched, so it keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(data.getAppIcon())) {
            ((SimpleDraweeView) view.findViewById(R.id.news_item_app_icon)).setImageURI(Uri.parse(data.getAppIcon()));
        }
    }
}
