/*
 * Item kinds, in the same order as HomeItem's type codes 0 to 3.
 */
package com.weldeza.app.home;

public enum ItemType {
    BOMB_ITEM,
    LUCK_NEXT,
    EARN_MONEY,
    POWER
}
