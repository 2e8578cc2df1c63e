/*
 * Starts ChangeAreaActivity for a result. It passes the current area code and the whole-country
 * flag under the picker's own extra keys, and the requestCode comes back with the chosen area.
 */
package com.jh.livecomponent;

import android.app.Activity;
import android.content.Intent;

import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;

/** The live component's area picker, started for a result. */
public class StartChangeAreaImpl implements IStartChangeAreaInterface {
    @Override
    public void startChangeAreaActivity(Activity activity, int requestCode, String currentCode, boolean showWholeCountry) {
        activity.startActivityForResult(new Intent(activity, ChangeAreaActivity.class)
                .putExtra(ChangeAreaActivity.CURRENT_CODE, currentCode)
                .putExtra(ChangeAreaActivity.WHOLE_COUNTRY, showWholeCountry), requestCode);
    }
}
