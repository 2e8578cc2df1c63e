// Stand-in for the home template host's menu click binder. The host (not part of this project)
// routes a tapped menu item to the screen the item names; here a tap is only logged.
package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;
import android.util.Log;
import android.view.View;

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
                Log.i("MenuBinder", "menu item tapped: " + (item == null ? null : item.getName()));
            }
        });
    }
}
