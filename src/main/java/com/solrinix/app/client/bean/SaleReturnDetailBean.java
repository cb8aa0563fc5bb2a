package com.solrinix.app.client.bean;

import java.util.List;

// 退货单明细

public class SaleReturnDetailBean {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private List<DetailEntity> detail;

        public List<DetailEntity> getDetail() {
            return detail;
        }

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
