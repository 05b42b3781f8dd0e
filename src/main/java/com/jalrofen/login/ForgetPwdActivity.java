/*
 * Runs the forgot-password flow in two steps. The get-code button hands the phone to a
 * CodeCountdown with cert type 1. The complete button then sends the phone, the code and the same
 * cert type for checking, with a loading dialog shown meanwhile. A successful check opens
 * SetNewPwdActivity for a result with request code 10, and when that screen returns RESULT_OK this
 * one finishes too.
 */
package com.jalrofen.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.ResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.VerifyCertCodeRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.databinding.ActivityForgetPwdBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

/**
 * Forgotten password: request an SMS code (cert type 1), verify it, then set a new password in
 * SetNewPwdActivity, which gets the phone as "Phone".
 */
public class ForgetPwdActivity extends BaseHideInputActivity {
    private ActivityForgetPwdBinding binding;
    private AppCompatDialog progressDialog;
    private CodeCountdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd);
        binding.setTitle("忘记密码");
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在验证...");
        // From here on, the countdown controls the get-code button's text and enabled state.
        countdown = new CodeCountdown(binding.tvGetcode);
        bindListeners();
    }

    private void bindListeners() {
        // Passing this works because the activity is a View.OnClickListener. onClick tells the two
        // buttons apart by id.
        binding.tvGetcode.setOnClickListener(this);
        binding.tvComplete.setOnClickListener(this);
        // Next is enabled only when both the phone and the code fields are non-empty.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit in either field. Until the first edit, the button
                // keeps whatever state the layout gives it.
                binding.tvComplete.setEnabled(binding.etPhone.length() > 0
                        && binding.etVerificationCode.length() > 0);
            }
        };
        binding.etPhone.addTextChangedListener(watcher);
        binding.etVerificationCode.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // The phone is passed untrimmed. CodeCountdown does the empty and format checks.
                countdown.send(this, binding.etPhone.getText().toString(), 1);
                break;
            case R.id.tv_complete:
                verifyCode();
                break;
        }
    }

    private void verifyCode() {
        // final so the callback can put it in the Intent. It is read when the request is sent, so
        // later edits do not change what is passed on.
        final String phone = binding.etPhone.getText().toString();
        BaseRequestBean<VerifyCertCodeRequest> baseRequest = new BaseRequestBean<>();
        VerifyCertCodeRequest verifyCertCodeRequest = new VerifyCertCodeRequest();
        verifyCertCodeRequest.setCertCode(binding.etVerificationCode.getText().toString());
        verifyCertCodeRequest.setPhone(phone);
        // This is the same cert type 1 that the get-code request in onClick uses.
        verifyCertCodeRequest.setCertType(1);
        baseRequest.setData(verifyCertCodeRequest);
        // Both the success and the failure callback dismiss this dialog.
        progressDialog.show();
        ApiServiceProvider.getApiService().verifyCertCode(baseRequest)
                .enqueue(new ResponseCallback<Object>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<Object> baseObject) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(ForgetPwdActivity.this, SetNewPwdActivity.class);
                        intent.putExtra("Phone", phone);
                        // onActivityResult checks request code 10 again, so the two values must
                        // stay equal.
                        startActivityForResult(intent, 10);
                    }

                    @Override
                    public void onFailure(String message) {
                        progressDialog.dismiss();
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is set: back to the login screen.
        if (resultCode == RESULT_OK && requestCode == 10) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not write to the button of a destroyed screen.
        countdown.cancel();
    }
}
