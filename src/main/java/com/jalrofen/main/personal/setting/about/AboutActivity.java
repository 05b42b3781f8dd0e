/*
 * Shows the about screen: binds its layout, sets the title and puts the version name from
 * MyApplication.getVersionName into the version text.
 */
package com.jalrofen.main.personal.setting.about;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.databinding.AboutActivityBinding;

public class AboutActivity extends BaseActivity {
    private AboutActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        binding.setTitle("关于示例应用");
        binding.tvVersion.setText(MyApplication.getVersionName());
    }
}
