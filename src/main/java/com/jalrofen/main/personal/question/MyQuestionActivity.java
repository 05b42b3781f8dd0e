/*
 * Fetches the user's questions in one request and lists them vertically, with no paging or item
 * clicks. initTitle creates the loading dialog before loadQuestions shows it, and both callbacks
 * dismiss it. Null data, a null list or an empty list attaches the shared empty-view layout
 * instead of rows. A failure shows the message as a toast and leaves the list blank.
 */
package com.jalrofen.main.personal.question;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.jalrofen.R;
import com.jalrofen.databinding.ActivityMyQuestionBinding;
import com.jalrofen.adapter.personal.MyQuestionAdapter;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.MyQuestionList;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.util.LoadingDialogs;

public class MyQuestionActivity extends BaseActivity {

    private ActivityMyQuestionBinding questionBinding;
    private AppCompatDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_question);
        //初始化title
        initTitle();
        //加载我的提问
        loadQuestions();

    }

    //加载我的提问
    private void loadQuestions() {
        // Kept local, because only the callback below, which captures it, ever adds rows.
        MyQuestionAdapter questionAdapter = new MyQuestionAdapter(null);
        questionBinding.rvMyQuestion.setHasFixedSize(true);
        questionBinding.rvMyQuestion.setLayoutManager(new LinearLayoutManager(this));
        questionBinding.rvMyQuestion.setAdapter(questionAdapter);
        // The dialog already exists because onCreate calls initTitle first.
        loadingDialog.show();
        // The request body carries no data set on this screen.
        ApiServiceProvider.getApiService().getMyQuestions(new BaseRequestBean<>()).enqueue(new LoginResponseCallback<MyQuestionList>(this) {
            @Override
            public void onSuccess(BaseObjectBean<MyQuestionList> response) {
                loadingDialog.dismiss();
                // The checks run in order, so a null data object stops before getQuestions is
                // called on it.
                if (response.getData() != null && response.getData().getQuestions() != null && response.getData().getQuestions().size() > 0)
                    questionAdapter.addData(response.getData().getQuestions());
                else
                    questionAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) questionBinding.rvMyQuestion.getParent());
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    //初始化title
    private void initTitle() {
        questionBinding.setTitle("我的问题");
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
    }
}
