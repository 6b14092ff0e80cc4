/*
 * Request for the registration endpoint: the package name is fixed at construction, the user id is
 * set afterwards, and getParams combines both with the current time.
 */
package com.weldeza.app.service.rg;

import com.sdk.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class rgRequest extends HttpRequest {
    @Override
    public String buildUrl() {
        return  "http://203.0.113.10/api/user/register.php";
    }

    private String userId;
    private String packageName;

    public rgRequest(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The time is in whole seconds (1234567 ms gives 1234), and a user id that was never set goes
     * in as null.
     */
    public Map<String, String> getParams() {
        Map params = new HashMap<>();
        params.put("user_id", userId);
        params.put("pkg_name", packageName);
        params.put("time",  System.currentTimeMillis() / 1000L);
        return params;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
