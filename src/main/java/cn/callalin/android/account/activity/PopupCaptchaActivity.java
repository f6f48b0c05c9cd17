/*
 * Captcha dialog: it reads a PopupCaptchaResponse from the intent, shows its title, loads its
 * captcha image and sends the typed answer to a CaptchaVerifyTask. refreshCaptcha puts up a gray
 * placeholder, shows the progress bar and hides the error text. It then loads a cache-busted URL
 * through the shared image loader, with a CaptchaLoadCallback receiving the result, and empties
 * the input. The text watcher shows the clear button only while the input has text.
 */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.account.R;
import cn.callalin.android.account.api.CaptchaApi;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.ImageLoaderHolder;

import java.util.UUID;

/**
 * data passed by Intent: "__captcha_response__", PopupCaptchaResponse
 */
@ContentView(resName = "account__dialog_captcha")
public class PopupCaptchaActivity extends AccountBaseActivity
        implements TextWatcher {

    @ViewById(resName = "captcha_input")
    private EditText captchaInput;
    @ViewById(resName = "captcha_clear")
    private View captchaClear;
    @ViewById(resName = "captcha_view")
    private ImageView captchaView;
    @ViewById(resName = "title")
    private TextView titleView;
    @ViewById(resName = "progress_view")
    ProgressBar progressView;
    @ViewById(resName = "error_view")
    TextView errorView;

    CaptchaApi captchaApi = new CaptchaApi();

    /**
     * Set once in afterViews from the __captcha_response__ extra; refreshCaptcha reads its URL on
     * every load.
     */
    PopupCaptchaResponse captchaResponse;

    @AfterViews
    public void afterViews() {
        captchaResponse = (PopupCaptchaResponse) getIntent().getSerializableExtra("__captcha_response__");

        // Without a response the screen shows a toast and skips both attaching the watcher and the
        // first image load.
        if (captchaResponse == null) {
            ToastUtils.showToast("非法的验证码弹框请求");
            return;
        }

        captchaInput.addTextChangedListener(this);
        titleView.setText(captchaResponse.getTitle());

        // A null title keeps the heading that was just set from the response.
        refreshCaptcha(null);
    }

    @Click(resName = {"btn_cancel", "btn_ok", "captcha_refresh", "captcha_view", "captcha_clear"})
    public void onClicked(View view) {
        final int id = view.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_ok) {
            submitCaptcha();
        } else if (id == R.id.captcha_refresh || id == R.id.captcha_view) {
            refreshCaptcha(null);
        } else if (id == R.id.captcha_clear) {
            captchaInput.setText("");
        }
    }

    private void submitCaptcha() {
        String input = captchaInput.getText().toString();
        if (CheckUtils.isEmpty(input)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        // Only a non-empty answer is sent; the task, not this method, handles the verification
        // result.
        AccountTaskRunner.execute(new CaptchaVerifyTask(this, this, "验证", input));
    }

    /**
     * Package-visible and final: a non-empty title replaces the heading, and a null or empty one
     * keeps the current heading.
     */
    final void refreshCaptcha(String title) {
        if (CheckUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
        captchaView.setImageResource(R.drawable.account__gray_bg);

        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // Append a random _r parameter so each load requests a fresh image
        String captchaUrl = captchaResponse.getCaptchaUrl();
        // Only the first '?' counts. For a URL ending in 'img?' the token is appended directly,
        // for 'img?a=1' it is joined with '&', and for 'img' a '?' starts the query. The token is
        // a random UUID with its dashes removed, 32 hex characters.
        final int index = captchaUrl.indexOf("?");
        if (index != -1) {
            if (index == captchaUrl.length() - 1) {
                captchaUrl = captchaUrl + "_r=" + UUID.randomUUID().toString().replace("-", "");
            } else {
                captchaUrl = captchaUrl + "&_r=" + UUID.randomUUID().toString().replace("-", "");
            }
        } else {
            captchaUrl = captchaUrl + "?_r=" + UUID.randomUUID().toString().replace("-", "");
        }
        ImageLoaderHolder.getImageLoader().displayImage(captchaUrl, captchaView, new CaptchaLoadCallback(this));
        // Clears the previous answer, which through the watcher also hides the clear button.
        captchaInput.setText("");
    }

    @Override
    public String getStatName() {
        return "验证码窗口";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = captchaInput.getText().toString();
        if (CheckUtils.isEmpty(input)) {
            captchaClear.setVisibility(View.INVISIBLE);
        } else {
            captchaClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the intent for this dialog. The response extra is always written, so a response never
     * set here arrives in afterViews as null and triggers its invalid-request toast.
     */
    public static class CaptchaIntentBuilder {
        private Context context;
        private PopupCaptchaResponse captchaResponse;

        public CaptchaIntentBuilder(Context context) {
            this.context = context;
        }

        public Intent buildIntent() {
            Intent intent = new Intent(context, PopupCaptchaActivity.class);
            intent.putExtra("__captcha_response__", captchaResponse);
            return intent;
        }

        public CaptchaIntentBuilder setCaptchaResponse(PopupCaptchaResponse captchaResponse) {
            this.captchaResponse = captchaResponse;
            return this;
        }
    }
}
