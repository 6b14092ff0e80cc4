/*
 * Sends backend requests: execute turns the parameters into text form fields and posts them
 * through PostRequest to the resolved URL, then hands the answer to the HttpCallback. Parse errors
 * and transport failures both end in callback.onError, and everything after the post runs on
 * PostRequest's worker thread.
 */
package com.sdk.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import library.PostRequest;
import library.ResponseCallback;

/**
 * 后台请求：在子线程把参数以表单 POST 到 request.buildUrl()
 */
public class HttpClient {
    /** 后台主机的设置，如 127.0.0.1:8080；不设置时使用接口给出的地址 */
    public static final String HOST_SETTING = "backend.host";

    public static String resolve(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host == null || host.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^(https?://)[^/]+", "http://" + host);
    }

    public <T> void execute(HttpRequest request, Map<String, String> params, final HttpCallback<T> callback) {
        // 参数中有数字，统一转成字符串
        Map<String, String> form = new HashMap<>();
        // A raw-typed map lets values that are not Strings, such as loginRequest's Long time, be
        // turned into text; null values are dropped.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
            if (entry.getValue() != null) {
                form.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        new PostRequest(resolve(request.buildUrl())).post(form, new ResponseCallback() {
            @Override
            public void onSuccess(String responseText) {
                T response;
                try {
                    response = callback.parseResponse(responseText);
                } catch (RuntimeException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String failInfo) {
                callback.onError(new IOException(failInfo));
            }
        });
    }
}
