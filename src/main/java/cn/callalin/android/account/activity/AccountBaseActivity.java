/*
 * Gives account screens one shared loading dialog: showProgress creates it on first use and shows
 * the message, dismissProgress hides it only if one exists, and onDestroy dismisses and drops it
 * so a later showProgress builds a fresh one.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.account.dialog.LoadingDialog;
import cn.callalin.android.core.config.ConfigActivity;

/**
 * Account 包基础Activity
 */
public abstract class AccountBaseActivity extends ConfigActivity {

    private LoadingDialog progressDialog;

    public void showProgress(String msg) {
        getProgressDialog().showLoading(msg);
    }

    public void dismissProgress() {
        // The field is tested directly instead of calling getProgressDialog, so a dialog is never
        // created just to be dismissed.
        if (progressDialog != null) {
            getProgressDialog().dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    private LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        return progressDialog;
    }
}
