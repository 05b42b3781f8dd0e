/*
 * Holds a serializable record with an id, a name, a float score, an int time used and an add date
 * as a string. Score keeps fractions, and this class does not fix the unit of TimeUsed.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;

public class Record implements Serializable {

    private String Id;
    private String Name;
    private float Score;
    private int TimeUsed;
    private String AddDate;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float Score) {
        this.Score = Score;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public int getTimeUsed() {
        return TimeUsed;
    }

    /**
     * Assigns from the lower-case parameter directly; the two names differ only in case.
     */
    public void setTimeUsed(int timeUsed) {
        TimeUsed = timeUsed;
    }
}
