/*
 * Parsed reply for one picking order's detail: status, message, a total and a choice flag as
 * strings, and one read-only ResultEntity per goods line with its name and quantity.
 */
package com.solrinix.app.stock.bean;

import java.util.List;

// 备货明细

public class StockDetailsBean {
    private int state;
    private String message;
    /**
     * Kept as a string, so it shows as received with no number formatting.
     */
    private String sumNum;
    private String choiceSign;
    private List<ResultEntity> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getSumNum() {
        return sumNum;
    }

    public String getChoiceSign() {
        return choiceSign;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String goodsName;
        private String num;

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }
    }
}
