package com.briveto.paigong.utils.baiduai;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Fetches an access token for the Baidu AI REST API (OAuth client credentials). The app's API
 * key and secret are not part of this code, so without them there is no token and the caller's
 * upload fails in its own error handling.
 */
public class AuthService {

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String API_KEY = "";
    private static final String SECRET_KEY = "";

    /**
     * @return the token, or null when the keys are missing or the request fails
     */
    public static String getAccessToken() {
        if (TextUtils.isEmpty(API_KEY) || TextUtils.isEmpty(SECRET_KEY)) {
            Log.e("baiduai", "API key/secret not configured");
            return null;
        }
        try {
            String params = "grant_type=client_credentials"
                    + "&client_id=" + URLEncoder.encode(API_KEY, "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(SECRET_KEY, "UTF-8");
            String result = HttpUtil.post(TOKEN_URL, params);
            return new JSONObject(result).getString("access_token");
        } catch (Exception e) {
            Log.e("baiduai", "get access token failed", e);
            return null;
        }
    }
}
