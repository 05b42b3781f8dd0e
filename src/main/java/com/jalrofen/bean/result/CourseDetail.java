/*
 * Wraps a single Course. getCourse returns that object itself, not a copy.
 */
package com.jalrofen.bean.result;

/**
 * Result body of getCourseDetail.
 */
public class CourseDetail {

    private Course Course;

    public Course getCourse() {
        return Course;
    }
}
