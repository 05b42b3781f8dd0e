/*
 * Lists the user's professional certifications and reloads them whenever a certificate submission
 * is announced on EventBus. onCreate sets up the adapter, then loads the list from
 * getProfessionCerts behind a loading dialog. Tapping a row whose stage is not 2 opens
 * AuthenticationDetailActivity with that row's bean. The subscription is opened in onCreate and
 * closed in onDestroy.
 */
package com.jalrofen.main.personal.authentication;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.adapter.personal.ProfessionalListAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.ProfessionalBean;
import com.jalrofen.databinding.ActivityMyAuthenticationBinding;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAuthenticationActivity extends BaseActivity {
    private ActivityMyAuthenticationBinding binding;
    private ProfessionalListAdapter professionalAdapter;
    private AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_authentication);
        EventBus.getDefault().register(this);
        // Must come before initData, because setTitle also creates the progressDialog that
        // initData shows.
        setTitle();
        initRecyclerView();
        initData();
        bindListeners();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvProfessional.setLayoutManager(layoutManager);
        binding.rvProfessional.setHasFixedSize(true);
        // Starts with no data; setNewData fills it when the request succeeds.
        professionalAdapter = new ProfessionalListAdapter(null);
        binding.rvProfessional.setAdapter(professionalAdapter);
    }

    private void initData() {
        progressDialog.show();
        // The request carries an empty BaseRequestBean with no payload.
        ApiServiceProvider.getApiService().getProfessionCerts(new BaseRequestBean<>()).enqueue(new LoginResponseCallback<List<ProfessionalBean>>(this) {
            @Override
            public void onSuccess(BaseObjectBean<List<ProfessionalBean>> response) {
                progressDialog.dismiss();
                // Replaces the whole list, so a reload after a submission event shows fresh rows
                // without duplicates.
                professionalAdapter.setNewData(response.getData());
            }

            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void bindListeners() {
        professionalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ProfessionalBean> data = adapter.getData();
                // Rows at stage 2 ignore taps. Other rows pass their bean under the "bean" key.
                if (data.get(position).getStage() != 2) {
                    Intent intent = new Intent(MyAuthenticationActivity.this, AuthenticationDetailActivity.class);
                    intent.putExtra("bean", data.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void setTitle() {
        binding.setTitle("我的认证");
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在加载");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because initData shows the dialog and updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(Events.AuthenticationSubmitted event) {
        initData();
    }
}
