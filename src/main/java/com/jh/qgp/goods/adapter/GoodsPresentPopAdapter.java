/*
 * Binds a list of PresentDTO gifts into a popup list. Each row shows the gift name with a coloured
 * [赠品] prefix, its first two SKU second attributes in grey, and a quantity equal to the gift's
 * number times the shared count. Tapping a row opens that gift's goods detail screen. The count
 * lives in one field for all rows; after setPresentCount, notifyGoodsCountChanged rewrites only
 * the quantity text of rows on screen instead of rebinding the list.
 */
package com.jh.qgp.goods.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goods.dto.ConditionType;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.qgppubliccomponentinterface.dto.MyComAttibutes;
import com.jh.qgp.qgppubliccomponentinterface.dto.PresentDTO;
import com.jh.qgp.utils.DataUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 赠品弹出窗口的adapter
 */
public class GoodsPresentPopAdapter extends IBaseAdapter<PresentDTO> {

    /**
     * Number of goods; every row's shown quantity is multiplied by it, so a count of 0 shows × 0
     * for all gifts.
     */
    private int count;//商品的数量

    public GoodsPresentPopAdapter(Context context, List<PresentDTO> objects, int count) {
        super(context, objects);
        this.count = count;
    }


    public void setPresentCount(int count) {
        this.count = count;
    }

    public int getPresentCount() {
        return count;
    }

    @Override
    public BaseViewHolder initViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.goods_prensent_name_tv);
        holder.num = (TextView) view.findViewById(R.id.goods_present_num_tv);
        holder.goods_present_rl = (RelativeLayout) view.findViewById(R.id.goods_present_rl);
        // One listener object serves every row and finds which gift was tapped from the clicked
        // view's tag, so no per-row listener is created.
        holder.goods_present_rl.setOnClickListener(click);
        return holder;
    }

    private android.view.View.OnClickListener click = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requires the clicked view to carry the row's BaseViewHolder as its tag; that
            // holder's position indexes list, and the gift's id and name build the GoodsTransInfo
            // for the detail screen.
            BaseViewHolder holder = (BaseViewHolder) v.getTag();
            PresentDTO present = list.get(holder.position);
            GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(mContext, new GoodsTransInfo(present.getId(), present.getName(), null, false));
        }
    };

    @Override
    public void setView(BaseViewHolder holder, int pos, View convertView, ViewGroup parnet) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PresentDTO present = (PresentDTO) getItem(pos);
        if (present != null) {
            String name = "[赠品]" + present.getName();
            String type = getGoodsAttr(present);
            // Example: name [赠品]Cup (7 chars) with type Red gives [赠品]Cup  Red (12 chars). Span
            // 0..4 colours the four-character [赠品] prefix with goods_e4393c, and span 7..12
            // colours the two spaces and Red with goods_999999.
            if (!TextUtils.isEmpty(type)) {
                String attrName = name + "  " + type;
                Spannable str = new SpannableString(attrName);
                str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.goods_e4393c)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.goods_999999)), name.length(), attrName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(str);
            } else {
                Spannable str = new SpannableString(name);
                str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.goods_e4393c)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(str);
            }
            // Quantity is the per-gift number times count; for example, number 2 and count 3 show
            // × 6. notifyGoodsCountChanged repeats this formula, and the two must stay in step.
            viewHolder.num.setText("× " + present.getNumber() * count);
        }
    }

    /**
     * 得到商品属性
     */
    private String getGoodsAttr(PresentDTO present) {
        // Returns an empty string when the SKU list is empty. Otherwise only the second attributes
        // of the first two SKU entries are used, and later entries are ignored.
        String attr = "";
        List<MyComAttibutes> comAttrList = present.getSKU();
        if (DataUtils.isListEmpty(comAttrList)) {
            return attr;
        } else {
            ConditionType conditionType = new ConditionType();
            for (int i = 0; i < comAttrList.size(); i++) {
                MyComAttibutes myComAttibutes = comAttrList.get(i);
                myComAttibutes.getAttribute();
                String secondAttribute = myComAttibutes.getSecondAttribute();
                if (i == 0) {
                    conditionType.condition1 = secondAttribute;
                }
                if (i == 1) {
                    conditionType.condition2 = secondAttribute;
                }
            }
            StringBuilder sbuilder = new StringBuilder();
            boolean isNullSize = TextUtils.isEmpty(conditionType.condition1);
            boolean isNullColor = TextUtils.isEmpty(conditionType.condition2);
            // Joins both values with a space when both are present, so L and Red give L Red. If
            // only one is non-empty it is returned alone; if neither is, the result is empty and
            // setView shows the name without attributes.
            if (!isNullSize && !isNullColor) {
                sbuilder.append(conditionType.condition1);
                sbuilder.append(" ");
                sbuilder.append(conditionType.condition2);
            } else if (isNullSize && !isNullColor) {
                sbuilder.append(conditionType.condition2);
            } else if (!isNullSize && isNullColor) {
                sbuilder.append(conditionType.condition1);
            }
            attr = sbuilder.toString();
        }
        return attr;
    }

    @Override
    public View initAdaperView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.qgp_adapter_goodspresent_item_pop, null);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        TextView num;
        RelativeLayout goods_present_rl;
    }

    /**
     * 刷新数量
     */
    public void notifyGoodsCountChanged(ListView listView) {
        // Updates quantity text in place for visible rows only. Children without a ViewHolder tag,
        // or whose position lies outside the first-to-last visible range, are skipped; rows bound
        // later pick up the new count through setView.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null && holder.position >= start && holder.position <= end) {
                PresentDTO present = (PresentDTO) getItem(holder.position);
                holder.num.setText("× " + present.getNumber() * count);
            }
        }
    }
}
