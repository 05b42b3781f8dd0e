/*
 * Loads one course's details by the "id" extra and shows its cover, its favorite state and a
 * description, courseware or test fragment chosen by a radio tab. The tab listener and
 * showCourseDesc share the three fragment fields, which onAttachFragment also fills after the
 * activity is recreated. When the detail request fails with "code=102", the screen fetches the
 * stored certificates and then the course's professional titles. It merges the two lists and shows
 * them in a bottom sheet, and picking a title opens authentication for a result. A result of
 * RESULT_OK reruns that same chain, which refreshes the sheet's data.
 */
package com.jalrofen.main.homepage.course;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.databinding.ActivityCourseDetailBinding;
import com.jalrofen.databinding.DialogShowAuthorityBinding;
import com.jalrofen.adapter.personal.CourseProfessionalListAdapter;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CoursewareRequest;
import com.jalrofen.bean.request.FavoriteRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.CourseDetail;
import com.jalrofen.bean.result.Professional;
import com.jalrofen.bean.result.ProfessionalBean;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.main.personal.authentication.CourseAuthenticationDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 类说明：课程详情
 */

public class CourseDetailActivity extends BaseActivity {

    /**
     * Built in onCreate. The tab, cover, title and favorite views are reached through it.
     */
    private ActivityCourseDetailBinding binding;
    private FragmentManager fragmentManager;
    /**
     * Each of the three fragment fields is created lazily on its first tab selection. They are
     * also set by showCourseDesc and reclaimed in onAttachFragment, so each one points at the
     * fragment actually held in fl_container.
     */
    private CourseDescFragment courseDescFragment;
    private CoursewareListFragment coursewareFragment;
    private TestListFragment testFragment;
    /**
     * Course id from the launching intent, set by CourseListActivity's item click. It is reused as
     * the request body for the course's professional titles.
     */
    private String id;
    /**
     * Stays null until the detail request succeeds. The tab fragments fall back to id "-1" while
     * it is null, and toggleFavorite ignores clicks until then.
     */
    private Course course;
    /**
     * Kept so that onDestroy can cancel it and onFailure can tell a cancellation apart from a real
     * error.
     */
    private Call<BaseObjectBean<CourseDetail>> courseDetailCall;
    private AppCompatDialog loadingDialog;
    /**
     * Certificates from getProfessionCerts. They are matched against the course's professionals in
     * mergeProfessionals. If that request fails, the field keeps its earlier value, which may be
     * null.
     */
    private List<ProfessionalBean> professionalBeans;
    /**
     * The sheet, its binding and its adapter are created together on the first showAuthorityDialog
     * call and reused afterwards.
     */
    private BottomSheetDialog authorityDialog;
    private DialogShowAuthorityBinding authorityBinding;
    private CourseProfessionalListAdapter professionalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_detail);
        // initTitle must run first, because it creates loadingDialog and fragmentManager, and
        // initData uses both of them at once.
        initTitle();
        initData();
        initListeners();
    }

    private void initListeners() {

        binding.rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each tab change commits a new transaction. It hides every fragment that exists
                // and then adds or shows only the selected one, so at most one tab's fragment is
                // visible.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                hideAllFragments(ft);

                switch (checkedId) {
                    case R.id.rb_desc:
                        // On the first selection the description fragment is built from course,
                        // which may still be null here. showCourseDesc later replaces it once the
                        // course arrives.
                        if (courseDescFragment == null) {
                            courseDescFragment = CourseDescFragment.newInstance(course);
                            ft.add(R.id.fl_container, courseDescFragment);
                        } else {
                            ft.show(courseDescFragment);
                        }

                        ft.commit();
                        break;

                    case R.id.rb_courseware:
                        if (coursewareFragment == null) {

                            // Before the course has loaded, the fragment gets the id "-1" instead
                            // of a real course id.
                            if(course == null){
                                coursewareFragment = CoursewareListFragment.newInstance("-1");
                            }else{
                                coursewareFragment = CoursewareListFragment.newInstance(course.getId());
                            }

                            ft.add(R.id.fl_container, coursewareFragment);
                        } else {
                            ft.show(coursewareFragment);
                        }

                        ft.commit();
                        break;

                    case R.id.rb_test:
                        if (testFragment == null) {

                            if(course == null){
                                testFragment = TestListFragment.newInstance("-1");
                            }else{
                                testFragment = TestListFragment.newInstance(course.getId());
                            }

                            ft.add(R.id.fl_container, testFragment);
                        } else {
                            ft.show(testFragment);
                        }

                        ft.commit();
                        break;
                }

            }
        });

        // Clicks on the title's right view reach this activity's onClick, which toggles the
        // favorite.
        binding.includedLayout.tvTitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                toggleFavorite();
                break;
        }
    }

    private void initData() {
        // A missing extra leaves id null, and the null id is then sent as the course id.
        id = getIntent().getStringExtra("id");
        BaseRequestBean<CoursewareRequest> bean = new BaseRequestBean<>();
        CoursewareRequest request = new CoursewareRequest();
        request.setCourseId(id);
        bean.setData(request);
        loadingDialog.show();
        courseDetailCall = ApiServiceProvider.getApiService().getCourseDetail(bean);
        courseDetailCall.enqueue(new LoginResponseCallback<CourseDetail>(this) {
            @Override
            public void onSuccess(BaseObjectBean<CourseDetail> bean) {
                // Once the course arrives, the favorite icon, the cover and the description
                // fragment are all filled from it.
                loadingDialog.dismiss();
                course = bean.getData().getCourse();
                setFavorite(course.isFavorite());
                setCover(course.getCover());
                showCourseDesc(course);
            }


            @Override
            public void onFailure(String msg) {
                // Cancelled in onDestroy: the screen is gone and nothing is shown.
                if (courseDetailCall.isCanceled()) return;
                // Any other failure shows its message. A message containing "code=102" instead
                // starts the certificate-and-title chain, which shows its own loading dialog.
                loadingDialog.dismiss();

                if (msg.contains("code=102")) {
                    //拉取职称列表
                    fetchProfessionalBeans();
                }else{
                    ToastUtils.show(msg);

                }

            }
        });
    }

    private void fetchProfessionalBeans() {
        loadingDialog.show();
        // First step of a two-request chain. Whether this request succeeds or fails, it goes on to
        // fetchProfessionals, so a failure only leaves professionalBeans without new data. The
        // dialog shown here is dismissed later by fetchProfessionals or mergeProfessionals.
        ApiServiceProvider.getApiService().getProfessionCerts(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<List<ProfessionalBean>>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<List<ProfessionalBean>> bean) {
                        professionalBeans = bean.getData();

                        fetchProfessionals();
                    }


                    @Override
                    public void onFailure(String msg) {
                        fetchProfessionals();
                    }
                });
    }

    private void fetchProfessionals() {
        BaseRequestBean<String> professionalsRequestBean = new BaseRequestBean<>();
        // The body carries only the course id string.
        professionalsRequestBean.setData(id);
        ApiServiceProvider.getApiService()
                .getCourseProfessionals(professionalsRequestBean)
                .enqueue(new LoginResponseCallback<List<Professional>>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<List<Professional>> bean) {
                        // A null or empty list of titles ends the screen with a toast saying the
                        // course is not open. A non-empty list is merged and then shown.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            mergeProfessionals(bean.getData());
                        }else{
                            loadingDialog.dismiss();
                            ToastUtils.show("很遗憾，该课程暂不开放");
                            finish();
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
     * For each professional, the code scans the certificates and copies stage and detailId from
     * the first certificate whose professionalId equals the professional's id. Example: a
     * professional with id "A" and a certificate with professionalId "A", id "X" ends with
     * detailId "X". Professionals without a match keep their fields. When either list is null or
     * empty, nothing is copied, but the dialog is still shown.
     */
    private void mergeProfessionals(List<Professional> data) {
        if (data != null && data.size() > 0 && professionalBeans != null && professionalBeans.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < professionalBeans.size(); j++) {
                    if (professionalBeans.get(j).getProfessionalId().equals(data.get(i).getId())) {
                        //赋值stage,detailId
                        data.get(i).setStage(professionalBeans.get(j).getStage());
                        data.get(i).setDetailId(professionalBeans.get(j).getId());
                        break;
                    }
                }
            }

        }

        loadingDialog.dismiss();
        showAuthorityDialog(data);
    }

    /**
     * The dialog and adapter are built on the first call only. Later calls, such as after
     * returning from authentication, just replace the adapter's data. Nothing is shown once the
     * screen was left before the titles arrived.
     */
    private void showAuthorityDialog(List<Professional> data) {
        if (isDestroyed()) return;
        if (authorityBinding == null) {
            //init
            authorityBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_show_authority, null, false);
            authorityDialog = new BottomSheetDialog(this);
            // The sheet cannot be dismissed by back or by an outside tap. Only tvCancel closes it,
            // and that also finishes the activity.
            authorityDialog.setCancelable(false);
            authorityDialog.setCanceledOnTouchOutside(false);
            authorityDialog.setContentView(authorityBinding.getRoot());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            authorityBinding.rvList.setLayoutManager(layoutManager);
            authorityBinding.rvList.setHasFixedSize(true);
            professionalAdapter = new CourseProfessionalListAdapter(data);

            authorityBinding.rvList.setAdapter(professionalAdapter);
            authorityBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authorityDialog.dismiss();
                    finish();
                }
            });

            professionalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item is read from the adapter's current data, so it reflects the
                    // latest setNewData rather than the first list.
                    List<Professional> data = adapter.getData();
                    Intent intent = new Intent(CourseDetailActivity.this, CourseAuthenticationDetailActivity.class);
                    intent.putExtra("bean", data.get(position));
                    // The request code 10 must match the check in onActivityResult, which
                    // refreshes the titles after authentication.
                    startActivityForResult(intent,10);
                }
            });
            authorityDialog.show();
        } else {
            //刷新数据并显示
            professionalAdapter.setNewData(data);
            if (!authorityDialog.isShowing()) {
                authorityDialog.show();
            }
        }

    }

    /**
     * True sets the collected icon and false sets the not-collected one, both as the left drawable
     * of the title's right view.
     */
    private void setFavorite(boolean isFavorite) {
        if (isFavorite) {
            binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_course_collectyes2), null, null, null);
        } else {
            binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_course_collecnot2), null, null, null);
        }

    }

    /**
     * 设置课程封面
     *
     * @param cover
     */
    private void setCover(String cover) {

        //动态更改图片高度
        ViewGroup.LayoutParams ivImageLp;
        ivImageLp = binding.ivImage.getLayoutParams();
        // The height is set to mWidth scaled by 400/750 with integer division. For example, 1080
        // gives 1080 * 400 / 750 = 576.
        ivImageLp.height = MyApplication.mWidth * 400 / 750;
        binding.ivImage.setLayoutParams(ivImageLp);

        //配置图片选项
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_1125x600)
                .error(R.drawable.img_1125x600);

        // The placeholder image shows while the cover loads, and it stays when the load fails or
        // cover is null.
        Glide.with(this)
                .load(cover)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivImage);
    }

    /**
     * Adds the description fragment directly without a tab change. It becomes the fragment the
     * rb_desc tab later shows. One made before the course loaded, or restored with the activity,
     * gives way to it, and it stays hidden while another tab is shown. The commit may come after
     * the state was saved (the screen left before the reply); the fragment then shows on return.
     */
    private void showCourseDesc(Course course) {
        CourseDescFragment old = courseDescFragment;
        courseDescFragment = CourseDescFragment.newInstance(course);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (old != null) ft.remove(old);
        ft.add(R.id.fl_container, courseDescFragment);
        if (binding.rgTab.getCheckedRadioButtonId() != R.id.rb_desc) ft.hide(courseDescFragment);
        ft.commitAllowingStateLoss();
    }

    private void initTitle() {

        binding.setTitle("课程详情");
        // The not-collected icon shows until the course's real favorite state arrives.
        binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_course_collecnot2), null, null, null);
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
        // Shared by the tab listener and showCourseDesc, so both transactions act on the same
        // container.
        fragmentManager = getSupportFragmentManager();

    }

    private void hideAllFragments(FragmentTransaction ft) {
        // Fields that are still null are skipped. Hiding a fragment does not remove it, so its
        // state survives tab switches.
        if (courseDescFragment != null) ft.hide(courseDescFragment);
        if (coursewareFragment != null) ft.hide(coursewareFragment);
        if (testFragment != null) ft.hide(testFragment);
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // When the activity is recreated, the FragmentManager reattaches the fragments it saved,
        // while the fields start null. The first fragment of each type fills its empty field, so
        // later tab changes show that fragment instead of adding a duplicate.
        if (courseDescFragment == null && fragment instanceof CourseDescFragment) {
            courseDescFragment = (CourseDescFragment) fragment;

        } else if (coursewareFragment == null && fragment instanceof CoursewareListFragment) {
            coursewareFragment = (CoursewareListFragment) fragment;

        } else if (testFragment == null && fragment instanceof TestListFragment) {
            testFragment = (TestListFragment) fragment;

        }

    }

    /**
     * 收藏／取消收藏
     */
    public void toggleFavorite() {
        // Does nothing until course has been loaded. The request asks for the opposite of the
        // current favorite state.
        if (course == null) return;
        BaseRequestBean<FavoriteRequest> bean = new BaseRequestBean<>();
        FavoriteRequest request = new FavoriteRequest();
        request.setCourseId(course.getId());
        // The request asks for the opposite of the current state. On success, the branch below
        // reads the still-unchanged flag and flips both the icon and the flag to match what was
        // requested.
        request.setIsFavorite(!course.isFavorite());
        bean.setData(request);
        loadingDialog.show();
        ApiServiceProvider.getApiService().favoriteCourse(bean).enqueue(new LoginResponseCallback<Object>(this) {
            @Override
            public void onSuccess(BaseObjectBean<Object> response) {
                loadingDialog.dismiss();
                if (course.isFavorite()) {
                    binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_course_collecnot2), null, null, null);
                    course.setFavorite(false);
                    ToastUtils.show("取消收藏成功");
                } else {
                    binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_course_collectyes2), null, null, null);
                    course.setFavorite(true);
                    ToastUtils.show("收藏成功");
                }

                // Posted only after a successful change. Subscribers to FavoriteChanged are told
                // that the favorite state has changed.
                EventBus.getDefault().post(new Events.FavoriteChanged());

            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A detail reply still on its way would touch this finished screen.
        courseDetailCall.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 10 reruns the certificate and title requests.
        // showAuthorityDialog then updates the existing sheet's data and shows it again if it is
        // hidden.
        if(resultCode ==Activity.RESULT_OK&&requestCode ==10){
            //需要刷新
            fetchProfessionalBeans();
        }
    }
}
