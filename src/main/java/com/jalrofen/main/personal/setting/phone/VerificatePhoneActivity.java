/*
 * Verifies the user's current phone number with an SMS code before moving on to binding a new
 * number. Tapping the get-code button disables it, starts a one-second countdown on
 * CountdownHandler and requests a code for the shown phone. A failed request stops the countdown
 * and re-enables the button. Typing any text in the code field enables the next-step button, which
 * checks the code for the stored phone and, on success, opens BindNewPhoneActivity with request
 * code 10. When that screen returns RESULT_OK this screen finishes too, and onDestroy clears any
 * pending countdown messages.
 */
package com.jalrofen.main.personal.setting.phone;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.GetCodeRequest;
import com.jalrofen.bean.request.VerifyCertCodeRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.databinding.ActivityVerificatePhoneBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.lang.ref.WeakReference;

public class VerificatePhoneActivity extends BaseHideInputActivity {

    private ActivityVerificatePhoneBinding binding;

    private AppCompatDialog loadingDialog;

    /**
     * Replaced by a new handler on each accepted get-code tap; onFailure and onDestroy act on
     * whichever instance is current at that moment.
     */
    private CountdownHandler countdownHandler;

    /**
     * Drives the countdown label by re-posting message 1 every second, while message 2 resets the
     * counter. The activity is held through a WeakReference, so queued messages keep no strong
     * reference to it.
     */
    private static class CountdownHandler extends Handler {

        /**
         * Seconds left; set back to 60 when the countdown ends or message 2 arrives.
         */
        private int count = 60;

        private WeakReference<VerificatePhoneActivity> activityRef = null;

        CountdownHandler(VerificatePhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: the first message finds 60, decrements it to 59 and shows 59s at once.
                // After 60 ticks count is 0, and the next message restores the label and
                // re-enables the button, about 60 seconds after the tap.
                if (count > 0) {
                    count--;
                    activityRef.get().binding.tvGetcode.setText("重新获取(" + count + "s)");
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    count = 60;
                    activityRef.get().binding.tvGetcode.setText("获取验证码");
                    activityRef.get().binding.tvGetcode.setEnabled(true);
                    removeMessages(1);
                }
            } else if (msg.what == 2) {
                // Message 2 is sent only after a failed code request has removed message 1, so
                // resetting here leaves no tick pending.
                count = 60;
                removeMessages(2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verificate_phone);
        setTitle();
        initListeners();
    }

    private void initListeners() {
        binding.tvGetcode.setOnClickListener(this);
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only checks that some text exists; length and format are not checked here.
                if (s != null && s.length() > 0) {
                    binding.tvNextStep.setEnabled(true);
                } else {
                    binding.tvNextStep.setEnabled(false);
                }
            }
        });
        binding.tvNextStep.setOnClickListener(this);
    }

    private void setTitle() {
        binding.setTitle("验证原手机号");
        // The displayed number is what requestVerifyCode reads back, while submitCertCode reads
        // the stored user again.
        binding.tvPhone.setText(userStore.getUser().getPhone());
        loadingDialog = LoadingDialogs.createLoadingDialog(this,"正在验证...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                requestVerifyCode();
                break;
            case R.id.tv_next_step:
                submitCertCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Reads the phone from the TextView filled in setTitle, so an empty stored phone shows a
        // toast and sends no request.
        String phone = binding.tvPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号为空");
        } else {
            // Disabled before the request so further taps are ignored until the countdown ends or
            // the request fails.
            binding.tvGetcode.setEnabled(false);
            countdownHandler = new CountdownHandler(this);
            countdownHandler.sendEmptyMessage(1);
            BaseRequestBean<GetCodeRequest> bean = new BaseRequestBean<>();
            GetCodeRequest getCodeRequest = new GetCodeRequest();
            getCodeRequest.setPhone(phone);
            // submitCertCode sends the same cert type when checking the code.
            getCodeRequest.setCertType(2);
            bean.setData(getCodeRequest);
            ApiServiceProvider.getApiService().getVerifyCode(bean).enqueue(new LoginResponseCallback<Object>(this) {
                @Override
                public void onSuccess(BaseObjectBean<Object> response) {
                    ToastUtils.show("验证码发送成功");
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.show(msg);
                    // The pending tick is removed first so the countdown cannot overwrite the
                    // label restored below.
                    countdownHandler.removeMessages(1);
                    countdownHandler.sendEmptyMessage(2);
                    binding.tvGetcode.setEnabled(true);
                    binding.tvGetcode.setText("获取验证码");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 matches startActivityForResult in submitCertCode, so this step closes
        // once BindNewPhoneActivity reports success.
        if (resultCode == RESULT_OK && requestCode == 10) {
            finish();
        }
    }

    /**
     * 校验验证码，通过后进入绑定新手机号页面
     */
    private void submitCertCode() {
        String phone = userStore.getUser().getPhone();
        BaseRequestBean<VerifyCertCodeRequest> bean = new BaseRequestBean<>();
        VerifyCertCodeRequest verifyCertCodeRequest = new VerifyCertCodeRequest();
        // Sent exactly as typed; the next-step button is only enabled while the field is
        // non-empty.
        verifyCertCodeRequest.setCertCode(binding.etCode.getText().toString());
        verifyCertCodeRequest.setPhone(phone);
        verifyCertCodeRequest.setCertType(2);
        bean.setData(verifyCertCodeRequest);
        // Dismissed in both callbacks, so the dialog never outlives the request.
        loadingDialog.show();
        ApiServiceProvider.getApiService().verifyCertCode(bean).enqueue(new LoginResponseCallback<Object>(this) {
            @Override
            public void onSuccess(BaseObjectBean<Object> response) {
                loadingDialog.dismiss();
                Intent intent = new Intent(VerificatePhoneActivity.this, BindNewPhoneActivity.class);
                startActivityForResult(intent, 10);
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first accepted get-code tap; removing both message types stops further
        // ticks once the activity is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler.removeMessages(2);
        }
    }
}
