package com.jh.lbscomponentinterface.interfaces;

import com.jh.lbscomponentinterface.CityInfoDto;

/**
 * The city the user has selected, or null when there is none.
 */
public interface ISelectCityManager {
    CityInfoDto getSelectCity();
}
