/*
 * Holds the last pre-sale response and turns it into display values: an extra title with a fixed
 * fallback, plus the first and second picture URLs, each of which is null when missing. It also
 * builds the request DTO from the app id and the current city code. The controller calls setData
 * before posting its result event, and the view reads the getters afterwards.
 */
package com.jh.qgp.goodsactive.presale;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.utils.DataUtils;

public class PreSaleViewModel extends BaseQGPModel{

    private PreSaleViewResDTO.HomeViewResDTO data ;


    public String getExtraTitle() {
        return data != null && data.getTitle() != null ? data.getTitle() : "先下单后提货";
    }

    public String getLeftPicUrl(){
        if( data != null && !DataUtils.isListEmpty(data.getPic())){
            return data.getPic().get(0);
        }
        return null;
    }

    public String getRightPicUrl(){
        if( data != null && data.getPic() != null && data.getPic().size() > 1){
            return data.getPic().get(1);
        }
        return null;
    }

    public PreSaleViewReqDTO getRequstDTO(){
        PreSaleViewReqDTO param = new PreSaleViewReqDTO();
        PreSaleViewReqDTO.PreSaleReqDTO reqdto = param.new PreSaleReqDTO();
        reqdto.setAppId(AppSystem.getInstance().getAppId());
        reqdto.setCityCode(CoreApi.getInstance().getCityCode());
        param.setParam(reqdto);
        return param;
    }

    public void setData(PreSaleViewResDTO.HomeViewResDTO data) {
        this.data = data;
    }
}
