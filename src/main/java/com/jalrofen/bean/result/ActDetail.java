/*
 * Wraps one act's details in a nested ActBean: its texts, dates, enrolled count, status, stage,
 * three match links, and its lists of progresses, articles and areas. Every value is read through
 * a getter; there are no setters.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getActDetail.
 */
public class ActDetail {

    private ActBean Act;

    public ActBean getAct() {
        return Act;
    }

    public static class ActBean {

        private String Id;
        private String Name;
        private String Cover;
        private String Description;
        /**
         * The int fields stay 0, and the other fields null, when no value was set, so a 0 count,
         * status or stage cannot be told apart from a missing one.
         */
        private int EnrollUserCount;
        private String BeginDate;
        private String EndDate;
        private int Status;
        private int Stage;
        private String RuleLink;
        private String MatchLink1;
        private String MatchLink2;
        private String MatchLink3;
        /**
         * The getters return these lists as stored, so they are null when absent, and callers must
         * check before iterating.
         */
        private List<Progress> Progresses;
        private List<Article> Articles;
        private List<Area> Areas;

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

        public int getEnrollUserCount() {
            return EnrollUserCount;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getStatus() {
            return Status;
        }

        public int getStage() {
            return Stage;
        }

        public String getRuleLink() {
            return RuleLink;
        }

        public String getMatchLink1() {
            return MatchLink1;
        }

        public String getMatchLink2() {
            return MatchLink2;
        }

        public String getMatchLink3() {
            return MatchLink3;
        }

        public List<Progress> getProgresses() {
            return Progresses;
        }

        public List<Article> getArticles() {
            return Articles;
        }

        public List<Area> getAreas() {
            return Areas;
        }
    }
}
