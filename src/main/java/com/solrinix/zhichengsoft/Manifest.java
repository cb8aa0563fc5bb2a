/*
 * Declares the app's custom message permission name as a string constant.
 */
package com.solrinix.zhichengsoft;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solrinix.zhichengsoft.nanningzhiyi.permission.JPUSH_MESSAGE";
    }
}
