/*
 * Pairs a CourseWareId with an int Rate.
 */
package com.jalrofen.bean.request;

public class RateCoursewareRequest {
    private String CourseWareId;
    private int Rate;

    public String getCourseWareId() {
        return CourseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        CourseWareId = courseWareId;
    }

    public int getRate() {
        return Rate;
    }

    /**
     * Any int is stored unchecked, and Rate stays 0 when this setter is never called.
     */
    public void setRate(int rate) {
        Rate = rate;
    }
}
