package com.solrinix.app.utils;

import com.solrinix.app.bean.LoginBackBean;
import com.solrinix.app.client.bean.GoodsMessgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the logged-in operator, set from the login reply and read by the screens.
 */
public class Constant {
    /** Login user name (search history key). */
    public static String USERNAME = "";
    /** Client may add or edit receiving addresses. */
    public static String ADDRESS_ACCESS = "";
    /** "0": the cash-on-delivery order may not use coupons. */
    public static String ORDER_COUPON = "0";
    /** "1": show the arrears quota on the statement. */
    public static String CREDIT_LINE = "";
    public static String DEFAULT_CLIENT = "";
    public static String CHOICE_CLIENT = "";
    /** "1": the order asks for a send mode. */
    public static String ORDER_SEND_MODE = "";
    public static String ATTENDANCE_PHOTO = "";
    /** "0": hide the invoice choice of the order. */
    public static String INVOICE_SIGN = "";
    /** "0": hide the urgent-order choice. */
    public static String URGENT_SGIN = "";
    public static String USER_ADDRESS_SGIN = "";
    public static String VISIT_DETAIL_SGIN = "";
    public static String VISIT_SUMMARYSGIN = "";
    public static String ADDRESS_DEFAULT_SGIN = "";
    public static String ORDER_DETAIL_STATE = "0";
    public static String ORDER_SUMMAR_STATE = "0";
    public static String VISIT_START_PHPHOTO_SGIN = "1";
    /** "1": the flash sale screen has a background image. */
    public static String LIMITED_BG_SIGN = "0";
    /** "1"/"2": the mall home shows a popup window. */
    public static String WINDOW_SGIN = "0";
    public static String WINDOW_IMG_URL = "";
    /** "0": the old mall home page. */
    public static String HOME_SGIN = "0";
    /** "1": goods carry batch sorts. */
    public static String ISSHOWGOODSBATCHSORT = "0";
    /** Number of rows a chart shows. */
    public static int CHART_SHOW_NUMBER = 10;
    /** "1": the mall search menu comes from SEARCH_MENU. */
    public static String SEARCH_MENU_SIGN = "";
    /** Mall search menu entries "key_name", in order. */
    public static List<String> SEARCH_MENU = new ArrayList<>();
    /** Menu ids of the analysis charts the operator may see. */
    public static List<String> ANALYSIS_MENU_IDS = new ArrayList<>();
    /** Statement of account waiting for the client's confirmation, or null. */
    public static LoginBackBean.DataEntity.CwClientDuiZhangDanAffirmEntity CWCLIENTDUIZHANGDANAFFIRM;
    /** Batch sorts of the goods being added. */
    public static List<GoodsMessgeBean.GoodsBatchSortsBean> goodsBatchSorts = new ArrayList<>();
    /** 2 once the location work has been started after login. */
    public static int mFristFlag = 1;
}
