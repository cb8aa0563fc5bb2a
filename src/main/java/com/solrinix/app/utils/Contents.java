package com.solrinix.app.utils;

/**
 * Build constants of this product build.
 */
public class Contents {
    /** The generic product: the server settings are open on the login screen and the update is /softWare/ZhiChengSoft.apk. */
    public static final boolean isZhiCheng = true;
    /** Folder and file name of a customer build's APK (/softWare/APKURL/APKURL.apk); the WorkManager tag R.string.apkurl. */
    public static final String APKURL = "zhichengsoft_location";
    /** clientDiyAppKey sent with login and the account-set list: the generic build carries no customer key. */
    public static final String LOGINPARMASCONSTANT = "";
}
