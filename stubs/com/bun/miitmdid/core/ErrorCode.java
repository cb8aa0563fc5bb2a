/*
 * Plain stand-in for the unserved MSA OAID SDK's ErrorCode: the code MdidSdkHelper.InitSdk answers.
 */
package com.bun.miitmdid.core;

public class ErrorCode {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
}
