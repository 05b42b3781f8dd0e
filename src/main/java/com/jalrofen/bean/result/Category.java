/*
 * Holds a course category's id, name, cover and course count, readable only through getters.
 */
package com.jalrofen.bean.result;

public class Category {

    private String Id;
    private String Name;
    private String Cover;
    /**
     * An int, so a category with no count set reports 0.
     */
    private int CourseCount;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getCover() {
        return Cover;
    }

    public int getCourseCount() {
        return CourseCount;
    }
}
