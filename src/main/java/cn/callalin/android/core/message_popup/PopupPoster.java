package cn.callalin.android.core.message_popup;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class PopupPoster {
    /**
     * POSTs the gzipped store data with the x-data-gzip header. Returns the response text, or ""
     * on any failure, including a failed gzip.
     */
    static String postGzip(String url) {
        String result = "";
        cn.callalin.android.core.http.HttpClient httpClient = new cn.callalin.android.core.http.HttpClient();
        try {
            Request.Builder req = new Request.Builder();
            req.url(url);
            req.addHeader("x-data-gzip", "true");
            byte[] body = PopupHelper.gzip(MessageStore.buildPostData());
            MediaType type = MediaType.parse("application/x-www-form-urlencoded");
            req.post(RequestBody.create(type, body));

            result = httpClient.execute(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
