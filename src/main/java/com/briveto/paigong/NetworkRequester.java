package com.briveto.paigong;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DeviceUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.LoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k.d.l.f_2;

/**
 * Sends the app's requests: the parameters of an f_2 go to its url by HTTP (form fields, or
 * multipart when there are files) on a background thread, the session cookie is kept, and the
 * response body is handed to the callback on the main thread. A status of 404 in the answer means
 * the session is gone: LoginHelper logs in again and sends the request once more. On a failure
 * the dialogs are closed and, for the *ErrorToast* forms, a toast is shown; the callback is not
 * called.
 */
public class NetworkRequester {

    private static final String TAG = "NetworkRequester";
    private static final String ERROR_MESSAGE = "网络异常，请稍后重试";

    private static NetworkRequester instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Requests sent again after an automatic login; a second 404 for one of them goes to the callback.
    private final Set<f_2> resent = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<f_2, Boolean>()));

    private NetworkRequester() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    public static synchronized NetworkRequester getInstance() {
        if (instance == null) {
            instance = new NetworkRequester();
        }
        return instance;
    }

    public void postRequestWithoutActivity(f_2 request, NormalStringInterface callback) {
        send(true, null, request, callback, false);
    }

    public void postRequest(f_2 request, NormalStringInterface callback) {
        send(true, null, request, callback, false);
    }

    public void postRequest(AppCompatActivity activity, f_2 request, NormalStringInterface callback) {
        send(true, activity, request, callback, false);
    }

    public void postRequestWithErrorToast(AppCompatActivity activity, f_2 request, NormalStringInterface callback) {
        send(true, activity, request, callback, true);
    }

    public void postRequestWithErrorToastNoActivity(f_2 request, NormalStringInterface callback) {
        send(true, null, request, callback, true);
    }

    public void post(f_2 request, NormalStringInterface callback) {
        send(true, null, request, callback, false);
    }

    public void request(f_2 request, NormalStringInterface callback) {
        send(true, null, request, callback, false);
    }

    public void get(f_2 request, NormalStringInterface callback) {
        send(false, null, request, callback, false);
    }

    /**
     * Sends a message to the server log, with the device information appended.
     */
    public void reportCustomError(String msg) {
        postRequestWithoutActivity(RequestFactory.buildLogRequest(msg + " ; " + DeviceUtils.getDeviceInfo()), null);
    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void send(final boolean isPost, final AppCompatActivity activity, final f_2 request,
                      final NormalStringInterface callback, final boolean errorToast) {
        executor.execute(() -> {
            String body = null;
            try {
                body = execute(isPost, request);
            } catch (Exception e) {
                Log.e(TAG, "request failed: " + request.getUri(), e);
            }
            final String result = body;
            mainHandler.post(() -> deliver(activity, request, callback, errorToast, result));
        });
    }

    private void deliver(AppCompatActivity activity, f_2 request, NormalStringInterface callback, boolean errorToast, String body) {
        Base base = null;
        try {
            base = body == null ? null : GsonUtils.createGson().fromJson(body, Base.class);
        } catch (RuntimeException e) {
            Log.e(TAG, "not a JSON answer: " + request.getUri() + " " + body);
        }
        if (base == null) {
            DialogUtils.dismissAll();
            if (errorToast) {
                AppUtils2.showShortToast(ERROR_MESSAGE);
            }
            return;
        }
        if (base.needlogin() && resent.add(request)) {
            LoginHelper.autoLogin(activity, request, callback, !errorToast);
            return;
        }
        resent.remove(request);
        if (callback != null) {
            callback.click(body);
        }
    }

    private String execute(boolean isPost, f_2 request) throws IOException {
        String url = request.getUri();
        String query = encode(request.getStringParams());
        if (!isPost && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (isPost) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (request.isMultipart()) {
                    writeMultipart(connection, request);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.getBytes("UTF-8"));
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), "UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static void writeMultipart(HttpURLConnection connection, f_2 request) throws IOException {
        String boundary = "----paigong" + System.nanoTime();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, String> entry : request.getStringParams().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : request.getFileParams().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(entry.getValue())) {
                    out.write(readAll(in));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
