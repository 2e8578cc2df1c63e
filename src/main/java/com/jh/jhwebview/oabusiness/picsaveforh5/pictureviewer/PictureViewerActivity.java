/*
 * Opens an ImageDetailFragment for the address passed under URL as the whole screen. Load failures
 * are told in a toast and success does nothing.
 */
package com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.jh.common.login.callback.ICallBack;

/**
 * Shows the picture at the address under URL; a picture that can't be loaded is told in a toast.
 */
public class PictureViewerActivity extends FragmentActivity {
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(getIntent().getStringExtra(URL), new ICallBack<Boolean>() {
                @Override
                public void success(Boolean result) {
                }

                @Override
                public void fail(String message) {
                    Toast.makeText(PictureViewerActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            // The fragment goes into the window's content root, so this activity needs no layout
            // of its own.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
