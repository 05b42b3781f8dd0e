/*
 * Shows one courseware item taken from the launching intent: a video player on top, and a tab
 * group that switches between a description fragment and a question list. onCreate reads the item,
 * adds the description fragment and wires the tabs, and the player is built on the first onStart.
 * Once the video prepares, a handler checks playback every second. When 80% has played, it reports
 * the item as read to the server and posts refresh events. The lifecycle callbacks pass pause,
 * resume, back and rotation to whichever player is current, full-window or inline.
 */
package com.jalrofen.main.homepage.course.courseware;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jalrofen.R;
import com.jalrofen.databinding.ActivityCoursewareDetailBinding;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CourseWareIsRead;
import com.jalrofen.bean.request.CoursewareQuestionRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.event.Events;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.video.StandardVideoCallback;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class CoursewareDetailActivity extends BaseHideInputActivity {
    /**
     * Read from the "courseware" intent extra in initTitle. The title, both fragments, the player
     * and markAsRead all dereference it, so the activity must be started with that extra.
     */
    private CourseWare courseWare = null;
    private AppCompatDialog progressDialog = null;
    private FragmentManager fragmentManager = null;
    private CoursewareDescFragment descFragment = null;
    private QAndAListFragment qAndAFragment = null;
    private ActivityCoursewareDetailBinding binding = null;
    private OrientationUtils orientationUtils;
    /**
     * Set to true in onPrepared and never reset. onDestroy releases the player only when it is
     * true, and rotation is forwarded to the player only while it is true.
     */
    private boolean isPlay;
    /**
     * Follows onPause and onResume so that onConfigurationChanged ignores rotation while the
     * screen is paused.
     */
    private boolean isPause;

    private static int PROGRESS_MESSAGE = 0X0001;
    /**
     * Replaced on every prepare by startProgressCheck; onDestroy clears any message it still has
     * pending.
     */
    private ProgressHandler progressHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_courseware_detail);
        // initTitle must come first because it loads courseWare and fragmentManager, and
        // showDescFragment uses both.
        initTitle();
        showDescFragment();
        setupTabListener();
    }

    /**
     * 显示课件介绍
     */
    private void showDescFragment() {
        // After a recreation the manager has restored the fragment and onAttachFragment holds it.
        if (descFragment != null) return;
        descFragment = CoursewareDescFragment.newInstance(courseWare.getId());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_container, descFragment);
        fragmentTransaction.commit();
    }

    private void initTitle() {
        courseWare = (CourseWare) getIntent().getSerializableExtra("courseware");
        binding.setTitle(courseWare.getName());
        progressDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");

        fragmentManager = getSupportFragmentManager();
    }

    private void initVideo() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With a cover URL, the thumbnail shows that image over a placeholder; without one, the
        // thumbnail is loaded from the video link itself.
        if (!TextUtils.isEmpty(courseWare.getCover())) {
            imageView.setBackgroundResource(R.drawable.bg_video_cover);
            ImageLoader.with(this).load(courseWare.getCover()).placeholder(R.drawable.bg_video_cover).into(imageView);
        } else {
            ImageLoader.with(this).load(courseWare.getLink()).setDuration(1000000L).into(imageView);
        }

        setupPlayerTitle();

        // Assigned here, so the null check in onStart makes initVideo run only once per activity
        // instance.
        orientationUtils = new OrientationUtils(this, binding.detailPlayer);

        // Orientation handling stays off until onPrepared enables it, so it is only active once
        // the video has prepared.
        orientationUtils.setEnable(false);


        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures are on, seeking uses ratio 1, nothing is cached while playing, and the
        // player's automatic rotation is off. Rotation goes through orientationUtils and
        // onConfigurationChanged instead.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(courseWare.getLink())
                .setEnlargeImageRes(R.drawable.icon_course_enlarge)
                .setCacheWithPlay(false)
                .setVideoTitle(courseWare.getName())
                .setStandardVideoAllCallBack(new StandardVideoCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Each prepare enables orientation handling, marks the video as played and
                        // restarts the progress check.
                        orientationUtils.setEnable(true);
                        isPlay = true;
                        startProgressCheck();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Leaving full screen turns the screen back to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStartThumb(String url, Object... objects) {
                        super.onClickStartThumb(url, objects);
                    }
                })
                .build(binding.detailPlayer);

        binding.detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orientationUtils resolves the rotation first, then the full-window player opens;
                // getCurrentPlayer returns that player from then on.
                orientationUtils.resolveByClick();
                binding.detailPlayer.startWindowFullscreen(CoursewareDetailActivity.this, true, true);
            }
        });
    }

    /**
     * The first check runs at once; ProgressHandler then schedules itself every second until the
     * 80% mark. A check left from an earlier prepare is dropped, so only one handler polls.
     */
    private void startProgressCheck() {
        if (progressHandler != null) progressHandler.removeMessages(PROGRESS_MESSAGE);
        progressHandler = new ProgressHandler(this);
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
    }

    /**
     * Each selection builds one transaction that hides both fragments, then shows or adds the
     * chosen one, so only the chosen fragment is visible. Each fragment is created on first
     * selection and afterwards only hidden and shown, so it keeps its state across tab switches.
     */
    private void setupTabListener() {
        binding.rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                switch (checkedId) {
                    case R.id.rb_desc:
                        if (descFragment == null) {
                            descFragment = CoursewareDescFragment.newInstance(courseWare.getId());
                            fragmentTransaction.add(R.id.fl_container, descFragment);
                        } else {
                            fragmentTransaction.show(descFragment);

                        }
                        fragmentTransaction.commit();
                        break;
                    case R.id.rb_q_and_a:
                        if (qAndAFragment == null) {
                            // The list starts unfiltered, with everyone's questions for this
                            // courseware and no search text. QAndAListFragment later changes these
                            // fields in place.
                            CoursewareQuestionRequest request = new CoursewareQuestionRequest();
                            request.setIsOwn(false);
                            request.setSearchString(null);
                            request.setCourseWareId(courseWare.getId());
                            qAndAFragment = QAndAListFragment.newInstance(request);
                            fragmentTransaction.add(R.id.fl_container, qAndAFragment);
                        } else {
                            fragmentTransaction.show(qAndAFragment);
                        }
                        fragmentTransaction.commit();
                        break;
                }

            }
        });
    }

    /**
     * A null fragment has never been added, so there is nothing to hide.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (descFragment != null) {
            fragmentTransaction.hide(descFragment);
        }
        if (qAndAFragment != null) {
            fragmentTransaction.hide(qAndAFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation, fragments restored by the manager attach during super.onCreate, before
        // showDescFragment runs. Binding them here makes showDescFragment and the tab listener
        // reuse them instead of adding duplicates. Fragments this class adds itself arrive with
        // the field already set and are ignored.
        if (descFragment == null && fragment instanceof CoursewareDescFragment) {
            descFragment = (CoursewareDescFragment) fragment;
        } else if (qAndAFragment == null && fragment instanceof QAndAListFragment) {
            qAndAFragment = (QAndAListFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If a full-window player is open, backFromWindowFull closes
        // it and the activity stays; otherwise the normal back handling runs.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is current, the full-window one when it is open, so the video
        // stops while the activity is in the background.
        getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurrentPlayer().onVideoResume();
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending checks are removed so that markAsRead is not called after the activity is
        // destroyed.
        if (progressHandler != null) {
            progressHandler.removeMessages(PROGRESS_MESSAGE);
        }
        // The player is released only if a video ever prepared.
        if (isPlay) {
            getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Rotation reaches the player only while a prepared video is not paused; otherwise only the
     * activity handles the configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause)
            binding.detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
    }

    private void setupPlayerTitle() {
        binding.detailPlayer.getTitleTextView().setVisibility(View.GONE);
        binding.detailPlayer.getTitleTextView().setText(courseWare.getName());
        binding.detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        // The player is configured on the first onStart only; returning to the screen keeps it
        // and its orientation listener.
        super.onStart();
        if (orientationUtils == null) initVideo();
    }

    /**
     * 标记为已读
     */
    private void markAsRead() {
        // Sends the courseware id. On success it posts three events so that screens listening for
        // them reload; on failure it shows the server's message. ProgressHandler calls it when 80%
        // has played.
        BaseRequestBean<CourseWareIsRead> request = new BaseRequestBean<>();
        CourseWareIsRead data = new CourseWareIsRead();
        data.setCourseWareId(courseWare.getId());
        request.setData(data);

        ApiServiceProvider.getApiService().readCourseWare(request).enqueue(new LoginResponseCallback<Object>(this) {
            @Override
            public void onSuccess(BaseObjectBean<Object> baseObjectBean) {
                EventBus.getDefault().post(new Events.CourseWareListEvent());
                EventBus.getDefault().post(new Events.RefreshCourseDetail());
                EventBus.getDefault().post(new Events.StatisticEvent());
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    private GSYVideoPlayer getCurrentPlayer() {
        // Full-window playback uses a separate player object, so pause, resume and release go to
        // it when it exists and to the inline player otherwise.
        if (binding.detailPlayer.getFullWindowPlayer() != null) {
            return binding.detailPlayer.getFullWindowPlayer();
        }
        return binding.detailPlayer;
    }

    /**
     * 每秒检查播放进度，播放到 80% 时标记为已读
     */
    private static class ProgressHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep a finished activity alive.
         */
        private WeakReference<CoursewareDetailActivity> activityRef = null;

        public ProgressHandler(CoursewareDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_MESSAGE) {
                // The activity is gone: polling stops.
                if (activityRef.get() == null) return;
                // The float cast makes the division fractional. For example, 48000 ms played of
                // 60000 gives 0.8 and marks the item read, while 30000 gives 0.5 and schedules
                // another check one second later. If the player throws, progress stays 0 and
                // checking continues.
                float progress = 0;
                try {
                    progress = (float) activityRef.get().binding.detailPlayer.getCurrentPositionWhenPlaying() / activityRef.get().binding.detailPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (progress >= 0.8) {
                    activityRef.get().markAsRead();
                    // After marking, pending checks are cleared and no new one is scheduled, so
                    // the mark is sent once per prepare.
                    removeMessages(PROGRESS_MESSAGE);
                } else {
                    sendEmptyMessageDelayed(PROGRESS_MESSAGE, 1000);
                }
            }
        }
    }
}
