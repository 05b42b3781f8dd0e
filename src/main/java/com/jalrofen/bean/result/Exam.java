/*
 * Models one exam as a three-level tree. ExamBean holds the exam and its time limit, QuestionsBean
 * holds one question and whether it is single-choice, and OptionsBean holds one option with its
 * right-answer flag. Each option also records the user's choice, so the same objects serve as the
 * answer sheet.
 */
package com.jalrofen.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * Result body of getExamDetail. The exam, its questions and their options are Serializable, since
 * they travel in Intents and fragment arguments.
 */
public class Exam {

    /**
     * The outer wrapper is not Serializable; only ExamBean and the types below it are. Pass
     * getExam() between screens, not this object.
     */
    private ExamBean Exam;

    public ExamBean getExam() {
        return Exam;
    }

    public static class ExamBean implements Serializable {

        private String Id;
        private String Name;
        private String Cover;
        private String Description;
        private float AvgScore;
        /**
         * Time allowed for the exam, in seconds.
         */
        private int TimeAmount;
        private List<QuestionsBean> Questions;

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

        public float getAvgScore() {
            return AvgScore;
        }

        public int getTimeAmount() {
            return TimeAmount;
        }

        public List<QuestionsBean> getQuestions() {
            return Questions;
        }

        public static class QuestionsBean implements Serializable {

            private boolean IsSingleOption;
            private String Description;
            private List<OptionsBean> Options;

            public boolean isSingleOption() {
                return IsSingleOption;
            }

            public String getDescription() {
                return Description;
            }

            public List<OptionsBean> getOptions() {
                return Options;
            }

            public static class OptionsBean implements Serializable {

                private String Description;
                private boolean IsRightAnswer;

                //用户是否选中
                private boolean isChecked;

                public String getDescription() {
                    return Description;
                }

                /**
                 * The right-answer flag comes with each option. Comparing it with isChecked on the
                 * same option needs no further lookup.
                 */
                public boolean isIsRightAnswer() {
                    return IsRightAnswer;
                }

                public boolean isChecked() {
                    return isChecked;
                }

                /**
                 * This is the only mutable state in the tree. The user's pick is stored on the
                 * option object itself, and the field is not transient, so a serialized exam
                 * carries the answers with it.
                 */
                public void setChecked(boolean checked) {
                    isChecked = checked;
                }
            }
        }
    }
}
