/*
 * Holds the questions asked on one courseware, each with its asker, text, date and answers. Unlike
 * the read-only beans, QuestionsBean has setters for the user, the text and the date, so one can
 * be put together locally. It also keeps a UI flag for whether the question is expanded.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getCourseWareQuestions. QAndAListFragment also builds a QuestionsBean itself for a
 * question the user has just sent.
 */
public class CoursewareQuestionList {

    private List<QuestionsBean> Questions;

    public List<QuestionsBean> getQuestions() {
        return Questions;
    }

    public static class QuestionsBean {

        private User User;
        private String Description;
        private String AddDate;
        private List<Answer> Answers;

        //是否展开
        private boolean isExpand;

        public User getUser() {
            return User;
        }

        public void setUser(User User) {
            this.User = User;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        /**
         * There is no setter for Answers, so a QuestionsBean built with new keeps it as null.
         */
        public List<Answer> getAnswers() {
            return Answers;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }
    }
}
