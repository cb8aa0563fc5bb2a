/*
 * Holds a promotion-policy detail response: data lists one DataEntity per goods row with its price
 * tier, quantity range, stock and descriptive names, all as strings.
 */
package com.solrinix.app.bean;

import java.util.List;

// 促销政策明细

public class PromotionPolicyDetailBean extends BaseBean {
    /**
     * Stays null unless set by the parser; callers must check before iterating.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String goodsName;
        private String unitName;
        private String priceType;
        /**
         * The bounds of the quantity range arrive as strings; comparing them as text orders them
         * wrongly ("10" sorts before "9"), so parse them first.
         */
        private String minNum;
        private String maxNum;
        private String storeNum;
        private String price;
        private String typeName;
        private String tagName;
        private String standardName;
        private String patternName;
        private String mouthSizeName;
        /**
         * Despite its name this is a String, not a boolean; compare its text, since a missing key
         * leaves null.
         */
        private String hasFieldFilterExpression;

        public String getGoodsName() {
            return goodsName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getPriceType() {
            return priceType;
        }

        public String getMinNum() {
            return minNum;
        }

        public String getMaxNum() {
            return maxNum;
        }

        public String getStoreNum() {
            return storeNum;
        }

        public String getPrice() {
            return price;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTagName() {
            return tagName;
        }

        public String getStandardName() {
            return standardName;
        }

        public String getPatternName() {
            return patternName;
        }

        public String getMouthSizeName() {
            return mouthSizeName;
        }

        public String getHasFieldFilterExpression() {
            return hasFieldFilterExpression;
        }
    }
}
