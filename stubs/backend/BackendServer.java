// Replacement for the app's backend (the real server can't be had): a small JDK-only HTTP server
// on 127.0.0.1 that registers users, adds up uploaded coins, binds logins, queues withdrawals and
// serves the goods list from goods.json beside it with the cover images under covers/.
// Run: java stubs/backend/BackendServer.java [port] [data folder]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private final Path dataDir;
    private final HttpServer server;
    final Map<String, String> users = new HashMap<>();      // user_id -> pkg_name
    final Map<String, Long> coins = new HashMap<>();        // user_id -> coins uploaded
    final Map<String, String[]> logins = new HashMap<>();   // user_id -> {open_id, wx_name}
    final List<String> withdrawals = new ArrayList<>();     // queued user ids

    public BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/backend");
        BackendServer backend = new BackendServer(port, dir);
        backend.start();
        System.out.println("backend on 127.0.0.1:" + backend.port());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/covers/")) {
                Path file = dataDir.resolve("covers").resolve(Paths.get(path).getFileName().toString());
                if (!Files.isRegularFile(file)) {
                    send(exchange, 404, "image/png", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                }
                return;
            }
            if (path.equals("/api/goods/list.php")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                String goods = new String(Files.readAllBytes(dataDir.resolve("goods.json")), StandardCharsets.UTF_8);
                sendJson(exchange, goods.replace("{host}", host));
                return;
            }
            Map<String, String> form = parseForm(exchange.getRequestBody());
            switch (path) {
                case "/api/user/register.php":
                    sendJson(exchange, register(form));
                    break;
                case "/api/coin/upload.php":
                    sendJson(exchange, uploadCoin(form));
                    break;
                case "/api/user/login.php":
                    sendJson(exchange, login(form));
                    break;
                case "/api/wd":
                    sendJson(exchange, withdraw(form));
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, answer(2, "bad request: " + e.getMessage(), null));
        }
    }

    private String register(Map<String, String> form) {
        String userId = form.get("user_id");
        if (userId == null) {
            return answer(1, "缺少 user_id", null);
        }
        users.put(userId, form.get("pkg_name"));
        return answer(0, "ok", "{\"user_id\":\"" + userId + "\"}");
    }

    private String uploadCoin(Map<String, String> form) {
        String userId = form.get("user_id");
        if (userId == null || form.get("coin") == null) {
            return answer(1, "缺少 user_id 或 coin", null);
        }
        long total = coins.getOrDefault(userId, 0L) + Long.parseLong(form.get("coin"));
        coins.put(userId, total);
        return answer(0, "ok", "{\"user_id\":\"" + userId + "\",\"coins\":" + total + "}");
    }

    private String login(Map<String, String> form) {
        String userId = form.get("user_id");
        if (userId == null || form.get("open_id") == null) {
            return answer(1, "缺少 user_id 或 open_id", null);
        }
        logins.put(userId, new String[]{form.get("open_id"), form.get("wx_name")});
        return answer(0, "ok", "{\"user_id\":\"" + userId + "\",\"open_id\":\"" + form.get("open_id") + "\"}");
    }

    private String withdraw(Map<String, String> form) {
        String userId = form.get("userId");
        int amount = form.get("m") == null ? 0 : Integer.parseInt(form.get("m"));
        if (userId == null || amount <= 0) {
            return answer(1, "缺少 userId 或提现金额", null);
        }
        int ahead = withdrawals.size();
        withdrawals.add(userId);
        return answer(0, "ok", "{\"queue_count\":" + ahead + "}");
    }

    private static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\"", "'") + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
