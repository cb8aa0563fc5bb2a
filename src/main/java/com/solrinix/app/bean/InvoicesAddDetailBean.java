/*
 * Holds one page of out-store detail lines that can be invoiced: the page number, the total pages
 * and the lines themselves. Each line in ResultBean carries goods ids and names, source
 * references, and the quantity, price, money and tax figures. All of these values are Strings, so
 * any arithmetic requires the caller to parse them.
 */
package com.solrinix.app.bean;

import java.util.List;

// 可开票的出库明细

public class InvoicesAddDetailBean extends BaseBean {
    private int pageNo;
    private int totalPage;
    private List<ResultBean> result;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * This is a static nested class, so a line can be created without an enclosing page instance.
     */
    public static class ResultBean {
        private String goodsId;
        private String goodsName;
        private String number;
        private String source;
        private String sourceId;
        private String sourceDetailId;
        private String num;
        /**
         * Numeric amounts are Strings, so empty or malformed values only surface when a caller
         * parses them.
         */
        private String price;
        private String money;
        private String dutyRate;
        private String totalInCess;
        private String outStorePrice;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNumber() {
            return number;
        }

        public String getSource() {
            return source;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceDetailId() {
            return sourceDetailId;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }

        public String getDutyRate() {
            return dutyRate;
        }

        public String getTotalInCess() {
            return totalInCess;
        }

        public String getOutStorePrice() {
            return outStorePrice;
        }
    }
}
