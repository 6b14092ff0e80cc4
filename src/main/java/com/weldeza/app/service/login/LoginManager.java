/*
 * Reports a login by building a loginRequest from the stored user id and the given openId and
 * name, then sending it asynchronously through the SDK HTTP client.
 */
package com.weldeza.app.service.login;

import com.alibaba.fastjson.JSON;
import com.sdk.AdConfig2;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;
import com.weldeza.app.util.UserManager;

public class LoginManager {
    public static void login(String openId, String wx) {
        loginRequest request = new loginRequest();
        request.setUserId(UserManager.getInstance(AdConfig2.getContext()).getUserId());
        request.setOpenId(openId);
        request.setWxname(wx);
        AdConfig2.getHttpClient().execute(request, request.getParams(), new HttpCallback<HttpResponse>() {
            @Override
            protected void onSuccess(HttpResponse response) {

            }

            @Override
            protected HttpResponse parseResponse(String s) {
                return JSON.parseObject(s, getType());
            }
        });
    }
}
