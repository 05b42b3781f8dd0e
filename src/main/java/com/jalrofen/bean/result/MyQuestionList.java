/*
 * Holds the result of getMyQuestions. It is a list of questions, each with its id, the asking
 * User, the CourseWare it belongs to, its answers, description text and add date, plus a flag a
 * list view can toggle.
 */
package com.jalrofen.bean.result;

import java.util.List;

public class MyQuestionList {

    /**
     * The field shares its name with the nested type; the list stays null until set.
     */
    private List<Questions> Questions;

    public void setQuestions(List<Questions> Questions) {
        this.Questions = Questions;
    }

    public List<Questions> getQuestions() {
        return Questions;
    }

    public static class Questions {

        private String Id;
        /**
         * Reuses the User profile class from this package.
         */
        private User User;
        private CourseWare CourseWare;

        //是否展开
        private boolean isExpand;
        private List<Answer> Answers;
        private String Description;
        /**
         * The add date is kept as the raw string and is not parsed here.
         */
        private String AddDate;

        /**
         * The expand flag starts false on every new instance and changes only through setExpand.
         * It lives on the object, so a freshly fetched list starts with every flag false again.
         */
        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getId() {
            return Id;
        }

        public void setUser(User User) {
            this.User = User;
        }

        public User getUser() {
            return User;
        }

        public void setCourseWare(CourseWare CourseWare) {
            this.CourseWare = CourseWare;
        }

        public CourseWare getCourseWare() {
            return CourseWare;
        }

        public void setAnswers(List<Answer> Answers) {
            this.Answers = Answers;
        }

        public List<Answer> getAnswers() {
            return Answers;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDescription() {
            return Description;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
