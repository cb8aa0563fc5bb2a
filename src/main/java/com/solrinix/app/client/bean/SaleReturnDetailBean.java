/*
 * Nests a return-order detail line two levels deep. The outer classes declare no members, so only
 * DetailEntity carries data: goods name, count, money and image, all as text.
 */
package com.solrinix.app.client.bean;

// 退货单明细

public class SaleReturnDetailBean {
    public static class ResultEntity {
        public static class DetailEntity {
            private String goodsName;
            private String num;
            private String money;
            private String imgSrc;

            public String getGoodsName() {
                return goodsName;
            }

            public String getNum() {
                return num;
            }

            public String getMoney() {
                return money;
            }

            public String getImgSrc() {
                return imgSrc;
            }
        }
    }
}
