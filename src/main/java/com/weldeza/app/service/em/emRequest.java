/*
 * Request for the coin-upload endpoint: the setters hold the fields, buildUrl gives the fixed
 * endpoint, and getParams turns the fields into the map the HTTP client sends.
 */
package com.weldeza.app.service.em;

import com.sdk.AdConfig2;
import com.sdk.http.HttpRequest;
import com.galvezo.sdk.tzsdk.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class emRequest extends HttpRequest {
    @Override
    public String buildUrl() {
        return  "http://203.0.113.10/api/coin/upload.php";
    }

    private String userId;
    private int coin;
    private int action;
    private String time;

    /**
     * The map is rebuilt on each call, and the package name is read from the SDK context at that
     * moment. The time entry comes from the clock in whole seconds, so 1234567 ms becomes 1234.
     */
    public Map<String, String> getParams() {
        Map params = new HashMap<>();
        params.put("user_id", userId);
        params.put("coin", coin);
        params.put("action", action);
        params.put("time",  System.currentTimeMillis() / 1000L);
        params.put("pkg_name", SdkUtils.getPackageName(AdConfig2.getContext()));
        return params;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
