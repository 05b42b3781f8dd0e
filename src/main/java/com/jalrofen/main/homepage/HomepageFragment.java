/*
 * Builds the home tab: a pull-to-refresh list of featured articles whose header holds an activity
 * banner and a horizontal row of hot courses. onViewCreated shows a loading dialog and sets up the
 * adapters. It then fires four independent requests, for banners, courses, articles and the latest
 * app version, and each callback fills its part as it arrives. Taps on banners, courses and
 * articles open detail, web or PDF screens, and an article tap also reports the article as read
 * when a login token exists. Banner autoplay follows onStart and onStop, and the status bar setup
 * is renewed when the fragment is shown again.
 */
package com.jalrofen.main.homepage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jalrofen.R;
import com.jalrofen.databinding.FragmentHomepageBinding;
import com.jalrofen.databinding.HeaderRvHomepageBinding;
import com.jalrofen.adapter.homepage.HotCourseAdapter;
import com.jalrofen.adapter.homepage.SelectArticlesAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.request.ArticalIsRead;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.Act;
import com.jalrofen.bean.result.Article;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CheckVersionResult;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.ListActBean;
import com.jalrofen.bean.result.ListArticleBean;
import com.jalrofen.bean.result.ListCourseBean;
import com.jalrofen.loader.BannerImageLoader;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.util.AppUpdater;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.main.homepage.act.ActDetailActivity;
import com.jalrofen.main.homepage.artical.FeaturedArticlesActivity;
import com.jalrofen.main.homepage.course.CourseClassificationActivity;
import com.jalrofen.main.homepage.course.CourseDetailActivity;
import com.jalrofen.pdf.PDFViewActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragment extends BaseFragment {

    private FragmentHomepageBinding binding;
    /**
     * The header views live in a separate binding inflated without a parent; initAdapters attaches
     * its root to the article adapter so the header scrolls with the list.
     */
    private HeaderRvHomepageBinding headerBinding;
    private HotCourseAdapter hotCourseAdapter;                      //热门推荐的适配器
    private SelectArticlesAdapter selectArticlesAdapter;            //精选文章的适配器
    /**
     * Starts empty and is replaced by loadBanners; banner clicks index into it by position.
     */
    private List<Act> acts = new ArrayList<>();                     //Banner里面的数据
    private AppCompatDialog loadingDialog;                          //加载框
    private ImmersionBar immersionBar;                              //沉浸式状态栏

    /**
     * Takes no arguments; all content is fetched after the view exists.
     */
    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage, container, false);
        // Inflated in onCreateView alongside the main binding, so the header is new each time the
        // view is rebuilt.
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.header_rv_homepage, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initImmersionBar();                                                 //初始化沉浸式
        // Only loadArticles dismisses this dialog, on success or failure, so the dialog stays open
        // until the article request answers.
        loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在加载...");
        loadingDialog.show();
        // Must run before the load calls and bindListeners, because their callbacks and listeners
        // use the adapters it creates.
        initAdapters();                                                     //初始化适配器
        loadBanners();                                                      //Banner的数据
        loadCourses();                                                      //热门推荐的数据
        loadArticles();                                                     //精选文章的数据
        checkVersion();                                                     //版本更新
        bindListeners();                                                    //绑定监听器
    }

    private void checkVersion() {
        // Sends an empty request body; the installed version to compare against comes from
        // MyApplication.
        ApiServiceProvider.getApiService()
                .checkVersion(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<CheckVersionResult>(getActivity()) {

                    @Override
                    public void onSuccess(BaseObjectBean<CheckVersionResult> data) {
                        CheckVersionResult result = data.getData();
                        // An update is offered only when the latest version differs from the
                        // installed one and sorts after "2.1.1" as a string, e.g. "2.2.0". A reply
                        // without data offers none.
                        if (result != null && !MyApplication.getVersionName().equals(result.getLatestVersion())) {
                            if ("2.1.1".compareTo(result.getLatestVersion()) < 0) {
                                AppUpdater.promptUpdate(getActivity(), result);
                            }
                        }
                    }

                    // A failed check only shows the message; the rest of the page loads as usual.
                    @Override
                    public void onFailure(String desc) {
                        ToastUtils.show(desc);
                    }
                });
    }

    private void initAdapters() {//初始化适配器
        //banner适配
        ViewGroup.LayoutParams bannerParams = headerBinding.banner.getLayoutParams();
        // Keeps a 750:400 width-to-height ratio using integer math; a 1080-pixel screen width
        // gives 1080 * 400 / 750 = 576.
        bannerParams.height = MyApplication.mWidth * 400 / 750;
        headerBinding.banner.setLayoutParams(bannerParams);
        // The indicator style and gravity are passed as raw integer codes to the banner library.
        headerBinding.banner.setBannerStyle(1);//设置指示器样式
        headerBinding.banner.setImageLoader(new BannerImageLoader());//加载图片
        headerBinding.banner.setIndicatorGravity(6);
        //热门课程的适配
        ViewGroup.LayoutParams params = headerBinding.rvHotCourse.getLayoutParams();
        // The hot-course row height comes from five-eighths of the screen width at a 300:200
        // ratio: 1080 gives 675, then 675 * 200 / 300 = 450.
        int width = MyApplication.mWidth * 5 / 8;
        params.height = width * 200 / 300;
        headerBinding.rvHotCourse.setLayoutParams(params);
        // Both adapters start with no data; the load callbacks fill them through setNewData.
        hotCourseAdapter = new HotCourseAdapter(null);
        headerBinding.rvHotCourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        headerBinding.rvHotCourse.setHasFixedSize(true);
        headerBinding.rvHotCourse.setAdapter(hotCourseAdapter);

        selectArticlesAdapter = new SelectArticlesAdapter(null);
        binding.homepageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.homepageRecyclerView.setHasFixedSize(true);
        // Added as a header, so the banner and hot courses sit at the top of the article list and
        // share its scrolling and refresh.
        selectArticlesAdapter.addHeaderView(headerBinding.getRoot());
        binding.homepageRecyclerView.setAdapter(selectArticlesAdapter);
    }

    private void initImmersionBar() {//沉浸式初始化
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false);
        immersionBar.init();
    }

    private void bindListeners() {
        headerBinding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), ActDetailActivity.class);//进入banner详情
                // The position indexes acts, the list last handed to the banner in loadBanners, so
                // it matches the image that was tapped.
                intent.putExtra("id", acts.get(position).getId());
                startActivity(intent);
            }
        });
        // Both header links go to this fragment's onClick, which switches on the view id.
        headerBinding.tvHotAll.setOnClickListener(this);
        headerBinding.tvSelectMore.setOnClickListener(this);
        hotCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list from the adapter passed in, which is the hot-course list as last
                // set by loadCourses.
                List<Course> list = adapter.getData();

                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        selectArticlesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {// 标记文章已读
                // Taken from the adapter at tap time, so the position matches the article shown
                // even after a refresh.
                List<Article> list = adapter.getData();
                // A null or empty link only shows a toast and opens no screen.
                if (TextUtils.isEmpty(list.get(position).getLink())) {
                    ToastUtils.show("文章地址不存在");
                } else {
                    Intent intent;
                    // Links containing the "FileSystem/GetFile" path open in the PDF viewer; any
                    // other link opens in the in-app web view.
                    if (list.get(position).getLink().contains("FileSystem/GetFile")) {
                        intent = new Intent(getActivity(), PDFViewActivity.class);
                    } else {
                        intent = new Intent(getActivity(), SimpleWebViewActivity.class);
                    }
                    intent.putExtra("title", "精选文章");
                    intent.putExtra("url", list.get(position).getLink());
                    startActivity(intent);
                }
                // Runs whether or not a screen was opened, so an article without a link is still
                // passed to markArticleRead.
                markArticleRead(list.get(position).getId());             // 标记文章为已读状态
            }
        });
        // Four colours cycle in the refresh spinner.
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // A pull reloads banners, courses and articles but not the version check, and only
                // the article callbacks stop the spinner.
                loadBanners();
                loadCourses();
                loadArticles();
            }
        });

    }

    private void loadArticles() {//精选文章数据
        ApiServiceProvider.getApiService()
                .getArticles(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<ListArticleBean>(getActivity()) {

                    @Override
                    public void onSuccess(BaseObjectBean<ListArticleBean> data) {
                        // The spinner and dialog are stopped before the reply is read, so a reply
                        // without data still ends the loading state.
                        binding.refreshLayout.setRefreshing(false);
                        loadingDialog.dismiss();
                        try {
                            // A missing data object or article list throws a NullPointerException,
                            // which is caught, leaving the previous list on screen.
                            selectArticlesAdapter.setNewData(data.getData().getArticles());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String desc) {
                        // A failure ends the loading state the same way, then shows the message
                        // passed to onFailure.
                        binding.refreshLayout.setRefreshing(false);
                        loadingDialog.dismiss();
                        ToastUtils.show(desc);
                    }
                });
    }

    private void markArticleRead(String articleId) {// 标记文章为已读状态
        // With no stored token no request is sent, so reads are reported only for users with a
        // token.
        String token = sharedPrefs.getString("token", null);
        if (!TextUtils.isEmpty(token)) {
            BaseRequestBean<ArticalIsRead> requestBean = new BaseRequestBean<>();
            ArticalIsRead articalIsRead = new ArticalIsRead();
            articalIsRead.setArticleId(articleId);
            requestBean.setData(articalIsRead);
            ApiServiceProvider.getApiService()
                    .readArticle(requestBean)
                    .enqueue(new LoginResponseCallback<Object>(getActivity()) {


                        // Nothing is done with a successful reply.
                        @Override
                        public void onSuccess(BaseObjectBean<Object> data) {
                        }


                        @Override
                        public void onFailure(String desc) {
                            // A failed read report only shows its message; any navigation has
                            // already happened.
                            ToastUtils.show(desc);
                        }
                    });
        }
    }

    private void loadCourses() {//热门推荐数据
        ApiServiceProvider.getApiService()
                .getSelectedCourses(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<ListCourseBean>(getActivity()) {

                    @Override
                    public void onSuccess(BaseObjectBean<ListCourseBean> data) {
                        try {
                            // As with articles, a reply without data is caught and the current
                            // courses stay shown.
                            hotCourseAdapter.setNewData(data.getData().getCourses());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String desc) {
                        ToastUtils.show(desc);
                    }
                });
    }

    private void loadBanners() {//Banner数据
        ApiServiceProvider.getApiService()
                .getActiveActs(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<ListActBean>(getActivity()) {

                    @Override
                    public void onSuccess(BaseObjectBean<ListActBean> data) {
                        try {
                            // acts is replaced just before the banner gets the same list, so click
                            // positions line up with the images shown.
                            acts = data.getData().getActs();
                            headerBinding.banner.setImages(acts);
                            headerBinding.banner.start();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String desc) {
                        // On failure the banner keeps any images it already shows.
                        ToastUtils.show(desc);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Handles only the two header links registered in bindListeners; other ids are ignored.
        switch (view.getId()) {
            case R.id.tv_hot_all:             //查看所有热门推荐
                startActivity(new Intent(getActivity(), CourseClassificationActivity.class));
                break;
            case R.id.tv_select_more:         //查看所有精选文章
                startActivity(new Intent(getActivity(), FeaturedArticlesActivity.class));
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started and pauses in onStop.
        headerBinding.banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        headerBinding.banner.stopAutoPlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a hidden tab is shown again, its status bar settings are applied once more.
        if (!hidden && immersionBar != null) {
            immersionBar.init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view, matching the setup done in onViewCreated.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
