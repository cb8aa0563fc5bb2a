/*
 * Records one server history entry: the company name, IP and port, plus the account set, user name
 * and password used on that server. Every field is a plain String with a getter and a setter.
 * Implementing Serializable lets whole lists of these entries be written with standard Java object
 * serialization.
 */
package com.solrinix.app.bean;

import java.io.Serializable;

// 服务器设置的历史记录：公司名、IP、端口，以及在该服务器上登录过的帐套、用户名和密码。
// 整个列表用对象序列化存入 SharedPreferences 的 ip_histry

public class IPOrPortBean implements Serializable {
    /**
     * Fixes the serial version so stored entries keep deserializing after the class is recompiled;
     * changing this value makes previously stored entries fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String comName;
    private String ip;
    /**
     * The port is kept as text, not a number, so no range or format check happens here.
     */
    private String port;
    private String zhangtao;
    private String nickname;
    private String password;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getZhangtao() {
        return zhangtao;
    }

    public void setZhangtao(String zhangtao) {
        this.zhangtao = zhangtao;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
