/*
 * Wraps a single CourseWare. getCourseWare returns that object itself, not a copy.
 */
package com.jalrofen.bean.result;

/**
 * Result body of getCourseWareDetail.
 */
public class CourseWareDetail {

    private CourseWare CourseWare;

    public CourseWare getCourseWare() {
        return CourseWare;
    }
}
