/*
 * Holds the address reply: a list of address entries plus isChooseFreightCom, on top of BaseBean's
 * state and message.
 */
package com.solrinix.app.bean;

import java.io.Serializable;
import java.util.List;

// 收货地址

public class AdressBean extends BaseBean {
    /**
     * A String, not an int, so callers compare it as text.
     */
    private String isChooseFreightCom;
    private List<AdressEntity> result;

    public String getIsChooseFreightCom() {
        return isChooseFreightCom;
    }

    /**
     * Null until set; nothing here supplies an empty list, so check before iterating.
     */
    public List<AdressEntity> getResult() {
        return result;
    }

    /**
     * Serializable on its own, so one entry can be written with Java serialization apart from the
     * outer reply.
     */
    public static class AdressEntity implements Serializable {
        private String id;
        private String name;
        private String mobileTel;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String address;
        /**
         * Though read through an is-prefixed getter, this is an int, not a boolean, so callers
         * compare it with a number.
         */
        private int isFirstClientPersonnel;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getAddress() {
            return address;
        }

        public int isFirstClientPersonnel() {
            return isFirstClientPersonnel;
        }
    }
}
