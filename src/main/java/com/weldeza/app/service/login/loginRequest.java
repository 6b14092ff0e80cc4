/*
 * Login call: buildUrl gives the login endpoint, and getParams packs the ids and name that were
 * set together with the current time in seconds.
 */
package com.weldeza.app.service.login;

import com.sdk.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class loginRequest extends HttpRequest {
    @Override
    public String buildUrl() {
        return  "http://203.0.113.10/api/user/login.php";
    }

    private String userId;
    private String openId;
    private String wxname;

    public Map<String, String> getParams() {
        // A raw map lets the Long time sit beside the Strings; HttpClient.execute turns it into
        // text and drops fields that were never set and are still null.
        Map params = new HashMap<>();
        params.put("user_id", userId);
        params.put("open_id", openId);
        params.put("wx_name", wxname);
        params.put("time",  System.currentTimeMillis() / 1000L);
        return params;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }
}
