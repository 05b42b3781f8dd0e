/*
 * Holds a list of Course items, each the same Serializable type that course detail uses.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of the course lists and course search.
 */
public class ListCourseBean {

    private List<Course> Courses;

    public List<Course> getCourses() {
        return Courses;
    }
}
