// Stand-in for the coin/ad SDK's coin account (an ad service, not rebuilt).
package com.tmsdk.module.coin;

public class Coin {
    public int num;
}
