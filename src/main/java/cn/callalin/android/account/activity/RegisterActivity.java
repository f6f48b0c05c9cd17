/*
 * Registration screen where the user enters a mobile number and a password. submit checks both
 * locally, then runs a RegisterTask through AccountTaskRunner. The check type comes from the
 * launching intent's boolean extra and defaults to CheckType.FALSE; it is kept in a
 * package-private field next to accountApi. Focus and text listeners highlight the active field's
 * background and keep the username clear button in step with its content. A RESULT_OK result for
 * the expected request code closes this screen with RESULT_OK as well.
 */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.res.DrawableResources;
import cn.callalin.android.account.res.IdResources;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * 注册
 */
@ContentView(resName = "account__activity_register")
public class RegisterActivity extends AccountBaseActivity implements TextWatcher, View.OnFocusChangeListener {

    @SystemService
    InputMethodManager inputMethodManager;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "username")
    EditText usernameEdit;
    @ViewById(resName = "password")
    private EditText passwordEdit;
    @ViewById(resName = "eye_image")
    private ImageView passwordEye;
    @ViewById(resName = "username_clear")
    private View clearUsername;
    @ViewById(resName = "username_panel_bg")
    private View usernameBgView;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;

    /**
     * CheckType.TRUE only when the "__check_type__" extra is true; a missing extra yields FALSE.
     */
    CheckType checkType;
    AccountApi accountApi = new AccountApi();

    @AfterViews
    public void afterViews() {
        boolean checkTypeValue = getIntent().getBooleanExtra("__check_type__", false);
        checkType = checkTypeValue ? CheckType.TRUE : CheckType.FALSE;
        titleView.setText("注册");
        // The keyboard runnable is posted rather than run directly, so it executes after
        // afterViews has returned.
        AppContext.postDelayed(new ShowRegisterKeyboardRunnable(this), 500L);
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        // Only the username field registers this watcher, so afterTextChanged fires for username
        // edits alone.
        usernameEdit.addTextChangedListener(this);
    }

    @Click(resName = {"password_eye", "btn_ok", "reg_agreement", "username_clear", "title_bar_left"})
    public void onClicked(View v) {
        final int id = v.getId();
        if (id == IdResources.password_eye) {
            // Changing the input type can move the cursor, so the selection is read first and
            // restored at the end.
            int start = passwordEdit.getSelectionStart();
            int end = passwordEdit.getSelectionEnd();
            // The eye's selected state decides the mode: selected shows the password as plain
            // text, unselected masks it.
            passwordEye.setSelected(!passwordEye.isSelected());
            if (passwordEye.isSelected()) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            passwordEdit.setSelection(start, end);
        } else if (id == IdResources.username_clear) {
            // Clearing the text triggers afterTextChanged, which then hides the clear button.
            usernameEdit.setText("");
        } else if (id == IdResources.btn_ok) {
            submit();
        } else if (id == IdResources.reg_agreement) {
            Intent intent = new Intent(this, HTML5WebView.class);
            // The agreement page is loaded from the app's local assets.
            intent.putExtra("baseURL", "file:///android_asset/account__agreement.html");
            startActivity(intent);
        } else if (id == IdResources.title_bar_left) {
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty mobile, empty
     * password, mobile length exactly 11, password length 6 to 20, then no space. For example, a
     * 12-character mobile fails the length check, while "abc 1234" (8 characters) passes the
     * length check but is rejected for its space.
     */
    private void submit() {
        String mobile = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (CheckUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }

        if (CheckUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        if (mobile.length() != 11) {
            showToast("手机号格式错误，请重新输入");
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            showToast("密码应由6-20个字符组成");
            return;
        }

        if (password.contains(" ")) {
            showToast("密码中不能含空格");
            return;
        }
        // The activity is passed as both of the first two arguments, with "提交数据" as the progress
        // text; mobile and password are the raw field text, not trimmed.
        AccountTaskRunner.execute(new RegisterTask(this, this, "提交数据", mobile, password));
    }

    // --------------------- UI Methods ----------------------------

    private void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    // -------------- interface methods ---------------------
    @Override
    public String getStatName() {
        return "注册";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success for the expected request code is passed on and this screen closes too; any
        // other result leaves it open.
        if (requestCode == 20150603 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The field gaining focus gets the active background and the other gets the normal one. The
     * clear button appears only when the username gains focus while holding text, and it hides
     * when the username loses focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == usernameEdit) {
                usernameBgView.setBackgroundResource(DrawableResources.account__edit_text_bg_active);
                passwordBgView.setBackgroundResource(DrawableResources.account__edit_text_bg_normal);
                if (CheckUtils.isNotEmpty(usernameEdit.getText().toString()))
                    clearUsername.setVisibility(View.VISIBLE);
            } else {
                usernameBgView.setBackgroundResource(DrawableResources.account__edit_text_bg_normal);
                passwordBgView.setBackgroundResource(DrawableResources.account__edit_text_bg_active);
            }
        } else {
            if (v == usernameEdit) {
                clearUsername.setVisibility(View.INVISIBLE);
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
     * Shows the clear button for non-empty username text and hides it for empty text, whichever
     * field has focus.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (CheckUtils.isNotEmpty(usernameEdit.getText().toString())) {
            clearUsername.setVisibility(View.VISIBLE);
        } else {
            clearUsername.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The check type extra is written only when setCheckType was called, and only CheckType.TRUE
     * becomes true. So any other value, and an unset builder, both open the screen with
     * CheckType.FALSE.
     */
    public static class IntentBuilder {
        private Context context;
        private CheckType checkType;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        public Intent build() {
            Intent intent = new Intent(context, RegisterActivity.class);
            if (checkType != null) {
                intent.putExtra("__check_type__", checkType == CheckType.TRUE);
            }
            return intent;
        }

        public IntentBuilder setCheckType(CheckType checkType) {
            this.checkType = checkType;
            return this;
        }
    }

}
