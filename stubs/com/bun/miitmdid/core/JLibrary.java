/*
 * Plain stand-in for the unserved MSA OAID SDK's JLibrary: there is no native library to load, so
 * InitEntry does nothing.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
