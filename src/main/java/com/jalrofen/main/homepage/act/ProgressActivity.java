/*
 * Shows the phase list sent as the Serializable "list" extra in a RecyclerView driven by
 * StatusAdapter, below a header with the "cover" image. initTitle must run before
 * setupRecyclerView, because it inflates the header and reads the list that the adapter is built
 * with.
 */
package com.jalrofen.main.homepage.act;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalrofen.R;
import com.jalrofen.databinding.ProgressActivityBinding;
import com.jalrofen.databinding.HeaderRvProgressBinding;
import com.jalrofen.adapter.homepage.StatusAdapter;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.result.Progress;

import java.util.List;

public class ProgressActivity extends BaseActivity {
    /**
     * Null when the intent carries no "list" extra; passed as is to StatusAdapter.
     */
    private List<Progress> list;
    private HeaderRvProgressBinding headerBinding;
    private ProgressActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_progress);

        initTitle();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        StatusAdapter adapter = new StatusAdapter(list);
        binding.rvProgress.setLayoutManager(new LinearLayoutManager(this));
        binding.rvProgress.setHasFixedSize(true);
        adapter.addHeaderView(headerBinding.getRoot());
        binding.rvProgress.setAdapter(adapter);
    }

    private void initTitle() {
        binding.setTitle("比赛进程");

        // Inflated against rvProgress's parent only for layout params and not attached; the
        // adapter adds it as a header.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_rv_progress, (ViewGroup) binding.rvProgress.getParent(), false);
        // Unchecked cast of the extra that ActDetailActivity puts under "list".
        list = (List<Progress>) getIntent().getSerializableExtra("list");

        ViewGroup.LayoutParams params = headerBinding.ivIcon.getLayoutParams();
        // Same 750:400 sizing as the detail screen's header, e.g. 576px tall at 1080px width.
        params.height = MyApplication.mWidth * 400 / 750;
        headerBinding.ivIcon.setLayoutParams(params);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_380x180)
                .error(R.drawable.img_380x180);
        // Same placeholder for loading and errors, then a cross-fade.
        Glide.with(this)
                .load(getIntent().getStringExtra("cover"))
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(headerBinding.ivIcon);
    }

}
