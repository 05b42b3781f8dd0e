/*
 * Holds one ExamId string, set and read without validation.
 */
package com.jalrofen.bean.request;

public class ExamDetailRequest {
    /**
     * ExamId : string
     */

    private String ExamId;

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String ExamId) {
        this.ExamId = ExamId;
    }
}
