package com.jh.common.download;

/**
 * A download's progress and outcome, told on the main thread.
 */
public interface DownloadListener {
    void setDownAllSize(float downLoadAllSize);

    void setDownloadedSize(float downloadedSize);

    void success(String srcUrl, String saveLocation);

    void failed(String adress, Exception e);
}
