/*
 * Each instance owns one OkHttpClient with 15-second connect and read timeouts, and getDefault
 * lazily makes a single shared instance under the class lock. Requests run synchronously on the
 * calling thread.
 */
package cn.callalin.android.core.http;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 的简单封装：返回响应正文，非 2xx 或网络错误抛 IOException。
 */
public class HttpClient {
    private static HttpClient defaultClient;

    private final OkHttpClient client = new OkHttpClient();

    public HttpClient() {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static synchronized HttpClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new HttpClient();
        }
        return defaultClient;
    }

    public String httpGet(String url) throws IOException {
        return execute(new Request.Builder().url(url));
    }

    public String execute(Request.Builder builder) throws IOException {
        Request request = builder.build();
        // Blocks until the response arrives; network failures surface here as IOException.
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.urlString());
            }
            return response.body().string();
        } finally {
            // Closes the body on both the success path and the error path, which releases the
            // connection.
            response.body().close();
        }
    }
}
