package com.jh.view;

import android.view.View;

/**
 * A list block of the home template: the template refreshes it, reads its footer and hands it
 * its list settings.
 */
public interface IListView {
    void changeData(String array);

    /** 1 reloads from the start, 2 loads the next page. */
    void refreshList(int mode);

    void setItemClick();

    void unregister();

    void setListView(String homeView);

    View getFooterView();
}
