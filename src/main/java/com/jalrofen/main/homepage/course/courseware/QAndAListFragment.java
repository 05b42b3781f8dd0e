/*
 * Lists the questions asked about one courseware and lets the user post a new one. The filter
 * request passed to newInstance is read in onCreateView and sent once by initList. After that,
 * loadQuestions changes the same object in place whenever the own-questions switch changes, the
 * search action runs or the search box is cleared. A header holding the switch and the search box
 * sits at the top of the list through the adapter. Posting sends the question to the server and,
 * on success, appends a locally built entry instead of reloading the list.
 */
package com.jalrofen.main.homepage.course.courseware;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.databinding.FragmentQAndAListBinding;
import com.jalrofen.databinding.HeaderQaaListBinding;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.adapter.qanda.QAndAAdapter;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.request.AddQuestionRequest;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CoursewareQuestionRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CoursewareQuestionList;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class QAndAListFragment extends BaseFragment {
    private FragmentQAndAListBinding binding = null;
    private CoursewareQuestionRequest request = null;
    private AppCompatDialog progressDialog = null;
    private QAndAAdapter adapter = null;
    private LinearLayoutManager layoutManager;


    /**
     * Inflated without a parent because adapter.addHeaderView later attaches it as the list
     * header, so it scrolls with the questions.
     */
    private HeaderQaaListBinding headerBinding;


    /**
     * The filter is stored in the arguments bundle as a Serializable, so it is available again
     * when the fragment is recreated.
     */
    public static QAndAListFragment newInstance(CoursewareQuestionRequest request) {
        QAndAListFragment fragment = new QAndAListFragment();
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_q_and_a_list, container, false);
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.header_qaa_list, null, false);
        Bundle args = getArguments();
        if (args != null) {
            // request stays null when there are no arguments; the first load, loadQuestions and
            // posting all use it.
            request = (CoursewareQuestionRequest) args.getSerializable("request");
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initList because initList shows it for the first load.
        progressDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在加载...");
        initList();
        setupListeners();
    }

    private void setupListeners() {
        // Toggling reloads with the new own-only setting, and loadQuestions also applies whatever
        // is in the search box.
        headerBinding.sbIsown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadQuestions(isChecked);
            }
        });
        headerBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning true consumes it, and other
                // actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadQuestions(headerBinding.sbIsown.isChecked());
                    return true;
                }
                return false;
            }
        });
        headerBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清空搜索框时重新加载全部问题
                if (null == s || s.length() <= 0) {
                    // A box holding only spaces has length above zero and does not trigger this,
                    // but loadQuestions trims the text before sending it.
                    loadQuestions(headerBinding.sbIsown.isChecked());
                }
            }
        });
    }

    private void initList() {
        // Starts with no data; the first response fills it through setNewData.
        adapter = new QAndAAdapter(null);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.questionRecyclerView.setLayoutManager(layoutManager);
        binding.questionRecyclerView.setHasFixedSize(true);
        adapter.addHeaderView(headerBinding.getRoot());
        binding.questionRecyclerView.setAdapter(adapter);

        // The first load sends the filter exactly as newInstance received it, without reading the
        // switch or the search box.
        BaseRequestBean<CoursewareQuestionRequest> baseRequestBean = new BaseRequestBean<>();
        baseRequestBean.setData(request);

        progressDialog.show();
        ApiServiceProvider.getApiService().getCourseWareQuestions(baseRequestBean).enqueue(new LoginResponseCallback<CoursewareQuestionList>(getActivity()) {
            @Override
            public void onSuccess(BaseObjectBean<CoursewareQuestionList> baseObjectBean) {
                progressDialog.dismiss();
                adapter.setNewData(baseObjectBean.getData().getQuestions());
            }

            @Override
            public void onFailure(String errorMsg) {
                progressDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
        binding.sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input is rejected with a toast and
                // nothing is sent.
                final String description = binding.inputQuestionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(description)) {
                    ToastUtils.show("内容不能为空");
                    return;
                }

                BaseRequestBean<AddQuestionRequest> request = new BaseRequestBean<>();
                AddQuestionRequest data = new AddQuestionRequest();
                // The qualifier reaches the field, because the local BaseRequestBean named request
                // shadows it here.
                data.setCourseWareId(QAndAListFragment.this.request.getCourseWareId());
                data.setDescription(description);
                request.setData(data);

                progressDialog.show();
                ApiServiceProvider.getApiService().addCourseWareQuestion(request).enqueue(new LoginResponseCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<String> baseObjectBean) {
                        // The list is not reloaded after posting. A local entry is appended to the
                        // end with the typed text, the current time as yyyy/MM/dd HH:mm:ss and the
                        // current user. The response data is not read.
                        binding.inputQuestionEdit.setText(null);
                        progressDialog.dismiss();
                        ToastUtils.show("问题发送成功");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        CoursewareQuestionList.QuestionsBean questionsBean = new CoursewareQuestionList.QuestionsBean();
                        questionsBean.setDescription(description);
                        questionsBean.setAddDate(simpleDateFormat.format(Calendar.getInstance().getTime()));
                        questionsBean.setUser(userStore.getUser());
                        adapter.addData(questionsBean);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        progressDialog.dismiss();
                        ToastUtils.show(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Changes the shared request, so later loads keep the last search text and own-only setting.
     * Empty or whitespace-only search text is sent as null.
     */
    public void loadQuestions(boolean checked) {
        BaseRequestBean<CoursewareQuestionRequest> questionRequestBaseRequestBean = new BaseRequestBean<>();
        if (TextUtils.isEmpty(headerBinding.etSearch.getText().toString().trim())) {
            request.setSearchString(null);
        } else {
            request.setSearchString(headerBinding.etSearch.getText().toString().trim());
        }
        request.setIsOwn(checked);
        questionRequestBaseRequestBean.setData(request);

        progressDialog.show();
        ApiServiceProvider.getApiService().getCourseWareQuestions(questionRequestBaseRequestBean).enqueue(new LoginResponseCallback<CoursewareQuestionList>(getActivity()) {
            @Override
            public void onSuccess(BaseObjectBean<CoursewareQuestionList> baseObjectBean) {
                progressDialog.dismiss();
                adapter.setNewData(baseObjectBean.getData().getQuestions());
                // An empty result clears the list and chooses a message. With own-only on and an
                // empty box, the message says the user has asked nothing; in any other case it
                // says the search found nothing. For example, switch on, box "video" and zero
                // results gives the second message. The box is read when the response arrives, not
                // when the request was sent.
                if (baseObjectBean.getData().getQuestions() == null || baseObjectBean.getData().getQuestions().size() <= 0) {
                    if (checked && TextUtils.isEmpty(headerBinding.etSearch.getText().toString().trim())) {
                        ToastUtils.show("您还没有提过问题");
                    } else {
                        ToastUtils.show("未搜索到相关提问");
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                progressDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }
}
