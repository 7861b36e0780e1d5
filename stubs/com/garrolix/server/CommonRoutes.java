// Replacement of the maker's app server (which can't be had): part of the in-process HTTP server that
// the tests and the run command start on localhost.
package com.garrolix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths of the server replacement: complaint, uploads, feedback and the media material library
 * (library screens). The cloud storage that the app uploads attachments to is played by the raw
 * /upload/ path, which keeps the bytes in memory; complaints, feedback and the material files are
 * kept here, per server.
 */
public final class CommonRoutes {

    private static final Map<ApiServer, CommonRoutes> STATES = new ConcurrentHashMap<>();

    private final ApiServer server;
    /** Uploaded objects by key. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<JSONObject> complaints = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> materials = new ArrayList<>();
    private final Map<String, byte[]> materialFiles = new ConcurrentHashMap<>();

    private CommonRoutes(ApiServer server) {
        this.server = server;
        addMaterial(3, 1, "雨声", "自然录音室", 2);
        addMaterial(3, 1, "海浪", "自然录音室", 3);
        addMaterial(3, 2, "钢琴小品", "轻音乐社", 4);
    }

    static void register(ApiServer server) {
        CommonRoutes s = new CommonRoutes(server);
        STATES.put(server, s);
        // The apps the config recommends (a JSON text, as the real config carries it); the app's own
        // entry is the one its screen leaves out.
        server.config.put("recommend_apps", "[{\"type\":1,\"packageName\":\"com.garrolix.batchrename.android\",\"name\":\"批量重命名\"},"
                + "{\"type\":1,\"packageName\":\"org.example.reader\",\"name\":\"文本阅读器\",\"description\":\"打开大文本文件\",\"url\":\"market://details?id=org.example.reader\"},"
                + "{\"type\":1,\"packageName\":\"org.example.imagezip\",\"name\":\"图片压缩\",\"description\":\"批量压缩图片\",\"url\":\"market://details?id=org.example.imagezip\"}]");
        server.route("/api/infra/bucket/tx/config", (body, ex) -> s.bucketConfig());
        server.route("/api/app/complaint", (body, ex) -> s.complaint(body));
        server.route("/api/app/mediamaterial", (body, ex) -> s.materials(body.getIntValue("type")));
        server.raw("/upload/", s::upload);
        server.raw("/materials/", s::materialFile);
        server.raw("/feedback", s::feedback);
    }

    /** Test hook: the complaints received so far. */
    public static List<JSONObject> complaints(ApiServer server) {
        return STATES.get(server).complaints;
    }

    /** Test hook: the feedback forms received so far. */
    public static List<JSONObject> feedbacks(ApiServer server) {
        return STATES.get(server).feedbacks;
    }

    /** Test hook: an uploaded object by key, or null. */
    public static byte[] object(ApiServer server, String key) {
        return STATES.get(server).objects.get(key);
    }

    /** A material whose stream is a WAV file of the given seconds of a quiet tone. */
    private void addMaterial(int type, int subType, String name, String author, int seconds) {
        JSONObject m = new JSONObject();
        long id = materials.size() + 1;
        String file = id + ".wav";
        m.put("id", id);
        m.put("type", type);
        m.put("subType", subType);
        m.put("name", name);
        m.put("author", author);
        m.put("file", file);
        materials.add(m);
        materialFiles.put(file, wav(seconds));
    }

    private static byte[] wav(int seconds) {
        int rate = 8000;
        int size = rate * seconds;
        byte[] b = new byte[44 + size];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        h.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        h.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        for (int i = 0; i < size; i++) {
            b[44 + i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate));
        }
        return b;
    }

    /** Where and under which prefix the app puts its attachments. */
    private JSONObject bucketConfig() {
        JSONObject c = new JSONObject();
        c.put("uploadUrl", server.baseUrl() + "/upload/");
        c.put("keyPrefix", "complaint/" + System.currentTimeMillis() + "/");
        return c;
    }

    private synchronized Object complaint(JSONObject body) throws ApiServer.ApiException {
        if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
            throw new ApiServer.ApiException(5, "content is empty");
        }
        JSONArray keys = body.getJSONArray("attachments");
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                if (!objects.containsKey(keys.getString(i))) {
                    throw new ApiServer.ApiException(5, "attachment not uploaded: " + keys.getString(i));
                }
            }
        }
        JSONObject c = (JSONObject) body.clone();
        c.put("id", complaints.size() + 1);
        c.put("created", System.currentTimeMillis());
        complaints.add(c);
        return null;
    }

    private JSONObject materials(int type) {
        JSONArray subTypes = new JSONArray();
        JSONArray list = new JSONArray();
        for (JSONObject m : materials) {
            if (m.getIntValue("type") != type) {
                continue;
            }
            JSONObject item = (JSONObject) m.clone();
            item.put("streamUrl", server.baseUrl() + "/materials/" + item.remove("file"));
            item.put("streamBackupUrl", null);
            list.add(item);
        }
        String[] names = {"自然之声", "轻音乐"};
        for (int i = 0; i < names.length; i++) {
            JSONObject st = new JSONObject();
            st.put("subType", i + 1);
            st.put("name", names[i]);
            subTypes.add(st);
        }
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("subTypes", subTypes);
        data.put("materials", list);
        return data;
    }

    /** The storage stand-in: PUT stores the body under the key after /upload/, GET returns it. */
    private void upload(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/upload/".length());
        if ("PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            objects.put(key, exchange.getRequestBody().readAllBytes());
            ApiServer.send(exchange, 200, "text/plain", key.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = objects.get(key);
        if (bytes == null) {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            ApiServer.send(exchange, 200, "application/octet-stream", bytes);
        }
    }

    private void materialFile(HttpExchange exchange) throws IOException {
        byte[] bytes = materialFiles.get(exchange.getRequestURI().getPath().substring("/materials/".length()));
        if (bytes == null) {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            ApiServer.send(exchange, 200, "application/octet-stream", bytes);
        }
    }

    /**
     * The feedback page. The app POSTs its client fields here; the page is a form carrying them on
     * as hidden fields, and a POST with content stores the feedback and thanks the user.
     */
    private synchronized void feedback(HttpExchange exchange) throws IOException {
        JSONObject form = ApiServer.body(exchange);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>意见反馈</title></head><body>");
        String content = form.getString("content");
        if (content != null && !content.trim().isEmpty()) {
            form.put("created", System.currentTimeMillis());
            feedbacks.add(form);
            html.append("<p id=\"done\">感谢你的反馈！</p>");
        } else {
            html.append("<form method=\"post\" action=\"/feedback\">");
            for (Map.Entry<String, Object> e : form.entrySet()) {
                html.append("<input type=\"hidden\" name=\"").append(escape(e.getKey())).append("\" value=\"")
                        .append(escape(String.valueOf(e.getValue()))).append("\">");
            }
            html.append("<p>请描述你遇到的问题或建议：</p><textarea name=\"content\" rows=\"6\" style=\"width:100%\"></textarea>")
                    .append("<p><input type=\"text\" name=\"contact\" placeholder=\"联系方式（选填）\"></p>")
                    .append("<p><input type=\"submit\" value=\"提交\"></p></form>");
        }
        html.append("</body></html>");
        ApiServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
