/*
 * Holds the latest version string read from the server, which is compared as text.
 */
package com.solrinix.app.bean;

// 服务器上的最新版本

public class UpdateInfo {
    private String version;

    public String getVersion() {
        return version;
    }
}
