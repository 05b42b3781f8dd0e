/*
 * Fetches the user's competitions in one request, shows them in a vertical list, and opens
 * ActDetailActivity for a tapped entry. initTitle has to run before loadCompetitions, because it
 * creates the loading dialog that loadCompetitions shows and that both callbacks dismiss. The
 * adapter starts empty. A non-empty acts list is appended to it, and anything else attaches the
 * shared empty-view layout to the RecyclerView's parent. A failure shows the server message as a
 * toast.
 */
package com.jalrofen.main.personal.mycompetition;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.ActivityMyCompetitionBinding;
import com.jalrofen.adapter.personal.MyCompetitionListAdapter;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.MyCompetitionList;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.main.homepage.act.ActDetailActivity;

import java.util.List;

public class MyCompetitionActivity extends BaseActivity {

    private ActivityMyCompetitionBinding competitionBinding;
    private AppCompatDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        competitionBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_competition);
        //初始化标题
        initTitle();
        //加载我的比赛
        loadCompetitions();


    }

    //加载我的比赛
    private void loadCompetitions() {
        // Starts with no rows; only the success callback adds them.
        MyCompetitionListAdapter competitionAdapter = new MyCompetitionListAdapter(null);
        competitionBinding.rvMyCompetition.setHasFixedSize(true);
        competitionBinding.rvMyCompetition.setLayoutManager(new LinearLayoutManager(this));
        competitionBinding.rvMyCompetition.setAdapter(competitionAdapter);
        // The dialog already exists because onCreate calls initTitle before this method.
        loadingDialog.show();
        ApiServiceProvider.getApiService().getMyActs(new BaseRequestBean<>()).enqueue(new LoginResponseCallback<MyCompetitionList>(this) {
            @Override
            public void onSuccess(BaseObjectBean<MyCompetitionList> response) {
                loadingDialog.dismiss();
                // A null or zero-length acts list leads to the empty view instead of rows, so the
                // list shows either one or the other.
                if (response.getData().getActs() != null && response.getData().getActs().size() > 0)
                    competitionAdapter.addData(response.getData().getActs());
                else
                    competitionAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) competitionBinding.rvMyCompetition.getParent());
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
        // The detail screen gets the id of the tapped row, read from the adapter's own data at
        // that position, as the "id" extra.
        competitionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyCompetitionList.ActsBean> data = adapter.getData();
                Intent competitionDetailIntent = new Intent(MyCompetitionActivity.this, ActDetailActivity.class);
                competitionDetailIntent.putExtra("id", data.get(position).getId());
                startActivity(competitionDetailIntent);
            }
        });
    }

    //初始化标题
    private void initTitle() {
        competitionBinding.setTitle("我的比赛");
        // The dialog is created here rather than in loadCompetitions, which is why the call order
        // in onCreate matters.
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
    }
}
