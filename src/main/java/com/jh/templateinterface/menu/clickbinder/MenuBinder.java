package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.app.application.AddressConfig;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;

/**
 * The app's menu routing: a tapped menu item opens what its target names. A web page
 * ("http://..." or "{AddressKey}path", the key's address from the address settings); a goods-active
 * screen through IGoodsActiveShowInterface ("goodsactive://appoint?id=..." the appointment list,
 * "goodsactive://fixedcategory?id=...&row=N" a fixed category); or else an activity of this app by
 * its class name, with the item under the "JHMenuItem" extra.
 */
public class MenuBinder {
    private static MenuBinder instance;

    public static synchronized MenuBinder getInstance(Context context) {
        if (instance == null) {
            instance = new MenuBinder();
        }
        return instance;
    }

    public void setClickListener(View view, final JHMenuItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && !TextUtils.isEmpty(item.getTarget())) {
                    open(v.getContext(), item);
                }
            }
        });
    }

    private void open(Context context, JHMenuItem item) {
        String target = item.getTarget();
        if (target.startsWith("{")) {
            target = AddressConfig.getInstance().getAddress(target.substring(1, target.indexOf('}')))
                    + target.substring(target.indexOf('}') + 1);
        }
        Uri uri = Uri.parse(target);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            IStartJHWebViewActivity web = (IStartJHWebViewActivity) ImplerControl.getInstance()
                    .getImpl("jhwebview", "IStartJHWebViewActivity", null);
            if (web != null) {
                web.startJHWebViewActivity(context, new JHWebViewData(target, item.getName()), false);
            }
        } else if ("goodsactive".equals(uri.getScheme())) {
            IGoodsActiveShowInterface show = (IGoodsActiveShowInterface) ImplerControl.getInstance()
                    .getImpl("qgpgoodsactive", "IGoodsActiveShowInterface", null);
            if (show == null) {
                return;
            }
            if ("appoint".equals(uri.getHost())) {
                show.gotoAppointGoodsListActivity(context, uri.getQueryParameter("id"), item.getName());
            } else if ("fixedcategory".equals(uri.getHost())) {
                show.gotoFixedCategoryDetailsActivity(context, uri.getQueryParameter("id"), item.getName(),
                        Integer.parseInt(uri.getQueryParameter("row")));
            }
        } else {
            Intent intent = new Intent().setClassName(context, target);
            intent.putExtra(JHMenuItem.class.getSimpleName(), item);
            context.startActivity(intent);
        }
    }
}
