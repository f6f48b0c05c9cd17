/*
 * Each case builds an AdItem from a JSON string and checks AdvertUtils.isAdItemValid. The cases
 * cover the time window in condition and what each type must carry.
 */
package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.sdk.advert.bean.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that filter the items of a loaded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertUtilsTest {

    /**
     * org.json accepts single-quoted strings, so the cases can be written without escaped double
     * quotes.
     */
    private static AdItem item(String json) throws Exception {
        return new AdItem().fill(new JSONObject(json));
    }

    @Test
    public void itemIsValidInsideItsTimeWindowWithWhatItsTypeShows() throws Exception {
        long now = System.currentTimeMillis();
        String image = "{'type':'image','images':[{'url':'http://ads.example/img/1001.png'}],";
        // Start and end times of 0 set no bound, so the item stays valid.
        assertTrue(AdvertUtils.isAdItemValid(item(image + "'condition':{'startTime':0,'endTime':0}}")));
        // A start a minute ahead or an end a minute past puts the item outside its window.
        assertFalse(AdvertUtils.isAdItemValid(item(image + "'condition':{'startTime':" + (now + 60000) + "}}")));
        assertFalse(AdvertUtils.isAdItemValid(item(image + "'condition':{'endTime':" + (now - 60000) + "}}")));
        // An image item needs images, while a text item is valid with a title but not with only
        // content.alt.
        assertFalse(AdvertUtils.isAdItemValid(item("{'type':'image'}")));
        assertFalse(AdvertUtils.isAdItemValid(item("{'type':'proxy'}")));
        assertTrue(AdvertUtils.isAdItemValid(item("{'type':'text','title':'试驾'}")));
        assertFalse(AdvertUtils.isAdItemValid(item("{'type':'text','content':{'alt':'x'}}")));
        // A null item is rejected instead of throwing.
        assertFalse(AdvertUtils.isAdItemValid(null));
    }
}
