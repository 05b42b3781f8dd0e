/*
 * Lets the user set a new password for the phone number passed in the "Phone" intent extra, then
 * sends it to the server. Two text watchers keep the complete button enabled only while both
 * fields hold 6 to 16 characters. A click checks that the two entries match, hashes the trimmed
 * new password with MD5 and sends it with the phone number through modifyPassword. The loading
 * dialog created in initTitle is shown during the call. Success returns RESULT_OK and finishes the
 * screen; failure shows the server's message and leaves it open.
 */
package com.jalrofen.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.ModifyPasswordRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.databinding.SetNewPwdActivityBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.Md5Util;
import com.jalrofen.util.ToastUtils;

public class SetNewPwdActivity extends BaseHideInputActivity {
    /**
     * Set once in onCreate; every listener below reads both password fields through it.
     */
    private SetNewPwdActivityBinding binding;

    /**
     * Created once in initTitle and reused for every submission, so each callback branch must
     * dismiss it.
     */
    protected AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_new_pwd);

        initTitle();

        setupListeners();
    }

    private void setupListeners() {
        // The complete button is enabled only while both fields hold 6 to 16 characters
        binding.etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checks this field first, then the other one, so either watcher alone gives the
                // right state. For example, 5 characters here disables the button; 6 here with 10
                // in the repeat field enables it.
                if (s == null || s.length() < 6 || s.length() > 16) {
                    binding.tvComplete.setEnabled(false);
                } else {
                    // length() is the length of the repeat field's current text, so both fields
                    // are held to the same 6 to 16 range.
                    if (binding.etRepeatNewPwd.getText() == null || binding.etRepeatNewPwd.length() < 6 || binding.etRepeatNewPwd.length() > 16) {
                        binding.tvComplete.setEnabled(false);
                    } else {
                        binding.tvComplete.setEnabled(true);
                    }
                }
            }
        });

        binding.etRepeatNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the watcher above with the roles swapped, so the button is right
                // whichever field was edited last.
                if (s == null || s.length() < 6 || s.length() > 16) {
                    binding.tvComplete.setEnabled(false);
                } else {
                    if (binding.etNewPwd.getText() == null || binding.etNewPwd.length() < 6 || binding.etNewPwd.length() > 16) {
                        binding.tvComplete.setEnabled(false);
                    } else {
                        binding.tvComplete.setEnabled(true);
                    }
                }
            }
        });

        // Clicks on the complete button go to onClick, which dispatches by view id.
        binding.tvComplete.setOnClickListener(this);
    }

    private void initTitle() {
        binding.setTitle("设置新密码");

        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在修改...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                submitNewPassword();
                break;
        }
    }

    private void submitNewPassword() {
        // The two entries are compared as typed, with no trimming. Trimming happens only in the
        // hash below, so entries that differ only in surrounding spaces are rejected here.
        if (binding.etNewPwd.getText().toString().equals(binding.etRepeatNewPwd.getText().toString())) {
            BaseRequestBean<ModifyPasswordRequest> requestBean = new BaseRequestBean<>();
            ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
            modifyPasswordRequest.setPassword(Md5Util.md5(binding.etNewPwd.getText().toString().trim()));
            // getStringExtra returns null when the caller gave no "Phone" extra, and that null is
            // sent as is.
            modifyPasswordRequest.setPhone(getIntent().getStringExtra("Phone"));
            requestBean.setData(modifyPasswordRequest);

            // Shown before enqueue so it is up before either callback can dismiss it.
            progressDialog.show();
            ApiServiceProvider.getApiService().modifyPassword(requestBean)
                    .enqueue(new LoginResponseCallback<Object>(SetNewPwdActivity.this) {
                        @Override
                        public void onSuccess(BaseObjectBean<Object> response) {
                            progressDialog.dismiss();

                            ToastUtils.show("修改成功");
                            // Tells the activity that started this screen that the password was
                            // changed.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            progressDialog.dismiss();

                            ToastUtils.show(errMsg);
                        }
                    });
        } else {
            ToastUtils.show("两次输入的新密码不一致");
        }
    }
}
