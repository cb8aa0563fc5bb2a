package com.solrinix.app.ledger.bean;

import java.util.List;

// 对账记录明细

public class LedgerDetailBean {
    private int state;
    private String message;
    private String id;
    /**
     * Both totals are strings, so any sum or comparison has to parse them first.
     */
    private String sumNum;
    private String sumAffirmNum;
    private List<DetailEntity> detailInfo;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getSumNum() {
        return sumNum;
    }

    public String getSumAffirmNum() {
        return sumAffirmNum;
    }

    public List<DetailEntity> getDetailInfo() {
        return detailInfo;
    }

    /**
     * One detail line; most of its fields reappear in LedgerEnterBean.EnterEntity when a line is
     * submitted.
     */
    public static class DetailEntity {
        private String goodsName;
        private String autoid;
        private String affirmRemark;
        private String modelId;
        private String rq;
        private String cwhCode;
        private String ccode;
        private String cinvCode;
        private String pkOrg;
        private String lx;
        /**
         * sl and affirmNum are quantities kept as strings; a screen has to parse them before
         * comparing.
         */
        private String sl;
        private String affirmNum;
        /**
         * A string flag, not a boolean, so only whatever values the reply uses are meaningful.
         */
        private String affirmSign;

        public String getGoodsName() {
            return goodsName;
        }

        public String getAutoid() {
            return autoid;
        }

        public String getAffirmRemark() {
            return affirmRemark;
        }

        public void setAffirmRemark(String affirmRemark) {
            this.affirmRemark = affirmRemark;
        }

        public String getModelId() {
            return modelId;
        }

        public String getRq() {
            return rq;
        }

        public String getCwhCode() {
            return cwhCode;
        }

        public String getCcode() {
            return ccode;
        }

        public String getCinvCode() {
            return cinvCode;
        }

        public String getPkOrg() {
            return pkOrg;
        }

        public String getLx() {
            return lx;
        }

        public String getSl() {
            return sl;
        }

        public String getAffirmNum() {
            return affirmNum;
        }

        public void setAffirmNum(String affirmNum) {
            this.affirmNum = affirmNum;
        }

        public String getAffirmSign() {
            return affirmSign;
        }

        public void setAffirmSign(String affirmSign) {
            this.affirmSign = affirmSign;
        }
    }
}
