/*
 * Lists exams as ExamBean items, the same type used for a single exam's detail.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getCourseExams.
 */
public class ExamsList {

    private List<Exam.ExamBean> Exams;

    public List<Exam.ExamBean> getExams() {
        return Exams;
    }
}
