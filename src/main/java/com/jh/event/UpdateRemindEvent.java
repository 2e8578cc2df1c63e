package com.jh.event;

import com.jh.common.update.UpdateInfoDTO;

/**
 * Posted (sticky) when a new version is to be shown in the app.
 */
public class UpdateRemindEvent {
    private UpdateInfoDTO updateinfo;

    public UpdateInfoDTO getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(UpdateInfoDTO updateinfo) {
        this.updateinfo = updateinfo;
    }
}
