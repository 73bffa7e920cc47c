/*
 * Serves a JSON API over HTTP on a loopback port, built from stubs/catalogue.json. The constructor
 * gives each topic and video image and play URLs on this server and links each video to its topic,
 * then starts the server. handle answers any /image/ path with the placeholder PNG. Other paths
 * have their form-encoded body parsed into params and dispatched by path; the result is wrapped as
 * data with retcode 200, or only the retcode from an IllegalArgumentException is sent (1 for an
 * unknown topic or video, 2 for an unknown path or a missing required value). Published comments
 * and follows are kept in memory for the life of the server.
 */
package com.milavia.tv.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the app's VMIS server, which cannot be had here: each answer is computed from the
 * request over stubs/catalogue.json.
 */
public class VmisStubServer {

    private final HttpServer mServer;
    private final JsonArray mTopics;
    private final JsonObject mComments;
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    // Every image is the app's own placeholder.
    private final byte[] mImage = Files.readAllBytes(Paths.get("src/main/res/drawable/topic_default_photo.png"));

    public VmisStubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        JsonObject catalogue = JsonParser.parseReader(new FileReader("stubs/catalogue.json")).getAsJsonObject();
        mTopics = catalogue.getAsJsonArray("topics");
        mComments = catalogue.getAsJsonObject("comments");
        // Topics and videos get image and play URLs on this server; every video names its topic.
        for (JsonElement topic : mTopics) {
            JsonObject t = topic.getAsJsonObject();
            t.addProperty("icon", getUrl() + "image/" + t.get("id").getAsString());
            t.add("topic_id", t.get("id"));
            t.addProperty("blockid", "b" + t.get("id").getAsString());
            for (JsonElement video : t.getAsJsonArray("videos")) {
                JsonObject v = video.getAsJsonObject();
                v.addProperty("still", getUrl() + "image/" + v.get("mis_vid").getAsString());
                v.addProperty("play_url", getUrl() + "video/" + v.get("mis_vid").getAsString() + ".mp4");
                v.add("topic_id", t.get("id"));
                v.add("topic_name", t.get("name"));
            }
        }
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = mImage;
        if (!path.startsWith("/image/")) {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            JsonObject answer = new JsonObject();
            try {
                answer.add("data", answer(path, params));
                answer.addProperty("retcode", 200);
            } catch (IllegalArgumentException e) {
                // The message is the error code.
                answer.addProperty("retcode", Integer.parseInt(e.getMessage()));
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonElement answer(String path, Map<String, String> params) {
        String user = params.getOrDefault("user_id", "");
        String misVid = params.get("mis_vid");
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/video/detail": {
                answer = findVideo(misVid).deepCopy();
                answer.add("tag", findTopic(answer.get("topic_id").getAsString()));
                answer.addProperty("comment_num", comments(misVid).size());
                return answer;
            }
            case "/video/relate": {
                // The video's topic as one block that starts with the video and wraps around.
                JsonObject video = findVideo(misVid);
                JsonObject topic = findTopic(video.get("topic_id").getAsString());
                JsonArray videos = topic.getAsJsonArray("videos");
                int start = 0;
                while (!videos.get(start).equals(video)) {
                    start++;
                }
                JsonObject block = new JsonObject();
                block.add("block_style", topic.get("relate_style"));
                block.add("videos", new JsonArray());
                for (int i = 0; i < videos.size(); i++) {
                    block.getAsJsonArray("videos").add(videos.get((start + i) % videos.size()));
                }
                answer.add("data", new JsonArray());
                answer.getAsJsonArray("data").add(block);
                return answer;
            }
            case "/comment/list": {
                // Pages of ten, from 1.
                JsonArray all = comments(misVid);
                int page = Integer.parseInt(params.get("page"));
                answer.add("comments", new JsonArray());
                for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) {
                    answer.getAsJsonArray("comments").add(all.get(i));
                }
                return answer;
            }
            case "/comment/publish": {
                // Sign-in gives the user id "u_" + name.
                answer.addProperty("nick_name", required(params, "user_id").substring(2));
                answer.addProperty("content", required(params, "content"));
                JsonArray comments = new JsonArray();
                comments.add(answer);
                comments.addAll(comments(misVid));
                mComments.add(misVid, comments);
                return answer;
            }
            case "/topic": {
                // No topic id: the home page, one block per topic.
                String topicId = params.get("topic_id");
                JsonObject page = topicId.isEmpty() ? answer : findTopic(topicId).deepCopy();
                page.add("blocks", new JsonArray());
                for (JsonElement topic : mTopics) {
                    JsonObject block = topic.getAsJsonObject().deepCopy();
                    if (topicId.isEmpty() || topicId.equals(block.get("id").getAsString())) {
                        block.addProperty("is_subscribe", mFollows.getOrDefault(user, new HashSet<>()).contains(block.get("id").getAsString()) ? 1 : 0);
                        page.getAsJsonArray("blocks").add(block);
                        page.add("is_subscribe", block.get("is_subscribe"));
                    }
                }
                return page;
            }
            case "/topic/follow": {
                String topicId = findTopic(params.get("topic_id")).get("id").getAsString();
                Set<String> follows = mFollows.computeIfAbsent(required(params, "user_id"), key -> new HashSet<>());
                if ("1".equals(params.get("follow"))) {
                    follows.add(topicId);
                } else {
                    follows.remove(topicId);
                }
                return JsonNull.INSTANCE;
            }
            case "/feedback":
                System.out.println("stub feedback: " + required(params, "content"));
                return JsonNull.INSTANCE;
            case "/stat/page":
                System.out.println("stub page report: " + params.get("page") + " from " + params.get("source"));
                return JsonNull.INSTANCE;
            case "/user/login": {
                String name = required(params, "name");
                answer.addProperty("user_id", "u_" + name);
                answer.addProperty("nickName", name);
                answer.addProperty("user_icon", "image/user/" + name);
                answer.addProperty("realIcon", getUrl() + "image/user/" + name);
                return answer;
            }
            default:
                throw new IllegalArgumentException("2");
        }
    }

    private JsonObject findTopic(String id) {
        for (JsonElement topic : mTopics) {
            if (topic.getAsJsonObject().get("id").getAsString().equals(id)) {
                return topic.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("1");
    }

    private JsonObject findVideo(String misVid) {
        for (JsonElement topic : mTopics) {
            for (JsonElement video : topic.getAsJsonObject().getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("mis_vid").getAsString().equals(misVid)) {
                    return video.getAsJsonObject();
                }
            }
        }
        throw new IllegalArgumentException("1");
    }

    private JsonArray comments(String misVid) {
        return mComments.has(misVid) ? mComments.getAsJsonArray(misVid) : new JsonArray();
    }

    private static String required(Map<String, String> params, String key) {
        String value = params.getOrDefault(key, "").trim();
        if (value.isEmpty()) {
            throw new IllegalArgumentException("2");
        }
        return value;
    }
}
