/*
 * Opens PhotoActivity with three image addresses under __extra_image_uri__ and the clicked one
 * under __extra_click_url__. It checks the one-based position counter and the total, paging to the
 * last image, and that an image not yet loaded off Wi-Fi loads after a tap.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.photoview.ScaleView;
import cn.callalin.android.qichetoutiao.lib.widget.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void pagesThroughTheImagesAndOffWifiLoadsOneOnATap() {
        String[] images = {"http://toutiao.example/images/a1.png", "http://toutiao.example/images/a2.png",
                "http://toutiao.example/images/a3.png"};
        PhotoActivity activity = Pages.start(PhotoActivity.class, Pages.intent(PhotoActivity.class)
                .putExtra("__extra_image_uri__", images).putExtra("__extra_click_url__", images[1]));
        TextView current = (TextView) activity.findViewById(R.id.school_picture_tv_photo_current_count);
        // images[1] is the second image, so the counter shows 2 and the total shows 3.
        assertEquals("2", current.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.school_picture_tv_photo_total_count)).getText().toString());
        MyViewPager pager = (MyViewPager) activity.findViewById(R.id.school_picture_vp_photo);
        // setCurrentItem(2) moves to the last page, and the counter follows with 3.
        pager.setCurrentItem(2);
        assertEquals("3", current.getText().toString());

        // Robolectric's network is mobile: the image waits behind the placeholder until it is tapped
        ScaleView image = (ScaleView) pager.getChildAt(0).findViewById(R.id.item_pager_image);
        // Tag "0" marks the image as still behind its placeholder. After a tap and a second of
        // looper time, the tag is cleared.
        assertEquals("0", image.getTag());
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap.
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(image.getTag());
    }
}
