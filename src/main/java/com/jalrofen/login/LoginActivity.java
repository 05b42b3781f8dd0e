/*
 * Runs the login screen. Close, register and forgot-password only navigate. Login checks the two
 * fields, sends the phone with an MD5 of the password, and shows a loading dialog until the reply
 * arrives. On success the reply goes to three places in a fixed order (shared preferences, the
 * user store, then an EventBus post) before the screen returns RESULT_OK.
 */
package com.jalrofen.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.ResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.LoginRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.LoginResult;
import com.jalrofen.databinding.ActivityLoginBinding;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.Md5Util;
import com.jalrofen.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Log in with phone and password. On success the token and the user are stored, the result is
 * posted as Events.LoginResultHolder and the screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {
    private ActivityLoginBinding binding;

    private AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在登录...");
        binding.ivClose.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                // Started without a result, so this screen stays open beneath it.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPwd.getText().toString().trim();
        // The phone is checked first, so when both fields are empty only the phone message shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        BaseRequestBean<LoginRequest> requestBean = new BaseRequestBean<>();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(phone);
        // Only the MD5 hash of the trimmed password is put in the request, never the plain text.
        loginRequest.setPassword(Md5Util.md5(password));
        requestBean.setData(loginRequest);

        progressDialog.show();
        ApiServiceProvider.getApiService().login(requestBean)
                .enqueue(new ResponseCallback<LoginResult>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<LoginResult> response) {
                        progressDialog.dismiss();
                        LoginResult result = response.getData();
                        // sharedPrefs and userStore are inherited. The token and the user are
                        // stored before the event is posted.
                        sharedPrefs.putString("token", result.getToken());
                        userStore.saveUser(result.getUser());
                        EventBus.getDefault().post(new Events.LoginResultHolder(result));
                        ToastUtils.show("登录成功");
                        // setResult must come before finish so that the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // On failure the screen stays open with the entered values, so the user
                        // can try again.
                        progressDialog.dismiss();
                        ToastUtils.show(errMsg);
                    }
                });
    }
}
