/*
 * Holds a list of attendance days, each a summary row of id, person, date, week and in and out
 * times, without the addresses, remarks and images of ClockDetailBean.
 */
package com.solrinix.app.bean;

import java.util.List;

// 考勤历史

public class ClockHistoryBean extends BaseBean {
    /**
     * Null until set; check before iterating.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String id;
        private String comPersonnelName;
        private String date;
        private String week;
        private String inTime;
        private String outTime;

        public String getId() {
            return id;
        }

        public String getComPersonnelName() {
            return comPersonnelName;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getInTime() {
            return inTime;
        }

        public String getOutTime() {
            return outTime;
        }
    }
}
