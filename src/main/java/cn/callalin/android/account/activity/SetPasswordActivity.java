/*
 * Lets the user choose a password after SMS verification. checkArguments reads the SMS id, SMS
 * token and password type from the intent into fields, and closes the screen if either string is
 * empty or the type is not 1 or 2. submit checks the length, then runs ResetPasswordTask for type
 * 1 or SetPasswordTask for type 2. Both tasks read smsId and smsToken from this activity's
 * package-private fields and finish it with RESULT_OK on success. IntentBuilder writes the three
 * extras these checks expect.
 */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.res.IdResources;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

@ContentView(resName = "account__activity_set_password")
public class SetPasswordActivity extends AccountBaseActivity {

    /**
     * Filled by checkArguments; package-private because the password tasks read them when they
     * send the request.
     */
    String smsToken;
    String smsId;
    @SystemService
    InputMethodManager inputMethodManager;
    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "password")
    EditText passwordEdit;
    @ViewById(resName = "eye_image")
    private View passwordEye;

    /**
     * 1 selects ResetPasswordTask and 2 selects SetPasswordTask; -1 when the extra is missing.
     */
    private int passwordType;

    /********** Lifecycle Methods **********/

    @AfterViews
    public void afterViews() {
        // The title and keyboard runnable are set up only when the arguments pass; otherwise
        // finish() has already been called.
        if (checkArguments()) {
            titleView.setText("设置密码");
            AppContext.postDelayed(new ShowSetPasswordKeyboardRunnable(this), 500L);
        }
    }

    /**
     * 检查参数是否合法，如果不合法，直接关闭界面，不继续执行
     */
    private boolean checkArguments() {
        Intent intent = getIntent();
        smsId = intent.getStringExtra("__sms_id__");
        smsToken = intent.getStringExtra("__sms_token__");
        passwordType = intent.getIntExtra("__password_type__", -1);
        // Both the token and the id must be non-empty; if either is empty, a toast shows and the
        // screen closes before the type is checked.
        if (CheckUtils.isEmpty(smsToken) || CheckUtils.isEmpty(smsId)) {
            ToastUtils.showToast("非法访问本界面");
            finish();
            return false;
        }
        // Any type other than 1 or 2 is rejected, including -1 for a missing extra or 0 from an
        // unset builder, and the value is shown in the toast.
        if (passwordType != 1 && passwordType != 2) {
            ToastUtils.showToast("非法的密码设置类型:" + passwordType);
            finish();
            return false;
        }
        return true;
    }

    @Click(resName = {"title_bar_left", "btn_ok", "password_eye"})
    public void onClick(View v) {
        final int id = v.getId();
        if (id == IdResources.title_bar_left) {
            finish();
        } else if (id == IdResources.btn_ok) {
            submit();
        } else if (id == IdResources.password_eye) {
            // Changing the input type can move the cursor, so the selection is saved and restored
            // around the toggle; a selected eye means visible text.
            int start = passwordEdit.getSelectionStart();
            int end = passwordEdit.getSelectionEnd();
            passwordEye.setSelected(!passwordEye.isSelected());
            if (passwordEye.isSelected()) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            passwordEdit.setSelection(start, end);
        }
    }

    /**
     * Empty input and lengths outside 6 to 20 are rejected with a toast; for example, 5 or 21
     * characters fail and 6 passes.
     */
    private void submit() {
        String password = passwordEdit.getText().toString();
        if (CheckUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast("密码应由6-20个字符组成");
            return;
        }
        // A type other than 1 or 2 matches no case, so nothing is sent.
        switch (passwordType) {
            case 1:
                resetPassword(password);
                break;
            case 2:
                setPassword(password);
                break;
        }
    }

    private void resetPassword(String password) {
        AccountTaskRunner.execute(new ResetPasswordTask(this, this, "设置密码", password));
    }

    private void setPassword(String password) {
        AccountTaskRunner.execute(new SetPasswordTask(this, this, "设置密码", password));
    }

    @Override
    public String getStatName() {
        return "设置密码";
    }

    /**
     * All three extras are written unconditionally; an unset type is written as 0, which
     * checkArguments rejects.
     */
    public static class IntentBuilder {
        private Context context;
        private String smsId;
        private String smsToken;
        private int passwordType;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        public Intent build() {
            Intent intent = new Intent(context, SetPasswordActivity.class);
            intent.putExtra("__sms_id__", smsId);
            intent.putExtra("__sms_token__", smsToken);
            intent.putExtra("__password_type__", passwordType);
            return intent;
        }

        public IntentBuilder setPasswordType(int passwordType) {
            this.passwordType = passwordType;
            return this;
        }

        public IntentBuilder setSmsToken(String smsToken) {
            this.smsToken = smsToken;
            return this;
        }

        public IntentBuilder setSmsId(String smsId) {
            this.smsId = smsId;
            return this;
        }
    }

}
