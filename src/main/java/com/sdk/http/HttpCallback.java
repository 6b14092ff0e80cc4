/*
 * Callback for HttpClient.execute, where parseResponse turns the raw text into T and onSuccess
 * receives the result; all of them run on the request's worker thread.
 */
package com.sdk.http;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调：parseResponse 把应答解析成 T，再交给 onSuccess；失败时调用 onError
 */
public abstract class HttpCallback<T> {

    protected abstract void onSuccess(T response);

    protected abstract T parseResponse(String s);

    protected void onError(Throwable e) {
        Log.e("HttpCallback", "request failed", e);
    }

    /** T 的类型，供 fastjson 解析 */
    protected Type getType() {
        // Works only on a subclass that directly names a concrete type, such as new
        // HttpCallback<HttpResponse>() {...}, which yields HttpResponse.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
