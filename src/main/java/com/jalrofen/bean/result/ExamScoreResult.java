/*
 * Reports the outcome of a submitted exam: the user's ranking, their average score and their list
 * of records.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * Result body of submitExamScore. Serializable, since it is passed to ExamScoreActivity.
 */
public class ExamScoreResult implements Serializable {

    private int Ranking;
    private float AvgScoreUser;
    /**
     * Record must itself be Serializable for this object to serialize.
     */
    private List<Record> Records;

    public int getRanking() {
        return Ranking;
    }

    public float getAvgScoreUser() {
        return AvgScoreUser;
    }

    public List<Record> getRecords() {
        return Records;
    }
}
