/*
 * Shows new notices, tells the server they are read, and pages in older ones as the user scrolls.
 * lastMessageId is the cursor shared by all three requests. loadNotices sends it with setNew(true)
 * and stores the id of the last message returned, markNoticesRead sends that id, and
 * loadMoreNotices sends it with setNew(false) and moves it forward after each non-empty page. When
 * the server accepts the read request, Events.NewMsgEvent is posted on the default EventBus.
 * initRecyclerView has to run before loadNotices, because the callbacks use noticeAdapter.
 */
package com.jalrofen.main.personal.notice;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.NewMsgActivityBinding;
import com.jalrofen.adapter.personal.NewNoticeAdapter;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.NoticeListRequest;
import com.jalrofen.bean.request.SetReadedRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Notice;
import com.jalrofen.bean.result.NoticeList;
import com.jalrofen.event.Events;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.util.LoadingDialogs;

import org.greenrobot.eventbus.EventBus;

public class NewNoticeActivity extends BaseActivity {

    private NewMsgActivityBinding noticeBinding;
    private AppCompatDialog loadingDialog;
    private NewNoticeAdapter noticeAdapter;
    /**
     * Null until the first non-empty reply. After that it holds the id of the last notice in the
     * list.
     */
    private String lastMessageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noticeBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_msg);
        //初始化标题
        initTitle();
        //初始化RecyclerView
        initRecyclerView();
        //加载通知消息
        loadNotices();
    }

    //加载通知消息
    private void loadNotices() {
        BaseRequestBean<NoticeListRequest> noticeListRequestBaseRequestBean = new BaseRequestBean<>();
        NoticeListRequest noticeListRequest = new NoticeListRequest();
        // This method is only called from onCreate, so the cursor is still null here.
        noticeListRequest.setMessageId(lastMessageId);
        noticeListRequest.setNew(true);
        noticeListRequestBaseRequestBean.setData(noticeListRequest);
        ApiServiceProvider.getApiService().getMessages(noticeListRequestBaseRequestBean).enqueue(new LoginResponseCallback<NoticeList>(this) {
            @Override
            public void onSuccess(BaseObjectBean<NoticeList> response) {
                if (response.getData() != null && response.getData().getMessages() != null && response.getData().getMessages().size() > 0) {
                    // setNewData replaces whatever the adapter held, unlike addData in
                    // loadMoreNotices.
                    noticeAdapter.setNewData(response.getData().getMessages());
                    // When the first page does not fill the RecyclerView, load-more is switched
                    // off, so a short list does not ask for older notices.
                    noticeAdapter.disableLoadMoreIfNotFullPage(noticeBinding.recyclerView);
                    // Example: with three messages returned, the id at index 2 becomes the cursor
                    // for both markNoticesRead and the next load-more.
                    lastMessageId = response.getData().getMessages().get(response.getData().getMessages().size() - 1).getId();
                    // This runs only after a non-empty reply has set the cursor, so the read
                    // request refers to the newest page just shown.
                    markNoticesRead();
                } else {
                    // Null data, a null message list and an empty list all end here.
                    noticeAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) noticeBinding.recyclerView.getParent());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    //将最新的消息置为已读
    private void markNoticesRead() {
        BaseRequestBean<SetReadedRequest> baseRequestBean = new BaseRequestBean<>();
        SetReadedRequest setReadedRequest = new SetReadedRequest();
        setReadedRequest.setMessageId(lastMessageId);
        baseRequestBean.setData(setReadedRequest);
        // The response body is not used; only success or failure matters.
        ApiServiceProvider.getApiService().readMessages(baseRequestBean).enqueue(new LoginResponseCallback<Object>(this) {
            @Override
            public void onSuccess(BaseObjectBean<Object> response) {
                // Listeners on the default EventBus are told only after the server accepts the
                // read request. A failure just shows a toast and posts nothing.
                EventBus.getDefault().post(new Events.NewMsgEvent());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        noticeAdapter = new NewNoticeAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeBinding.recyclerView.setHasFixedSize(true);
        noticeBinding.recyclerView.setLayoutManager(linearLayoutManager);
        noticeBinding.recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setEnableLoadMore(true);
        // The listener is bound to this RecyclerView, so scrolling near its end calls
        // loadMoreNotices.
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreNotices();
            }
        }, noticeBinding.recyclerView);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notice notice = (Notice) adapter.getData().get(position);
            }
        });
    }

    //加载更多通知消息
    private void loadMoreNotices() {
        BaseRequestBean<NoticeListRequest> baseRequestBean = new BaseRequestBean<>();
        NoticeListRequest noticeListRequest = new NoticeListRequest();
        noticeListRequest.setMessageId(lastMessageId);
        // The cursor of the last page shown, but setNew(false) asks for older notices.
        noticeListRequest.setNew(false);
        baseRequestBean.setData(noticeListRequest);
        ApiServiceProvider.getApiService().getMessages(baseRequestBean).enqueue(new LoginResponseCallback<NoticeList>(this) {
            @Override
            public void onSuccess(BaseObjectBean<NoticeList> response) {
                // Resetting the load-more state first lets each success then either append a page
                // or end load-more.
                noticeAdapter.loadMoreComplete();
                // A page of older notices moves the cursor to its last message; a null or empty
                // reply ends load-more.
                if (response.getData() != null && response.getData().getMessages() != null && response.getData().getMessages().size() > 0) {
                    noticeAdapter.addData(response.getData().getMessages());
                    lastMessageId = response.getData().getMessages().get(response.getData().getMessages().size() - 1).getId();
                } else {
                    noticeAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The cursor is left unchanged on failure, so a retry asks for the same older
                // page.
                noticeAdapter.loadMoreFail();
                ToastUtils.show(msg);
            }
        });
    }

    //初始化标题
    private void initTitle() {
        noticeBinding.setTitle("通知提醒");
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
    }
}
