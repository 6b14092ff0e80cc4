/*
 * Request for the wd endpoint on a second host, carrying userId, m, action and openId, which are
 * set through setters.
 */
package com.weldeza.app.service.wd;

import com.sdk.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class wdRequest extends HttpRequest {
    @Override
    public String buildUrl() {
        return "http://203.0.113.20/api/wd";
    }

    private String userId;
    private int m;
    private int action;
    private String openId;

    /**
     * The keys here are camelCase (userId, openId), and no time or package name is added. Ints
     * that were never set go in as 0 and strings as null.
     */
    public Map<String, String> getParams() {

        Map params = new HashMap<>();
        params.put("userId", userId);
        params.put("m", m);
        params.put("action", action);
        params.put("openId", openId);

        return params;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
