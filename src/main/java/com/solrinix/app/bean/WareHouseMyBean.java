/*
 * Holds header fields as public strings plus a list of Data rows, each pairing sendGoodsNum with
 * detailId; there are no accessors, so code reads and writes every field directly.
 */
package com.solrinix.app.bean;

import java.util.ArrayList;
import java.util.List;

public class WareHouseMyBean {
    public String id;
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

    public List<Data> data=new ArrayList<>();
    public static class Data{
        public String sendGoodsNum;
        public String detailId;
    }
}
