/*
 * Holds the result of getCourseExamRecords. It is a list of per-course records, each with the
 * course id and name, the user's average score, the overall average score and a ranking.
 */
package com.jalrofen.bean.result;

import java.util.List;

public class MyExamResult {

    /**
     * The field has no initial value, so it is null until set, and callers must check it before
     * iterating.
     */
    private List<RecordsBean> Records;

    public List<RecordsBean> getRecords() {
        return Records;
    }

    public void setRecords(List<RecordsBean> Records) {
        this.Records = Records;
    }

    public static class RecordsBean {

        private String CourseId;
        private String CourseName;

        /**
         * Both averages are floats, so fractional scores are kept; each reads 0 until set.
         */
        private float AvgScoreUser;
        private float AvgScoreAll;

        /**
         * The ranking is an int that reads 0 until set.
         */
        private int Ranking;

        public String getCourseId() {
            return CourseId;
        }

        public void setCourseId(String CourseId) {
            this.CourseId = CourseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public float getAvgScoreUser() {
            return AvgScoreUser;
        }

        public void setAvgScoreUser(float AvgScoreUser) {
            this.AvgScoreUser = AvgScoreUser;
        }

        public float getAvgScoreAll() {
            return AvgScoreAll;
        }

        public void setAvgScoreAll(float AvgScoreAll) {
            this.AvgScoreAll = AvgScoreAll;
        }

        public int getRanking() {
            return Ranking;
        }

        public void setRanking(int Ranking) {
            this.Ranking = Ranking;
        }
    }
}
