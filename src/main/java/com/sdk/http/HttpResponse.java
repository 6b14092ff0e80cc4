/*
 * Common answer shape, filled by JSON parsing through the setters. A refused withdrawal answers
 * with code 1, and toString gives both fields for logs.
 */
package com.sdk.http;

/**
 * 后台的应答：code 为 0 表示成功
 */
public class HttpResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "code=" + code + ", msg=" + msg;
    }
}
