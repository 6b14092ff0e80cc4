/*
 * Fetches the store's goods list with a plain GET, the connection's default method, to the
 * resolved URL and returns the body text. It blocks, throws IOException on network errors or any
 * status other than 200, and must run off the Android main thread.
 */
package com.weldeza.app.net;

import com.sdk.http.HttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import library.PostRequest;

/**
 * 兑换商店的商品
 */
public class GoodsApi {
    private static final String GOODS_URL = "http://203.0.113.10/api/goods/list.php";

    /** 从后台取商品列表，返回应答内容 {"code":0,"data":[...]} */
    public static String getGoodsInfo() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.resolve(GOODS_URL)).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return PostRequest.readBody(connection);
        } finally {
            connection.disconnect();
        }
    }
}
