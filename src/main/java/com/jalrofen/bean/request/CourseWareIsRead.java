/*
 * Holds one CourseWareId string behind a plain getter and setter.
 */
package com.jalrofen.bean.request;

public class CourseWareIsRead {
    private String CourseWareId;

    public String getCourseWareId() {
        return CourseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        CourseWareId = courseWareId;
    }
}
