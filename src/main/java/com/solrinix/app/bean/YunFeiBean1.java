/*
 * Wraps a public list of Data rows, each with four public string fields and no accessors.
 */
package com.solrinix.app.bean;

import java.util.ArrayList;
import java.util.List;

public class YunFeiBean1 {

    public List<Data> data=new ArrayList<>();
    public static class Data{
        public String id;
        public String danhao;
        public String yunFei;
        public String sendGoodsNum;
    }
}
