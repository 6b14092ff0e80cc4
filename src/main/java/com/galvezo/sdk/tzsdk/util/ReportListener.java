/*
 * Callback contract through which CallbackDispatcher hands on report events, each keyed by an ad
 * type and, for most, a package name.
 */
package com.galvezo.sdk.tzsdk.util;

public interface ReportListener {
	
	public void onResult(String pkg, String adType);
	/**
	 * The only callback that also carries a status flag, a numeric value, a status text and a task
	 * type.
	 */
	public void onEvent(String adType, boolean status, int value, String statusDesc , String taskType);
	public void onStatus(String adType);
	public void onWarning(String msg);
	public void onInfo(String pkg, String adType);
	public void onError(String pkg, String adType);
}
