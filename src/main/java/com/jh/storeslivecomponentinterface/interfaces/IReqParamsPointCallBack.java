package com.jh.storeslivecomponentinterface.interfaces;

import com.jh.locationcomponentinterface.dto.Location;

/**
 * What the store map's map part asks of its screen: the stores of a region, another page, a
 * message and hiding the keyboard.
 */
public interface IReqParamsPointCallBack {
    void setReqParams(Location areaCenter, Location screenCenter, Location northEast, Location southWest,
            boolean isChangeArea);

    void goAnotherPage(int flipOverType);

    void showMsg(String msg);

    void hideSoftInputFromWindow();
}
