// Stand-in for the turn-view (banner) component (not in this repository).
package com.jh.turnview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.pelmedor.commonlib.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the turn-view component's home banner (not in this repository): a row of the app's
 * banners from the server, each a picture and title; a tapped banner is posted on the bus as a
 * TurnViewClickEvent for its business to open.
 */
public class TurnView extends HorizontalScrollView {
    private final LinearLayout row;

    public TurnView(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, String>, List<TurnViewsDTO>>(context,
                new IGetDataCallBack<List<TurnViewsDTO>>() {
                    @Override
                    public void getDataSuccess(List<TurnViewsDTO> banners, String flag) {
                        show(banners);
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        setVisibility(GONE);
                    }
                }, AppSystem.getInstance().readXMLFromAssets("ipfile.xml", "ZPHAddress")
                + "Pelmedor.AMP.ZPH.SV.TurnViewSV.svc/GetTurnViews", "广告加载失败", TurnViewsDTO.class, true) {
            @Override
            public Map<String, String> initReqDto() {
                return Collections.singletonMap("appId", AppSystem.getInstance().getAppId());
            }
        });
    }

    private void show(List<TurnViewsDTO> banners) {
        for (final TurnViewsDTO banner : banners) {
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.turn_view_item, row, false);
            ((TextView) cell.findViewById(R.id.turn_view_title)).setText(banner.getTitle());
            ImageLoader.load(getContext(), (ImageView) cell.findViewById(R.id.turn_view_pic), banner.getPic(),
                    R.drawable.load_img_active_fail);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventControler.getDefault().post(new TurnViewClickEvent(getContext(),
                            TurnViewConstants.TurnViewBizType.valueOf(banner.getBizType()), banner));
                }
            });
            row.addView(cell);
        }
    }
}
