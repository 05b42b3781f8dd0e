/*
 * Binds a new phone number in three network steps. Tapping get-code checks the number locally,
 * starts a 60-second countdown on the button and requests a code with certType 3. Tapping complete
 * sends the phone and code to verifyCertCode, and only on success calls bindPhone, which checks
 * the number and sends modifyPhone. On success the number is saved, RESULT_OK is set and the
 * screen closes. progressDialog is shown by verifyCode and dismissed on every later path, and
 * countdownHandler holds the countdown state until onDestroy clears its messages.
 */
package com.jalrofen.main.personal.setting.phone;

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
import com.jalrofen.bean.request.BindPhoneRequest;
import com.jalrofen.bean.request.GetCodeRequest;
import com.jalrofen.bean.request.VerifyCertCodeRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.databinding.ActivityBindNewPhoneBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.PhoneUtils;
import com.jalrofen.util.ToastUtils;

import java.lang.ref.WeakReference;

public class BindNewPhoneActivity extends BaseHideInputActivity {
    private ActivityBindNewPhoneBinding binding;
    /**
     * Created in setTitle and shown in verifyCode. It is dismissed in verifyCode's failure
     * callback or on one of bindPhone's paths.
     */
    private AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_new_phone);
        setTitle();
        bindListeners();
    }

    private void bindListeners() {
        binding.tvGetcode.setOnClickListener(this);
        binding.tvComplete.setOnClickListener(this);
        // Both watchers apply the same rule from either side: complete is enabled only when phone
        // and code are both non-empty. The number's format is checked only on submit.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) {
                    binding.tvComplete.setEnabled(false);
                } else {
                    if (binding.etVerificationCode.getText() != null
                            && binding.etVerificationCode.getText().length() > 0) {
                        binding.tvComplete.setEnabled(true);
                    } else {
                        binding.tvComplete.setEnabled(false);
                    }
                }
            }
        });
        binding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) {
                    binding.tvComplete.setEnabled(false);
                } else {
                    if (binding.etPhone.getText() != null && binding.etPhone.getText().length() > 0) {
                        binding.tvComplete.setEnabled(true);
                    } else {
                        binding.tvComplete.setEnabled(false);
                    }
                }
            }
        });
    }

    private void setTitle() {
        binding.setTitle("绑定新号码");
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在绑定...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                verifyCode();
                break;
            case R.id.tv_getcode:
                sendVerificationCode();
                break;
        }
    }

    /**
     * Reached after the server has accepted the code for this phone. Every path dismisses the
     * dialog that verifyCode showed.
     */
    private void bindPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            progressDialog.dismiss();
            ToastUtils.show("请输入手机号");
        } else if (PhoneUtils.isPhoneValid(phone)) {
            BaseRequestBean requestBaseRequestBean = new BaseRequestBean<>();
            BindPhoneRequest requestData = new BindPhoneRequest();
            // The code is read from the field again at this point rather than passed in from
            // verifyCode.
            requestData.setCertCode(binding.etVerificationCode.getText().toString());
            requestData.setPhone(phone);
            requestBaseRequestBean.setData(requestData);
            // The dialog shown in verifyCode stays up through this second request, and both
            // callbacks dismiss it.
            ApiServiceProvider.getApiService().modifyPhone(requestBaseRequestBean)
                    .enqueue(new LoginResponseCallback<Object>(this) {
                        @Override
                        public void onSuccess(BaseObjectBean<Object> result) {
                            progressDialog.dismiss();
                            ToastUtils.show("绑定成功");
                            // Saves the new number under the Phone key in userStore. RESULT_OK
                            // tells a caller that started this screen for a result that binding
                            // succeeded.
                            userStore.putString("Phone", phone);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            progressDialog.dismiss();
                            ToastUtils.show(message);
                        }
                    });
        } else {
            progressDialog.dismiss();
            ToastUtils.show("您输入的手机号格式错误，请检查后重新输入");
        }
    }

    private void sendVerificationCode() {
        String phone = binding.etPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtils.isPhoneValid(phone)) {
                // Disabled before the request so repeated taps cannot start a second countdown.
                // Only the countdown end or the failure callback re-enables it.
                binding.tvGetcode.setEnabled(false);
                // A new handler, starting at count 60, is made for each request. Both paths that
                // re-enable the button also remove message 1, so no older handler is still ticking
                // when this one replaces it.
                countdownHandler = new CountdownHandler(this);
                // The first tick runs at once: count goes from 60 to 59 and the button shows 59s,
                // before the server answers.
                countdownHandler.sendEmptyMessage(1);
                BaseRequestBean<GetCodeRequest> baseRequest = new BaseRequestBean<>();
                GetCodeRequest getCodeRequest = new GetCodeRequest();
                getCodeRequest.setPhone(phone);
                // verifyCode sends the same certType 3 along with this code.
                getCodeRequest.setCertType(3);
                baseRequest.setData(getCodeRequest);
                // 调用接口获取验证码
                ApiServiceProvider.getApiService().getVerifyCode(baseRequest)
                        .enqueue(new LoginResponseCallback<Object>(this) {
                            @Override
                            public void onSuccess(BaseObjectBean<Object> baseObject) {
                                ToastUtils.show("验证码发送成功");
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtils.show(message);
                                // Stops the pending tick, then message 2 resets count to 60 on the
                                // handler's thread. The button text is restored here because the
                                // handler restores it only at countdown end.
                                countdownHandler.removeMessages(1);
                                countdownHandler.sendEmptyMessage(2);
                                binding.tvGetcode.setEnabled(true);
                                binding.tvGetcode.setText("获取验证码");
                            }
                        });
            } else {
                ToastUtils.show("您输入的手机号格式错误，请检查后重新输入");
            }
        } else {
            ToastUtils.show("请输入手机号");
        }
    }

    private CountdownHandler countdownHandler;

    private static class CountdownHandler extends Handler {
        private WeakReference<BindNewPhoneActivity> activityRef = null;
        /**
         * Seconds left. Both message kinds use it, and it is reset to 60 at countdown end and by
         * message 2.
         */
        private int count = 60;

        CountdownHandler(BindNewPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        // 1：每秒倒计时一次，2：重置倒计时
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace: the ticks at 0, 1, ..., 59 s show 59 down to 0. The tick at 60 s finds
                // count at 0, resets it, restores the text and enables the button, so the button
                // is usable again after about 60 seconds.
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
                // Message 2 only resets the counter, and removeMessages(2) drops any further reset
                // still queued.
                count = 60;
                removeMessages(2);
            }
        }
    }

    private void verifyCode() {
        // The phone is read once here and passed to bindPhone after verification, so the number
        // bound is the one verified. It gets no local check here; bindPhone checks for empty input
        // and format only after the server accepts the code.
        String phone = binding.etPhone.getText().toString();
        BaseRequestBean<VerifyCertCodeRequest> baseRequest = new BaseRequestBean<>();
        VerifyCertCodeRequest verifyCertCodeRequest = new VerifyCertCodeRequest();
        verifyCertCodeRequest.setCertCode(binding.etVerificationCode.getText().toString());
        verifyCertCodeRequest.setPhone(phone);
        verifyCertCodeRequest.setCertType(3);
        baseRequest.setData(verifyCertCodeRequest);
        // Shown here and left up on success, so bindPhone's request runs under the same dialog.
        progressDialog.show();
        ApiServiceProvider.getApiService().verifyCertCode(baseRequest)
                .enqueue(new LoginResponseCallback<Object>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<Object> baseObject) {
                        bindPhone(phone);
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler exists only once a code has been requested. Its pending ticks go too, since
        // they reach the activity.
        if (countdownHandler != null)
            countdownHandler.removeCallbacksAndMessages(null);
    }
}
