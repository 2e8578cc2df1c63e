/*
 * Turns the current page of map stores into ViewPager cards. setParams swaps in a new list with
 * the total and page number and asks for a redraw. instantiateItem builds each card from that
 * state, and setPrimaryItem records which card the pager shows, so getCurrentSelectedView can
 * return it. Taps report the store's device status through the IShowMsg given to setIShowMsg.
 */
package com.jh.storeslivecomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IShowMsg;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/** One card a store of the map's page: its picture, name, address and place in the list; a tap tells its state. */
public class StorePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<GetLiveMapListChildResNew> stores = new ArrayList<>();
    private int totalCounts;
    /**
     * The 1-based page number of the stores in the list, used to number the cards across pages.
     */
    private int page = 1;
    private IShowMsg showMsg;
    private View current;

    public StorePagerAdapter(Context context) {
        this.context = context;
    }

    public void setIShowMsg(IShowMsg showMsg) {
        this.showMsg = showMsg;
    }

    public void setParams(List<GetLiveMapListChildResNew> list, int totalCounts, int flipOverCount) {
        // The list is copied, so later changes to the caller's list do not reach the pager.
        stores.clear();
        stores.addAll(list);
        this.totalCounts = totalCounts;
        this.page = flipOverCount;
        notifyDataSetChanged();
    }

    /** The card shown now. */
    public View getCurrentSelectedView() {
        return current;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every card on notifyDataSetChanged, so
        // setParams shows the new stores and numbers.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final GetLiveMapListChildResNew store = stores.get(position);
        // The card's index is (page - 1) * BASECOUNT + position + 1; for example, on page 2 the
        // first card reads BASECOUNT + 1 over totalCounts.
        View card = LayoutInflater.from(context).inflate(R.layout.item_store_card, container, false);
        ((TextView) card.findViewById(R.id.store_card_name)).setText(store.getStoreName());
        ((TextView) card.findViewById(R.id.store_card_address)).setText(store.getAddress());
        ((TextView) card.findViewById(R.id.store_card_index)).setText(
                ((page - 1) * StoresLiveUtils.BASECOUNT + position + 1) + "/" + totalCounts);
        // With no image, the layout's own picture stays.
        if (!TextUtils.isEmpty(store.getStoreImage())) {
            ((SimpleDraweeView) card.findViewById(R.id.store_card_image)).setImageURI(Uri.parse(store.getStoreImage()));
        }
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showMsg != null) {
                    int status = store.getEquipmentStatus();
                    // Status 1 or 2 reads online, 3 or 4 reads offline, and any other value, 0 and
                    // 5 included, reads not connected.
                    showMsg.showMessage(store.getStoreName() + (status == 1 || status == 2 ? " 设备在线"
                            : status == 3 || status == 4 ? " 设备离线" : " 设备未接入"));
                }
            }
        });
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Null until the pager first picks a primary card.
        current = (View) object;
    }
}
