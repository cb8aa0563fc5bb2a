/*
 * Reply carrying the trip application not yet submitted: the state and message of the call, with
 * the reason, remark and start and stop dates in result. Only getters are declared, so nothing in
 * these classes changes the fields.
 */
package com.solrinix.app.trip.bean;

// 未完成的差旅申请

public class TripUnSubmitBean {
    private int state;
    private String message;
    private ResultBean result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String reason;
        private String remark;
        private String startDate;
        private String stopDate;

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStopDate() {
            return stopDate;
        }
    }
}
