/*
 * Process-wide singleton that passes report events on to one registered ReportListener. Every
 * method does nothing while no listener is set. A new listener replaces the old one, and setting
 * null silences all events.
 */
package com.galvezo.sdk.tzsdk.util;

public class CallbackDispatcher {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CallbackDispatcher instance = new CallbackDispatcher();
    /**
     * Public, so callers can also assign it directly without going through setListener.
     */
    public ReportListener listener;

    public static CallbackDispatcher getInstance() {
        return instance;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public void onEvent(String adType, boolean status, int value, String statusDesc, String taskType) {
        if (listener != null) {
            listener.onEvent(adType, status, value, statusDesc, taskType);
        }
    }

    public void onStatus(String adType) {
        if (listener != null) {
            listener.onStatus(adType);
        }
    }

    public void onResult(String pkg, String adType) {
        if (listener != null) {
            listener.onResult(pkg, adType);
        }
    }

    public void onWarning(String content) {
        if (listener != null) {
            listener.onWarning(content);
        }
    }

    public void onInfo(String pkg, String adType) {
        if (listener != null) {
            listener.onInfo(pkg, adType);
        }
    }

    public void onError(String pkg, String adType) {
        if (listener != null) {
            listener.onError(pkg, adType);
        }
    }

}
