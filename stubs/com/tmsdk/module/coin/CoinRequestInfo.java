// Stand-in for the coin/ad SDK's request credentials (an ad service, not rebuilt).
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
