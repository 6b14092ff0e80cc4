/*
 * Minimal form POST: post starts a new thread for each call, send encodes the map and writes it,
 * and readBody returns the answer text. The callback runs on that worker thread and receives the
 * body on success or the IOException's text on failure; GoodsApi also calls readBody directly for
 * its GET.
 */
package library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在子线程把参数以表单 POST 到 url
 */
public class PostRequest {
    private final String url;

    public PostRequest(String url) {
        this.url = url;
    }

    public void post(final Map<String, String> params, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(send(params));
                } catch (IOException e) {
                    callback.onFailure(e.toString());
                }
            }
        }).start();
    }

    private String send(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with & in the map's iteration order, and keys and values are UTF-8
        // URL-encoded, so a value x y is sent as x+y.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 10 seconds, so a server that does not answer fails the request
            // with an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** 读出应答内容，HTTP 状态不是 200 时抛出 IOException */
    public static String readBody(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Any other status, e.g. 404, becomes an IOException reading HTTP 404, and the body is not
        // read.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads 4 KB at a time until the end of the stream, then decodes the whole answer as
        // UTF-8.
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
