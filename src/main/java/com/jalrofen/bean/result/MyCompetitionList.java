/*
 * Lists the user's activities. Each has an id, a name, a cover, begin and end dates kept as
 * strings, and a list of Progress entries.
 */
package com.jalrofen.bean.result;

import java.util.List;

/**
 * Result body of getMyActs.
 */
public class MyCompetitionList {

    private List<ActsBean> Acts;

    public List<ActsBean> getActs() {
        return Acts;
    }

    public static class ActsBean {

        private String Id;
        private String Name;
        private String Cover;
        /**
         * The dates stay as the strings received. Nothing here parses them or checks that begin
         * comes before end.
         */
        private String BeginDate;
        private String EndDate;
        private List<Progress> Progresses;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getCover() {
            return Cover;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public List<Progress> getProgresses() {
            return Progresses;
        }
    }
}
