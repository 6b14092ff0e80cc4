/*
 * HTTP response whose parsed body adds a GmsData payload to the base HttpResponse fields.
 */
package com.weldeza.app.service.gms;

import com.sdk.http.HttpResponse;

public class GmsResponse extends HttpResponse {
    private GmsData data;

    public GmsData getData() {
        return data;
    }

    public void setData(GmsData data) {
        this.data = data;
    }
}
