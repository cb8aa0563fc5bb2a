/*
 * Plain data holder for a statement of account (对账声明): fields for the reconciliation cycle,
 * credit-limit and total money figures, several flag fields, and a list of ResultEntity rows with
 * per-entry amounts. Each member is a bare field behind a getter and setter with no validation or
 * arithmetic, so callers must parse the text amounts and interpret the flags themselves. The rows
 * list is held by reference, so the list a caller passes in or reads out is the bean's own.
 */
package com.solrinix.app.bean;

import java.util.List;

// 对账声明

public class ReceivablesBackBean extends BaseBean{
    /**
     * A primitive int, so an instance whose value was never set reads 0; callers cannot tell an
     * unset sign from an explicit 0.
     */
    private int affirmSign;
    /**
     * Starts as the empty string while every other String field here starts null, so getUrl on a
     * fresh instance returns "" unless setUrl(null) was called.
     */
    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsEnableQys() {
        return isEnableQys;
    }

    public void setIsEnableQys(String isEnableQys) {
        this.isEnableQys = isEnableQys;
    }

    /**
     * Kept as text rather than boolean with no accepted values checked, so callers must compare it
     * against the exact strings the data uses.
     */
    private String isEnableQys;

    public int getAffirmSign() {
        return affirmSign;
    }

    public void setAffirmSign(int affirmSign) {
        this.affirmSign = affirmSign;
    }

    private String clientDuiZhangCycleDetailId;
    private String clientDuiZhangCycleTitle;
    private String clientDuiZhangCycleContent;
    /**
     * Money figures are held as text with no numeric check; comparing two of them needs parsing
     * first, because as strings "900" sorts after "1200".
     */
    private String arrearageQuotaMoney;
    private String ableArrearageQuotaMoney;

    private String sumArrearageMoney;

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    private String isSend;

    public String getSumArrearageMoney() {
        return sumArrearageMoney;
    }

    public void setSumArrearageMoney(String sumArrearageMoney) {
        this.sumArrearageMoney = sumArrearageMoney;
    }

    public String getSumIncomeMoney() {
        return sumIncomeMoney;
    }

    public void setSumIncomeMoney(String sumIncomeMoney) {
        this.sumIncomeMoney = sumIncomeMoney;
    }

    private String sumIncomeMoney;

    public String getClientDuiZhangCycleDetailId() {
        return clientDuiZhangCycleDetailId;
    }

    public void setClientDuiZhangCycleDetailId(String clientDuiZhangCycleDetailId) {
        this.clientDuiZhangCycleDetailId = clientDuiZhangCycleDetailId;
    }

    public String getClientDuiZhangCycleTitle() {
        return clientDuiZhangCycleTitle;
    }

    public void setClientDuiZhangCycleTitle(String clientDuiZhangCycleTitle) {
        this.clientDuiZhangCycleTitle = clientDuiZhangCycleTitle;
    }

    public String getClientDuiZhangCycleContent() {
        return clientDuiZhangCycleContent;
    }

    public void setClientDuiZhangCycleContent(String clientDuiZhangCycleContent) {
        this.clientDuiZhangCycleContent = clientDuiZhangCycleContent;
    }

    public String getArrearageQuotaMoney() {
        return arrearageQuotaMoney;
    }

    public void setArrearageQuotaMoney(String arrearageQuotaMoney) {
        this.arrearageQuotaMoney = arrearageQuotaMoney;
    }

    public String getAbleArrearageQuotaMoney() {
        return ableArrearageQuotaMoney;
    }

    public void setAbleArrearageQuotaMoney(String ableArrearageQuotaMoney) {
        this.ableArrearageQuotaMoney = ableArrearageQuotaMoney;
    }

    /**
     * The leading capital O stays in the accessor names; by the JavaBeans rule a name whose first
     * two letters are capitals is not decapitalized, so the property names are OArrearageMoney,
     * ODate1, ODate2 and ORArrearageMoney exactly as written.
     */
    private String OArrearageMoney;
    private String ODate1;
    private String ODate2;
    private String ORArrearageMoney;

    /**
     * Null until setResult is called; setResult stores the given list itself and getResult returns
     * that same object, so changes made through either reference show up in the bean.
     */
    private List<ResultEntity> result;

    public void setOArrearageMoney(String OArrearageMoney) {
        this.OArrearageMoney = OArrearageMoney;
    }

    public void setODate1(String ODate1) {
        this.ODate1 = ODate1;
    }

    public void setODate2(String ODate2) {
        this.ODate2 = ODate2;
    }

    public void setORArrearageMoney(String ORArrearageMoney) {
        this.ORArrearageMoney = ORArrearageMoney;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getOArrearageMoney() {
        return OArrearageMoney;
    }

    public String getODate1() {
        return ODate1;
    }

    public String getODate2() {
        return ODate2;
    }

    public String getORArrearageMoney() {
        return ORArrearageMoney;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Static nested, so a row can be created without an enclosing bean; remainArrearageMoney is
     * stored as given and is not derived here from arrearageMoney or incomeMoney.
     */
    public static class ResultEntity {
        private String remainArrearageMoney;
        private String date;
        private String summary;
        private String id;
        private String arrearageMoney;
        private String remark;
        private String incomeMoney;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setArrearageMoney(String arrearageMoney) {
            this.arrearageMoney = arrearageMoney;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncomeMoney(String incomeMoney) {
            this.incomeMoney = incomeMoney;
        }

        public void setRemainArrearageMoney(String remainArrearageMoney) {
            this.remainArrearageMoney = remainArrearageMoney;
        }

        public String getArrearageMoney() {
            return arrearageMoney;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getIncomeMoney() {
            return incomeMoney;
        }

        public String getRemainArrearageMoney() {
            return remainArrearageMoney;
        }
    }
}
