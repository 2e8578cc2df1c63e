/*
 * Shows presale goods one per row, with image, prices, a count of people who have signed up and a
 * button to open the goods detail. The constructor stores the list, the activity and the sell
 * type, sets one column and makes the inflater only when a context is given. getContentView
 * inflates a row or reuses one whose tag is a ViewHodler, then hands the entry at that position to
 * initData to fill it. Presell type 3 gets the reserve wording and type 1 the appointment wording.
 * getNullView returns the same layout with its root hidden.
 */
package com.jh.qgp.goodsactive.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AppointGoodsListAdapter extends BaseGridviewForFooterViewAdapter<AppointGoodsResDTO> {

    List<Integer> data ;
    /**
     * Only the value 3 shows the delivery-time line; any other value keeps that line invisible but
     * still holding its space.
     */
    private int sellType = 0;
    private LayoutInflater inflater;

    public List<AppointGoodsResDTO> getGoodListResDTOs() {
        return list;
    }

    public void setGoodListResDTOs(List<AppointGoodsResDTO> goodListResDTOs) {
        this.list = goodListResDTOs;
    }

    public AppointGoodsListAdapter(List<AppointGoodsResDTO> goodListResDTOs,
                                   Activity activity, int sellType) {
        super();
        this.mContext = activity;
        this.list = goodListResDTOs;
        this.sellType = sellType;
        // One column, so each entry fills a full row of the grid.
        setColmns(1);
        if (mContext != null) {
            // With a null activity the inflater stays null, and getContentView and getNullView
            // would then fail when they inflate.
            inflater = LayoutInflater.from(mContext);
        }
    }

    /**
     * 设置商品信息
     * 预售类型：3 为预定，1 为预约
     */
    private void initData(final AppointGoodsResDTO goodListResDTO, ViewHodler vh, final int position) {
        // An empty name sets no text, so a reused row keeps the name it showed before.
        if (!TextUtils.isEmpty(goodListResDTO.getComdtyName())) {
            vh.name.setText(goodListResDTO.getComdtyName());
        }
        ImageLoader.load(mContext, vh.image,
                goodListResDTO.getComdtyPic(),
                R.drawable.qgp_load_img_fail);
        vh.tv_goodslist_newprice_tag.setText(NumberUtils.getMoneySymbol());
        vh.presellPrice.setText(goodListResDTO.getRealPriceRemoveZero());
        String price = goodListResDTO.getPriceRemoveZero();
        if (!TextUtils.isEmpty(price)) {
            // This replaces all of the price paint's flags with strike-through plus anti-aliasing,
            // so the original price shows crossed out next to the presale price.
            vh.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            vh.price.setText(NumberUtils.getMoneySymbol() + price);
            vh.price.setVisibility(View.VISIBLE);
        } else {
            vh.price.setVisibility(View.GONE);
        }
        // The text below is set even when the line is hidden.
        vh.goodslist_presellStartTime.setVisibility(sellType == 3 ? View.VISIBLE:View.INVISIBLE);
        vh.goodslist_presellStartTime.setText(goodListResDTO.getDeliveryTime());

        // The shown total adds the starting presale figure to the number already sold, e.g. 9000 +
        // 1500 = 10500, which is over 9999 and so shows "9999+".
        int count = goodListResDTO.getInitPresell() + goodListResDTO.getPreselledNum();
        vh.intensity.setVisibility(View.VISIBLE);
        if (count > 9999) {
            // For a presell type other than 1 or 3 no count text is set here, so the view keeps
            // whatever it showed before.
            if (goodListResDTO.getPresellType() == 3) {
                vh.intensity.setText("9999+人已预定");
            } else if (goodListResDTO.getPresellType() == 1) {
                vh.intensity.setText("9999+人已预约");
            }
        } else {
            if (goodListResDTO.getPresellType() == 3) {
                vh.intensity.setText(count + "人已预定");
            } else if (goodListResDTO.getPresellType() == 1) {
                vh.intensity.setText(count + "人已预约");
            }
        }

        if (goodListResDTO.getPresellType() == 3) {
            vh.presel.setText(" 去预定 ");
        } else if (goodListResDTO.getPresellType() == 1) {
            vh.presel.setText(" 去预约 ");
        }
        vh.presel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list when the button is clicked, not when the row is
                // bound, so a list swapped in through setGoodListResDTOs decides which goods
                // opens.
                AppointGoodsResDTO dto = list.get(position);
                GoodsTransInfo mGoodsTransInfo = new GoodsTransInfo(dto.getId(), dto.getComdtyId(),
                        dto.getComdtyName(), dto.getAppId(), false);
                // The detail screen comes from a component registry looked up by component name
                // and interface name, and the result is used without a null check.
                IGoodsShowInterface goodsInterface = (IGoodsShowInterface) ImplerControl.getInstance()
                        .getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                goodsInterface.gotoGoodsDetailActivity(mContext, mGoodsTransInfo);
            }
        });

    }

    @Override
    protected View getContentView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        // A view is reused only when its tag is already a ViewHodler, so footer or other views
        // passed in are inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof ViewHodler)) {
            convertView = inflater.inflate(
                    R.layout.qgp_gridview_appoint, null); // 获取适配器视图
            vh = new ViewHodler();

            vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
            vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
            vh.tv_goodslist_newprice_tag = (TextView) convertView.findViewById(R.id.tv_goodslist_newprice_tag);
            vh.presellPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
            vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
            vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
            vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
            vh.presel = (Button) convertView.findViewById(R.id.presel);
            vh.goodslist_presellStartTime = (TextView) convertView.findViewById(R.id.goodslist_presellStartTime);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        initData(list.get(position), vh, position);
        return convertView;
    }

    @Override
    protected View getNullView(int position, View convertView, ViewGroup parent) {
        // An empty row from the same layout, with its root hidden, keeps the grid's cells aligned
        // without showing any goods.
        View rootView = inflater.inflate(
                R.layout.qgp_gridview_appoint, null);
        ImageView iv = (ImageView) rootView.findViewById(R.id.goodslist_image);
        ImageLoader.load(mContext, iv, null,
                R.drawable.qgp_load_img_fail);
        View rootLayout = rootView.findViewById(R.id.root);
        rootLayout.setVisibility(View.GONE);
        return rootView;
    }

    public class ViewHodler {
        private TextView name, price, goodslist_message, state, intensity, tv_goodslist_newprice_tag,
                goodslist_presellStartTime;
        private TextView presellPrice;
        private Button presel;
        private ImageView image; // 商品图片
    }
}
