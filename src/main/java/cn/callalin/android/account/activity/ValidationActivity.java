/*
 * Checks a mobile number by SMS code for one of six flows chosen by the "__from__" extra. Each
 * flow is backed by an AuthStepHandler that does the resend, validation and activity-result work.
 * afterViews requires a CheckSmsResponse in the intent and lets the handler vet the intent. It
 * then stores the response, which starts the countdown, shows either a fixed mobile or an input
 * for it, and posts a delayed keyboard request. The CountdownTimer reports back through
 * onCountDown and onCountDownFinished to drive the resend button.
 */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.activity.step.AuthStepHandler;
import cn.callalin.android.account.activity.step.BindMobileStepHandler;
import cn.callalin.android.account.activity.step.ChangeMobileStepHandler;
import cn.callalin.android.account.activity.step.FetchPasswordStepHandler;
import cn.callalin.android.account.activity.step.RegisterStepHandler;
import cn.callalin.android.account.activity.step.UpdateMobileStepHandler;
import cn.callalin.android.account.activity.step.ValidateMobileStepHandler;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.res.DrawableResources;
import cn.callalin.android.account.res.IdResources;
import cn.callalin.android.account.utils.CountdownTimer;
import cn.callalin.android.account.utils.SmsCountDownListener;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * 校验手机号
 */
@ContentView(resName = "account__activity_validation")
public class ValidationActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener, SmsCountDownListener {
    /**
     * Package-private so ShowKeyboardRunnable can call showSoftInput through it.
     */
    @SystemService
    InputMethodManager inputMethodManager;
    @ViewById(resName = "title_bar_center")
    private TextView titleText;
    @ViewById(resName = "panel_input_username")
    private View panelInputUsername;
    @ViewById(resName = "username_input")
    private EditText usernameInput;
    @ViewById(resName = "username_panel_bg")
    private View usernamePanelBg;
    /**
     * Package-private so FillSmsCodeRunnable can write the auto-filled code into it.
     */
    @ViewById(resName = "code_input")
    EditText codeInput;
    @ViewById(resName = "code_panel_bg")
    private View codePanelBg;
    @ViewById(resName = "panel_show_username")
    private View panelShowUsername;
    @ViewById(resName = "reg_username_show")
    private TextView usernameShow;
    @ViewById(resName = "code_input_clear")
    private View codeInputClear;
    @ViewById(resName = "username_clear")
    private View usernameClear;
    @ViewById(resName = "finished_text")
    private TextView finishedText;
    @ViewById(resName = "btn_resend_input")
    private Button resendInput;
    @ViewById(resName = "btn_resend_show")
    private Button resendShow;
    @ViewById(resName = "change_mobile")
    private TextView changeMobile;

    /**
     * Flow selector: values 1 to 6 pick RegisterStepHandler through ChangeMobileStepHandler in
     * createStepHandler, and 6 also skips the automatic keyboard.
     */
    private int from;
    /**
     * Mobile passed by the launcher. When it is empty the user types one, and that choice also
     * selects which panel and which resend button are used.
     */
    private String mobile;
    /**
     * Current SMS response; replaced through setCheckSmsResponse and read by FillSmsCodeRunnable
     * when it fires.
     */
    CheckSmsResponse checkSmsResponse;
    private AuthStepHandler authStepHandler;

    /**
     * Built with this activity as its listener, so ticks arrive in onCountDown and the end arrives
     * in onCountDownFinished; cancelled in onDestroy.
     */
    private CountdownTimer countdownTimer = new CountdownTimer(this);

    @AfterViews
    public void afterViews() {
        // 1. 设置 title
        Intent intent = getIntent();
        String title = intent.getStringExtra("__title__");
        if (CheckUtils.isEmpty(title)) {
            title = "验证手机";
        }
        titleText.setText(title);

        // 2. 设置其他
        from = intent.getIntExtra("__from__", 1);
        CheckSmsResponse response = (CheckSmsResponse) intent.getSerializableExtra("__check_sms_response");
        // Without a response there is no SMS id for submitCode to validate against, so the screen
        // closes and nothing else is set up.
        if (response == null) {
            ToastUtils.showToast("非法的请求");
            finish();
            return;
        }

        // The handler must exist before checkIntent; if it rejects the intent, the screen closes
        // without a toast from this method.
        createStepHandler();
        if (!authStepHandler.checkIntent(intent)) {
            finish();
            return;
        }
        String des = intent.getStringExtra("__description__");
        finishedText.setText(des);
        setCheckSmsResponse(response);
        mobile = intent.getStringExtra("__mobile__");

        // 3. 设置焦点相关
        usernameInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        usernameInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);

        // A one-element array carries whichever field should receive the keyboard to
        // ShowKeyboardRunnable.
        EditText[] focused = new EditText[1];
        // With a known mobile, the read-only panel is shown and the code field is the keyboard
        // target; otherwise the number input is.
        if (CheckUtils.isNotEmpty(mobile)) {
            panelShowUsername.setVisibility(View.VISIBLE);
            panelInputUsername.setVisibility(View.GONE);
            usernameShow.setText(mobile);
            focused[0] = codeInput;
        } else {
            panelShowUsername.setVisibility(View.GONE);
            panelInputUsername.setVisibility(View.VISIBLE);
            focused[0] = usernameInput;
        }
        // 延迟弹出软键盘
        if (from != 6) {
            AppContext.postDelayed(new ShowKeyboardRunnable(this, focused), 500L);
        }
    }

    /**
     * Each call replaces the stored response and reruns startCountdown, so a new response re-arms
     * the timer and, where it applies, the auto-fill.
     */
    public void setCheckSmsResponse(CheckSmsResponse checkSmsResponse) {
        this.checkSmsResponse = checkSmsResponse;
        startCountdown();
    }

    public CheckSmsResponse getCheckSmsResponse() {
        return checkSmsResponse;
    }

    /**
     * Prefers the mobile from the intent and falls back to the typed number when that is empty.
     */
    public String getMobile() {
        return CheckUtils.isEmpty(mobile) ? usernameInput.getText().toString() : mobile;
    }

    /**
     * Only flow 6 also reveals the change-mobile link; values outside 1 to 6 match no case.
     */
    private void createStepHandler() {
        switch (from) {
            case 1:
                authStepHandler = new RegisterStepHandler(this);
                break;
            case 2:
                authStepHandler = new FetchPasswordStepHandler(this);
                break;
            case 3:
                authStepHandler = new BindMobileStepHandler(this);
                break;
            case 4:
                authStepHandler = new UpdateMobileStepHandler(this);
                break;
            case 5:
                authStepHandler = new ValidateMobileStepHandler(this);
                break;
            case 6:
                authStepHandler = new ChangeMobileStepHandler(this);
                changeMobile.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Uses the input-panel button when the number is typed and the show-panel button when it came
     * from the intent. Positive seconds disable the button with a countdown label, so 45 gives
     * "45秒后重试"; zero or less re-enables it as "获取验证码".
     */
    private void updateResendCountdown(int seconds) {
        Button resendBtn = CheckUtils.isEmpty(mobile) ? this.resendInput : resendShow;
        if (seconds > 0) {
            resendBtn.setEnabled(false);
            resendBtn.setText(seconds + "秒后重试");
        } else {
            resendBtn.setEnabled(true);
            resendBtn.setText("获取验证码");
        }
    }

    @Click(resName = {"title_bar_left", "btn_resend_show", "btn_resend_input", "code_input_clear", "btn_ok", "username_clear", "change_mobile"})
    public void onClicked(View v) {
        final int id = v.getId();
        if (id == IdResources.title_bar_left) {
            finish();
        } else if (id == IdResources.btn_resend_show || id == IdResources.btn_resend_input) {
            // Both resend buttons share this path, and the clicked view is handed on to the
            // handler.
            resend(v);
        } else if (id == IdResources.code_input_clear) {
            codeInput.setText("");
        } else if (id == IdResources.btn_ok) {
            submitCode();
        } else if (id == IdResources.username_clear) {
            usernameInput.setText("");
        } else if (id == IdResources.change_mobile) {
            // Reached through the change_mobile view, which createStepHandler makes visible for
            // flow 6.
            AuthActivityLauncher.launch(this, 0);
        }
    }

    /**
     * When the check type is not TRUE, a response without an SMS code returns before the timer
     * starts. A response with a code schedules FillSmsCodeRunnable after getDelay() times 1000, so
     * 3 becomes 3000L. For TRUE, or after scheduling, the timer starts from getRestSeconds().
     */
    public void startCountdown() {
        if (checkSmsResponse.getCheckType() != CheckType.TRUE) {
            if (CheckUtils.isEmpty(checkSmsResponse.getSmsCode())) {
                // 没有短信验证码可以自动填入
                return;
            }
            long delay = checkSmsResponse.getDelay();
            AppContext.postDelayed(new FillSmsCodeRunnable(this), (delay * 1000L));
        }
        countdownTimer.start(checkSmsResponse.getRestSeconds());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the handler; super is not called.
        authStepHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer started by startCountdown.
        countdownTimer.cancel();
    }

    // -------------------------- Actions -------------------------

    private void resend(View btnClicked) {
        authStepHandler.resend(btnClicked);
    }

    /**
     * The code must be non-empty; it is validated against the SMS id of whichever response is
     * stored at that moment.
     */
    private void submitCode() {
        String code = codeInput.getText().toString();
        if (CheckUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            authStepHandler.validate(checkSmsResponse.getSmsId(), code);
        }
    }

    //-------------------------------- interface methods --------------------------------

    @Override
    public String getStatName() {
        return "验证手机";
    }

    /**
     * The focused field gets the active background and the other gets the normal one, and its
     * clear button shows only if it already holds text. Losing focus hides that field's clear
     * button.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == usernameInput) {
                usernamePanelBg.setBackgroundResource(DrawableResources.account__edit_text_bg_active);
                codePanelBg.setBackgroundResource(DrawableResources.account__edit_text_bg_normal);
                if (CheckUtils.isNotEmpty(usernameInput.getText().toString()))
                    usernameClear.setVisibility(View.VISIBLE);
            } else {
                usernamePanelBg.setBackgroundResource(DrawableResources.account__edit_text_bg_normal);
                codePanelBg.setBackgroundResource(DrawableResources.account__edit_text_bg_active);
                if (CheckUtils.isNotEmpty(codeInput.getText().toString()))
                    codeInputClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (v == usernameInput) {
                usernameClear.setVisibility(View.INVISIBLE);
            } else {
                codeInputClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields share this watcher, so focus decides which clear button to update. Text set
     * while neither field is focused, such as an auto-filled code, leaves both buttons unchanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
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

    /**
     * Ticks pass the remaining seconds straight through; onCountDownFinished reports zero, which
     * re-enables the button.
     */
    @Override
    public void onCountDown(int restSeconds) {
        updateResendCountdown(restSeconds);
    }

    @Override
    public void onCountDownFinished() {
        updateResendCountdown(0);
    }

    /********** Nested Classes **********/

    public static class IntentBuilder {
        private Context context;
        private CheckSmsResponse checkSmsResponse;
        private int from;
        private String title;
        private String mobile;
        private String description;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        /**
         * Only from is written unconditionally, so intents built here never fall back to the
         * activity's default of 1; an unset from is sent as 0. A null response makes the activity
         * close, an empty title gives the default title, and an empty mobile leaves the number for
         * the user to type.
         */
        public Intent build() {
            Intent intent = new Intent(context, ValidationActivity.class);
            if (checkSmsResponse != null) {
                intent.putExtra("__check_sms_response", checkSmsResponse);
            }
            intent.putExtra("__from__", from);
            if (CheckUtils.isNotEmpty(title)) {
                intent.putExtra("__title__", title);
            }
            if (CheckUtils.isNotEmpty(mobile)) {
                intent.putExtra("__mobile__", mobile);
            }
            if (CheckUtils.isNotEmpty(description)) {
                intent.putExtra("__description__", description);
            }
            return intent;
        }

        public IntentBuilder setCheckSmsResponse(CheckSmsResponse checkSmsResponse) {
            this.checkSmsResponse = checkSmsResponse;
            return this;
        }

        public IntentBuilder setFrom(int from) {
            this.from = from;
            return this;
        }

        public IntentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public IntentBuilder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public IntentBuilder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
