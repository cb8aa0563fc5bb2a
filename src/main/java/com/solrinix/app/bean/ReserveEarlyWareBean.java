/*
 * Holds a page of stock-alert rows. totalPage gives the page count, and each WareBean carries the
 * company, warehouse, goods, current quantity, its upper and lower limits and the alert text.
 */
package com.solrinix.app.bean;

import java.util.List;

// 库存预警

public class ReserveEarlyWareBean extends BaseBean {
    /**
     * A primitive int, so it reads as 0 when absent; a paging loop that runs while the page is
     * below totalPage stops at once.
     */
    private int totalPage;
    private List<WareBean> result;

    public int getTotalPage() {
        return totalPage;
    }

    public List<WareBean> getResult() {
        return result;
    }

    // set 为 1 按公司预警，2 按仓库预警
    public static class WareBean {
        private String comName;
        private String comWarehouseName;
        private String goodsName;
        private String num;
        /**
         * The limits are strings; parse them before comparing them with num.
         */
        private String upperlimit;
        private String lowerlimit;
        private String alarmInfo;
        private int set;

        public String getComName() {
            return comName;
        }

        public String getComWarehouseName() {
            return comWarehouseName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getUpperlimit() {
            return upperlimit;
        }

        public String getLowerlimit() {
            return lowerlimit;
        }

        public String getAlarmInfo() {
            return alarmInfo;
        }

        public int getSet() {
            return set;
        }
    }
}
