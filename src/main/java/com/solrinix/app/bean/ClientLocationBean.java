/*
 * Holds the place found for a coordinate: one Result, not a list, with id and name for province,
 * city and county.
 */
package com.solrinix.app.bean;

// 按坐标查询省市县

public class ClientLocationBean extends BaseBean {
    /**
     * Null until set; check it before reading any level.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * Each level has both its id and its name, read by separate getters, so a caller can keep
         * one and show the other.
         */
        private String provinceId;
        private String provinceName;
        private String cityId;
        private String cityName;
        private String countyId;
        private String countyName;

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyId() {
            return countyId;
        }

        public String getCountyName() {
            return countyName;
        }
    }
}
