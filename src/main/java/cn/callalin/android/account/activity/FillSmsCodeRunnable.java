package cn.callalin.android.account.activity;

class FillSmsCodeRunnable implements Runnable {
    final ValidationActivity activity;

    FillSmsCodeRunnable(ValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // startCountdown schedules this only after a non-empty code was seen, so the length call
        // below is made on a non-null code.
        String smsCode = activity.checkSmsResponse.getSmsCode();
        activity.codeInput.setText(smsCode);
        activity.codeInput.setSelection(smsCode.length()); // sets the cursor to the end of the code input
    }
}
