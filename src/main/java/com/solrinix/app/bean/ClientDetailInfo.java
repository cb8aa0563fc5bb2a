package com.solrinix.app.bean;

// 客户详情

public class ClientDetailInfo {

    // 拜访图片
    public static class ImageBackBean {
    }
}
