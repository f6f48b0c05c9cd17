package cn.callalin.android.qichetoutiao.lib.utils;

import cn.callalin.android.qichetoutiao.lib.QCConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void settingsStartAtTheirDefaultsAndAreWrittenToDisk() throws Exception {
        assertFalse(SettingsStore.isNightMode());
        assertEquals(QCConst.TextSize.MIDDLE.ordinal(), SettingsStore.getTextSize());
        assertEquals(-1, SettingsStore.getFontProgress());
        assertFalse(SettingsStore.getMenuState());

        SettingsStore.setNightMode(true);
        SettingsStore.setTextSize(QCConst.TextSize.BIGGER.ordinal());
        SettingsStore.setMenuState(true);
        SettingsStore.setLiked(42, true);
        SettingsStore.setFontProgress(80);

        // The preferences file is what a restarted app reads them from.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/toutiao_settings.xml");
        String xml = "";
        for (int i = 0; i < 200 && !xml.contains("font_progress"); i++) {
            Thread.sleep(25);
            xml = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(xml.contains("<boolean name=\"night_mode\" value=\"true\" />"));
        assertTrue(xml.contains("<int name=\"text_size\" value=\"3\" />"));
        assertTrue(xml.contains("<boolean name=\"menu_state\" value=\"true\" />"));
        assertTrue(xml.contains("<int name=\"font_progress\" value=\"80\" />"));
        assertTrue(xml.contains("<string>42</string>"));
    }
}
