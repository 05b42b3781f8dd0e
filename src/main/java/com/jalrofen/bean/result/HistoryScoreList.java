/*
 * Holds a list of Record items, the same type that HistoryScoreDialog lists.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getExamRecords.
 */
public class HistoryScoreList {

    private List<Record> Records;

    public List<Record> getRecords() {
        return Records;
    }
}
