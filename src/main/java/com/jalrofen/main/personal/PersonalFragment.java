/*
 * Shows the signed-in user's profile header (avatar, display name, signature), course statistics
 * and an unread-message badge, and opens other screens when its views are tapped. On view creation
 * it draws the cached user from userStore and then asks the server for statistics. A successful
 * statistics reply caches the numbers in userStore and only then requests the message count, so
 * the badge is refreshed only after statistics succeed. Later updates arrive over EventBus: a
 * login result redraws everything from the event, a user change redraws the header, a statistic or
 * new-message event asks the server again, and logout clears the fields. Subscription starts in
 * onStart and ends in onDestroyView, the span in which the handlers can touch the binding.
 */
package com.jalrofen.main.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.GetUserInfo;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.LoginResult;
import com.jalrofen.bean.result.MsgCountResult;
import com.jalrofen.bean.result.Statistic;
import com.jalrofen.bean.result.User;
import com.jalrofen.databinding.FragmentPersonalBinding;
import com.jalrofen.event.Events;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.main.personal.authentication.MyAuthenticationActivity;
import com.jalrofen.main.personal.exam.MyExamActivity;
import com.jalrofen.main.personal.info.ChangeInfoActivity;
import com.jalrofen.main.personal.mycompetition.MyCompetitionActivity;
import com.jalrofen.main.personal.notice.NewNoticeActivity;
import com.jalrofen.main.personal.question.MyQuestionActivity;
import com.jalrofen.main.personal.setting.SettingActivity;
import com.jalrofen.util.ToastUtils;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to setOnClickListener and overrides onClick, so the base type must already be a
 * View.OnClickListener; userStore also comes from that base type.
 */
public class PersonalFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; the network callbacks and event handlers all write through it and
     * assume the view still exists.
     */
    private FragmentPersonalBinding binding;

    /**
     * Kept so that onHiddenChanged can apply the same status-bar setup again and onDestroyView can
     * release it.
     */
    private ImmersionBar immersionBar;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
        // The stored user may be null, in which case showUser draws the placeholder avatar and
        // empty texts.
        showUser(userStore.getUser());
        // loadStatistic reads userStore.getUser().getId() with no null check, so this call needs a
        // stored user.
        loadStatistic();
        setClickListeners();
    }

    private void loadMsgCount() {
        ApiServiceProvider.getApiService().getNewMsgCount(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<MsgCountResult>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<MsgCountResult> baseObjectBean) {
                        // Zero hides the badge with INVISIBLE rather than GONE, so it keeps its
                        // space in the layout.
                        if (baseObjectBean.getData().getCount() == 0) {
                            binding.msgCountText.setVisibility(View.INVISIBLE);
                        } else {
                            binding.msgCountText.setVisibility(View.VISIBLE);
                        }
                        // The text is set even when the badge is hidden, so a later VISIBLE shows
                        // the current number.
                        binding.msgCountText.setText(String.valueOf(baseObjectBean.getData().getCount()));
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false);
        immersionBar.init();
    }

    private void setClickListeners() {
        binding.settingImage.setOnClickListener(this);
        binding.editImage.setOnClickListener(this);
        binding.myRaceText.setOnClickListener(this);
        binding.myQuestionText.setOnClickListener(this);
        binding.myExamText.setOnClickListener(this);
        binding.noticeLayout.setOnClickListener(this);
        binding.myAuthenticationText.setOnClickListener(this);
    }

    /**
     * Fills the whole header from the login result alone, with no network call; a holder without a
     * result changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Events.LoginResultHolder holder) {
        LoginResult result = holder.getLoginResult();
        if (result != null) {
            showUser(result.getUser());
            binding.finishCourseText.setText(String.valueOf(result.getFinishedCourseCount()));
            binding.finishCoursewareText.setText(String.valueOf(result.getFinishedCourseWareCount()));
            // At most one fraction digit is kept, so a position of 12.34 shows as "12.3%" and 50.0
            // as "50%" in an English locale.
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(1);
            binding.posInCountyText.setText(formatter.format(result.getPosInCountry()) + "%");
        }
    }

    /**
     * Uses the name, then the nickname, then the phone, whichever is first non-empty. Unlike
     * showUser, it writes the signature even when it is null, and it does not check the event's
     * user for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeInfo(Events.UserHolder holder) {

        User user = holder.getUser();
        if (TextUtils.isEmpty(user.getName())) {
            if (TextUtils.isEmpty(user.getNickName())) {
                binding.nameText.setText(user.getPhone());
            } else {
                binding.nameText.setText(user.getNickName());
            }
        } else {
            binding.nameText.setText(user.getName());
        }
        binding.descText.setText(user.getSign());
        loadHeadPortrait(user.getHeadPortrait());
    }

    /**
     * A null user resets the header to the placeholder avatar and empty texts, which onExitEvent
     * relies on. Otherwise the display name uses the same name, nickname, phone fallback as
     * onChangeInfo.
     */
    private void showUser(User user) {
        if (user != null) {
            loadHeadPortrait(user.getHeadPortrait());
            if (TextUtils.isEmpty(user.getName())) {
                if (TextUtils.isEmpty(user.getNickName())) {
                    binding.nameText.setText(user.getPhone());
                } else {
                    binding.nameText.setText(user.getNickName());
                }
            } else {
                binding.nameText.setText(user.getName());
            }
            // A null signature leaves whatever description was already shown.
            if (null != user.getSign()) {
                binding.descText.setText(user.getSign());
            }
        } else {
            binding.headImage.setImageResource(R.drawable.img_head_holder);
            binding.nameText.setText(null);
            binding.descText.setText(null);
        }
    }

    private void loadHeadPortrait(String path) {
        // path is appended to the server's file-service base. A null path becomes the text "null" in
        // the URL.
        String url = ApiServiceProvider.getServer() + "ArtFileService/" + path;
        loadImageUrl(url);
    }

    private void loadImageUrl(String url) {

        // The placeholder and error image are the same drawable, so a failed or empty avatar looks
        // the same as no avatar. circleCrop makes it round.
        ImageLoader.with(this)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .circleCrop()
                .placeholder(R.drawable.img_head_holder)
                .error(R.drawable.img_head_holder)
                .into(binding.headImage);
    }

    /**
     * Any id not matched below falls through the switch, so that tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit:
                startActivity(new Intent(getActivity(), ChangeInfoActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_notice:
                startActivity(new Intent(getActivity(), NewNoticeActivity.class));
                break;
            case R.id.tv_my_authentication:
                startActivity(new Intent(getActivity(), MyAuthenticationActivity.class));
                break;
            case R.id.tv_my_exam:
                startActivity(new Intent(getActivity(), MyExamActivity.class));
                break;
            case R.id.tv_my_question:
                startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                break;
            case R.id.tv_my_race:
                startActivity(new Intent(getActivity(), MyCompetitionActivity.class));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is started again, while unregistering only happens
        // in onDestroyView. EventBus throws if an object registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view's end because every handler writes to the binding.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The stored status-bar setup is applied again each time the fragment becomes visible.
        if (!hidden) {
            if (immersionBar != null) {
                immersionBar.init();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatisticEvent(Events.StatisticEvent event) {
        loadStatistic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(Events.LogoutEvent event) {
        // Besides the header, it clears the three statistics texts and hides the badge. The badge
        // count text itself is left as it was.
        showUser(null);
        binding.finishCourseText.setText(null);
        binding.finishCoursewareText.setText(null);
        binding.posInCountyText.setText(null);
        binding.msgCountText.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMsgEvent(Events.NewMsgEvent event) {
        loadMsgCount();
    }

    /**
     * Sends the stored user's id to the statistics endpoint. On success it fills the three
     * statistics views and chains into loadMsgCount.
     */
    private void loadStatistic() {
        BaseRequestBean<GetUserInfo> baseRequestBean = new BaseRequestBean<>();
        GetUserInfo userInfoRequest = new GetUserInfo();
        userInfoRequest.setUserId(userStore.getUser().getId());
        baseRequestBean.setData(userInfoRequest);
        ApiServiceProvider.getApiService().getStat(baseRequestBean)
                .enqueue(new LoginResponseCallback<Statistic>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<Statistic> baseObjectBean) {
                        NumberFormat formatter = NumberFormat.getInstance();
                        formatter.setMaximumFractionDigits(1);
                        binding.finishCourseText.setText(String.valueOf(baseObjectBean.getData().getFinishedCourseCount()));
                        binding.finishCoursewareText.setText(String.valueOf(baseObjectBean.getData().getFinishedCourseWareCount()));
                        binding.posInCountyText.setText(formatter.format(baseObjectBean.getData().getPosInCountry()) + "%");
                        // These keys keep the latest statistics in userStore. The message count is
                        // requested only after this point, so a failed statistics call also skips
                        // the badge refresh.
                        userStore.put("FinishedCourseCount", baseObjectBean.getData().getFinishedCourseCount());
                        userStore.put("FinishedCourseWareCount", baseObjectBean.getData().getFinishedCourseWareCount());
                        userStore.put("PosInCountry", baseObjectBean.getData().getPosInCountry());
                        // 开始获取消息
                        loadMsgCount();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Does nothing beyond the base class; data is reloaded through events, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
