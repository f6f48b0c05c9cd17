/*
 * SMS login screen: the user requests a verification code for an 11-character mobile number and
 * then submits the code to log in, both through tasks run by AccountTaskRunner. A CheckSmsResponse
 * handed to onCheckSmsResponse is stored; it unlocks submission and starts a resend countdown. The
 * countdown callbacks keep the resend button disabled until the remaining seconds reach zero, and
 * onDestroy cancels the timer. A shared focus listener and text watcher highlight the focused
 * panel and toggle its clear button.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.R;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.account.utils.CountdownTimer;
import cn.callalin.android.account.utils.SmsCountDownListener;
import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

@ContentView(resName = "account__activity_login_sms")
public class LoginSmsActivity extends AccountBaseActivity implements TextWatcher,
        View.OnFocusChangeListener,
        SmsCountDownListener {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById(resName = "code_input")
    private EditText codeInput;
    @ViewById(resName = "username_input")
    EditText usernameInput;

    @ViewById(resName = "username_panel_bg")
    private View usernamePanelBg;
    @ViewById(resName = "code_panel_bg")
    private View codePanelBg;
    @ViewById(resName = "username_clear")
    private View usernameClear;
    @ViewById(resName = "code_input_clear")
    private View codeInputClear;
    @ViewById(resName = "btn_resend_input")
    private Button resendInput;

    @SystemService
    InputMethodManager inputMethodManager;

    /**
     * Null until onCheckSmsResponse stores a response; submitSmsLogin refuses to go on while it is
     * null.
     */
    CheckSmsResponse checkSmsResponse;

    /**
     * Reports each tick and the end of the countdown back to this activity through
     * SmsCountDownListener; startResendTimer starts it and onDestroy cancels it.
     */
    private CountdownTimer resendTimer = new CountdownTimer(this);

    @AfterViews
    public void afterViews() {
        titleView.setText("短信登录");

        usernameInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        usernameInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);

        // FocusDelayTask runs 500 ms after the views are set up rather than at once.
        AppContext.postDelayed(new FocusDelayTask(this), 500L);
    }

    @Click(resName = {"title_bar_left", "btn_ok",
            "reg_agreement", "btn_resend_input", "code_input_clear", "username_clear"})
    public void onClick(final View source) {
        int id = source.getId();
        if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.btn_ok) {
            submitSmsLogin();
        } else if (id == R.id.btn_resend_input) {
            requestSmsCode();
        } else if (id == R.id.code_input_clear) {
            codeInput.setText("");
        } else if (id == R.id.reg_agreement) {
            // Opens the bundled agreement page from the app's assets in the shared web view,
            // passing its location as the baseURL extra.
            Intent intent = new Intent(LoginSmsActivity.this, HTML5WebView.class);
            intent.putExtra("baseURL", "file:///android_asset/account__agreement.html");
            startActivity(intent);
        } else if (id == R.id.username_clear) {
            usernameInput.setText("");
        }
    }

    private void requestSmsCode() {
        String username = usernameInput.getText().toString();
        // Same rule as password login: the number must be non-empty and exactly 11 characters
        // long, with no check that it is all digits.
        if (CheckUtils.isEmpty(username)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (username.length() != 11) {
            ToastUtils.showToast("请输入合法的手机号码");
            return;
        }
        AccountTaskRunner.execute(new SmsRequestTask(this, this, "请求验证码", username));
    }

    private void submitSmsLogin() {
        // A code request must have produced a response first; the login task receives only the
        // typed code, not the number.
        if (checkSmsResponse == null) {
            ToastUtils.showToast("请先请求验证码");
            return;
        }
        String input = codeInput.getText().toString();
        if (CheckUtils.isEmpty(input)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        AccountTaskRunner.execute(new SmsLoginTask(this, this, "请求登录", input));
    }

    @Override
    public String getStatName() {
        return "短信登录";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike the password screen this uses else-if, so at most one clear button changes per
        // edit, picked by whichever field has focus.
        if (usernameInput.isFocused()) {
            if (CheckUtils.isNotEmpty(usernameInput.getText().toString())) {
                usernameClear.setVisibility(View.VISIBLE);
            } else {
                usernameClear.setVisibility(View.INVISIBLE);
            }
        } else if (codeInput.isFocused()) {
            if (CheckUtils.isNotEmpty(codeInput.getText().toString())) {
                codeInputClear.setVisibility(View.VISIBLE);
            } else {
                codeInputClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any view other than usernameInput is treated as the code field; the listener is attached
        // to just these two.
        if (hasFocus) {
            if (v == usernameInput) {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                codePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                if (CheckUtils.isNotEmpty(usernameInput.getText().toString())) {
                    usernameClear.setVisibility(View.VISIBLE);
                }
            } else {
                usernamePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                codePanelBg.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                if (CheckUtils.isNotEmpty(codeInput.getText().toString())) {
                    codeInputClear.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (v == usernameInput) {
                usernameClear.setVisibility(View.INVISIBLE);
            } else {
                codeInputClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Package-visible entry point: storing the response lets submitSmsLogin go ahead, and the
     * timer then starts from the response's remaining seconds.
     */
    void onCheckSmsResponse(CheckSmsResponse checkSmsResponse) {
        this.checkSmsResponse = checkSmsResponse;
        startResendTimer();
    }

    private void startResendTimer() {
        // checkSmsResponse must be non-null here, which holds because its only caller in this
        // class sets the field first.
        resendTimer.start(checkSmsResponse.getRestSeconds());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resendTimer.cancel();
    }

    /**
     * For example, 45 disables the button and shows a 45-second wait, while 0 or any negative
     * value re-enables it with the get-code label.
     */
    private void updateResendButton(int restSeconds) {
        if (restSeconds > 0) {
            resendInput.setEnabled(false);
            resendInput.setText(restSeconds + "秒后重试");
        } else {
            resendInput.setEnabled(true);
            resendInput.setText("获取验证码");
        }
    }

    @Override
    public void onCountDown(int restSeconds) {
        updateResendButton(restSeconds);
    }

    @Override
    public void onCountDownFinished() {
        // Passing 0 takes the enabled branch, which restores the button however the last tick left
        // it.
        updateResendButton(0);
    }


}
