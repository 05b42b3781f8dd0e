package com.jalrofen.bean.request;

public class UploadScoreRequest {

//    ExamId	String	[是]	试卷ID
//    Score	float	[是]	分数
//    TimeUsed	int	[是]	时间已用（秒）

    private String ExamId;
    /**
     * Score is a float, so fractional marks such as 87.5 are kept.
     */
    private float Score;
    /**
     * Whole seconds as an int. For example, two minutes and five seconds is 125.
     */
    private int TimeUsed;

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public int getTimeUsed() {
        return TimeUsed;
    }

    public void setTimeUsed(int timeUsed) {
        TimeUsed = timeUsed;
    }
}
