/*
 * Holds one CourseId string through a plain getter and setter.
 */
package com.jalrofen.bean.request;

public class CoursewareRequest {
    private String CourseId;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }
}
