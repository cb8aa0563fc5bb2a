/*
 * Read-only set of invoice form switches and defaults. All values are held as Strings with getters
 * only, and nothing in the class parses, defaults or checks them.
 */
package com.solrinix.app.bean;

// 开票设置，各开关为 "1" 时生效

public class InvoiceSettingBean extends BaseBean {
    private String defaultMustFill;
    private String limitOutStoreDate;
    /**
     * Day count for the out-store date limit, kept as text. Parsing it, and handling an empty or
     * null value, is left to the caller.
     */
    private String limitOutSotreDateDay;
    private String setDepartmentByCompersonnel;
    private String defaultComDepartment;
    private String dcSet;
    private String dpSet;
    private String showNOut;

    public String getDefaultMustFill() {
        return defaultMustFill;
    }

    public String getLimitOutStoreDate() {
        return limitOutStoreDate;
    }

    public String getLimitOutSotreDateDay() {
        return limitOutSotreDateDay;
    }

    public String getSetDepartmentByCompersonnel() {
        return setDepartmentByCompersonnel;
    }

    public String getDefaultComDepartment() {
        return defaultComDepartment;
    }

    public String getDcSet() {
        return dcSet;
    }

    public String getDpSet() {
        return dpSet;
    }

    public String getShowNOut() {
        return showNOut;
    }
}
