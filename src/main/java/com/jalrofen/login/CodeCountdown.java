/*
 * Ties the code request to the timer. send checks the phone, disables the button and starts the
 * countdown before the request goes out. A failed request ends the countdown early through
 * onFinish. onTick writes the seconds left and onFinish restores the button, so the same instance
 * can be started again.
 */
package com.jalrofen.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.ResponseCallback;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.GetCodeRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.util.PhoneUtils;
import com.jalrofen.util.ToastUtils;

/**
 * Sends a verification code, with the 60-second countdown on the get-code button: the button stays
 * disabled and shows the seconds left, then reads "获取验证码" and is enabled again.
 */
public class CodeCountdown extends CountDownTimer {
    private TextView button;

    public CodeCountdown(TextView button) {
        super(60000, 1000);
        this.button = button;
    }

    /**
     * Asks the server to text a code of the given type to a valid phone, counting down meanwhile.
     */
    public void send(Context context, String phone, int certType) {
        // An empty phone and a malformed phone get different messages. Only a valid phone reaches
        // the server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
        } else if (PhoneUtils.isPhoneValid(phone)) {
            // The button is disabled before the request, so repeat taps cannot send a second
            // request while this one is in flight.
            button.setEnabled(false);
            start();
            BaseRequestBean<GetCodeRequest> baseRequest = new BaseRequestBean<>();
            GetCodeRequest getCodeRequest = new GetCodeRequest();
            getCodeRequest.setPhone(phone);
            getCodeRequest.setCertType(certType);
            baseRequest.setData(getCodeRequest);
            ApiServiceProvider.getApiService().getVerifyCode(baseRequest)
                    .enqueue(new ResponseCallback<Object>(context) {
                        @Override
                        public void onSuccess(BaseObjectBean<Object> baseObject) {
                            ToastUtils.show("验证码发送成功");
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(message);
                            onFinish();
                        }
                    });
        } else {
            ToastUtils.show("您输入的手机号格式错误，请检查后重新输入");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The division truncates: with 59800 ms left, the button shows 59s.
        button.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
    }

    /**
     * Also used to stop early, when the code could not be sent.
     */
    @Override
    public void onFinish() {
        // cancel() makes the early stop from onFailure halt any further ticks. When the timer
        // finishes on its own, there is nothing left for it to stop.
        cancel();
        button.setText("获取验证码");
        button.setEnabled(true);
    }
}
