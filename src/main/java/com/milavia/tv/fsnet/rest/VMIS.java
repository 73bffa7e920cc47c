/*
 * Client for the server's form API. Each public method names a path and pairs of field names and
 * values, and the shared call method turns them into one request to the address set by setServer.
 * Answers are JSON objects with a retcode and a data member: retcode 200 decodes data into the
 * requested type with Gson, another code becomes a ServerException, and a thrown error is passed
 * on as is.
 */
package com.milavia.tv.fsnet.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milavia.tv.fsnet.entity.FSUserInfoEntity;
import com.milavia.tv.fsnet.entity.VMIS.Topic;
import com.milavia.tv.fsnet.entity.VMIS.VMISCommentEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISRelateDataEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoDetailEntity;
import com.milavia.tv.fsnet.subscriber.FSSubscriber;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Posts each call's form off the main thread; the answer reaches the subscriber on the main thread.
public class VMIS {

    private static final VMIS sInstance = new VMIS();
    /**
     * A cached pool starts threads as needed and reuses idle ones, so several calls can run at
     * once and finish in any order.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Gson sGson = new Gson();
    /**
     * Base address that paths are appended to directly, so it must end with a slash for the joined
     * URL to be right.
     */
    private static String sServer;

    public static VMIS instance() {
        return sInstance;
    }

    public static void setServer(String server) {
        sServer = server;
    }

    public static String getServer() {
        return sServer;
    }

    public void getVideoDetail(String misVid, FSSubscriber<VMISVideoDetailEntity> s) {
        call("video/detail", VMISVideoDetailEntity.class, s, "mis_vid", misVid);
    }

    public void getRelateData(String userId, String videoId, String misVid, String topicId, FSSubscriber<VMISRelateDataEntity> s) {
        call("video/relate", VMISRelateDataEntity.class, s, "user_id", userId, "video_id", videoId, "mis_vid", misVid, "topic_id", topicId);
    }

    public void getCommentData(String userId, String page, String misVid, FSSubscriber<VMISCommentEntity> s) {
        call("comment/list", VMISCommentEntity.class, s, "user_id", userId, "page", page, "mis_vid", misVid);
    }

    public void publishComment(String userId, String misVid, String content, FSSubscriber<VMISCommentEntity.Comment> s) {
        call("comment/publish", VMISCommentEntity.Comment.class, s, "user_id", userId, "mis_vid", misVid, "content", content);
    }

    // An empty topicId asks for the home page.
    public void getTopic(String userId, String topicId, FSSubscriber<Topic> s) {
        call("topic", Topic.class, s, "user_id", userId, "topic_id", topicId);
    }

    public void followTopic(String userId, String topicId, boolean follow, FSSubscriber<Object> s) {
        call("topic/follow", Object.class, s, "user_id", userId, "topic_id", topicId, "follow", follow ? "1" : "0");
    }

    public void sendFeedback(String userId, String content, FSSubscriber<Object> s) {
        call("feedback", Object.class, s, "user_id", userId, "content", content);
    }

    public void login(String name, FSSubscriber<FSUserInfoEntity> s) {
        call("user/login", FSUserInfoEntity.class, s, "name", name);
    }

    /**
     * params alternate name, value, name, value; an odd count makes reading the last value throw,
     * which reaches the subscriber as a failure.
     */
    static <T> void call(final String path, final Class<T> type, final FSSubscriber<T> s, final String... params) {
        // The address is read on the caller's thread, so a setServer made after this call does not
        // affect it.
        final String server = sServer;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    StringBuilder body = new StringBuilder();
                    // Builds a body such as user_id=&page=2: values are URL-encoded as UTF-8, a
                    // null value is sent empty, and names are appended unencoded.
                    for (int i = 0; i < params.length; i += 2) {
                        body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    URLConnection connection = new URL(server + path).openConnection();
                    // setDoOutput makes the connection send a body, which for HTTP turns the
                    // request into a POST.
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
                    // A missing retcode or a reply that is not an object throws and is reported as
                    // a failure.
                    int code = json.get("retcode").getAsInt();
                    // Only 200 counts as success; e.g. retcode 403 yields a ServerException with
                    // code 403, which DataUtil.getErrorCode returns.
                    result = code == 200 ? sGson.fromJson(json.get("data"), type) : new ServerException(code);
                } catch (Exception e) {
                    // Any failure, network or parsing, becomes the result instead of being
                    // rethrown, so the subscriber still hears about it.
                    result = e;
                }
                final Object answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer instanceof Throwable && s != null) {
                            s.onFailed((Throwable) answer);
                        } else if (s != null) {
                            // type.cast checks the decoded object; a null data member reaches
                            // onSuccess as null.
                            s.onSuccess(type.cast(answer));
                        }
                    }
                });
            }
        });
    }

    public static class ServerException extends Exception {
        private final int mCode;

        public ServerException(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
}
