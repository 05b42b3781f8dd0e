/*
 * Pairs a CourseId with an int Rate.
 */
package com.jalrofen.bean.request;

public class RateCourseRequest {
    private String CourseId;
    private int Rate;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public int getRate() {
        return Rate;
    }

    /**
     * Stores any int as given, with no range enforced. Rate is 0 if this setter is never called.
     */
    public void setRate(int rate) {
        Rate = rate;
    }
}
