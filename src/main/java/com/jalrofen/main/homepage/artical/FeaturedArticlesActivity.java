/*
 * Shows a list of articles fetched from the server in a pull-to-refresh list, and opens a tapped
 * article in either a PDF viewer or a web view depending on its link. onCreate binds the layout,
 * then initTitle creates the loading dialog before setupList shows it and issues the first
 * request. loadArticles is shared by the first load, pull-to-refresh and the reload after an
 * article is marked read. When a token is stored, a tap also reports the article as read, and a
 * successful report reloads the whole list.
 */
package com.jalrofen.main.homepage.artical;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.adapter.homepage.SelectArticlesAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.ArticalIsRead;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.Article;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.ListArticleBean;
import com.jalrofen.databinding.FeaturedArticlesActivityBinding;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.pdf.PDFViewActivity;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.util.List;

/**
 * 精选文章列表界面
 *
 */

public class FeaturedArticlesActivity extends BaseActivity {

    private FeaturedArticlesActivityBinding binding;

    private SelectArticlesAdapter adapter;

    private AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_featured_articles);
        // initTitle must run before setupList, because setupList calls progressDialog.show() and
        // the dialog is only created in initTitle.
        initTitle();
        setupList();
    }

    private void setupList() {
        // The adapter starts with no data; rows arrive only through setNewData in loadArticles.
        adapter = new SelectArticlesAdapter(null);
        binding.rvArticalList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvArticalList.setHasFixedSize(true);

        binding.rvArticalList.setAdapter(adapter);

        // The blocking dialog is shown only for this first load; pull-to-refresh relies on the
        // SwipeRefreshLayout spinner instead.
        progressDialog.show();
        loadArticles();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Article> data = adapter.getData();
                // A null or empty link only shows a toast and opens nothing, but the read marking
                // further down still runs for that article.
                if (TextUtils.isEmpty(data.get(position).getLink())){
                    ToastUtils.show("课件地址不存在");
                }else {
                    Intent intent;
                    // A link containing "FileSystem/GetFile" opens in PDFViewActivity; any other
                    // link, such as a plain web page, opens in SimpleWebViewActivity. Both screens
                    // get the same "title" and "url" extras.
                    if (data.get(position).getLink().contains("FileSystem/GetFile")){
                        intent = new Intent(FeaturedArticlesActivity.this,PDFViewActivity.class);
                    }else {
                        intent = new Intent(FeaturedArticlesActivity.this,SimpleWebViewActivity.class);
                    }
                    intent.putExtra("title","精选文章");
                    intent.putExtra("url",data.get(position).getLink());
                    startActivity(intent);
                }
                // Marking the article read needs a stored token, so taps without one skip the
                // server call.
                if (!TextUtils.isEmpty(sharedPrefs.getString("token",null))){
                    markArticleRead(data.get(position).getId());
                }
            }
        });

        binding.refresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles();
            }
        });
    }

    private void loadArticles() {
        ApiServiceProvider.getApiService().getArticles(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<ListArticleBean>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<ListArticleBean> data) {
                        // Both callbacks stop the spinner and dismiss the dialog, so neither stays
                        // on screen after a failed request.
                        binding.refresh.setRefreshing(false);
                        progressDialog.dismiss();
                        // setNewData replaces the rows instead of appending, so repeated refreshes
                        // and reloads do not duplicate articles.
                        adapter.setNewData(data.getData().getArticles());
                    }

                    @Override
                    public void onFailure(String msg) {
                        binding.refresh.setRefreshing(false);
                        progressDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void initTitle() {
        binding.setTitle("精选文章");
        progressDialog = LoadingDialogs.createLoadingDialog(this,"正在加载...");
    }

    /**
     * Sends the article id wrapped in a BaseRequestBean. On success the full list is reloaded so
     * that it shows the server's current state; a failure only shows a toast.
     */
    private void markArticleRead(String articleId){
        BaseRequestBean<ArticalIsRead> request = new BaseRequestBean<>();
        ArticalIsRead isRead = new ArticalIsRead();
        isRead.setArticleId(articleId);
        request.setData(isRead);
        ApiServiceProvider.getApiService().readArticle(request)
                .enqueue(new LoginResponseCallback<Object>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<Object> data) {
                        loadArticles();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
