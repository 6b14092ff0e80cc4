/*
 * Immutable pair set once in the constructor; callers must check type before reading money as cash
 * or as energy.
 */
package com.weldeza.app.home;

/**
 * 首页道具：type 0 炸弹、1 好运、2 零钱、3 能量；money 是零钱金额或能量克数
 */
public class HomeItem {
    private final int type;
    private final double money;

    public HomeItem(int type, double money) {
        this.type = type;
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }
}
