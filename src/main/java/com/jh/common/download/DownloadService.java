/*
 * Downloads one URL at a time on a single background thread, streaming the body into the file at
 * savePath. On success, the total size, the bytes written and success are posted together to the
 * main thread, after the file is closed. Any exception, including a status other than 200, deletes
 * the file and posts failed.
 */
package com.jh.common.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background.
 */
public class DownloadService {
    private static final DownloadService instance = new DownloadService();

    /**
     * One thread runs the downloads one after another, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadService getInstance() {
        return instance;
    }

    /** Saves url at savePath; a failed download leaves no file behind. */
    public void executeAdvanceDownloadTask(final String url, final String savePath, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Handler main = new Handler(Looper.getMainLooper());
                File file = new File(savePath);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // A status other than 200 becomes an IOException, so it takes the same path as
                    // a network error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    // getContentLength is -1 when the server sends no length, so the total
                    // reported can be -1 while the downloaded count is the real number of bytes.
                    final float all = connection.getContentLength();
                    float done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // The loop stops when read returns -1 at the end of the stream, or 0.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                        }
                    }
                    final float downloaded = done;
                    // Sizes are reported only once, at the end, not per chunk.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.setDownAllSize(all);
                            listener.setDownloadedSize(downloaded);
                            listener.success(url, savePath);
                        }
                    });
                } catch (final Exception e) {
                    // The partial file is removed; if the file was never created, delete just
                    // returns false.
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.failed(url, e);
                        }
                    });
                }
            }
        });
    }
}
