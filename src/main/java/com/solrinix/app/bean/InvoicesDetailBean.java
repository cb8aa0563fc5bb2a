/*
 * Represents an invoice document made of header fields, summary totals and a list of detail lines.
 * The header covers company, department, staff, client, invoice type, payment mode and the billing
 * party's contact, bank and tax details. Header fields are read-only. DetailsEntity, in contrast,
 * has a setter for every field and implements Serializable, so individual lines can be edited and
 * serialized on their own.
 */
package com.solrinix.app.bean;

import java.io.Serializable;
import java.util.List;

// 开票单

public class InvoicesDetailBean extends BaseBean {
    private String number;
    /**
     * The date is kept as text; this class enforces no format.
     */
    private String dates;
    /**
     * Ids and names travel in pairs, but the class never checks that a name matches its id.
     */
    private String comId;
    private String comName;
    private String depId;
    private String depName;
    private String comPersonnelId;
    private String comPersonnelName;
    private String clientId;
    private String clientName;
    private String invoiceTypeId;
    private String invoiceTypeName;
    private String paymentModeId;
    private String paymentModeName;
    private String buildInvoiceComName;
    private String linkPersonnel;
    private String clientTel;
    private String clientMobile;
    private String clientAddress;
    private String depositBank;
    private String taxNum;
    private String remark;
    /**
     * Status is raw text; its values are interpreted entirely by callers.
     */
    private String status;
    /**
     * The totals arrive precomputed as Strings. Nothing here recomputes them from the detail
     * lines, so after lines are edited through their setters, the totals can differ from a sum
     * over the details.
     */
    private String sumNum;
    private String sumMoney;
    private String sumRmtMoney;
    /**
     * The class never creates this list itself, so it stays null until it is filled from outside.
     */
    private List<DetailsEntity> details;

    public String getNumber() {
        return number;
    }

    public String getDates() {
        return dates;
    }

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }

    public String getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public String getComPersonnelId() {
        return comPersonnelId;
    }

    public String getComPersonnelName() {
        return comPersonnelName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public String getPaymentModeId() {
        return paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public String getBuildInvoiceComName() {
        return buildInvoiceComName;
    }

    public String getLinkPersonnel() {
        return linkPersonnel;
    }

    public String getClientTel() {
        return clientTel;
    }

    public String getClientMobile() {
        return clientMobile;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getSumNum() {
        return sumNum;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getSumRmtMoney() {
        return sumRmtMoney;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    // 开票明细
    public static class DetailsEntity implements Serializable {
        /**
         * All fields are Strings and no serialVersionUID is declared. Adding or changing fields
         * therefore changes the computed version, and previously serialized lines can no longer be
         * read back.
         */
        private String goodsId;
        private String goodsName;
        private String number;
        /**
         * source, sourceId and sourceDetailId are set independently; nothing links or validates
         * them as a group.
         */
        private String source;
        private String sourceId;
        private String sourceDetailId;
        /**
         * num, price and money are independent Strings. Setting one never recomputes the others,
         * so a caller who changes the quantity or price leaves money as it was unless it is set
         * too.
         */
        private String num;
        private String price;
        private String money;
        /**
         * The rmt price and money sit alongside price and money, with no conversion between them
         * in this class.
         */
        private String rmtPrice;
        private String rmtMoney;
        /**
         * dutyRate and dutyMoney are likewise unlinked; changing the rate leaves dutyMoney
         * unchanged.
         */
        private String dutyRate;
        private String dutyMoney;
        private String remark;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceDetailId() {
            return sourceDetailId;
        }

        public void setSourceDetailId(String sourceDetailId) {
            this.sourceDetailId = sourceDetailId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRmtPrice() {
            return rmtPrice;
        }

        public void setRmtPrice(String rmtPrice) {
            this.rmtPrice = rmtPrice;
        }

        public String getRmtMoney() {
            return rmtMoney;
        }

        public void setRmtMoney(String rmtMoney) {
            this.rmtMoney = rmtMoney;
        }

        public String getDutyRate() {
            return dutyRate;
        }

        public void setDutyRate(String dutyRate) {
            this.dutyRate = dutyRate;
        }

        public String getDutyMoney() {
            return dutyMoney;
        }

        public void setDutyMoney(String dutyMoney) {
            this.dutyMoney = dutyMoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
