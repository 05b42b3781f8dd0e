/*
 * Holds one ExamId string behind a plain getter and setter.
 */
package com.jalrofen.bean.request;

public class HistoryScoreRequest {
    private String ExamId;

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }
}
