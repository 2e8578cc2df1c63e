/*
 * Built with a context and an anchor view, then given its model and listener through the chained
 * setters; the model must be set before show(), which reads its name and stocks. Each show()
 * inflates a new pop-up with one single-choice row per stock, in the stocks' order. That order
 * links a row index to its stock for the confirm handler. Confirming writes the chosen stock back
 * into the model and then reports it to the listener.
 */
package com.jh.qgp.goodsuit.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jh.qgp.goods.dto.CommodityStocks;
import com.jh.qgp.goodsuit.dto.GoodsSuitDetailsItemViewModel;
import com.jh.qgp.utils.NumberUtils;
import com.jh.shoppingcartcomponent.interfaces.IUpdateAttrs;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up that chooses the stock (规格) of a suit's goods item: one row per stock with its
 * attributes and suit price; 确定 makes the checked one the item's and tells IUpdateAttrs.
 */
public class GoodsSuitCommodityAttrsView {
    private final Context mContext;
    private final View parentView;
    private GoodsSuitDetailsItemViewModel model;
    private IUpdateAttrs iUpdateAttrs;
    /**
     * Assigned at the end of show(); the confirm listener reads it later to dismiss the window.
     */
    private PopupWindow popupWindow;

    public GoodsSuitCommodityAttrsView(Context context, View parentView) {
        this.mContext = context;
        this.parentView = parentView;
    }

    public GoodsSuitCommodityAttrsView setModel(GoodsSuitDetailsItemViewModel model) {
        this.model = model;
        return this;
    }

    public GoodsSuitCommodityAttrsView setiUpdateAttrs(IUpdateAttrs iUpdateAttrs) {
        this.iUpdateAttrs = iUpdateAttrs;
        return this;
    }

    public void show() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.qgp_view_goods_suit_attrs_pop, null);
        ((TextView) popView.findViewById(R.id.goods_suit_attrs_name_tv)).setText(model.getName());
        // Captured by the confirm handler, which indexes it with the checked row, so rows must
        // stay in this list's order.
        final List<CommodityStocks> stocks = model.getCommodityStocks();
        List<String> rows = new ArrayList<>();
        for (CommodityStocks stock : stocks) {
            // Row text is the stock's attributes, two spaces, then ¥ and its real price rounded to
            // two decimals; a real price of 12.5 reads ¥12.50.
            rows.add(GoodsSuitDetailsItemViewModel.getAttrShow(stock) + "  "
                    + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(stock.getRealPrice()));
        }
        final ListView list = (ListView) popView.findViewById(R.id.goods_suit_attrs_lv);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, rows));
        // A row is pre-checked only when the model already has a chosen attribute and that stock
        // id matches; otherwise the list opens with nothing checked.
        for (int i = 0; i < stocks.size(); i++) {
            if (model.isSelectedAtrr() && stocks.get(i).getId().equals(model.getCurrentCommodityStockId())) {
                list.setItemChecked(i, true);
            }
        }
        popView.findViewById(R.id.goods_suit_attrs_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before dismissing, so the choice is taken while the list still holds it.
                int checked = list.getCheckedItemPosition();
                popupWindow.dismiss();
                // With no row checked, confirming only closes the pop-up and leaves the model and
                // listener untouched.
                if (checked == AdapterView.INVALID_POSITION) {
                    return;
                }
                CommodityStocks stock = stocks.get(checked);
                model.setCurrentCommodityStockId(stock.getId());
                model.setSelectedAtrr(true);
                // Runs after the new stock id and the selected flag are set, so it works from the
                // chosen stock.
                model.initData();
                if (iUpdateAttrs != null) {
                    // The checked row index is passed as the position, which matches the stock's
                    // index in the model's stock list.
                    iUpdateAttrs.updateItemAttr(stock.getId(), GoodsSuitDetailsItemViewModel.getAttrShow(stock),
                            stock.getPrice(), stock.getRealPrice(), checked);
                }
            }
        });
        // Full width and as tall as its content; the true argument makes the window focusable.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Placed at the bottom of the anchor view's window, centred horizontally.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
