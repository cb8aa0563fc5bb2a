/*
 * Static helpers shared across screens. They show messages through one reused toast, map request
 * error text to user messages and check for calls repeated within 200 ms. They also produce MD5
 * hex hashes, format numbers to fixed decimals and walk the local network interfaces. The toast
 * and the last call time are static state shared by every caller in the process.
 */
package com.solrinix.app.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Enumeration;

public class ZCUtils {
    /**
     * One Toast is kept for the process, so later messages replace its text instead of queuing new
     * toasts; it keeps the Context it was first made with.
     */
    private static Toast toast;
    private static long lastClickTime;

    /**  表示防止连续点击的时间，小于该时间表示不生效 **/
    private final static int fastClickTime = 200;

    public static void showMsg(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /** A failed request's message: a timeout, a server not running, or what the request reports. */
    public static void showFailure(Context context, String error) {
        // Matching is by substring, so a message such as "connect timed out" gets the timeout
        // text; a null error throws NullPointerException.
        if (error.contains("timed out") || error.contains("TimeoutException")) {
            showMsg(context, "连接超时，请稍候重试！");
        } else if (error.contains("refused")) {
            showMsg(context, "检查服务器是否开启");
        } else {
            showMsg(context, error);
        }
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1150 ms make the second return true. The time is stored on
        // both paths, so calls kept 150 ms apart all return true.
        if ((time - lastClickTime) < fastClickTime) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * MD5加密算法
     */
    public static String encode(String saltPwd) throws Exception {
        // 加密算法
        // 参数: 加密的算法
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // 对需要加密的字符串进行加密 saltPwd 字节数组
        byte[] bs = digest.digest(saltPwd.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(bs.length * 2);

        for (byte b : bs) {
            int d = b & 0xff;
            // Pads each byte to two hex digits, so 10 becomes "0a", and the result is always 32
            // lowercase hex characters.
            if (d < 16) {// 表示需要补零
                sb.append("0");
            }
            sb.append(Integer.toHexString(d));
        }
        return sb.toString();
    }

    public static String numberFormat2(double through) {
        // "#0" keeps a leading zero and ".00" fixes two decimals: 0.5 gives "0.50" and 3.14159
        // gives "3.14". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(through);
    }

    public static String numberFormat4(double through) {
        // Same as numberFormat2 but with four decimals, so 2 gives "2.0000".
        DecimalFormat df = new DecimalFormat("#0.0000");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(through);
    }

    /**
     * 获取本地IP地址
     * @return
     */

    public static String getLocalHostIp(){
        String ipaddress = "";
        try{
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            //遍历所用的网络接口
            while(en.hasMoreElements()){
                //得到每一个网络接口绑定的所有ip
                NetworkInterface nif = (NetworkInterface) en.nextElement();
                Enumeration inet = nif.getInetAddresses();
                //遍历每一个接口绑定的所有ip
                while(inet.hasMoreElements()){
                    InetAddress ip = (InetAddress) inet.nextElement();
                }
            }
        }catch(SocketException e){
            // A failure to list interfaces is logged and not rethrown.
            Log.e("ZCUtils","获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }
}
