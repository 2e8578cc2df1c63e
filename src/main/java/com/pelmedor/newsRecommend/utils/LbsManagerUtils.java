package com.pelmedor.newsRecommend.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.newsinterface.interfaces.IGetLbsCode;

/**
 * The code of the city that news are shown for, or null when no location component is there.
 */
public class LbsManagerUtils {
    public static String getCode() {
        IGetLbsCode lbs = (IGetLbsCode) ImplerControl.getInstance().getImpl("news", "IGetLbsCode", null);
        return lbs == null ? null : lbs.getCode();
    }
}
