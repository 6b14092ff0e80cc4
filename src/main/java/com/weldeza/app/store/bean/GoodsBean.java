/*
 * Holder for one store item with getter and setter pairs. Every field, the gold price included, is
 * text, so a caller must parse goods_gold before any arithmetic and handle a value that is not a
 * number.
 */
package com.weldeza.app.store.bean;

public class GoodsBean {
    private String goods_img;
    private String goods_name;
    private String goods_content;
    private String goods_gold;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public String getGoods_gold() {
        return goods_gold;
    }

    public void setGoods_gold(String goods_gold) {
        this.goods_gold = goods_gold;
    }
}
