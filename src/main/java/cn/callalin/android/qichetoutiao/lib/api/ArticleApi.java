package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.http.HttpClient;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文章服务器的客户端。Every answer is the envelope {"success","errorCode","message","data"}; the
 * calls block, so ArticleStatistics and ArticleLoader run them on the executor and hand the
 * results to their listeners on the UI thread.
 */
public class ArticleApi {
    /**
     * Paths are appended as they are, so each must start with '/'.
     */
    static final String HOST = "http://toutiao.example";
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent calls do not
     * wait behind each other.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Image downloads use their own client, apart from HttpClient's default.
     */
    private static final OkHttpClient imageClient = new OkHttpClient();

    /**
     * onArticleLoaded(null) when the article does not exist; onFailure on a network error;
     * onError with the server's message when it answers success:false.
     */
    public interface ArticleListener {
        void onArticleLoaded(ArticleEntity article);

        void onFailure();

        void onError(String error);
    }

    /**
     * imageUrl is the local file URL of the saved image, or ArticleStatistics.ERROR_URL when it
     * could not be had; tag is the image's remote URL, which marks it in the page. onComplete comes
     * once after the last image.
     */
    public interface ImageListener {
        void onImageLoaded(String imageUrl, String tag);

        void onComplete();
    }

    /** Null when the media could not be loaded. */
    public interface MediaInfoListener {
        void onLoaded(MediaInfoEntity media);
    }

    /** Null when the list could not be loaded. */
    public interface RelatedListListener {
        void onLoaded(List<ArticleListEntity> list);
    }

    /**
     * A page of an article list and the cursor of the next page, 0 after the last; the list is null
     * when it could not be loaded.
     */
    public interface ArticleListListener {
        void onLoaded(List<ArticleListEntity> list, long cursor);
    }

    /** The server answered success:false; the message is its own. */
    static class ApiException extends Exception {
        ApiException(String message) {
            super(message);
        }
    }

    /**
     * Null when there is no article with this id.
     */
    ArticleEntity getArticle(long articleId) throws IOException, JSONException, ApiException {
        Object data = get("/api/open/article/detail.htm?articleId=" + articleId);
        // Data that is not an object, JSON null included, means there is no such article.
        return data instanceof JSONObject ? new ArticleEntity().fill((JSONObject) data) : null;
    }

    List<ArticleListEntity> getRelated(long articleId) throws IOException, JSONException, ApiException {
        // Data must be an array. Any other value, null included, throws ClassCastException.
        return parseList((JSONArray) get("/api/open/article/related.htm?articleId=" + articleId));
    }

    /**
     * A page of an article list ({itemList, cursor}); the next page's cursor goes into cursor[0], 0
     * after the last page.
     */
    List<ArticleListEntity> getArticleList(String pathAndQuery, long[] cursor)
            throws IOException, JSONException, ApiException {
        // cursor is an out parameter and needs at least one slot. Data must be an object holding
        // itemList.
        JSONObject data = (JSONObject) get(pathAndQuery);
        // A missing cursor reads as 0, which marks the last page.
        cursor[0] = data.optLong("cursor");
        return parseList(data.getJSONArray("itemList"));
    }

    private static List<ArticleListEntity> parseList(JSONArray array) throws JSONException {
        List<ArticleListEntity> list = new ArrayList<ArticleListEntity>();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object; one that is not throws and fails the whole list.
            list.add(new ArticleListEntity().fill(array.getJSONObject(i)));
        }
        return list;
    }

    MediaInfoEntity getMediaInfo(long mediaId) throws IOException, JSONException, ApiException {
        Object data = get("/api/open/media/detail.htm?mediaId=" + mediaId);
        // Data that is not an object, JSON null included, means the media could not be found.
        return data instanceof JSONObject ? new MediaInfoEntity().fill((JSONObject) data) : null;
    }

    void postView(long articleId, int type) throws IOException {
        // The server's answer is not checked here; only errors thrown by the call reach the
        // caller.
        post("/api/open/article/view.htm", new FormEncodingBuilder()
                .add("articleId", String.valueOf(articleId)).add("type", String.valueOf(type)));
    }

    void postReadTime(long articleId, int type, long duration) throws IOException {
        post("/api/open/article/read-time.htm", new FormEncodingBuilder().add("articleId", String.valueOf(articleId))
                .add("type", String.valueOf(type)).add("duration", String.valueOf(duration)));
    }

    /**
     * The bytes of an image; an IOException for any answer but 2xx.
     */
    byte[] download(String url) throws IOException {
        // A blocking call, so it must run off the UI thread like the rest of this class.
        Response response = imageClient.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            // The body is closed before throwing, so the connection is released.
            response.body().close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        // bytes() reads the whole body into memory and closes it.
        return response.body().bytes();
    }

    /**
     * The data of the envelope, JSONObject.NULL when it holds none.
     */
    private static Object get(String path) throws IOException, JSONException, ApiException {
        // The whole answer must be a JSON object; a body that is not JSON throws JSONException.
        JSONObject json = new JSONObject(HttpClient.getDefault().httpGet(HOST + path));
        // A missing success field counts as failure. A missing message gives an empty one.
        if (!json.optBoolean("success")) {
            throw new ApiException(json.optString("message"));
        }
        // A missing data field throws JSONException, whereas JSON null is returned as
        // JSONObject.NULL.
        return json.get("data");
    }

    private static void post(String path, FormEncodingBuilder form) throws IOException {
        // The response is not read here; a failed status does not throw from this method.
        HttpClient.getDefault().execute(new Request.Builder().url(HOST + path).post(form.build()));
    }
}
