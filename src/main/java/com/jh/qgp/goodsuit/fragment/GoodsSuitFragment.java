package com.jh.qgp.goodsuit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.goodsuit.adapter.GoodsSuitAdapter;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

/**
 * One suit's page: its goods, each with its chosen stock, and the suit's price, which follows
 * each stock chosen.
 */
public class GoodsSuitFragment extends Fragment {

    /** Told when a goods item of the suit gets another stock. */
    public interface AttrChangedNotify {
        void attrChanged();
    }

    private GoodsSuitResDTO goodsSuit;
    private GoodsSuitAdapter adapter;
    private TextView suitPrice;

    public GoodsSuitFragment(GoodsSuitResDTO goodsSuit) {
        this.goodsSuit = goodsSuit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qgp_fragment_goods_suit, container, false);
        suitPrice = (TextView) view.findViewById(R.id.goods_suit_price_tv);
        if (adapter == null) {
            // The goods' first choices are made once; a page that comes back keeps the user's.
            adapter = new GoodsSuitAdapter(getActivity(), goodsSuit.getCommodities(), getActivity().getWindow().getDecorView(),
                    new AttrChangedNotify() {
                        @Override
                        public void attrChanged() {
                            showSuitPrice();
                        }
                    });
        }
        ((ListView) view.findViewById(R.id.goods_suit_lv)).setAdapter(adapter);
        showSuitPrice();
        return view;
    }

    private void showSuitPrice() {
        suitPrice.setText("套餐价 " + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(goodsSuit.getSuitPrice())
                + "  节省 " + NumberUtils.getMoneySymbol() + NumberUtils.getShowPrice(goodsSuit.getOldPrice() - goodsSuit.getSuitPrice()));
    }
}
