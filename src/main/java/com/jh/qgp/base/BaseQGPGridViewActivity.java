package com.jh.qgp.base;

import android.app.AlertDialog;
import android.os.Bundle;

import com.pelmedor.commonlib.R;

/**
 * A QGP screen that shows goods in a grid; its goods adapters ask it for the crowdfunding dialog of
 * a goods' app (the "GoodsAppId" of the bundle) when the goods' 众筹 label is tapped.
 */
public abstract class BaseQGPGridViewActivity extends BaseQGPFragmentActivity {

    public void showCrowdfundDialog(Bundle bundle) {
        new AlertDialog.Builder(this).setTitle("众筹").setMessage(bundle.getString("GoodsAppId"))
                .setPositiveButton(R.string.close, null).show();
    }
}
