/*
 * Holds the filter options: each has id, name, property and shortName, plus checkFlag for the
 * current choice.
 */
package com.solrinix.app.bean;

import java.util.List;

// 筛选条件

public class FilterConditionBackBean extends BaseBean {
    private List<FilterResultEntity> result;

    public List<FilterResultEntity> getResult() {
        return result;
    }

    public static class FilterResultEntity {
        private String id;
        private String name;
        private String property;
        private String shortName;
        /**
         * The only settable field, so a screen can mark an option chosen or not; a boolean field
         * defaults to false.
         */
        private boolean checkFlag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProperty() {
            return property;
        }

        public String getShortName() {
            return shortName;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
