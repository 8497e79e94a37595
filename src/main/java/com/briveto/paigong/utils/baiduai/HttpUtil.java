package com.briveto.paigong.utils.baiduai;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking form POST to the Baidu AI REST API; call it off the main thread.
 */
public class HttpUtil {

    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        if (accessToken == null || accessToken.length() == 0) {
            throw new IOException("no Baidu AI access token");
        }
        return post(requestUrl + "?access_token=" + accessToken, params);
    }

    static String post(String requestUrl, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + connection.getURL().getHost());
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(FileUtil.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
