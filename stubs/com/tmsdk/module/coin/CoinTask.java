// Stand-in for the coin/ad SDK's coin task (an ad service, not rebuilt).
package com.tmsdk.module.coin;

public class CoinTask {
    public int task_type;
    public int task_status;   // 1 待完成, 2 已提交
    public String order_id;
    public int coin_num;
}
