// Stand-in for the SDK's server (not the real service): a small HTTP server on 127.0.0.1 built on the JDK's
// HttpServer. GET /setting/batch/ answers the settings it holds (resource sdkserver/settings.json, keyed by
// app id) after checking the token; POST /report keeps and prints each report; GET /umeng/online_config
// answers the Umeng online parameters it holds (resource sdkserver/umeng_online_config.json, keyed by appkey).
package com.talnenix.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {

    private final HttpServer mServer;
    private final JSONObject mSettings;
    private final JSONObject mOnlineConfigs;
    private final List<String> mReports = new CopyOnWriteArrayList<>();

    private SdkServer(int port) throws Exception {
        mSettings = new JSONObject(resource("sdkserver/settings.json"));
        mOnlineConfigs = new JSONObject(resource("sdkserver/umeng_online_config.json"));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/setting/batch/", this::settings);
        mServer.createContext("/report", this::report);
        mServer.createContext("/umeng/online_config", this::onlineConfig);
        mServer.start();
    }

    /** Starts the server on the given port (0 = any free port). */
    public static SdkServer start(int port) throws Exception {
        return new SdkServer(port);
    }

    public static void main(String[] args) throws Exception {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("SdkServer listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** The report bodies received so far, oldest first. */
    public List<String> reports() {
        return mReports;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void settings(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String appId = query.get("app_id");
        String token = md5(query.get("appName") + query.get("platform") + query.get("timestamp"));
        System.out.println("SdkServer settings app_id:" + appId);
        if (!token.equals(query.get("token"))) {
            answer(exchange, 401, error(401, "wrong token"));
        } else if (appId == null || !mSettings.has(appId)) {
            answer(exchange, 404, error(404, "unknown app_id: " + appId));
        } else {
            answer(exchange, 200, mSettings.optJSONObject(appId).toString());
        }
    }

    private void report(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, error(405, "POST only"));
            return;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        mReports.add(body);
        System.out.println("SdkServer report: " + body);
        answer(exchange, 200, "{\"status\":200,\"msg\":\"ok\"}");
    }

    private void onlineConfig(HttpExchange exchange) throws IOException {
        String appkey = query(exchange).get("appkey");
        System.out.println("SdkServer umeng online config appkey:" + appkey);
        if (appkey == null || !mOnlineConfigs.has(appkey)) {
            answer(exchange, 404, error(404, "unknown appkey: " + appkey));
            return;
        }
        answer(exchange, 200, "{\"status\":200,\"params\":" + mOnlineConfigs.optJSONObject(appkey) + "}");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String error(int status, String msg) {
        return "{\"status\":" + status + ",\"msg\":" + JSONObject.quote(msg) + "}";
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = SdkServer.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
