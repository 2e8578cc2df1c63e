package com.jh.qgp.bussiness;

import com.jh.common.app.application.AppSystem;

/**
 * The business's own settings that goods cells show: the small picture that marks goods the buyer
 * may pick up in person (the "SmallPic" address of appId.xml; none when it names none).
 */
public class BussinessInfoUtil {

    public static String getSmallPic() {
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "SmallPic");
    }
}
