package com.jh.qgp.goodsmine.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.goodsmine.dto.user.CardPackageRespDto;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;

import java.util.List;

/**
 * The Mine tab's data: the user's card package and counts.
 */
public class QGPMineFragmentModel extends BaseQGPModel {
    private List<CardPackageRespDto> cardPackageLists;
    private GetUserInfoCountResDTO countResDTO;

    public List<CardPackageRespDto> getCardPackageLists() {
        return cardPackageLists;
    }

    public void setCardPackageLists(List<CardPackageRespDto> cardPackageLists) {
        this.cardPackageLists = cardPackageLists;
    }

    /** The request for the counts of the user signed in now. */
    public GetUserInfoCountReqDTO getUserInfoCountReqInfo() {
        GetUserInfoCountReqDTO request = new GetUserInfoCountReqDTO();
        request.setUserId(ContextDTO.getCurrentUserId());
        request.setEsAppId(AppSystem.getInstance().getAppId());
        return request;
    }

    public GetUserInfoCountResDTO getCountResDTO() {
        return countResDTO;
    }

    public void setCountResDTO(GetUserInfoCountResDTO countResDTO) {
        this.countResDTO = countResDTO;
    }

    /** The page address the server gives for card package entry index, or null for none. */
    public String getNetUrl(int index) {
        if (cardPackageLists == null || index >= cardPackageLists.size()) {
            return null;
        }
        String url = cardPackageLists.get(index).getModuleUrl();
        return url == null || url.isEmpty() ? null : url;
    }
}
