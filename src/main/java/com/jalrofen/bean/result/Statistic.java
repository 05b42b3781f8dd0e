/*
 * Holds the result of getStat: the finished-course and finished-courseware counts as ints and
 * PosInCountry as a float, each 0 until set.
 */
package com.jalrofen.bean.result;

public class Statistic {

    private int FinishedCourseCount;
    private int FinishedCourseWareCount;
    /**
     * PosInCountry is a float, so the position can be fractional; its scale is not set here.
     */
    private float PosInCountry;

    public int getFinishedCourseCount() {
        return FinishedCourseCount;
    }

    public void setFinishedCourseCount(int FinishedCourseCount) {
        this.FinishedCourseCount = FinishedCourseCount;
    }

    public int getFinishedCourseWareCount() {
        return FinishedCourseWareCount;
    }

    public void setFinishedCourseWareCount(int FinishedCourseWareCount) {
        this.FinishedCourseWareCount = FinishedCourseWareCount;
    }

    public float getPosInCountry() {
        return PosInCountry;
    }

    public void setPosInCountry(float PosInCountry) {
        this.PosInCountry = PosInCountry;
    }
}
