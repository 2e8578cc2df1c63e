/*
 * Sends each request as its own HttpURLConnection with a 10-second connect and 20-second read
 * timeout. It reads the whole answer and decodes it as UTF-8. The POST path first checks for a
 * network and fails on any status but 200. Both paths turn I/O errors into their own exception
 * types.
 */
package com.jh.net;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Calls the web services: POSTs a JSON body (or GETs an address) and returns the answer's text.
 */
public class JHHttpClient {
    /**
     * This GET path makes no network check. Its only failure is NoNetWorkException, and the answer
     * is read whatever its status.
     */
    public String getData(String url) throws NoNetWorkException {
        try {
            // characters that may not stand in an address as they are go percent-encoded
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("|", "%7C").replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The loop reads until read() returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the server names.
                return new String(text.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new NoNetWorkException("网络请求失败");
        }
    }

    public String request(String url, String body) throws JHException {
        return request(url, body, false);
    }

    /** As request, asking for the answer gzip-compressed. */
    public String requestGzip(String url, String body) throws JHException {
        return request(url, body, true);
    }

    /**
     * This is the one body behind request and requestGzip, and only the flag differs.
     */
    private String request(String url, String body, boolean gzip) throws JHException {
        // as on a device, no service is reached without a network
        if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
            throw new JHException("当前网络连接不可用");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // doOutput must be set before getOutputStream, or the body cannot be written.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (gzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            // The body is written and its stream closed before the response code is read, which is
            // what sends the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A non-200 status becomes a JHException naming the code, so callers never see the
            // error body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new JHException("服务器错误 " + connection.getResponseCode());
            }
            // Decompression follows the server's Content-Encoding and not the request, so a plain
            // answer to a gzip request is still read correctly.
            try (InputStream in = "gzip".equals(connection.getContentEncoding())
                    ? new GZIPInputStream(connection.getInputStream()) : connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return new String(text.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Timeouts are IOExceptions too, so they end here with the same message.
            throw new JHException("网络请求失败");
        }
    }
}
