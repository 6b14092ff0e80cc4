// Stand-in for the coin/ad SDK's submit result (an ad service, not rebuilt).
package com.tmsdk.module.coin;

public class SubmitResultItem {
    public String order_id;
    public int coin_num;
}
