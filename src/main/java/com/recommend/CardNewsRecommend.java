/*
 * Turns one recommendation's JSON into a card. The picture address is read straight from the
 * NewsPhoto field, while the rest is parsed with Gson into a MediaDTO. getView inflates and fills
 * a fresh card on every call, and drawView shows such a card in a dialog with a close button.
 */
package com.recommend;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommendInterface.INewsListItem;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recommendation's card, made from its JSON: its picture, title and author; drawn, it opens
 * over the screen.
 */
class CardNewsRecommend implements INewsListItem<Serializable> {
    private final Context context;
    private final String photo;
    private MediaDTO data;

    CardNewsRecommend(Context context, String json) throws JSONException {
        this.context = context;
        // optString does not throw on a missing field, so only malformed JSON makes this line
        // throw.
        this.photo = new JSONObject(json).optString("NewsPhoto");
        this.data = GsonUtil.parseMessage(json, MediaDTO.class);
    }

    @Override
    public View getView(Context context) {
        View card = View.inflate(context, R.layout.news_card, null);
        ((SimpleDraweeView) card.findViewById(R.id.news_card_photo)).setImageURI(Uri.parse(photo));
        ((TextView) card.findViewById(R.id.news_card_title)).setText(data.getName());
        ((TextView) card.findViewById(R.id.news_card_author)).setText(data.getCreatorNickName());
        return card;
    }

    @Override
    public void drawView() {
        // Uses the constructor's context, which has to be able to show a dialog window, as an
        // activity can.
        new AlertDialog.Builder(context).setView(getView(context)).setPositiveButton(R.string.close, null).show();
    }

    @Override
    public void setData(ANewsDTO data, Serializable object) {
        // Only the text changes; photo stays the picture of the JSON the card was made from, and a
        // non-MediaDTO argument fails the cast.
        this.data = (MediaDTO) data;
    }
}
