/*
 * Holds one CourseWareId string, set and read through plain accessors without validation.
 */
package com.jalrofen.bean.request;

public class CourseWareDetailRequest {
    /**
     * CourseWareId : string
     */

    private String CourseWareId;

    public String getCourseWareId() {
        return CourseWareId;
    }

    public void setCourseWareId(String CourseWareId) {
        this.CourseWareId = CourseWareId;
    }
}
