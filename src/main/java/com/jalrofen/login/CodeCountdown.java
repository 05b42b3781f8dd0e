package com.jalrofen.login;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second countdown on a get-code button: the button stays disabled and shows the seconds
 * left, then reads "获取验证码" and is enabled again.
 */
public class CodeCountdown extends CountDownTimer {
    private TextView button;

    public CodeCountdown(TextView button) {
        super(60000, 1000);
        this.button = button;
    }

    /**
     * Disables the button and starts counting.
     */
    public void begin() {
        button.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
    }

    /**
     * Also used to stop early, when the code could not be sent.
     */
    @Override
    public void onFinish() {
        cancel();
        button.setText("获取验证码");
        button.setEnabled(true);
    }
}
