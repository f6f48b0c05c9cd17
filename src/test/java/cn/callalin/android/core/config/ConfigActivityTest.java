package cn.callalin.android.core.config;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.qichetoutiao.lib.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    @ContentView(resName = "core__green_button")
    public static class BaseScreen extends ConfigActivity {
        @ViewById(resName = "daijia_dialog_tv")
        private TextView phone;
        @SystemService
        InputMethodManager inputMethodManager;
    }

    public static class Screen extends BaseScreen {
        View clicked;
        boolean viewsReadyBeforeAfterViews;

        @Click(resName = {"daijia_dialog_btn1"})
        public void onRow(View view) {
            clicked = view;
        }

        @AfterViews
        void afterViews() {
            viewsReadyBeforeAfterViews = ((BaseScreen) this).phone != null;
        }
    }

    @Test
    public void annotationsBuildTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertSame(screen.findViewById(ResourceIds.ViewIds.daijia_dialog_tv), ((BaseScreen) screen).phone);
        assertNotNull(screen.inputMethodManager);
        assertTrue(screen.viewsReadyBeforeAfterViews);
        View row = screen.findViewById(R.id.daijia_dialog_btn1);
        row.performClick();
        assertSame(row, screen.clicked);
    }
}
