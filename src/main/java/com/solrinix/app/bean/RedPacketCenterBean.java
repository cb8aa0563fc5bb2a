/*
 * Holds the coupon-centre response: a string state and message, a new-user sign with its coupon
 * amount, and one ResultBean per coupon. Only couponsId and couponsState are numeric; every other
 * value is kept as the string received.
 */
package com.solrinix.app.bean;

import java.util.List;

// 领券中心：couponsState 0 可领，1 已领，2 未开始

public class RedPacketCenterBean {
    private String state;
    private String message;
    /**
     * A String flag, not a boolean; its values are not defined here, so callers compare its text.
     */
    private String newUserSign;
    private String newUserCouponsMoney;
    private List<ResultBean> result;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getNewUserSign() {
        return newUserSign;
    }

    public String getNewUserCouponsMoney() {
        return newUserCouponsMoney;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * A primitive long, so a missing key reads as 0, not null.
         */
        private long couponsId;
        /**
         * A primitive int, so a missing key reads as 0, the same as the claimable state in the
         * header comment.
         */
        private int couponsState;
        private String couponsName;
        private String couponsTypeName;
        private String couponsSendTypeId;
        private String money;
        private String canUseMinMoney;
        /**
         * The claim window arrives as two strings; nothing here parses or checks that start
         * precedes stop.
         */
        private String receiveStartDates;
        private String receiveStopDates;

        public long getCouponsId() {
            return couponsId;
        }

        public int getCouponsState() {
            return couponsState;
        }

        public String getCouponsName() {
            return couponsName;
        }

        public String getCouponsTypeName() {
            return couponsTypeName;
        }

        public String getCouponsSendTypeId() {
            return couponsSendTypeId;
        }

        public String getMoney() {
            return money;
        }

        public String getCanUseMinMoney() {
            return canUseMinMoney;
        }

        public String getReceiveStartDates() {
            return receiveStartDates;
        }

        public String getReceiveStopDates() {
            return receiveStopDates;
        }
    }
}
