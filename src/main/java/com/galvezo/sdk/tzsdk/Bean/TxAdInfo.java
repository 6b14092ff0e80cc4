/*
 * Data holder for one submitted reward task, filled through setters. Only the order id and the ad
 * package name can be read back, and OrderRecord.saveOrder uses exactly those two values to
 * remember the task and the ad app it belonged to.
 */
package com.galvezo.sdk.tzsdk.Bean;

/**
 * 已提交的积分任务
 */
public class TxAdInfo {
    private String adType;        //广告类型
    private int coinNum;          //积分
    private int productId;        //产品id
    private int channelId;        //渠道id
    /**
     * Read back by OrderRecord.saveOrder and stored in its package set.
     */
    private String adPackageName; //广告包名
    private String appPackName;   //接入方应用包名
    private String ADname;        //广告名称
    private String orderId;       //订单号

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getAdPackageName() {
        return adPackageName;
    }

    public void setAdPackageName(String adPackageName) {
        this.adPackageName = adPackageName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }

    public void setADname(String ADname) {
        this.ADname = ADname;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
