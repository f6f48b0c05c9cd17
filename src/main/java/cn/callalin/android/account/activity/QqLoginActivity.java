package cn.callalin.android.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.UUID;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.R;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * Stand-in for the QQ SDK's authorization screen, which can't be had here (and says so on
 * screen): the user types a QQ number and authorizes, the screen makes the openid/access_token
 * pair that the SDK hands back, then signs in through the account server's third-party login.
 */
@ContentView(resName = "account__activity_qq_login")
public class QqLoginActivity extends AccountBaseActivity {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "qq_account")
    private EditText qqAccount;

    @AfterViews
    public void afterViews() {
        titleView.setText("QQ登录");
    }

    /**
     * Cancel and back leave with RESULT_CANCELED.
     */
    @Click(resName = {"title_bar_left", "btn_cancel", "btn_ok"})
    public void onClicked(View view) {
        // Every id in the @Click list other than btn_ok just closes the screen, without setting a
        // result.
        if (view.getId() == R.id.btn_ok) {
            authorize();
        } else {
            finish();
        }
    }

    private void authorize() {
        String qq = qqAccount.getText().toString();
        // Only empty input is refused. Any other text is taken as the QQ number.
        if (CheckUtils.isEmpty(qq)) {
            ToastUtils.showToast("请输入QQ号");
            return;
        }
        // The openid stays the same for one QQ account; the access token is new for each authorization.
        final String openId = UUID.nameUUIDFromBytes(("qq:" + qq).getBytes()).toString().replace("-", "").toUpperCase();
        // A random UUID without hyphens: 32 lowercase hex characters.
        final String accessToken = UUID.randomUUID().toString().replace("-", "");
        AccountTaskRunner.execute(new ApiTask(this, "正在使用QQ登录") {
            @Override
            public Object request() {
                return new AccountApi().thirdLogin("qq", openId, accessToken);
            }

            @Override
            public void onSuccess(Object result) {
                AuthFacade.onLogin((UserInfoResponse) result);
                // The user is recorded through AuthFacade before this broadcast goes out and
                // before the screen closes.
                AppContext.getContext().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK"));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public String getStatName() {
        return "QQ登录";
    }
}
