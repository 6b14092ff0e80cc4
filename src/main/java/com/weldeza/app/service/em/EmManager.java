/*
 * Reports coin earnings to the server: uploadCoin fills an emRequest with the stored user id, the
 * coin amount, action 0 and a formatted time, then hands it to the shared SDK HTTP client, which
 * answers asynchronously. The callback parses the raw body with fastjson into the callback's
 * response type and only logs the outcome, so nothing is returned to the caller.
 */
package com.weldeza.app.service.em;

import com.alibaba.fastjson.JSON;
import com.sdk.AdConfig2;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;
import com.weldeza.app.util.LogUtils;
import com.weldeza.app.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EmManager {
    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    private static String formatCurrentTime() {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date());
    }

    public static void uploadCoin(int coin) {
        emRequest request = new emRequest();
        request.setUserId(UserManager.getInstance(AdConfig2.getContext()).getUserId());
        request.setCoin(coin);
        request.setAction(0);
        request.setTime(formatCurrentTime());
        AdConfig2.getHttpClient().execute(request, request.getParams(), new HttpCallback<HttpResponse>() {
            @Override
            protected void onError(Throwable e) {
                LogUtils.log("EmManger error: " + e.getMessage());
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                LogUtils.log("uploadCoin response: " + response.toString());
            }

            @Override
            protected HttpResponse parseResponse(String s) {
                LogUtils.log("uploadCoin response: " + s);
                return JSON.parseObject(s, getType());
            }
        });
    }
}
