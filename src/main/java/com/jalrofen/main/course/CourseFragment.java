/*
 * Hosts the course screen: a radio group switches between the in-progress course list and the
 * review course list, both added as child fragments into one container, and an icon opens the
 * favorite courses screen. onViewCreated sets up the status bar, then adds the learning page, then
 * wires the listeners, and the tab listener relies on the fragmentManager field set in that middle
 * step. Each page is created on its first selection and after that is only hidden or shown, so its
 * list and scroll state persist across tab switches. onAttachFragment refills the page fields when
 * the child manager restores pages after recreation.
 */
package com.jalrofen.main.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrofen.R;
import com.jalrofen.databinding.FragmentCourseBinding;
import com.jalrofen.base.BaseFragment;

/**
 * 课程界面
 */

public class CourseFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by both listeners and by hideAllFragments.
     */
    private FragmentCourseBinding binding;
    /**
     * Created in initImmersionBar, applied again whenever the fragment is shown, and destroyed
     * with the view.
     */
    private ImmersionBar immersionBar;
    /**
     * Each page field stays null until that page is first added or restored, and a null field
     * tells the tab listener to create and add the page rather than show it.
     */
    private LearningCourseFragment learningCourseFragment;
    private ReviewCourseFragment reviewCourseFragment;
    /**
     * Assigned in showDefaultFragment and null before that.
     */
    private FragmentManager fragmentManager;


    public static CourseFragment newInstance() {
        return new CourseFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
        // Must run before initListeners: it sets fragmentManager, which the tab listener uses, and
        // it adds the learning list as the first visible page unless this fragment already has it.
        showDefaultFragment();
        initListeners();
    }

    private void initImmersionBar() {
        // Fits content to the system windows and paints the status bar white; nothing takes effect
        // until init is called on the next line.
        immersionBar = ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_white);
        immersionBar.init();
    }
    /**
     * 标签切换等事件监听
     */
    private void initListeners() {
        binding.courseTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Hides both pages and unchecks both radios first, so only the chosen page ends up
                // visible; for example, tapping review when only the learning page exists hides
                // learning, adds review and checks the review radio.
                hideAllFragments(transaction);
                // An id that matches neither tab hits no case, so the hides are never committed,
                // though both radios were already unchecked.
                switch (checkedId){
                    case R.id.rb_starting:
                        if(learningCourseFragment == null){
                            learningCourseFragment = LearningCourseFragment.newInstance();
                            transaction.add(R.id.fl_course_list,learningCourseFragment);
                        }else {
                            transaction.show(learningCourseFragment);
                        }
                        // Checks this radio again because hideAllFragments cleared it at the start
                        // of this callback.
                        binding.startingRadio.setChecked(true);
                        transaction.commit();
                        break;
                    case R.id.rb_review:
                        if(reviewCourseFragment == null){
                            reviewCourseFragment = ReviewCourseFragment.newInstance();
                            transaction.add(R.id.fl_course_list,reviewCourseFragment);
                        }else {
                            transaction.show(reviewCourseFragment);
                        }
                        binding.reviewRadio.setChecked(true);
                        transaction.commit();
                        break;
                }

            }
        });
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the favorite course list with no extras.
                Intent intent = new Intent(getActivity(), GetFavoriteCoursesActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 显示默认界面的Fragment
     */
    private void showDefaultFragment() {
        // The learning tab is the default, so its page is created here before any tab is tapped.
        // The pages are child fragments: a rebuilt view keeps them, and a recreated fragment gets
        // them back through onAttachFragment.
        fragmentManager = getChildFragmentManager();
        // The field is already set when onAttachFragment restored this page, and adding another
        // instance would put a second copy into the container.
        if (learningCourseFragment != null) {
            return;
        }
        learningCourseFragment = LearningCourseFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_course_list, learningCourseFragment);
        transaction.commit();
    }
    /**
     * 取消选中所有标签并隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        binding.startingRadio.setChecked(false);
        binding.reviewRadio.setChecked(false);
        // Only pages that already exist are hidden; a null page has never been added.
        if (learningCourseFragment != null) {
            transaction.hide(learningCourseFragment);
        }
        if (reviewCourseFragment != null) {
            transaction.hide(reviewCourseFragment);
        }
    }
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Each field is filled only while it is still null, so the first attached instance of each
        // page type is kept and a field already set elsewhere is never replaced.
        if (learningCourseFragment == null && childFragment instanceof LearningCourseFragment) {
            learningCourseFragment = (LearningCourseFragment) childFragment;
        } else if (reviewCourseFragment == null && childFragment instanceof ReviewCourseFragment) {
            reviewCourseFragment = (ReviewCourseFragment) childFragment;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applies the status bar styling again when the fragment becomes visible among its
        // siblings; the null check covers a call that comes before onViewCreated.
        if (!hidden && immersionBar != null) {
            immersionBar.init();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the status bar helper together with the view, and onViewCreated builds a new
        // one if the view is created again.
        if (immersionBar != null)
            immersionBar.destroy();
    }
}
