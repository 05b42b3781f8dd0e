/*
 * Groups a CourseWareId, an IsOwn flag and a SearchString. Every field is a String or a boolean,
 * so an instance can go through Java serialization, as the class declares.
 */
package com.jalrofen.bean.request;

import java.io.Serializable;

public class CoursewareQuestionRequest implements Serializable {
    private String CourseWareId;
    /**
     * This is a primitive, so it reads false until setIsOwn is called and can never be null.
     */
    private boolean IsOwn;
    private String SearchString;

    public String getCourseWareId() {
        return CourseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        CourseWareId = courseWareId;
    }

    public boolean isIsOwn() {
        return IsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        IsOwn = isOwn;
    }

    public String getSearchString() {
        return SearchString;
    }

    public void setSearchString(String searchString) {
        SearchString = searchString;
    }
}
