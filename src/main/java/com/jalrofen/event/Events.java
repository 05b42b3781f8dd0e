/*
 * Defines the payload types passed as app events. Three holders each wrap one value set in the
 * constructor and offer only a getter, so an event's value cannot be swapped afterwards. The
 * remaining classes are empty, so their type alone is the message. All are static nested classes,
 * so each can be created without an Events instance.
 */
package com.jalrofen.event;

import com.luck.picture.lib.entity.LocalMedia;
import com.jalrofen.bean.result.LoginResult;
import com.jalrofen.bean.result.User;

import java.util.List;

public class Events {
    public static class UserHolder {
        private User user;

        /**
         * Stores the given reference, not a copy, so later changes to that User show through
         * getUser; null is accepted.
         */
        public UserHolder(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }

    public static class LoginResultHolder {
        private LoginResult loginResult;

        public LoginResultHolder(LoginResult loginResult) {
            this.loginResult = loginResult;
        }

        public LoginResult getLoginResult() {
            return loginResult;
        }
    }

    public static class MediaListHolder {
        private List<LocalMedia> mediaList;

        /**
         * Keeps the caller's list itself, so adding or removing media in it afterwards changes
         * what getMediaList returns.
         */
        public MediaListHolder(List<LocalMedia> mediaList) {
            this.mediaList = mediaList;
        }

        public List<LocalMedia> getMediaList() {
            return mediaList;
        }
    }

    //标记为未读
    public static class MarkUnreadEvent {

    }

    //视频播放列表
    public static class VideoPlaylistEvent {

    }

    //评分
    public static class RatingEvent {

    }

    //答疑
    public static class QuestionAnswerEvent {
    }

    //更新 Question
    public static class UpdateQuestionEvent {

    }

    //更新 评论
    public static class UpdateCommentEvent {

    }

    //更新 学习进度
    public static class UpdateLearnProgressEvent {

    }

    //刷新资料缓存
    public static class RefreshDataCacheEvent  {

    }

    //刷新用户信息
    public static class RefreshUserInfoEvent {

    }

    //退出登录
    public static class LogoutEvent {
    }

    //消息数变化（新消息或消息已读）
    public static class NewMsgEvent {
    }

    //学习统计变化（课件已读）
    public static class StatisticEvent {
    }

    //提交了职称认证
    public static class AuthenticationSubmitted {
    }

    //收藏的课程变化
    public static class FavoriteChanged {
    }

    //考试成绩已提交，刷新测试列表
    public static class ExamListEvent {
    }

    //课件已读，刷新课件列表、课件详情和课程列表
    public static class CourseWareListEvent {
    }

    //课件已读，刷新课程详情
    public static class RefreshCourseDetail {
    }

    //课程已开始学习，刷新课程列表
    public static class CourseLearnStarted {
    }
}
