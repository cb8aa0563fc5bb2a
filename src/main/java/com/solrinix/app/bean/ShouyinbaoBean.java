/*
 * Holds thirteen String fields, each with one plain getter and setter, and nothing here checks,
 * converts or links one field to another.
 */
package com.solrinix.app.bean;

/**
 * Unlike the neighboring beans it extends no base type, so an instance carries only the fields
 * declared here.
 */
public class ShouyinbaoBean {

    private String appid;
    private String cusid;
    private String randomstr;
    /**
     * errCode, retcode, trxstatus and state are independent strings; setting one leaves the others
     * untouched, so a caller reading status must choose which field to consult and handle each
     * being null.
     */
    private String errCode;
    /**
     * Every field, sign included, is null until set, and nothing here recomputes sign when any
     * other field changes.
     */
    private String sign;
    private String trxid;
    private String retcode;
    private String trxstatus;
    private String reqsn;
    private String state;
    private String payinfo;
    private String qrCode;
    private String message;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }


    public String getRandomstr() {
        return randomstr;
    }

    public void setRandomstr(String randomstr) {
        this.randomstr = randomstr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTrxid() {
        return trxid;
    }

    public void setTrxid(String trxid) {
        this.trxid = trxid;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getTrxstatus() {
        return trxstatus;
    }

    public void setTrxstatus(String trxstatus) {
        this.trxstatus = trxstatus;
    }

    public String getReqsn() {
        return reqsn;
    }

    public void setReqsn(String reqsn) {
        this.reqsn = reqsn;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }

    public String getCusid() {
        return cusid;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
