/*
 * Collects an emergency contact's name and phone and returns both, trimmed, as "name" and "phone"
 * extras with RESULT_OK. Two text watchers share one rule: Complete is enabled only while both
 * fields hold non-blank text. Each watcher checks its own text and then reads the other field. The
 * phone text gets no format check here.
 */
package com.jalrofen.main.homepage.act;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrofen.R;
import com.jalrofen.databinding.EmergencyContactActivityBinding;
import com.jalrofen.base.BaseHideInputActivity;

public class EmergencyContactActivity extends BaseHideInputActivity {
    private EmergencyContactActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_contact);

        initTitle();
        bindListeners();
    }

    private void bindListeners() {
        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().trim().length() > 0) {
                    // Rechecks the phone field, so typing in the name field alone cannot enable
                    // Complete while the phone is blank.
                    if (binding.etInputPhone.getText() != null && binding.etInputPhone.getText().toString().trim().length() > 0)
                        binding.tvComplete.setEnabled(true);
                    else
                        binding.tvComplete.setEnabled(false);
                } else {
                    binding.tvComplete.setEnabled(false);
                }

            }
        });
        binding.etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().trim().length() > 0) {
                    // Mirror of the name watcher: Complete is enabled only if the name field is
                    // also non-blank.
                    if (binding.etInputName.getText() != null && binding.etInputName.getText().toString().trim().length() > 0)
                        binding.tvComplete.setEnabled(true);
                    else
                        binding.tvComplete.setEnabled(false);
                } else {
                    binding.tvComplete.setEnabled(false);
                }

            }
        });
        binding.tvComplete.setOnClickListener(this);
    }

    private void initTitle() {
        // Fixed title; no intent extras are read.
        binding.setTitle("紧急联系人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                Intent result = new Intent();
                // Both values are trimmed before return, e.g. " 123 " becomes "123".
                result.putExtra("name", binding.etInputName.getText().toString().trim());
                result.putExtra("phone", binding.etInputPhone.getText().toString().trim());
                setResult(RESULT_OK, result);
                finish();
                break;
            default:
                break;
        }
    }
}
