/*
 * Checks that CheckUtils.getParameter reads a name from the query first. If the name is missing
 * there, it falls back to name=value pairs in the fragment and percent-decodes them, so f%20b
 * gives "f b". It returns null when the name is absent or the URL is null.
 */
package cn.callalin.android.core.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    @Test
    public void getParameterFallsBackToTheFragment() {
        assertEquals("q", CheckUtils.getParameter("http://a.example/p?shareData=q#shareData=f", "shareData"));
        assertEquals("f b", CheckUtils.getParameter("http://a.example/p?x=1#_version=4.3&shareData=f%20b", "shareData"));
        assertNull(CheckUtils.getParameter("http://a.example/p?x=1#top", "shareData"));
        assertNull(CheckUtils.getParameter(null, "shareData"));
    }
}
