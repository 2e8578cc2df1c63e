package com.pelmedor.publishinterface.interfaces;

import android.content.Context;

/**
 * Opens the screen where the user contributes a post to a news part.
 */
public interface IStartPublishActivity {
    void startPublishActivityNew(Context context, String appId, String parentId, String partId, int type,
                                 String content, String partName);
}
