/*
 * Base for backend calls; each subclass returns its endpoint from buildUrl.
 */
package com.sdk.http;

/**
 * 后台接口请求，子类给出接口地址
 */
public abstract class HttpRequest {
    public abstract String buildUrl();
}
