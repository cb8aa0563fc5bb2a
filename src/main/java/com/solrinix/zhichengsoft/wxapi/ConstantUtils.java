/*
 * Holds the WeChat app id, merchant id and API key as constants.
 */
package com.solrinix.zhichengsoft.wxapi;

public class ConstantUtils {

    public static final String WX_APPID = "YOUR_WX_APPID";

    public static final String MCH_ID = "YOUR_MCH_ID";

    public static final String API_KEY = "YOUR_API_KEY";



}
