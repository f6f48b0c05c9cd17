/*
 * Phone-and-password login screen: it checks the typed mobile number and password, then hands them
 * to a LoginTask run through AccountTaskRunner, and also offers QQ login, quick registration and a
 * can't-log-in flow as child activities. A broadcast receiver registered in onCreate for the
 * logged-in and inner third-party-login actions stays registered until onDestroy. A RESULT_OK from
 * any of the three child activities marks the screen as logged in and finishes it with RESULT_OK.
 * If the screen is destroyed without loggedIn set, a login-canceled broadcast goes out. Both edit
 * fields share one focus listener and one text watcher, which highlight the focused panel and
 * toggle its clear button.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.R;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

@ContentView(resName = "account__activity_login")
public class LoginActivity extends AccountBaseActivity
        implements TextWatcher, View.OnFocusChangeListener {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById(resName = "password")
    private EditText passwordEdit;
    @ViewById(resName = "username")
    private EditText usernameEdit;

    @ViewById(resName = "username_panel_bg")
    private View usernameBgView;
    @ViewById(resName = "password_panel_bg")
    private View passwordBgView;
    @ViewById(resName = "password_clear")
    private View clearPassword;
    @ViewById(resName = "username_clear")
    private View clearUsername;

    /**
     * Within this class it is set to true only in onActivityResult, and onDestroy reads it to
     * decide whether to broadcast a login cancel; the field is package-visible, so classes in this
     * package can set it too.
     */
    boolean loggedIn;

    AccountApi accountApi = new AccountApi();
    /**
     * Derived in afterViews from the __check_type__ extra and forwarded to the register screen; QQ
     * login does not use it and always passes CheckType.FALSE.
     */
    private CheckType checkType;

    /**
     * Built with this activity passed twice; it is registered on the application context in
     * onCreate and unregistered in onDestroy, a pairing that must hold because the application
     * context outlives the activity.
     */
    private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this, this) ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the application context rather than the activity, for both the normal
        // logged-in action and the inner third-party-login-OK action.
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK");
        AppContext.getContext().registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getContext().unregisterReceiver(loginReceiver);
        // Reaching here with loggedIn still false, for example after the back arrow or system
        // back, tells listeners that the login was abandoned.
        if (!loggedIn) {
            Intent intent = new Intent("cn.callalin.android.account.ACTION_LOGIN_CANCELED");
            AppContext.getContext().sendBroadcast(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any progress dialog left open, such as the one shown before QQ login is
        // launched, once this screen is no longer visible.
        dismissProgress();
    }

    @AfterViews
    public void afterViews() {
        // A missing extra reads as false, so an intent built by LoginIntentBuilder without a check
        // type gives CheckType.FALSE.
        boolean checkTypeFlag = getIntent().getBooleanExtra("__check_type__", false);
        checkType = checkTypeFlag ? CheckType.TRUE : CheckType.FALSE;
        titleView.setText("登录");

        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        usernameEdit.addTextChangedListener(LoginActivity.this);
        passwordEdit.addTextChangedListener(LoginActivity.this);

        // Prefills the last number saved by submitLogin and places the cursor at its end; an empty
        // or absent value leaves the field blank.
        String lastMobile = AuthFacade.getLastLoginMobile();
        if (CheckUtils.isNotEmpty(lastMobile)) {
            usernameEdit.setText(lastMobile);
            usernameEdit.setSelection(lastMobile.length());
        }
    }

    @Click(resName = {"btn_ok", "can_not_login", "quick_register", "login_qq", "password_clear", "username_clear", "title_bar_left"})
    public void onClicked(View view) {
        final int id = view.getId();
        if (id == R.id.btn_ok) {
            submitLogin();
        } else if (id == R.id.can_not_login) {
            openCanNotLogin();
        } else if (id == R.id.quick_register) {
            openQuickRegister();
        } else if (id == R.id.login_qq) {
            loginWithQq();
        } else if (id == R.id.password_clear) {
            // Clearing the text fires afterTextChanged, which hides this clear button while the
            // field has focus.
            passwordEdit.setText("");
        } else if (id == R.id.username_clear) {
            usernameEdit.setText("");
        } else if (id == R.id.title_bar_left) {
            finish();
        }
    }

    private void openCanNotLogin() {
        // Request code 1026 is one of the three codes that onActivityResult treats as a successful
        // login.
        AuthActivityLauncher.launchCanNotLogin(this, 1026);
    }

    private void openQuickRegister() {
        RegisterActivity.IntentBuilder builder = new RegisterActivity.IntentBuilder(this);
        builder.setCheckType(checkType);
        // A RESULT_OK for request 1999 is handled in onActivityResult and counts as a successful
        // login.
        startActivityForResult(builder.build(), 1999);
    }

    private void submitLogin() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (CheckUtils.isEmpty(username)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        // Only the length is checked: any text of exactly 11 characters passes, whether or not it
        // is all digits.
        if (username.length() != 11) {
            ToastUtils.showToast("手机号格式错误，请重新输入");
            return;
        }

        // The number is saved before the password check, so a number of valid length is remembered
        // even when the user then gets the empty-password toast.
        AuthFacade.saveLastLoginMobile(username);

        if (CheckUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        // The login runs through AccountTaskRunner, and LoginTask handles the outcome; this method
        // does not wait for a result.
        AccountTaskRunner.execute(new LoginTask(this, this, "登录", username, password));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child results are ignored, which leaves this screen open for another
        // attempt.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 2102 is QQ login, 1999 is quick register and 1026 is the can't-log-in flow. Success
        // from any of them finishes this screen with RESULT_OK, and loggedIn is set first so that
        // onDestroy does not broadcast a cancel.
        if (requestCode == 2102
                || requestCode == 1999
                || requestCode == 1026) {
            loggedIn = true;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Package-visible, so other classes in this package can show the same QQ progress message
     * again.
     */
    final void showQqLoginProgress() {
        showProgress("正在使用QQ登录");
    }

    private void loginWithQq() {
        // The progress is shown before the launch and stays until onStop dismisses it; the
        // launcher always gets CheckType.FALSE and request code 2102.
        showQqLoginProgress();
        AuthActivityLauncher.launchQqLogin(this, CheckType.FALSE, 2102);
    }

    @Override
    public String getStatName() {
        return "登录";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so focus decides which clear button to update: only the
        // focused field's button changes, and it is visible exactly while that field has text.
        if (usernameEdit.isFocused()) {
            if (CheckUtils.isNotEmpty(usernameEdit.getText().toString())) {
                clearUsername.setVisibility(View.VISIBLE);
            } else {
                clearUsername.setVisibility(View.INVISIBLE);
            }
        }
        if (passwordEdit.isFocused()) {
            if (CheckUtils.isNotEmpty(passwordEdit.getText().toString())) {
                clearPassword.setVisibility(View.VISIBLE);
            } else {
                clearPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus makes that field's panel active and the other one normal, and shows its
        // clear button only if the field already has text; losing focus always hides it. Any view
        // other than usernameEdit is treated as the password field, which holds because the
        // listener is attached to these two alone.
        if (hasFocus) {
            if (v == usernameEdit) {
                usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                if (CheckUtils.isNotEmpty(usernameEdit.getText().toString())) {
                    clearUsername.setVisibility(View.VISIBLE);
                }
            } else {
                usernameBgView.setBackgroundResource(R.drawable.account__edit_text_bg_normal);
                passwordBgView.setBackgroundResource(R.drawable.account__edit_text_bg_active);
                if (CheckUtils.isNotEmpty(passwordEdit.getText().toString())) {
                    clearPassword.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (v == usernameEdit) {
                clearUsername.setVisibility(View.INVISIBLE);
            } else {
                clearPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the intent that opens this screen. If checkType is left unset the extra is omitted
     * and afterViews reads it as CheckType.FALSE; TRUE writes true and FALSE writes false.
     */
    public static class LoginIntentBuilder {
        private Context context;
        private CheckType checkType;

        public LoginIntentBuilder(Context context) {
            this.context = context;
        }

        public Intent buildIntent() {
            Intent intent = new Intent(context, LoginActivity.class);
            if (checkType != null) {
                intent.putExtra("__check_type__", checkType == CheckType.TRUE);
            }
            return intent;
        }

        public LoginIntentBuilder setCheckType(CheckType checkType) {
            this.checkType = checkType;
            return this;
        }
    }
}
