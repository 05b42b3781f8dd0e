/*
 * Describes one course: identity, cover and text, learning progress counts, rating, and whether
 * the user has rated it or marked it as a favourite. Every field is read through a getter. Only
 * the favourite flag can change after loading, through setFavorite, so a screen can show a toggle
 * on the same object.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

/**
 * Serializable, since CourseDescFragment keeps it in its arguments.
 */
public class Course implements Serializable {

    private String Id;
    private String Name;
    private String Cover;
    private String Description;
    private int Type;
    private int CourseLearnStatus;
    private int CourseWareCount;
    private int CourseWareReadCount;
    private int ExamCount;
    private float Rate;
    private boolean IsRated;
    private boolean IsFavorite;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getCover() {
        return Cover;
    }

    public String getDescription() {
        return Description;
    }

    public int getType() {
        return Type;
    }

    public int getCourseLearnStatus() {
        return CourseLearnStatus;
    }

    public int getCourseWareCount() {
        return CourseWareCount;
    }

    /**
     * The read count and the total count (CourseWareCount) are separate raw numbers. No ratio or
     * bound between them is enforced here.
     */
    public int getCourseWareReadCount() {
        return CourseWareReadCount;
    }

    public int getExamCount() {
        return ExamCount;
    }

    public float getRate() {
        return Rate;
    }

    public boolean isIsRated() {
        return IsRated;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setFavorite(boolean IsFavorite) {
        this.IsFavorite = IsFavorite;
    }
}
