/*
 * Lets the user change their password using three fields: old, new and repeated new. A text
 * watcher on each field recomputes whether the complete button is enabled. Tapping the button runs
 * submitNewPassword, which checks that new and repeat match, hashes both passwords and sends them
 * with the stored phone number. progressDialog is created in setTitle during onCreate and is shown
 * while the request runs. Either callback dismisses it, and on success the screen closes.
 */
package com.jalrofen.main.personal.setting.password;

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
import com.jalrofen.databinding.ActivityModifyPasswordBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.Md5Util;
import com.jalrofen.util.ToastUtils;

public class ModifyPasswordActivity extends BaseHideInputActivity {
    private ActivityModifyPasswordBinding binding;
    /**
     * Created once in setTitle. submitNewPassword relies on it existing, so setTitle must run in
     * onCreate before any click can arrive.
     */
    protected AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_password);
        setTitle();
        bindListeners();
    }

    private void bindListeners() {
        // Each watcher recomputes the button state from its own rule only, so the field edited
        // last decides. This one needs the old password to be non-empty, and it checks new and
        // repeat only for being non-empty, not for the 6 to 16 range.
        binding.etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (binding.etNewPwd.getText() != null && binding.etNewPwd.length() > 0
                            && binding.etRepeatNewPwd.getText() != null && binding.etRepeatNewPwd.length() > 0) {
                        binding.tvComplete.setEnabled(true);
                    } else {
                        binding.tvComplete.setEnabled(false);
                    }
                } else {
                    binding.tvComplete.setEnabled(false);
                }
            }
        });

        binding.etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The new password must be 6 to 16 characters; e.g. 5 characters disables the
                // button whatever the other fields hold. Repeat must also be in that range, and
                // old must be non-empty.
                if (s != null && s.length() >= 6 && s.length() <= 16) {
                    if (binding.etOldPwd.getText() != null && binding.etOldPwd.length() > 0
                            && binding.etRepeatNewPwd.getText() != null && binding.etRepeatNewPwd.length() >= 6
                            && binding.etRepeatNewPwd.length() <= 16) {
                        binding.tvComplete.setEnabled(true);
                    } else {
                        binding.tvComplete.setEnabled(false);
                    }
                } else {
                    binding.tvComplete.setEnabled(false);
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
                // Applies the new-password rule from the repeat field's side: this field and the
                // new one must be 6 to 16 characters, and old must be non-empty. Whether the two
                // match is checked in submitNewPassword, not here.
                if (s != null && s.length() >= 6 && s.length() <= 16) {
                    if (binding.etNewPwd.getText() != null && binding.etNewPwd.length() >= 6
                            && binding.etNewPwd.length() <= 16 && binding.etOldPwd.getText() != null
                            && binding.etOldPwd.length() > 0) {
                        binding.tvComplete.setEnabled(true);
                    } else {
                        binding.tvComplete.setEnabled(false);
                    }
                } else {
                    binding.tvComplete.setEnabled(false);
                }
            }
        });
        binding.tvComplete.setOnClickListener(this);
    }

    private void setTitle() {
        binding.setTitle("修改密码");
        // The loading dialog is built once here, so repeated submits reuse the same dialog.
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

    /**
     * Only new and repeat are compared here. The request carries the new password, the old one for
     * the server to check, and the stored "Phone" preference.
     */
    private void submitNewPassword() {
        String newPwd = binding.etNewPwd.getText().toString();
        String repeatPwd = binding.etRepeatNewPwd.getText().toString();
        // Exact string comparison; e.g. "abc123" and "abc123 " differ. On a mismatch only the
        // toast is shown and no request is sent.
        if (newPwd.equals(repeatPwd)) {
            BaseRequestBean<ModifyPasswordRequest> requestBean = new BaseRequestBean<>();
            ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
            // Both passwords go out as Md5Util.md5 hashes of the typed text.
            modifyPasswordRequest.setPassword(Md5Util.md5(binding.etNewPwd.getText().toString()));
            modifyPasswordRequest.setOldPassword(Md5Util.md5(binding.etOldPwd.getText().toString()));
            // If no phone is stored, null is sent as the phone.
            modifyPasswordRequest.setPhone(sharedPrefs.getString("Phone", null));
            requestBean.setData(modifyPasswordRequest);
            // Shown before enqueue so it covers the whole request; each callback below dismisses
            // it.
            progressDialog.show();
            ApiServiceProvider.getApiService().modifyPassword(requestBean)
                    .enqueue(new LoginResponseCallback<Object>(this) {
                        @Override
                        public void onSuccess(BaseObjectBean<Object> result) {
                            progressDialog.dismiss();
                            ToastUtils.show("修改成功");
                            // Closing returns to the previous screen once the server reports
                            // success.
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            progressDialog.dismiss();
                            ToastUtils.show(message);
                        }
                    });
        } else {
            ToastUtils.show("两次输入的新密码不一致");
        }
    }
}
