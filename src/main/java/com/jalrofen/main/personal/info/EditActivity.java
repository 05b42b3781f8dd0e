/*
 * Edits one text field of the profile and saves it directly. The caller passes a title, the
 * current content and a type. The type sets the layout, with 2 and 6 getting a taller field and no
 * clear button, and it picks which request field is replaced. submitInfo resends the whole stored
 * profile with that one field changed, saves the returned user and finishes with RESULT_OK, which
 * ChangeInfoActivity uses to refresh its rows.
 */
package com.jalrofen.main.personal.info;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.ModifyInfoRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.ModifyResult;
import com.jalrofen.databinding.EditActivityBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import retrofit2.Call;

public class EditActivity extends BaseHideInputActivity {

    private EditActivityBinding binding;
    private AppCompatDialog progressDialog;

    /**
     * Field code from the caller, or -1 if absent; a value outside 1–6 sends the stored profile
     * unchanged.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit);

        // initTitle fills the input before bindListeners adds the watcher, so the prefilled text
        // does not touch the complete button, whose state comes from the layout until the first
        // edit.
        initTitle();
        bindListeners();
    }

    private void bindListeners() {
        binding.tvComplete.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After any edit, complete is enabled only while the input holds text.
                if (s != null && s.length() > 0) {
                    binding.tvComplete.setEnabled(true);
                } else {
                    binding.tvComplete.setEnabled(false);
                }
            }
        });
    }

    private void initTitle() {
        type = getIntent().getIntExtra("type", -1);
        if (type == 2 || type == 6) {
            ViewGroup.LayoutParams params =
                    binding.etInput.getLayoutParams();
            // 127dp converted to pixels for this screen, for example 381px at a density of 3.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 127, getResources().getDisplayMetrics());
            binding.etInput.setLayoutParams(params);

            binding.ivClear.setVisibility(View.GONE);
        }
        binding.setTitle(getIntent().getStringExtra("title"));
        binding.etInput.setText(getIntent().getStringExtra("content"));
        // Places the cursor after the prefilled text; skipped when no content extra was passed.
        if (getIntent().getStringExtra("content") != null) {
            binding.etInput.setSelection(getIntent().getStringExtra("content").length());
        }
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                submitInfo();
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which disables the complete button.
                binding.etInput.setText(null);
                break;
        }
    }

    private void submitInfo() {
        BaseRequestBean<ModifyInfoRequest> base = new BaseRequestBean<>();
        ModifyInfoRequest data = new ModifyInfoRequest();

        // Every field starts from the stored user, so the request carries the full profile with
        // just one field changed below.
        data.setUserId(userStore.getUser().getId());
        data.setName(userStore.getUser().getName());
        data.setGender(userStore.getUser().getGender());
        data.setHeadPortrait(userStore.getUser().getHeadPortrait());
        data.setNickName(userStore.getUser().getNickName());
        data.setBirthDay(userStore.getUser().getBirthDay());
        data.setEmail(userStore.getUser().getEmail());
        data.setFrom(userStore.getUser().getFrom());
        data.setAddress(userStore.getUser().getAddress());
        data.setSign(userStore.getUser().getSign());
        data.setTags(userStore.getUser().getTags());

        switch (type) {
            case 1:
                data.setNickName(binding.etInput.getText().toString());
                break;
            case 2:
                data.setAddress(binding.etInput.getText().toString());
                break;
            case 3:
                data.setName(binding.etInput.getText().toString());
                break;
            case 4:
                data.setEmail(binding.etInput.getText().toString());
                break;
            case 5:
                data.setFrom(binding.etInput.getText().toString());
                break;
            case 6:
                data.setSign(binding.etInput.getText().toString());
                break;
        }

        base.setData(data);

        progressDialog.show();
        Call<BaseObjectBean<ModifyResult>> call = ApiServiceProvider.getApiService().modifyUserInfo(base);
        call.enqueue(new LoginResponseCallback<ModifyResult>(EditActivity.this) {
            @Override
            public void onSuccess(BaseObjectBean<ModifyResult> bean) {
                progressDialog.dismiss();

                ToastUtils.show("修改成功");
                // The saved user is what ChangeInfoActivity reads back in setData after this OK
                // result.
                userStore.saveUser(bean.getData().getUser());

                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the screen stays open with the typed text, so the user can submit
                // again.
                progressDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }
}
