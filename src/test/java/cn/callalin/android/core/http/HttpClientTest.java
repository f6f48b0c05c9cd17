/*
 * Checks that HttpClient.httpGet returns the response body for a page StubServer serves. It also
 * checks that an unknown host produces an IOException whose message carries the 404 status.
 */
package cn.callalin.android.core.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import example.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void returnsTheBodyAndThrowsOnAnErrorStatus() throws Exception {
        StubServer.start();
        assertTrue(HttpClient.getDefault().httpGet("http://page.example/a.html").contains("<title>page.example</title>"));
        try {
            new HttpClient().httpGet("http://unknown.test/a.html");
            fail("a 404 must throw");
        } catch (IOException expected) {
            // The status code must appear in the exception message.
            assertTrue(expected.getMessage().contains("404"));
        }
    }
}
