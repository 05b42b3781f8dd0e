/*
 * Carries a CourseId string and an IsFavorite flag, both passed through the accessors unchanged.
 */
package com.jalrofen.bean.request;

public class FavoriteRequest {
//     CourseId	String	[否]	课程ID
//     IsFavorite	bool	[是]	是否收藏
    private String CourseId;
    /**
     * This is a primitive, so it reads false until setIsFavorite(true) is called and can never be
     * null.
     */
    private boolean IsFavorite;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public boolean isIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        IsFavorite = isFavorite;
    }
}
