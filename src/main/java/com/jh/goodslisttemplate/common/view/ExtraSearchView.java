/*
 * A RelativeLayout row with a titled tag picker: a header text and an arrow toggle a three-column
 * RecyclerView of GoodsTagDTO items driven by GoodsTagAdapter. initView builds a fixed tag list,
 * keeps the first nine items for the collapsed grid and puts the rest in allData. Clicking the
 * header text or the arrow expands or collapses the grid by handing allData to the adapter at
 * position nine. Selection changes arrive through ISelectCallback; they update secletedData and
 * the header text, which shows the selected tag names joined, or "全部" when nothing is selected.
 */
package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.goodslisttemplate.common.adapter.GoodsTagAdapter;
import com.jh.goodslisttemplate.common.interfaces.ISelectCallback;
import com.jh.goodslisttemplate.dto.GoodsTagDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ExtraSearchView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    /**
     * Column count. 3 * Grid_Num, which is 9, is the number of items shown while collapsed.
     */
    private final static int Grid_Num = 3;
    private TextView goodsTagTitleTV;
    private TextView goodsTagContentTV;
    private ImageView goodsTagIV;
    private RecyclerView recyclerView;
    private boolean isExpand;
    private GoodsTagAdapter adapter;
    private boolean isCanExpand = false;
    /**
     * Holds the first three rows (nine items) shown while collapsed. When the list has nine or
     * fewer items, it is replaced by the whole list.
     */
    private List<GoodsTagDTO> frontThreeData = new ArrayList<>();
    /**
     * Items beyond the first nine. It stays null when there are nine or fewer items, which is why
     * onClick checks isCanExpand before using it.
     */
    private List<GoodsTagDTO> allData;
    private List<GoodsTagDTO> secletedData = new ArrayList<>();
    public ExtraSearchView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public ExtraSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public ExtraSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initView();
    }

    protected void initView() {
        View view = View.inflate(context, R.layout.template_view_extra_search, this);

        goodsTagTitleTV = (TextView) view.findViewById(R.id.qgp_goods_tag_title_tv);
        goodsTagTitleTV.setText("功效");

        goodsTagContentTV = (TextView) view.findViewById(R.id.qgp_goods_tag_content_tv);
        goodsTagContentTV.setText("全部");
        goodsTagContentTV.setOnClickListener(this);
        goodsTagIV = (ImageView) view.findViewById(R.id.qgp_goods_tag_iv);
        goodsTagIV.setImageResource(R.drawable.qgp_goods_tag_down);
        goodsTagIV.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.goods_tag_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(context, Grid_Num);
        // Cells get 6.5 dp of space on the left and 8 dp below, converted to pixels here.
        SpaceItemDecoration decoration = new SpaceItemDecoration(CommonUtils.dp2px(context, 6.5f), CommonUtils.dp2px(context, 8));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        List<GoodsTagDTO> list = new ArrayList<>();
        GoodsTagDTO goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("细致毛孔");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("去皱");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("补水");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("细致毛孔2");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("去皱2");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("补水2");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("细致毛孔3");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("细致毛孔2");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("去皱2");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("补水2");
        list.add(goodsTagDTO);
        goodsTagDTO = new GoodsTagDTO();
        goodsTagDTO.setGoodsTag("细致毛孔3");
        list.add(goodsTagDTO);
        // With the 11 tags above, 11 > 9, so nine items move to frontThreeData and two remain in
        // allData. Removing index 0 each time keeps the original order.
        if(list.size() > 3 * Grid_Num){
            for(int i = 0; i < 3 * Grid_Num; i++){
                frontThreeData.add(list.remove(0));
            }
            allData = list;
            list = frontThreeData;
            isCanExpand = true;
        }else{
            isCanExpand = false;
            frontThreeData = list;
        }
        // In both branches, list now points to the collapsed items, so the adapter starts with at
        // most nine entries.
        adapter = new GoodsTagAdapter(context, list, null, new ISelectCallback() {
            @Override
            public void goodsTagSelectedChanged(GoodsTagDTO dto) {
                // A tag is added or removed each time its state flips, so secletedData keeps the
                // order in which tags were selected.
                if(dto.isSelected()){
                    secletedData.add(dto);
                }else{
                    secletedData.remove(dto);
                }
                showGoodsTagContent();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    private void showGoodsTagContent(){
        if(secletedData.isEmpty()){
            goodsTagContentTV.setText("全部");
            goodsTagContentTV.setSelected(false);
        }else{
            goodsTagContentTV.setSelected(true);
            StringBuffer sb = new StringBuffer();
            for(GoodsTagDTO dto : secletedData){
                sb.append(dto.getGoodsTag()).append(",").append("  ");
            }
            // Cuts the trailing comma and two spaces. For example, tags A and B build "A,  B,  "
            // and end as "A,  B".
            sb.delete(sb.length() - 3, sb.length());
            goodsTagContentTV.setText(sb.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if(v == goodsTagIV || v == goodsTagContentTV){
            // Icon and contents follow isExpand. The arrow changes even when there is nothing
            // extra to show.
            isExpand = !isExpand;
            if(isExpand){
                goodsTagIV.setImageResource(R.drawable.qgp_goods_tag_up);
                if(isCanExpand){
                    // Inserts the extra items after the first nine.
                    adapter.addAll(allData, 3 * Grid_Num);
                }
            }else{
                goodsTagIV.setImageResource(R.drawable.qgp_goods_tag_down);
                if(isCanExpand){
                    // Passes start 9 and the number of extra items, taking back exactly what the
                    // expand step added.
                    adapter.removeAll(3 * Grid_Num, allData.size());
                }

            }
        }
    }

    /**
     * Adds a left gap to every cell except the first in each row, and a lineSpace gap below every
     * cell.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int lineSpace;

        public SpaceItemDecoration(int space, int lineSpace) {
            this.space = space;
            this.lineSpace = lineSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.bottom = lineSpace;
            // 每行第一个格子不设左边距
            if (parent.getChildLayoutPosition(view) % Grid_Num == 0) {
                outRect.left = 0;
            }
        }
    }
}
