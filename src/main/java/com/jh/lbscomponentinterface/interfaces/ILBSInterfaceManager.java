package com.jh.lbscomponentinterface.interfaces;

/**
 * The location component: among others, the city the user has selected.
 */
public interface ILBSInterfaceManager {
    ISelectCityManager getSelectCityManager();
}
