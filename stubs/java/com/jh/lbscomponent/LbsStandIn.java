package com.jh.lbscomponent;

import com.jh.common.app.application.AppSystem;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.lbscomponentinterface.interfaces.ISelectCityManager;
import com.jh.newsinterface.interfaces.IGetLbsCode;

/**
 * Stand-in for the location component (a device service): the selected city is the one that the
 * app's settings name (assets/appId.xml, CityCode); none when they name none.
 */
public class LbsStandIn implements ILBSInterfaceManager, ISelectCityManager, IGetLbsCode {
    @Override
    public ISelectCityManager getSelectCityManager() {
        return this;
    }

    @Override
    public CityInfoDto getSelectCity() {
        String code = getCode();
        return code == null ? null : new CityInfoDto(code);
    }

    @Override
    public String getCode() {
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "CityCode");
    }
}
