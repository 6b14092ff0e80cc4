/*
 * Static holder for the app key, secret and channel, filled by SdkUtils.loadAppMetaData.
 */
package com.galvezo.sdk.tzsdk.ad;

public class AppConfig {

    public static String appKey;
    public static String appSecret;
    public static String channel;
}
