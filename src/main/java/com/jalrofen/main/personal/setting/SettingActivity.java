/*
 * Shows the settings screen and sends each tapped row to its action: opening the phone, password
 * or about screens, clearing the cache, checking for an update, or logging out. onCreate binds the
 * layout and fills in the cache size and the stored phone number. It then registers this activity
 * as the click listener for all six rows, and onClick dispatches by view id. The cacheSize field
 * is shared by the first display, the clear-cache dialog text and the reset after clearing. Update
 * checks and logout reach other parts of the app through the API service and the event bus.
 */
package com.jalrofen.main.personal.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CheckVersionResult;
import com.jalrofen.databinding.SettingActivityBinding;
import com.jalrofen.event.Events;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.main.personal.setting.about.AboutActivity;
import com.jalrofen.main.personal.setting.password.ModifyPasswordActivity;
import com.jalrofen.main.personal.setting.phone.VerificatePhoneActivity;
import com.jalrofen.util.AppUpdater;
import com.jalrofen.util.CacheUtils;
import com.jalrofen.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    private SettingActivityBinding settingBinding;
    /**
     * Text shown on the cache row. It stays "0KB" when reading the size fails, and it is set back
     * to "0KB" after a clear, so the next dialog shows that value without measuring again.
     */
    private String cacheSize = "0KB";
    /**
     * Kept in a field because the two button listeners are created before the dialog exists, and
     * they dismiss it through this reference.
     */
    private AlertDialog clearCacheDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle and bindListeners both use settingBinding, so the layout must be bound before
        // either is called.
        settingBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        initTitle();
        bindListeners();
    }

    private void bindListeners() {
        settingBinding.tvPhone.setOnClickListener(this);
        settingBinding.tvChangePwd.setOnClickListener(this);
        settingBinding.tvCache.setOnClickListener(this);
        settingBinding.tvExitLogin.setOnClickListener(this);
        settingBinding.tvAbout.setOnClickListener(this);
        settingBinding.tvUpdate.setOnClickListener(this);
    }

    private void initTitle() {
        settingBinding.setTitle("设置");
        try {
            // Any exception leaves cacheSize at its previous value, which is "0KB" on first load;
            // the stack trace is only printed.
            cacheSize = CacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingBinding.tvCache.setText(cacheSize);
        // Shows the number saved under the Phone key. With no saved value, null is passed and the
        // row shows no text.
        settingBinding.tvPhone.setText(sharedPrefs.getString("Phone", null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                startActivity(new Intent(this, VerificatePhoneActivity.class));
                break;
            case R.id.tv_change_pwd:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_cache:
                showClearCacheDialog();
                break;
            case R.id.tv_exit_login:
                exit();
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_update:
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        ApiServiceProvider.getApiService().checkVersion(new BaseRequestBean())
                .enqueue(new LoginResponseCallback<CheckVersionResult>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<CheckVersionResult> checkVersionResultBaseObjectBean) {
                        CheckVersionResult checkVersionResult = checkVersionResultBaseObjectBean.getData();
                        String currentVersionName = MyApplication.getVersionName();
                        // Versions are compared as strings for equality only. Any mismatch, e.g.
                        // local "1.2" against server "1.3", hands the result to AppUpdater, and
                        // only an exact match shows the up-to-date toast.
                        if (!currentVersionName.equals(checkVersionResult.getLatestVersion())) {
                            // 需要升级
                            AppUpdater.promptUpdate(SettingActivity.this, checkVersionResult);
                        } else {
                            ToastUtils.show("已经是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The failure text from the callback is shown as it arrives.
                        ToastUtils.show(message);
                    }
                });

    }

    /**
     * Logout opens the login screen, wipes sharedPrefs and posts a LogoutEvent on the default
     * EventBus for any subscribers, then closes this screen.
     */
    private void exit() {
        startActivity(new Intent(this, LoginActivity.class));
        sharedPrefs.clear();
        EventBus.getDefault().post(new Events.LogoutEvent());
        finish();
    }

    private void showClearCacheDialog() {
        clearCacheDialog = new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is reset to "0KB" right away, before CacheUtils.clearAllCache
                        // removes the cached data.
                        clearCacheDialog.dismiss();
                        cacheSize = "0KB";
                        settingBinding.tvCache.setText("0KB");
                        CacheUtils.clearAllCache(SettingActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCacheDialog.dismiss();
                    }
                })
                .setTitle("提示")
                .setMessage("目前程序占用" + cacheSize + "手机内存，是否清除？").create();
        clearCacheDialog.show();
    }
}
