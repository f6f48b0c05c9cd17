/*
 * Holds the process-wide settings of the comment views and talks to the comment server. Each
 * public request builds a GET URL or a POST form. execute runs it on a cached thread pool and
 * reads a JSON answer with success, data and message fields. deliver then hands a CommentResult or
 * an error text to the callback on the UI thread. POST forms carry the current user's token when
 * one is signed in. Settings are plain fields with no locking, read when a request is built.
 */
package cn.callalin.android.comment;

import android.content.Intent;
import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.data.AuthUser;

import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.comment.view.BaseCommentItemView;
import cn.callalin.android.comment.view.BaseRemarkItemView;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.http.HttpClient;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 评论管理: the shared configuration of the comment views and the client of the comment server.
 * Requests run off the UI thread; every callback is delivered on the UI thread.
 */
public class CommentManager {

    public static final String ACTION_REFRESH_COMMENT = "cn.mucnag.android.comment.action.REFRESH_COMMENT";
    public static final String ACTION_REFRESH_REMARK = "cn.mucnag.android.comment.action.REFRESH_REMARK";

    /**
     * Shown for any failure that carries no message from the server.
     */
    private static final String NETWORK_ERROR = "网络连接失败，请稍后再试";

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create one.
     */
    private static CommentManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private CommentConfig config = new CommentConfig();
    /**
     * Joined to each path by plain concatenation, and every path starts with a slash, so a host
     * that ends in a slash produces a double slash.
     */
    private String apiHost = "http://comment.example";
    private Class<? extends BaseCommentItemView> itemViewClass;
    private Class<? extends BaseRemarkItemView> replyViewClass;

    public static synchronized CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    public CommentConfig getConfig() {
        return config;
    }

    public void setConfig(CommentConfig config) {
        this.config = config;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public Class<? extends BaseCommentItemView> getItemViewClass() {
        return itemViewClass;
    }

    public void setItemViewClass(Class<? extends BaseCommentItemView> itemViewClass) {
        this.itemViewClass = itemViewClass;
    }

    public Class<? extends BaseRemarkItemView> getReplyViewClass() {
        return replyViewClass;
    }

    public void setReplyViewClass(Class<? extends BaseRemarkItemView> replyViewClass) {
        this.replyViewClass = replyViewClass;
    }

    /**
     * 加载评论, newest first; cursor is 0 for the first page, then the cursor of the last answer.
     */
    public void loadComments(String topicId, int cursor, int limit, CommentRequestCallback callback) {
        get("/api/comment/list?topicId=" + encode(topicId) + "&cursor=" + cursor + "&limit=" + limit, callback);
    }

    /**
     * 发表评论; the result holds the new comment.
     */
    public void publishComment(String topicId, String content, Map<String, String> extraParams, CommentRequestCallback callback) {
        // The extras go in first, then the token, topic and content; a null topic or content is
        // left out rather than sent empty.
        FormEncodingBuilder form = form(extraParams);
        add(form, "topicId", topicId);
        add(form, "content", content);
        // The content is passed through so that onSuccess gets back the text that was published; a
        // null action means no broadcast.
        post("/api/comment/publish", form, content, null, callback);
    }

    /**
     * 赞
     */
    public void zan(int commentId, CommentRequestCallback callback) {
        post("/api/comment/zan", form(null).add("commentId", String.valueOf(commentId)), null, null, callback);
    }

    /**
     * 踩
     */
    public void cai(int commentId, CommentRequestCallback callback) {
        post("/api/comment/cai", form(null).add("commentId", String.valueOf(commentId)), null, null, callback);
    }

    /**
     * 加载回复; the result's remark map holds them under the comment id.
     */
    public void loadRemarks(int commentId, int cursor, int limit, CommentRequestCallback callback) {
        get("/api/remark/list?commentId=" + commentId + "&cursor=" + cursor + "&limit=" + limit, callback);
    }

    /**
     * 发表回复; on success the reply refresh is broadcast.
     */
    public void publishRemark(int commentId, String content, CommentRequestCallback callback) {
        FormEncodingBuilder form = form(null).add("commentId", String.valueOf(commentId));
        add(form, "content", content);
        // ACTION_REFRESH_REMARK is broadcast on the UI thread before the callback runs, and only
        // when the answer was parsed.
        post("/api/remark/publish", form, content, ACTION_REFRESH_REMARK, callback);
    }

    private void get(String path, CommentRequestCallback callback) {
        // A GET needs no form, has no content, sends no broadcast and carries no token.
        execute(new Request.Builder().url(apiHost + path), null, null, callback);
    }

    private void post(String path, FormEncodingBuilder form, String content, String action, CommentRequestCallback callback) {
        // form.build() runs here on the calling thread; the request itself is sent later on the
        // pool.
        execute(new Request.Builder().url(apiHost + path).post(form.build()), content, action, callback);
    }

    private void execute(final Request.Builder request, final String content, final String action, final CommentRequestCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The message starts as the network text and changes only when the server answers
                // with success false. For example, {"success":false,"message":"x"} gives "x",
                // while a missing message keeps the network text.
                String message = NETWORK_ERROR;
                CommentResult result = null;
                try {
                    JSONObject json = new JSONObject(new HttpClient().execute(request));
                    // If success is true but there is no data object, getJSONObject throws, so
                    // result stays null and the callback gets the network text.
                    if (json.optBoolean("success")) {
                        result = CommentResult.parse(json.getJSONObject("data"));
                    } else {
                        message = json.optString("message", NETWORK_ERROR);
                    }
                } catch (Exception e) {
                    // an unreachable server or an answer that is not JSON
                }
                // Reached on every path out of the try. Any exception there, including one from
                // CommentResult.parse, leaves result null, so the user sees the network text.
                deliver(result, content, message, action, callback);
            }
        });
    }

    private void deliver(final CommentResult result, final String content, final String message, final String action, final CommentRequestCallback callback) {
        AppContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The broadcast needs both a parsed result and an action, and it goes out even
                // when no callback was given.
                if (result != null && action != null) {
                    AppContext.getContext().sendBroadcast(new Intent(action));
                }
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onSuccess(result, content);
                } else {
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * A form that carries the signed-in user's token, when the account SDK is present and someone
     * is signed in, so the server knows who posts.
     */
    private static FormEncodingBuilder form(Map<String, String> extraParams) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                add(form, entry.getKey(), entry.getValue());
            }
        }
        // Added after the extras; when no user is signed in, or the token is null, add skips it
        // and the form is sent without one.
        add(form, "authToken", authToken());
        return form;
    }

    private static void add(FormEncodingBuilder form, String name, String value) {
        // Null values are dropped, so a field that is not known is left out of the form instead of
        // being sent.
        if (value != null) {
            form.add(name, value);
        }
    }

    /**
     * Read when the form is built, on the caller's thread, so a sign-in after that point is not
     * seen by this request.
     */
    private static String authToken() {
        AuthUser user = AuthManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }

    private static String encode(String value) {
        try {
            // topicId goes into the query string, so it is percent-encoded; for example, a space
            // becomes +.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // A null value makes encode throw and ends up here, giving an empty parameter.
            return "";
        }
    }
}
