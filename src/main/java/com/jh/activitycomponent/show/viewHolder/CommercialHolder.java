/*
 * Fills one commercial list item: it shows the theme text when it is not null, and loads a picture
 * into an image view sized to the full screen width at a 604:290 ratio. setPicUrl stores the
 * context that initImageHeight reads, so the height can only be computed after setPicUrl has
 * supplied it.
 */
package com.jh.activitycomponent.show.viewHolder;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.activitycomponentinterface.interfaces.IFillData4Commercail;
import com.jh.common.image.ImageLoader;

public class CommercialHolder implements IFillData4Commercail {

	public TextView textView;
	public ImageView imageView;
	private Context context;

	@Override
	public void setActTheme(String theme) {
		if (theme != null) {
			textView.setText(theme);
		}

	}

	@Override
	public void setPicUrl(Context context, String picUrl, int imgDefaultID) {
		this.context = context;
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The image spans the full width of its parent.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// For example, a display 1080 px wide gives 1080 * 290 / 604 = 518 px after integer
		// division.
		params.height = initImageHeight();
		imageView.setLayoutParams(params);
		// A Drawee view takes the parsed URI directly, and the default image id is ignored on this
		// path; any other ImageView goes through ImageLoader, which receives that default id.
		if (imageView instanceof SimpleDraweeView) {
			Uri uri = Uri.parse(picUrl);
			((SimpleDraweeView) imageView).setImageURI(uri);
		} else {
			ImageLoader.load(context, imageView, picUrl, imgDefaultID);
		}

	}

	public int initImageHeight() {
		int imageHeight = -1;
		int wid;
		// 图片宽高比 604 * 290
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wid = mWindowManager.getDefaultDisplay().getWidth();
		imageHeight = wid * 290 / 604;
		return imageHeight;
	}

}
