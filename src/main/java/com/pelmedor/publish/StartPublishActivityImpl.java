/*
 * Packs a part's ids, type, starting text and name into extras under the names PublishActivity
 * reads, then starts that screen from the given context.
 */
package com.pelmedor.publish;

import android.content.Context;
import android.content.Intent;

import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

/**
 * Opens the contribute screen for a news part.
 */
public class StartPublishActivityImpl implements IStartPublishActivity {
    @Override
    public void startPublishActivityNew(Context context, String appId, String parentId, String partId, int type,
                                        String content, String partName) {
        Intent intent = new Intent(context, PublishActivity.class)
                .putExtra("appId", appId).putExtra("parentId", parentId).putExtra("partId", partId)
                .putExtra("type", type).putExtra("content", content).putExtra("partName", partName);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs the new task flag, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
