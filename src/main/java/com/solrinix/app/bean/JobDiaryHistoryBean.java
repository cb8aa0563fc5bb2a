/*
 * Holds one page of work log history: the total page count and the entries. Each entry has a name,
 * a form sign, and the text of a summary, the current record and the next plan, all read-only
 * Strings.
 */
package com.solrinix.app.bean;

import java.util.List;

// 工作日志历史：formsSign 为 "1" 是周报，否则日报

public class JobDiaryHistoryBean extends BaseBean {
    private int totalPage;
    private List<ResultEntity> result;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String name;
        private String formsSign;
        private String weekDemo;
        private String nowRecord;
        private String nextPlan;

        public String getName() {
            return name;
        }

        public String getFormsSign() {
            return formsSign;
        }

        public String getWeekDemo() {
            return weekDemo;
        }

        public String getNowRecord() {
            return nowRecord;
        }

        public String getNextPlan() {
            return nextPlan;
        }
    }
}
