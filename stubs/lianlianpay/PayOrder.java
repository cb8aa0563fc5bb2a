/*
 * Billing stand-in for the unserved LianLian Pay helpers' PayOrder: the fields of a payment order,
 * named as the JSON keys the payment request carries.
 */
package lianlianpay;

public class PayOrder {

    String busi_partner;
    String no_order;
    String dt_order;
    String name_goods;
    String info_order;
    String notify_url;
    String sign_type;
    String valid_order;
    String user_id;
    String id_no;
    String acct_name;
    String card_no;
    String money_order;
    String risk_item;
    String flag_modify;
    String oid_partner;
    String sign;

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setInfo_order(String info_order) {
        this.info_order = info_order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setFlag_modify(String flag_modify) {
        this.flag_modify = flag_modify;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
