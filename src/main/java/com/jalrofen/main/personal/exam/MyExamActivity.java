/*
 * Shows the exam records returned by the server in a vertical list. onCreate sets up the layout,
 * then the title and loading dialog, then the RecyclerView and adapter, and only then starts the
 * request, because the request callbacks use both progressDialog and adapter. One
 * getCourseExamRecords call either fills the adapter or shows an empty view.
 */
package com.jalrofen.main.personal.exam;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.jalrofen.R;
import com.jalrofen.adapter.personal.MyExamAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.MyExamResult;
import com.jalrofen.databinding.ActivityMyExamBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import retrofit2.Call;

public class MyExamActivity extends BaseActivity {

    private MyExamAdapter adapter;
    private AppCompatDialog progressDialog;

    private ActivityMyExamBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_exam);

        // initTitle must run first because it creates the progressDialog that loadExamList shows
        // at once.
        initTitle();
        initRecyclerView();

        loadExamList();
    }

    /**
     * Sends a BaseRequestBean with no fields set; the dialog shown here is dismissed in both
     * callbacks.
     */
    private void loadExamList() {
        progressDialog.show();

        BaseRequestBean base = new BaseRequestBean();

        Call<BaseObjectBean<MyExamResult>> call = ApiServiceProvider.getApiService().getCourseExamRecords(base);
        call.enqueue(new LoginResponseCallback<MyExamResult>(this) {
            @Override
            public void onSuccess(BaseObjectBean<MyExamResult> bean) {
                progressDialog.dismiss();
                // A null data object, a null record list and an empty list all count as no
                // results; the empty layout is attached to the RecyclerView's parent and
                // setNewData is skipped.
                if (bean.getData() == null
                        || bean.getData().getRecords() == null
                        || bean.getData().getRecords().size() <= 0) {
                    adapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) binding.rvMyExam.getParent());
                    return;
                }
                adapter.setNewData(bean.getData().getRecords());
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure only a toast appears; no empty view is set, so the list stays blank.
                progressDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvMyExam.setLayoutManager(manager);
        binding.rvMyExam.setHasFixedSize(true);

        // Starts with null data; rows arrive through setNewData once the request succeeds.
        adapter = new MyExamAdapter(null);
        binding.rvMyExam.setAdapter(adapter);
    }

    private void initTitle() {
        binding.setTitle("我的考试");

        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
    }
}
