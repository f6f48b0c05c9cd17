/*
 * Checks EventUtils' parsing of a JSON array into CarSerials and of a string into an article id.
 * Null, empty and cut-off JSON give an empty list rather than an exception. An id string that is
 * not a number, or null, gives 0.
 */
package cn.callalin.android.qichetoutiao.lib.utils;

import cn.callalin.android.qichetoutiao.lib.model.CarSerials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    @Test
    public void parsesCarSerialsAndGivesNoneForBadText() {
        List<CarSerials> list = EventUtils.parseCarSerials("[{\"id\":501,\"name\":\"示例SUV\",\"imgUrl\":\"http://toutiao.example/"
                + "images/car1.png\",\"minPrice\":85000,\"maxPrice\":120000},{\"id\":502,\"name\":\"示例轿车\"}]");
        assertEquals(2, list.size());
        CarSerials first = list.get(0);
        assertEquals(501, first.getId());
        assertEquals("示例SUV", first.getName());
        assertEquals("http://toutiao.example/images/car1.png", first.getImgUrl());
        assertEquals(85000, first.getMinPrice());
        assertEquals(120000, first.getMaxPrice());
        // The second car has only an id and a name, and only its id is checked.
        assertEquals(502, list.get(1).getId());

        assertTrue(EventUtils.parseCarSerials(null).isEmpty());
        assertTrue(EventUtils.parseCarSerials("").isEmpty());
        // A truncated array is dropped as a whole, not cut down to the element that did parse.
        assertTrue(EventUtils.parseCarSerials("[{\"id\":1},").isEmpty());
    }

    @Test
    public void parsesArticleIdOfTheStringExtra() {
        // Spaces around the number are allowed.
        assertEquals(42, EventUtils.parseArticleId(" 42 "));
        assertEquals(0, EventUtils.parseArticleId("abc"));
        assertEquals(0, EventUtils.parseArticleId(null));
    }
}
