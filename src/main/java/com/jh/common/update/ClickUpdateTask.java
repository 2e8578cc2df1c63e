/*
 * Checks for a newer app version in two steps. First, doTask posts the app id and the installed
 * version name as JSON to the GetNewVersion service under the configured update address, and keeps
 * Gson's parse of the answer in updateinfo. Then success asks the subclass's shouldUpdate and
 * calls normalUpdate only on true. hasUpdate is the comparison of that answer with the installed
 * version that subclasses can use.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;

/**
 * Asks the update service for the newest version of this app; when shouldUpdate agrees,
 * normalUpdate tells the user.
 */
public abstract class ClickUpdateTask extends BaseTask {
    protected Context context;
    protected UpdateInfoDTO updateinfo;

    public ClickUpdateTask(Context context) {
        this.context = context;
    }

    protected abstract boolean shouldUpdate();

    public abstract void normalUpdate();

    @Override
    public void doTask() throws JHException {
        JsonObject request = new JsonObject();
        request.addProperty("appId", AppSystem.getInstance().getAppId());
        // When the package lookup fails this is null, which Gson's addProperty writes as JSON
        // null.
        request.addProperty("version", installedVersion());
        try {
            String answer = ContextDTO.getWebClient().request(
                    AddressConfig.getInstance().getAddress("UpdateAddress") + "Pelmedor.AMP.App.SV.VersionSV.svc/GetNewVersion",
                    request.toString());
            updateinfo = new Gson().fromJson(answer, UpdateInfoDTO.class);
        } catch (ContextDTO.UnInitiateException e) {
            // A web client that is not set up becomes a JHException with no message.
            throw new JHException();
        }
    }

    @Override
    public void success() {
        if (shouldUpdate()) {
            normalUpdate();
        }
    }

    /** Whether the service names a version other than the one installed. */
    boolean hasUpdate() {
        // Case is ignored, so "1.2.0A" and "1.2.0a" count as the same version; a null installed
        // version makes any non-null new version an update.
        return updateinfo != null && updateinfo.isIsSuccess() && updateinfo.getNewVersion() != null
                && !updateinfo.getNewVersion().equalsIgnoreCase(installedVersion());
    }

    public Context getContext() {
        return context;
    }

    public UpdateInfoDTO getUpdateinfo() {
        return updateinfo;
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
