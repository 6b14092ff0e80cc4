package com.galvezo.sdk.tzsdk.util;

public interface ReportListener {
	
	public void onResult(String scanType, String result);
	public void onEvent(String taskType, boolean status, int value, String statusDesc , String sdi);
	public void onStatus(String status);
	public void onWarning(String msg);
	public void onInfo(String title, String msg);
	public void onError(String title, String msg);
}
