/*
 * Holds a list of CourseWare items. Each one can be passed on whole, since CourseWare is
 * Serializable.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getCourseWares and searchCourseWares.
 */
public class ListCourseware {

    private List<CourseWare> CourseWares;

    public List<CourseWare> getCourseWares() {
        return CourseWares;
    }
}
