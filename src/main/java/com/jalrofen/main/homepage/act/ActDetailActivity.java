/*
 * Shows one activity's detail screen. The "id" extra goes into an ActDetailRequest and
 * getActDetail fetches the data. setData then renders a header view, a bottom enrol bar, a stage
 * label and an article list from the returned act. Whether sharedPrefs holds a non-empty "token"
 * only decides which callback class handles the first response; both store act and call setData.
 * onCreate's order matters: the header is inflated before init sizes its image, init fills id and
 * loadingDialog before a request uses them, and the adapter exists before any response reaches
 * setNewData. Clicks open the phase list, the rule document, or a test or sign-up page, and a
 * RESULT_OK return for request code 10 reloads the detail.
 */
package com.jalrofen.main.homepage.act;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.ActivityActDetailBinding;
import com.jalrofen.databinding.HeaderActDetailBinding;
import com.jalrofen.adapter.homepage.ActDetailListAdapter;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.ActDetailRequest;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.ActDetail;
import com.jalrofen.bean.result.Article;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Progress;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.BodyCacheCallback;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.pdf.PDFViewActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 活动详情
 */

public class ActDetailActivity extends BaseActivity {
    /**
     * Two bindings: the screen layout, and a header inflated on its own and handed to the adapter
     * as its header view, so it scrolls with the articles.
     */
    private ActivityActDetailBinding contentBinding;
    private HeaderActDetailBinding headerBinding;
    private ActDetailListAdapter adapter;
    /**
     * Activity id read from the "id" extra and sent as actId in every detail request; it is null
     * when the intent lacks that extra.
     */
    private String id;
    /**
     * Act from the last successful response. Each later response replaces it before setData runs,
     * and onClick reads it for every choice.
     */
    private ActDetail.ActBean act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_act_detail);
        // Inflated with no parent and no attach, so the view is free to be added to the adapter as
        // a header in setupRecyclerView.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_act_detail, null, false);

        init();

        // The list starts empty; setData later swaps in the articles with setNewData.
        setupRecyclerView(null);
        // A missing or empty token takes the guest request; any other value takes the logged-in
        // one.
        if (TextUtils.isEmpty(sharedPrefs.getString("token", null))) {
            loadActDetailGuest();
        } else {
            loadActDetail();
        }

        // act stays null until a detail response has set it, and every onClick branch reads act,
        // so onClick does nothing before then.
        bindListeners();
    }

    /**
     * Builds the same request as loadActDetail and differs only in using BodyCacheCallback. The
     * dialog is dismissed in both callbacks, so it does not stay up after a reply.
     */
    private void loadActDetailGuest() {

        BaseRequestBean<ActDetailRequest> requestBean = new BaseRequestBean<>();
        ActDetailRequest request = new ActDetailRequest();
        request.setActId(id);
        requestBean.setData(request);

        loadingDialog.show();
        ApiServiceProvider.getApiService()
                .getActDetail(requestBean)
                .enqueue(new BodyCacheCallback<ActDetail>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<ActDetail> response) {
                        loadingDialog.dismiss();
                        // act is set before setData runs, because setData reads only the field and
                        // never the response.
                        act = response.getData().getAct();
                        setData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void bindListeners() {
        contentBinding.tvEnroll.setOnClickListener(this);
        headerBinding.tvRule.setOnClickListener(this);
        headerBinding.tvProgress.setOnClickListener(this);
    }

    /**
     * Created in init and shared by both loaders: shown just before each enqueue and dismissed in
     * every callback branch.
     */
    private AppCompatDialog loadingDialog;

    private void init() {
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");

        ViewGroup.LayoutParams headerParams = headerBinding.ivIcon.getLayoutParams();
        // Keeps a 750:400 aspect from the stored width. Multiplying first keeps integer precision:
        // 1080 * 400 / 750 = 576, while 1080 / 750 * 400 would give 400.
        headerParams.height = MyApplication.mWidth * 400 / 750;
        headerBinding.ivIcon.setLayoutParams(headerParams);

        id = getIntent().getStringExtra("id");
    }

    /**
     * Also reached from onActivityResult, so after a sign-up or login returns OK the status bar
     * and list are rebuilt from fresh data.
     */
    private void loadActDetail() {

        BaseRequestBean<ActDetailRequest> requestBean = new BaseRequestBean<>();
        ActDetailRequest request = new ActDetailRequest();
        request.setActId(id);
        requestBean.setData(request);

        loadingDialog.show();
        ApiServiceProvider.getApiService()
                .getActDetail(requestBean)
                .enqueue(new LoginResponseCallback<ActDetail>(this) {

                    @Override
                    public void onSuccess(BaseObjectBean<ActDetail> response) {
                        loadingDialog.dismiss();
                        act = response.getData().getAct();
                        setData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * This requires act to be non-null. It refills the header, the enrol bar, the stage label and
     * the article list from the latest response. A response that comes after the screen was left
     * fills nothing: the image load would fail on the destroyed activity.
     */
    private void setData() {
        if (isDestroyed()) return;
        contentBinding.setTitle(act.getName());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_380x180)
                .error(R.drawable.img_380x180);
        // The wait and a failed load both show the same placeholder drawable; the cross-fade runs
        // when the real image arrives.
        Glide.with(this)
                .load(act.getCover())
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(headerBinding.ivIcon);
        headerBinding.tvName.setText(act.getName());
        headerBinding.tvDesc.setText(act.getDescription());
        // Converted to String because TextView.setText(int) would read the number as a resource
        // id.
        headerBinding.tvJoinCount.setText(String.valueOf(act.getEnrollUserCount()));
        // Date fields are expected as "yyyy/MM/dd…" strings. When only one end of the range is
        // present, only that date is shown; with neither, no date is shown.
        if (act.getBeginDate() != null && act.getEndDate() != null) {
            // Both text views get the same range string, with format turning each end into
            // "yyyy年MM月dd日".
            headerBinding.tvTime.setText(format(act.getBeginDate()) + " - " + format(act.getEndDate()));
            headerBinding.tvTime2.setText(format(act.getBeginDate()) + " - " + format(act.getEndDate()));
        } else if (act.getEndDate() != null) {
            headerBinding.tvTime.setText(format(act.getEndDate()));
            headerBinding.tvTime2.setText(format(act.getEndDate()));
        } else if (act.getBeginDate() != null) {
            headerBinding.tvTime.setText(format(act.getBeginDate()));
            headerBinding.tvTime2.setText(format(act.getBeginDate()));
        }

        // Statuses 0, 2 and 3 paint tvStatus white on color_cccccc, and -1 hides it and shows only
        // the button. Any other value matches default and leaves the bar as it was.
        switch (act.getStatus()) {
            /**
             * 0已报名，审核待通过/*
             * -1未报名/*
             * 1已报名，审核通过已进入初赛/*
             * 2已报名，审核未通过/*
             * 3被淘汰*/
            case 0:
                contentBinding.tvStatus.setVisibility(View.VISIBLE);
                contentBinding.tvEnroll.setVisibility(View.GONE);
                contentBinding.tvStatus.setText("已报名，正在审核");
                contentBinding.tvStatus.setTextColor(getResources().getColor(android.R.color.white));
                contentBinding.tvStatus.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                break;
            case -1:
                contentBinding.tvStatus.setVisibility(View.GONE);
                contentBinding.tvEnroll.setVisibility(View.VISIBLE);
                contentBinding.tvEnroll.setText("立即报名");
                break;
            // Case 1 sets no colors. It changes the button's visibility only when stage is outside
            // 1 to 3, so otherwise both keep what the layout or an earlier call gave them.
            case 1:
                contentBinding.tvStatus.setVisibility(View.VISIBLE);
                if (act.getStage() == 1) {
                    contentBinding.tvStatus.setText("您已进入初赛");
                    contentBinding.tvEnroll.setText("初赛试题");
                } else if (act.getStage() == 2) {
                    contentBinding.tvStatus.setText("您已进入复赛");
                    contentBinding.tvEnroll.setText("复赛试题");
                } else if (act.getStage() == 3) {
                    contentBinding.tvStatus.setText("您已进入决赛");
                    contentBinding.tvEnroll.setText("决赛试题");
                } else {
                    contentBinding.tvStatus.setText("报名成功");
                    contentBinding.tvEnroll.setVisibility(View.GONE);
                }
                break;
            case 2:
                contentBinding.tvStatus.setVisibility(View.VISIBLE);
                contentBinding.tvEnroll.setVisibility(View.VISIBLE);
                contentBinding.tvStatus.setText("报名审核未通过");
                contentBinding.tvEnroll.setText("重新报名");
                contentBinding.tvStatus.setTextColor(getResources().getColor(android.R.color.white));
                contentBinding.tvStatus.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                break;
            case 3:
                contentBinding.tvStatus.setVisibility(View.VISIBLE);
                contentBinding.tvEnroll.setVisibility(View.GONE);
                contentBinding.tvStatus.setText("已淘汰");
                contentBinding.tvStatus.setTextColor(getResources().getColor(android.R.color.white));
                contentBinding.tvStatus.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
                break;
            default:
                break;
        }

        List<Progress> progresses = act.getProgresses();
        if (progresses != null && progresses.size() > 0) {
            // Compares the clock with the first phase's start and the last phase's end. With
            // phases on days 1–10 and 20–30: day 0 gives "未开始", day 15 finds no enclosing phase so
            // the loop's last pass sets "进行中", day 25 shows the second phase's name, and day 31
            // gives "已结束".
            if (Calendar.getInstance().getTimeInMillis() < parseTimeMillis(progresses.get(0).getBeginDate())) { //未开始
                headerBinding.tvStage.setText("未开始");
            } else if (Calendar.getInstance().getTimeInMillis() <= parseTimeMillis(progresses.get(progresses.size() - 1).getEndDate())) {
                for (int i = 0; i < progresses.size(); i++) {
                    // Both bounds are strict, so a time exactly on a phase's start or end matches
                    // no phase; each test reads the clock afresh.
                    if (parseTimeMillis(progresses.get(i).getBeginDate()) < Calendar.getInstance().getTimeInMillis() && Calendar.getInstance().getTimeInMillis() < parseTimeMillis(progresses.get(i).getEndDate())) {
                        headerBinding.tvStage.setText(progresses.get(i).getName());
                        break;
                    } else if (i == progresses.size() - 1) {
                        headerBinding.tvStage.setText("进行中");
                    }
                }
            } else {
                headerBinding.tvStage.setText("已结束");
            }

            //只有在第一个赛程阶段期间才显示报名栏
            if (parseTimeMillis(progresses.get(0).getBeginDate()) < Calendar.getInstance().getTimeInMillis() && Calendar.getInstance().getTimeInMillis() < parseTimeMillis(progresses.get(0).getEndDate())) {
                // The bar shows only strictly inside the first phase's window, whatever the status
                // switch above decided.
                contentBinding.llEnroll.setVisibility(View.VISIBLE);
            } else {
                contentBinding.llEnroll.setVisibility(View.GONE);
            }
        } else {
            // With no phase list, llEnroll keeps whatever visibility it already had.
            headerBinding.tvStage.setText("未开始");
        }

        // Replaces the list data; the header view stays in place because it belongs to the
        // adapter, not to the data.
        adapter.setNewData(act.getArticles());
    }

    private void setupRecyclerView(List<Article> list) {
        // Built with the list given, which onCreate passes as null.
        adapter = new ActDetailListAdapter(list);
        contentBinding.rvActDetail.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.rvActDetail.setHasFixedSize(true);
        try {
            // If adding the header throws, the stack trace is printed and the list still gets its
            // adapter, only without the header.
            adapter.addHeaderView(headerBinding.getRoot());
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentBinding.rvActDetail.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                Intent i;
                // Links containing "FileSystem/GetFile" open in PDFViewActivity and all others in
                // SimpleWebViewActivity, and both receive "title" and "url". The same test picks
                // the viewer for the rule link in onClick.
                if (((Article) data.get(position)).getLink().contains("FileSystem/GetFile")) {
                    i = new Intent(ActDetailActivity.this, PDFViewActivity.class);
                } else {
                    i = new Intent(ActDetailActivity.this, SimpleWebViewActivity.class);
                }
                i.putExtra("title", ((Article) data.get(position)).getName());
                i.putExtra("url", ((Article) data.get(position)).getLink());
                startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        if (act == null) return;
        switch (v.getId()) {
            case R.id.tv_progress:
                // An empty or missing phase list only shows a toast.
                if (act.getProgresses() == null || act.getProgresses().size() == 0) {
                    ToastUtils.show("完整赛程暂未发布");
                    break;
                }
                Intent intentProgress = new Intent(this, ProgressActivity.class);
                // The cast to Serializable succeeds only if the list's runtime class implements
                // it; ProgressActivity reads it back from "list".
                intentProgress.putExtra("list", (Serializable) act.getProgresses());
                intentProgress.putExtra("cover", act.getCover());
                startActivity(intentProgress);
                break;
            case R.id.tv_rule:
                Intent intentRule;
                if (act.getRuleLink().contains("FileSystem/GetFile")) {
                    intentRule = new Intent(this, PDFViewActivity.class);
                } else {
                    intentRule = new Intent(this, SimpleWebViewActivity.class);
                }
                intentRule.putExtra("title", "详细规则");
                intentRule.putExtra("url", act.getRuleLink());
                startActivity(intentRule);

                break;
            case R.id.tv_enroll:
                try {
                    /**
                     * 0已报名，审核待通过/
                     * -1未报名/
                     * 1已报名，审核通过已进入初赛/
                     * 2已报名，审核未通过/
                     * 3被淘汰
                     */
                    if (act.getStatus() == 1) {
                        // Stages 1, 2 and 3 open matchLink1, matchLink2 and matchLink3 in
                        // SimpleWebViewActivity, with no PDF test. Any other stage opens
                        // SignUpActivity with name and areas but no "id" extra.
                        if (act.getStage() == 1) {
                            i = new Intent(this, SimpleWebViewActivity.class);
                            i.putExtra("title", "初赛试题");
                            i.putExtra("url", act.getMatchLink1());
                        } else if (act.getStage() == 2) {
                            i = new Intent(this, SimpleWebViewActivity.class);
                            i.putExtra("title", "复赛试题");
                            i.putExtra("url", act.getMatchLink2());
                        } else if (act.getStage() == 3) {
                            i = new Intent(this, SimpleWebViewActivity.class);
                            i.putExtra("title", "决赛试题");
                            i.putExtra("url", act.getMatchLink3());
                        } else {
                            i = new Intent(this, SignUpActivity.class);
                            i.putExtra("name", act.getName());
                            i.putExtra("area", (Serializable) act.getAreas());
                        }
                    } else if (act.getStatus() == -1 || act.getStatus() == 2){
                        // Without a token the user is sent to LoginActivity under request code 10,
                        // so a RESULT_OK login also triggers loadActDetail.
                        if (TextUtils.isEmpty(sharedPrefs.getString("token", null))) {
                            i = new Intent(this, LoginActivity.class);
                        } else {
                            // Sign-up opens if a begin date or at least one phase exists; the
                            // toast shows only when both are missing.
                            if (act.getBeginDate() == null && (act.getProgresses() == null || act.getProgresses().size() == 0)) {
                                ToastUtils.show("比赛报名未开始");
                            } else {
                                i = new Intent(this, SignUpActivity.class);
                                i.putExtra("name", act.getName());
                                i.putExtra("area", (Serializable) act.getAreas());
                                i.putExtra("id", act.getId());
                            }
                        }
                    }
                    // i 为 null 时抛出的异常由下方 catch 处理
                    startActivityForResult(i, 10);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK reloads; cancelled or other results leave the screen
        // as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                loadActDetail();
            }
        }
    }

    /**
     * Reads the leading "yyyy/MM/dd" of the string and rewrites it as "yyyy年MM月dd日".
     * DateFormat.parse ignores trailing text, so a value with a time part also works. An
     * unparsable value returns null, and a null input throws NullPointerException, so the callers
     * in setData pass only non-null dates.
     */
    private String format(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat parse = new SimpleDateFormat("yyyy/MM/dd");
        String formatStr = null;
        try {
            formatStr = format.format(parse.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatStr;
    }

    /**
     * Needs the full "yyyy/MM/dd HH:mm:ss" form in the default time zone; a date-only value fails
     * to parse and yields -1. Since -1 is below any current time, an unparsable start counts as
     * already begun and an unparsable end as already past.
     */
    private long parseTimeMillis(String date) {
        SimpleDateFormat parse = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long timeInMillis = -1;
        try {
            timeInMillis = parse.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

}
