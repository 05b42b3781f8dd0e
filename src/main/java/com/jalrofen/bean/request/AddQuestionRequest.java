/*
 * Pairs a CourseWareId with a Description text. Both are plain strings that the accessors store
 * and return without any check, so either one may stay null.
 */
package com.jalrofen.bean.request;

public class AddQuestionRequest {
    private String CourseWareId;
    private String Description;

    public String getCourseWareId() {
        return CourseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        CourseWareId = courseWareId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
