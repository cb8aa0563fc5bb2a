/*
 * Request body for confirming reconciliation lines: a list of EnterEntity items filled only
 * through setters. Each entry mirrors the fields of a LedgerDetailBean.DetailEntity except
 * goodsName and affirmSign. So a detail line is copied over one setter per field, and any field
 * left unset stays null in the request.
 */
package com.solrinix.app.ledger.bean;

import java.util.List;

// 确认提交的数据

public class LedgerEnterBean {
    private List<EnterEntity> data;

    public void setData(List<EnterEntity> data) {
        this.data = data;
    }

    /**
     * Write-only: it has no getters, so its values are read back only through field-level access,
     * as by a serializer.
     */
    public static class EnterEntity {
        private String autoid;
        private String affirmRemark;
        private String sl;
        private String affirmNum;
        private String modelId;
        private String rq;
        private String cwhCode;
        private String ccode;
        private String cinvCode;
        private String pkOrg;
        private String lx;

        public void setAutoid(String autoid) {
            this.autoid = autoid;
        }

        public void setAffirmRemark(String affirmRemark) {
            this.affirmRemark = affirmRemark;
        }

        public void setSl(String sl) {
            this.sl = sl;
        }

        public void setAffirmNum(String affirmNum) {
            this.affirmNum = affirmNum;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public void setCwhCode(String cwhCode) {
            this.cwhCode = cwhCode;
        }

        public void setCcode(String ccode) {
            this.ccode = ccode;
        }

        public void setCinvCode(String cinvCode) {
            this.cinvCode = cinvCode;
        }

        public void setPkOrg(String pkOrg) {
            this.pkOrg = pkOrg;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }
    }
}
