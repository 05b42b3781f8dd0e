/*
 * Lists the exams of one course and opens an exam's detail screen when a row is tapped. The course
 * id comes from the arguments set by newInstance and is read in onViewCreated. That method then
 * sets up the adapter, shows the loading dialog and calls loadExams. Each reply replaces the
 * adapter's rows. An ExamListEvent from the EventBus runs loadExams again with the same id and
 * adapter.
 */
package com.jalrofen.main.homepage.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.adapter.course.ExamsAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.ExamRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Exam;
import com.jalrofen.bean.result.ExamsList;
import com.jalrofen.databinding.FragmentTestListBinding;
import com.jalrofen.event.Events;
import com.jalrofen.main.course.exam.ExamDetail1Activity;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestListFragment extends BaseFragment {
    private FragmentTestListBinding binding;
    /**
     * May be null, both from newInstance and when no arguments are set; it is sent unchanged as
     * the course id.
     */
    private String id;
    private ExamsAdapter examsAdapter;
    private AppCompatDialog loadingDialog;

    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static TestListFragment newInstance(@Nullable String id) {
        TestListFragment fragment = new TestListFragment();
        Bundle args = new Bundle();
        // Read back under the same "id" key in onViewCreated.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, the whole life of the fragment rather
        // than of its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_test_list,
            container,
            false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read here, before loadExams sends it.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
        }

        loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在加载...");

        // The adapter must exist before loadExams, whose reply writes into it.
        setupRecyclerView();

        // Shown only for this first load; reloads from events run without it, though their replies
        // still call dismiss.
        loadingDialog.show();
        loadExams();
    }

    private void setupRecyclerView() {
        // Starts with no rows until the first reply arrives.
        examsAdapter = new ExamsAdapter(null);
        binding.rvTestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvTestList.setHasFixedSize(true);
        binding.rvTestList.setAdapter(examsAdapter);

        examsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is taken as exam beans and indexed by position, so the tapped
                // row's name becomes the detail title and its id names the exam to open.
                List<Exam.ExamBean> list = adapter.getData();

                Intent intent = new Intent(getActivity(), ExamDetail1Activity.class);
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void loadExams() {
        BaseRequestBean<ExamRequest> requestBean = new BaseRequestBean<>();
        ExamRequest request = new ExamRequest();
        request.setCourseId(id);
        requestBean.setData(request);

        ApiServiceProvider.getApiService()
            .getCourseExams(requestBean)
            .enqueue(new LoginResponseCallback<ExamsList>(getActivity()) {
                @Override
                public void onSuccess(BaseObjectBean<ExamsList> response) {
                    // Dismissed before the data is checked, so the dialog closes whichever branch
                    // runs.
                    loadingDialog.dismiss();

                    // A missing or empty list clears the rows shown before and sets the empty
                    // layout, with the RecyclerView's parent as its parent.
                    if (response.getData().getExams() != null && response.getData().getExams().size() > 0) {
                        examsAdapter.setNewData(response.getData().getExams());
                    } else {
                        examsAdapter.setNewData(null);
                        examsAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) binding.rvTestList.getParent());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.show(msg);
                }
            });
    }

    /**
     * 收到测试题更新的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamList(Events.ExamListEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so loadExams starts from there
        // whichever thread posted it.
        loadExams();
    }
}
