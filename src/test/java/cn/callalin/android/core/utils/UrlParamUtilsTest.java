package cn.callalin.android.core.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    @Test
    public void paramsGoIntoTheQueryOrAfterTheHash() {
        StringBuilder query = new StringBuilder("http://a.example/p?id=1#part");
        UrlParamUtils.appendParams(query, "4.3", null, true, null);
        assertTrue(query.toString(), query.toString().matches("http://a\\.example/p\\?id=1&_version=4\\.3&_platform=android&[^#]*_productCategory=news[^#]*#part"));

        StringBuilder hash = new StringBuilder("http://a.example/p#part");
        UrlParamUtils.appendCommonParams(hash, "4.3", null, false, null);
        assertTrue(hash.toString(), hash.toString().startsWith("http://a.example/p#part&_version=4.3&_platform=android&_appName="));
    }
}
