/*
 * Collects the freight, vehicle and driver fields plus a list of id and quantity rows for one
 * scan-out submission; all fields are public and set directly.
 */
package com.solrinix.app.client.bean;

import java.util.ArrayList;
import java.util.List;

// 扫描出库提交的数据

public class MyScanOutBean {
    public String assistantDriverName;
    public String comCarId;
    public String driverName;
    public String freightNetworkId;
    public String freightComId;
    public String freightComTel;
    public String freightComDestTel;
    public String freightComNumber;
    public String freightMoney;
    public String mainDriverId;
    public String assisDriverId;
    public String mainDriverPhone;

    /**
     * Starts as an empty list, so rows can be added without a null check.
     */
    public List<DataBean> data = new ArrayList<>();

    public static class DataBean {
        public String id;
        public String sendGoodsNum;
    }
}
