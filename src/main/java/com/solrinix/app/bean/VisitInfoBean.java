package com.solrinix.app.bean;

// 拜访明细

public class VisitInfoBean {
}
