package com.galvezo.sdk.tzsdk.util;

public class CallbackDispatcher {
    private static CallbackDispatcher instance = new CallbackDispatcher();
    public ReportListener listener;

    public static CallbackDispatcher getInstance() {
        return instance;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public void onEvent(String taskName, boolean showbefore, int mlen, String taskType, String taskMd5) {
        if (listener != null) {
            listener.onEvent(taskName, showbefore, mlen, taskType, taskMd5);
        }
    }

    public void onStatus2(String scanTypeStatus) {
        if (listener != null) {
            listener.onStatus(scanTypeStatus);
        }
    }

    public void onResult(String pkg, String resultJson) {
        if (listener != null) {
            listener.onResult(pkg, resultJson);
        }
    }

    public void onWarning(String content) {
        if (listener != null) {
            listener.onWarning(content);
        }
    }

    public void onInfo(String pkg, String desc) {
        if (listener != null) {
            listener.onInfo(pkg, desc);
        }
    }

    public void onError(String pkg, String err) {
        if (listener != null) {
            listener.onError(pkg, err);
        }
    }

}
