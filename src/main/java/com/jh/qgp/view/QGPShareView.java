package com.jh.qgp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The share pop-up of a QGP screen: it names what is shared; the share targets (social apps) are
 * not part of this app, so there is nothing to pick but 取消.
 */
public class QGPShareView {
    public PopupWindow shareWin;
    private final Activity activity;
    private final View root;

    public QGPShareView(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    /** Shows what would be shared: the title of the item with that id, of that kind. */
    public void getShareDTO(String id, String title, int type) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView what = new TextView(activity);
        what.setText("分享「" + (title == null ? "" : title) + "」");
        what.setPadding(32, 32, 32, 32);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(32, 32, 32, 32);
        content.addView(what);
        content.addView(cancel);
        shareWin = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shareWin.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWin.dismiss();
            }
        });
        shareWin.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
