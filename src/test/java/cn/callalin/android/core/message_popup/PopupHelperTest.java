package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import example.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupHelperTest {
    /**
     * Holds every URL passed to the recording WebView, in order. It starts with an empty entry,
     * added in the test, so reading index size - 2 always stays in range.
     */
    private final List<String> loaded = new CopyOnWriteArrayList<String>();

    private static String prompt(PopupHelper.PopupChromeClient client, WebView web, String message, String uri) {
        // The receiver does nothing, because the result string is read directly after onJsPrompt
        // returns.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        client.onJsPrompt(web, "http://popup.example/", message, uri, result);
        return result.getStringResult();
    }

    /** "invoke" 在后台线程执行，结果回到主线程加载到页面 */
    private String invoke(PopupHelper.PopupChromeClient client, WebView web, String uri) throws Exception {
        int before = loaded.size();
        prompt(client, web, "invoke", uri);
        // Polls up to 100 times, 20 ms apart (about two seconds), until a new load arrives that
        // ends with ");". The entry before that last load is returned as the callback script.
        for (int i = 0; i < 100 && (loaded.size() == before || !loaded.get(loaded.size() - 1).endsWith(");")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loaded.get(loaded.size() - 2);
    }

    @Test
    public void promptBridgeServesTheMessageBoxAndApplets() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences(MessageStore.SP_NAME, 0).edit()
                .putString(MessageStore.KEY_MESSAGES, "[{\"nid\":\"n1\",\"title\":\"一\"},{\"nid\":\"n2\",\"title\":\"二\"}]").commit();
        loaded.add("");
        WebView web = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
            }
        };
        PopupOptions options = new PopupOptions();
        options.activity = activity;
        // Only the activity is set in the options. The cast exposes pendingLists so the test can
        // read the uuid issued by the list call.
        PopupHelper.PopupChromeClient client = (PopupHelper.PopupChromeClient) PopupHelper.createChromeClient(options);

        String list = invoke(client, web, "callalin://msgbox/applet/msgbox/message/list?pageindex=1&pagesize=1&callback=onList($context)");
        // The list call does not return data in its callback. It keeps the result under a uuid and
        // passes only the uuid back, and fetchcontext with that uuid then returns the data. With
        // pagesize=1, only n1, the first stored message, is listed.
        String uuid = client.pendingLists.keySet().iterator().next();
        assertEquals("javascript:onList({\"uuid\":\"" + uuid + "\"})", list);
        JSONObject context = new JSONObject(prompt(client, web, "execute", "callalin://msgbox/fetchcontext?uuid=" + uuid));
        assertEquals(1, context.getJSONObject("data").getJSONArray("list").length());
        assertEquals("n1", context.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("nid"));

        // Deleting n1 and marking n2 read leaves one id, n2, with a total of 1. A later get on n2
        // then shows read as true.
        prompt(client, web, "execute", "callalin://msgbox/applet/msgbox/message/delete?nid=n1");
        prompt(client, web, "execute", "callalin://msgbox/applet/msgbox/message/read?nid=n2");
        String ids = invoke(client, web, "callalin://msgbox/applet/msgbox/message/idlist?callback=onIds($context)");
        assertEquals("javascript:onIds({\"value\":{\"pageindex\":1,\"list\":[\"n2\"],\"total\":1}})", ids);
        String message = invoke(client, web, "callalin://msgbox/applet/msgbox/message/get?nid=n2&callback=onGet($context)");
        assertTrue(message, message.contains("\"read\":true"));

        String own = activity.getPackageName();
        // For the test's own package, the check reports it as installed. After an install request
        // for a package that is not present, the check reports it as not installed with a
        // different state, and the download URL is opened in a started activity.
        assertEquals("{\"installed\":true,\"state\":2}", prompt(client, web, "execute", "callalin://applet/applet/check?package=" + own));
        prompt(client, web, "execute", "callalin://applet/applet/install?package=cn.example.app&url=http://dl.example/app.apk");
        assertEquals("{\"installed\":false,\"state\":1}", prompt(client, web, "execute", "callalin://applet/applet/check?package=cn.example.app"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://dl.example/app.apk", download.getDataString());

        // 页面自己的 prompt() 交给 WebView 的默认对话框，不挂起脚本
        assertFalse(client.onJsPrompt(web, "http://popup.example/", "请输入姓名", "", new JsPromptResult(null)));
    }

    @Test
    public void trackSendsItsGet() throws Exception {
        StubServer server = StubServer.start();
        PopupHelper.track("http://track.example/popup/show?nid=n7");
        for (int i = 0; i < 250 && !server.hits.contains("track.example/popup/show?nid=n7"); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.hits.toString(), server.hits.contains("track.example/popup/show?nid=n7"));
    }
}
