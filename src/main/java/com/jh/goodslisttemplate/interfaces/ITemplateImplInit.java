package com.jh.goodslisttemplate.interfaces;

import android.support.v4.app.Fragment;

/**
 * A template implementation: it is handed the fragment that it drives.
 */
public interface ITemplateImplInit {
    void setTemplate(Fragment fragment);
}
