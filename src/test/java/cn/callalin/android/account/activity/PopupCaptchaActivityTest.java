/*
 * Checks the pop-up captcha screen against the account service. It shows the title from the
 * captcha response and loads the image. A wrong answer makes it reload with an error title, and
 * the right answer makes it finish with a result. The answer the service expects is read from the
 * service by captcha id.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.account.R;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import example.AccountService;

import static cn.callalin.android.account.AccountFlows.click;
import static cn.callalin.android.account.AccountFlows.startService;
import static cn.callalin.android.account.AccountFlows.text;
import static cn.callalin.android.account.AccountFlows.type;
import static cn.callalin.android.account.AccountFlows.waitFor;
import static cn.callalin.android.account.AccountFlows.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupCaptchaActivityTest {

    @Test
    public void wrongAnswerReloadsWithErrorTitleAndRightOneClosesWithOk() throws Exception {
        AccountService service = startService();
        // The response handed to the activity through its intent builder; its URL points at the
        // test service's image endpoint for id c1.
        PopupCaptchaResponse captcha = new PopupCaptchaResponse();
        captcha.setTitle("请输入图中的数字");
        captcha.setCaptchaId("c1");
        captcha.setCaptchaUrl("http://account.example/api/open/captcha/image.htm?captchaId=c1");
        PopupCaptchaActivity popup = Robolectric.buildActivity(PopupCaptchaActivity.class,
                new PopupCaptchaActivity.CaptchaIntentBuilder(RuntimeEnvironment.getApplication()).setCaptchaResponse(captcha).buildIntent()).setup().get();
        View progress = popup.findViewById(R.id.progress_view);
        assertEquals("请输入图中的数字", text(popup, R.id.title));
        // The progress view disappears once the first image load ends, and the error view staying
        // hidden shows the load succeeded.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, popup.findViewById(R.id.error_view).getVisibility());

        String shown = service.captchaCode("c1");
        // Choosing whichever of two fixed codes differs from the real one guarantees a wrong
        // answer: a real "0000" gets "1111", anything else gets "0000".
        type(popup, R.id.captcha_input, shown.equals("0000") ? "1111" : "0000");
        click(popup, R.id.btn_ok);
        waitFor(() -> "验证码错误，请重新输入".equals(text(popup, R.id.title)));
        // Waits for the reload to end and for the service to hold a code for c1 again before the
        // second answer.
        waitFor(() -> progress.getVisibility() == View.GONE && service.captchaCode("c1") != null);

        type(popup, R.id.captcha_input, service.captchaCode("c1"));
        click(popup, R.id.btn_ok);
        waitForFinish(popup);
        // The finished screen's result intent must carry the captcha under this extra key.
        assertNotNull(shadowOf(popup).getResultIntent().getSerializableExtra("__captcha_response__"));
    }
}
