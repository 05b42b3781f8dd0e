/*
 * Edits one text value: the "content" extra fills the field, and Complete returns the text as the
 * "string" extra with RESULT_OK and finishes. Extras adjust the form: "type" 2 makes the field
 * 127dp tall and hides the clear button. A "title" of "联系电话" switches to phone input and adds a
 * PhoneUtils.isPhoneValid check. initTitle runs before bindListeners, so the watcher never checks
 * the initial content.
 */
package com.jalrofen.main.homepage.act;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.jalrofen.R;
import com.jalrofen.databinding.EditActivityBinding;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.util.PhoneUtils;

public class EditActivity2 extends BaseHideInputActivity {
    private EditActivityBinding binding;
    /**
     * Defaults to -1 when the intent has no "type"; only the value 2 changes the layout.
     */
    private int type;
    /**
     * Kept so the watcher can tell whether the phone check applies.
     */
    private String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit);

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
                // Blank text always disables Complete. Under the title "联系电话", the untrimmed text
                // must also pass PhoneUtils.isPhoneValid.
                if (s != null && s.toString().trim().length() > 0) {
                    if ("联系电话".equals(titleText)) {
                        if (PhoneUtils.isPhoneValid(s.toString())){
                            binding.tvComplete.setEnabled(true);
                        } else {
                            binding.tvComplete.setEnabled(false);
                        }
                    } else {
                        binding.tvComplete.setEnabled(true);
                    }
                } else {
                    binding.tvComplete.setEnabled(false);
                }
            }
        });
    }

    private void initTitle() {
        type = getIntent().getIntExtra("type", -1);
        if (type == 2) {
            ViewGroup.LayoutParams params = binding.etInput.getLayoutParams();
            // Converts 127dp to pixels with the screen density, e.g. 381px at density 3.0.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,127,getResources().getDisplayMetrics());
            binding.etInput.setLayoutParams(params);
            binding.ivClear.setVisibility(View.GONE);
        }
        titleText = getIntent().getStringExtra("title");
        binding.setTitle(titleText);
        if ("联系电话".equals(titleText)) {
            binding.etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        binding.etInput.setText(getIntent().getStringExtra("content"));
        if (getIntent().getStringExtra("content") != null) {
            binding.etInput.setSelection(getIntent().getStringExtra("content").length());
            // Any non-null content enables Complete, even blank text or an invalid phone, because
            // the watcher is attached only after this setText.
            binding.tvComplete.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                submitResult();
                break;
            case R.id.iv_clear:
                // Clearing fires afterTextChanged with empty text, which disables Complete.
                binding.etInput.setText(null);
                break;
            default:
                break;
        }
    }

    private void submitResult() {
        Intent result = new Intent();
        // Stored through putExtra's CharSequence overload and left untrimmed.
        result.putExtra("string", binding.etInput.getText());
        setResult(RESULT_OK, result);
        finish();
    }
}
