/*
 * Holds one CourseId string behind plain accessors.
 */
package com.jalrofen.bean.request;

public class ExamRequest {
    private String CourseId;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }
}
