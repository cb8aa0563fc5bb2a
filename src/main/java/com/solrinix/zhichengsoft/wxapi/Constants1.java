package com.solrinix.zhichengsoft.wxapi;

/**
 * The WeChat app id under the name the pay screens read; the value is the one kept in ConstantUtils.
 */
public class Constants1 {

    public static final String APP_ID = ConstantUtils.WX_APPID;
}
