/*
 * Runs the phone registration screen. The code button hands the typed phone to a CodeCountdown
 * that was given the code text view. The complete button validates the phone, hashes the trimmed
 * password with MD5 and sends it with the phone and code to the register API. One loading dialog,
 * created in onCreate, is shown for the request and dismissed in both outcomes, and success closes
 * the screen. The countdown is cancelled when the activity is destroyed.
 */
package com.jalrofen.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.ResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.RegisterRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.databinding.RegisterActivityBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.Md5Util;
import com.jalrofen.util.PhoneUtils;
import com.jalrofen.util.ToastUtils;

/**
 * Registers a phone: request an SMS code (cert type 0), then send phone, code and password.
 */
public class RegisterActivity extends BaseHideInputActivity {
    /**
     * Views of activity_register, set once in onCreate and used by every handler.
     */
    private RegisterActivityBinding binding;
    /**
     * Created once and reused; it is visible only while a register request is in flight.
     */
    private AppCompatDialog progressDialog;
    /**
     * Built around the get-code view; onDestroy cancels it.
     */
    private CodeCountdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.setTitle("注册");
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在注册...");
        countdown = new CodeCountdown(binding.tvGetCode);
        bindListeners();
    }

    private void bindListeners() {
        // The activity itself is the click listener, and onClick tells the three views apart by
        // id.
        binding.tvGetCode.setOnClickListener(this);
        binding.ivLook.setOnClickListener(this);
        binding.tvComplete.setOnClickListener(this);
        // Complete is enabled when phone and code are filled and the password has 6 to 16
        // characters.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads all three fields instead of s, so a change in any one of them re-evaluates
                // the whole rule. For example, a 5-character password keeps the button disabled
                // even when phone and code are filled.
                binding.tvComplete.setEnabled(binding.etPhone.length() > 0
                        && binding.etVerificationCode.length() > 0
                        && binding.etPwd.length() >= 6 && binding.etPwd.length() <= 16);
            }
        };
        binding.etPhone.addTextChangedListener(watcher);
        binding.etVerificationCode.addTextChangedListener(watcher);
        binding.etPwd.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // The phone text goes out as typed, without the isPhoneValid check that register
                // applies.
                countdown.send(this, binding.etPhone.getText().toString(), 0);
                break;
            case R.id.iv_look:
                // Shows or hides the password.
                binding.ivLook.setSelected(!binding.ivLook.isSelected());
                binding.etPwd.setTransformationMethod(binding.ivLook.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back after the last character once the transformation has
                // changed.
                binding.etPwd.setSelection(binding.etPwd.length());
                break;
            case R.id.tv_complete:
                register();
                break;
        }
    }

    private void register() {
        String phone = binding.etPhone.getText().toString();
        // Rejects input such as "12345678901" (second digit 2) with a toast before any dialog or
        // request, so nothing needs dismissing on this path.
        if (!PhoneUtils.isPhoneValid(phone)) {
            ToastUtils.show("您输入的手机号格式错误，请检查后重新输入");
            return;
        }
        BaseRequestBean<RegisterRequest> baseRequest = new BaseRequestBean<>();
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setPhone(phone);
        registerRequest.setCertCode(binding.etVerificationCode.getText().toString());
        // Only the MD5 of the trimmed password is sent, as 32 hex characters; spaces at either end
        // are dropped before hashing.
        registerRequest.setPassword(Md5Util.md5(binding.etPwd.getText().toString().trim()));
        baseRequest.setData(registerRequest);
        // Shown before enqueue and dismissed by both callbacks, so any new callback path must
        // dismiss it too.
        progressDialog.show();
        ApiServiceProvider.getApiService().register(baseRequest)
                .enqueue(new ResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<String> result) {
                        progressDialog.dismiss();
                        ToastUtils.show("注册成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();
                        // The message is shown and the screen stays open, so the user can correct
                        // the input and tap complete again.
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here because the countdown was given this activity's code view.
        countdown.cancel();
    }
}
