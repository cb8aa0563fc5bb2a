/*
 * Plain data holder for the detail of an operating report (经营报表明细): stock counts and amounts at
 * month start and month end, goods in and out, customer and manufacturer payments and prepaid
 * balances, cost and profit figures, plus the KCXJ, YSZK, YHCK and YSZK4MonthBegin values. Every
 * value is text with a matching getter and setter and no logic, and no relation between the
 * opening, incoming, outgoing and closing figures is computed or checked here.
 */
package com.solrinix.app.bean;

// 经营报表（跳转─>经营报表明细)

public class ReportDetailBean extends BaseBean{
    /**
     * These fields have no access modifier, so any class in com.solrinix.app.bean can read or
     * write them directly without going through the setters.
     */
    String KCXJ;

    String YSZK;
    String YHCK;
    
    /**
     * By the JavaBeans rule, names starting with two capitals keep their case, so the property
     * derived from getYSZK4MonthBegin is YSZK4MonthBegin, and likewise for KCXJ, YSZK and YHCK.
     */
    String YSZK4MonthBegin;

    public String getInStoreNum() {
        return inStoreNum;
    }

    public void setInStoreNum(String inStoreNum) {
        this.inStoreNum = inStoreNum;
    }

    public String getInStoreMoney() {
        return inStoreMoney;
    }

    public void setInStoreMoney(String inStoreMoney) {
        this.inStoreMoney = inStoreMoney;
    }

    /**
     * Counts are text like the money figures, so a count such as "12" must be parsed before any
     * sum, and an unset value is null rather than "0".
     */
    String inStoreNum;//入库数
    String inStoreMoney;//入库金额
    
    String payMoney;//厂商货款
    /**
     * The current-month and year-start balances are separate fields; setting one never updates the
     * other.
     */
    String manuBalanceMoney;// 本月厂商预付余额
    String oldManuBalanceMoney;// 年初厂商预付余额

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getManuBalanceMoney() {
        return manuBalanceMoney;
    }

    public void setManuBalanceMoney(String manuBalanceMoney) {
        this.manuBalanceMoney = manuBalanceMoney;
    }

    public String getOldManuBalanceMoney() {
        return oldManuBalanceMoney;
    }

    public void setOldManuBalanceMoney(String oldManuBalanceMoney) {
        this.oldManuBalanceMoney = oldManuBalanceMoney;
    }

    public String getOutStoreNum() {
        return outStoreNum;
    }

    public void setOutStoreNum(String outStoreNum) {
        this.outStoreNum = outStoreNum;
    }

    String outStoreNum;//出库数

    public String getOutStoreMoney() {
        return outStoreMoney;
    }

    public void setOutStoreMoney(String outStoreMoney) {
        this.outStoreMoney = outStoreMoney;
    }

    String outStoreMoney;//出库金额

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    String incomeMoney;//客户货款

    public String getClientBlanceMoney() {
        return clientBlanceMoney;
    }

    public void setClientBlanceMoney(String clientBlanceMoney) {
        this.clientBlanceMoney = clientBlanceMoney;
    }

    String clientBlanceMoney;//本月客户预付余额

    public String getOldClientBalanceMoney() {
        return oldClientBalanceMoney;
    }

    public void setOldClientBalanceMoney(String oldClientBalanceMoney) {
        this.oldClientBalanceMoney = oldClientBalanceMoney;
    }

    String oldClientBalanceMoney;//年初客户预付余额

    public String getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    String chargeMoney;//领料费

    public String getOutStoreCostMoney() {
        return outStoreCostMoney;
    }

    public void setOutStoreCostMoney(String outStoreCostMoney) {
        this.outStoreCostMoney = outStoreCostMoney;
    }

    String outStoreCostMoney;//出货成本

    public String getOutStoreProfit() {
        return outStoreProfit;
    }

    public void setOutStoreProfit(String outStoreProfit) {
        this.outStoreProfit = outStoreProfit;
    }

    /**
     * Cost, gross profit and retained profit are each stored as given; outStoreProfit is not
     * computed from outStoreMoney and outStoreCostMoney in this class.
     */
    String outStoreProfit;//出货毛利

    public String getRetainedProfits() {
        return retainedProfits;
    }

    public void setRetainedProfits(String retainedProfits) {
        this.retainedProfits = retainedProfits;
    }

    String retainedProfits;//库存留存利润

    public String getStoreNum4MonthBegin() {
        return storeNum4MonthBegin;
    }

    public void setStoreNum4MonthBegin(String storeNum4MonthBegin) {
        this.storeNum4MonthBegin = storeNum4MonthBegin;
    }

    /**
     * Month-start stock pairs with storeNum and storeMoney for month end; the two pairs are filled
     * independently and may disagree.
     */
    String storeNum4MonthBegin;//月初库存件数
    String storeMoney4MonthBegin;//月初库存金额

    public String getStoreMoney4MonthBegin() {
        return storeMoney4MonthBegin;
    }

    public void setStoreMoney4MonthBegin(String storeMoney4MonthBegin) {
        this.storeMoney4MonthBegin = storeMoney4MonthBegin;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(String storeMoney) {
        this.storeMoney = storeMoney;
    }

    String storeNum;//月末库存件数
    String storeMoney;//月末库存金额

    public String getYSZK4MonthBegin() {
        return YSZK4MonthBegin;
    }

    public void setYSZK4MonthBegin(String YSZK4MonthBegin) {
        this.YSZK4MonthBegin = YSZK4MonthBegin;
    }

    public String getYSZK() {
        return YSZK;
    }

    public void setYSZK(String YSZK) {
        this.YSZK = YSZK;
    }

    public String getKCXJ() {
        return KCXJ;
    }

    public void setKCXJ(String KCXJ) {
        this.KCXJ = KCXJ;
    }

    public String getYHCK() {
        return YHCK;
    }

    public void setYHCK(String YHCK) {
        this.YHCK = YHCK;
    }

}
