/*
 * Holds one CCategoryId string, which the accessors store and return unchanged.
 */
package com.jalrofen.bean.request;

public class ListCourseRequest {
    /**
     * CCategoryId : string
     */

    private String CCategoryId;

    public String getCCategoryId() {
        return CCategoryId;
    }

    public void setCCategoryId(String CCategoryId) {
        this.CCategoryId = CCategoryId;
    }
}
