package com.milavia.tv.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the app's VMIS server, which cannot be had here: each answer is computed from the
 * request over stubs/catalogue.json; every /image/ URL gets one placeholder image.
 */
public class VmisStubServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer mServer;
    private final JsonArray mTopics;
    private final JsonObject mComments;
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    private final byte[] mImage;

    private VmisStubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        JsonObject catalogue = JsonParser.parseReader(new FileReader("stubs/catalogue.json")).getAsJsonObject();
        mTopics = catalogue.getAsJsonArray("topics");
        mComments = catalogue.getAsJsonObject("comments");
        // Topics and videos get image and play URLs on this server; every video names its topic.
        for (JsonElement topic : mTopics) {
            JsonObject topicObject = topic.getAsJsonObject();
            topicObject.addProperty("icon", getUrl() + "image/" + topicObject.get("id").getAsString());
            for (JsonElement video : topicObject.getAsJsonArray("videos")) {
                String misVid = video.getAsJsonObject().get("mis_vid").getAsString();
                video.getAsJsonObject().addProperty("still", getUrl() + "image/" + misVid);
                video.getAsJsonObject().addProperty("play_url", getUrl() + "video/" + misVid + ".mp4");
                video.getAsJsonObject().add("topic_id", topicObject.get("id"));
                video.getAsJsonObject().add("topic_name", topicObject.get("name"));
            }
        }
        BufferedImage placeholder = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        placeholder.getGraphics().fillRect(0, 0, 160, 90);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(placeholder, "png", image);
        mImage = image.toByteArray();
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static VmisStubServer start(int port) throws IOException {
        return new VmisStubServer(port);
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
            } catch (StubError e) {
                answer.addProperty("retcode", e.code);
                answer.addProperty("retmsg", e.getMessage());
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonElement answer(String path, Map<String, String> params) throws StubError {
        String user = params.getOrDefault("user_id", "");
        switch (path) {
            case "/video/detail": {
                JsonObject video = findVideo(params.get("mis_vid"));
                JsonObject detail = video.deepCopy();
                JsonObject topic = findTopic(video.get("topic_id").getAsString());
                JsonObject tag = new JsonObject();
                tag.add("id", topic.get("id"));
                tag.add("name", topic.get("name"));
                detail.add("tag", tag);
                detail.addProperty("comment_num", comments(params.get("mis_vid")).size());
                return detail;
            }
            case "/video/relate": {
                // The video's topic as one block that starts with the video and wraps around.
                JsonObject video = findVideo(params.get("mis_vid"));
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
                JsonObject relate = new JsonObject();
                relate.add("data", wrap(block));
                return relate;
            }
            case "/comment/list": {
                JsonArray all = comments(findVideo(params.get("mis_vid")).get("mis_vid").getAsString());
                JsonArray page = new JsonArray();
                int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
                for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
                    page.add(all.get(i));
                }
                JsonObject list = new JsonObject();
                list.add("comments", page);
                return list;
            }
            case "/comment/publish": {
                String misVid = findVideo(params.get("mis_vid")).get("mis_vid").getAsString();
                JsonObject comment = new JsonObject();
                // Sign-in gives the user id "u_" + name.
                comment.addProperty("nick_name", required(params, "user_id").substring(2));
                comment.addProperty("content", required(params, "content"));
                JsonArray comments = wrap(comment);
                comments.addAll(comments(misVid));
                mComments.add(misVid, comments);
                return comment;
            }
            case "/topic": {
                // No topic id: the home page, one block per topic.
                String topicId = params.getOrDefault("topic_id", "");
                JsonObject page = topicId.isEmpty() ? new JsonObject() : findTopic(topicId).deepCopy();
                page.add("blocks", new JsonArray());
                for (JsonElement topic : mTopics) {
                    if (topicId.isEmpty() || topicId.equals(topic.getAsJsonObject().get("id").getAsString())) {
                        JsonObject block = topic.getAsJsonObject().deepCopy();
                        block.add("topic_id", block.get("id"));
                        block.addProperty("blockid", "b" + block.get("id").getAsString());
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
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("user_id", "u_" + name);
                userInfo.addProperty("nickName", name);
                userInfo.addProperty("user_icon", "image/user/" + name);
                userInfo.addProperty("realIcon", getUrl() + "image/user/" + name);
                return userInfo;
            }
            default:
                throw new StubError(2, "unknown path " + path);
        }
    }

    private static JsonArray wrap(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }

    private JsonObject findTopic(String id) throws StubError {
        for (JsonElement topic : mTopics) {
            if (topic.getAsJsonObject().get("id").getAsString().equals(id)) {
                return topic.getAsJsonObject();
            }
        }
        throw new StubError(1, "no topic " + id);
    }

    private JsonObject findVideo(String misVid) throws StubError {
        for (JsonElement topic : mTopics) {
            for (JsonElement video : topic.getAsJsonObject().getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("mis_vid").getAsString().equals(misVid)) {
                    return video.getAsJsonObject();
                }
            }
        }
        throw new StubError(1, "no video " + misVid);
    }

    private JsonArray comments(String misVid) {
        return mComments.has(misVid) ? mComments.getAsJsonArray(misVid) : new JsonArray();
    }

    private static String required(Map<String, String> params, String key) throws StubError {
        String value = params.getOrDefault(key, "").trim();
        if (value.isEmpty()) {
            throw new StubError(2, key + " is empty");
        }
        return value;
    }

    private static class StubError extends Exception {
        final int code;

        StubError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
