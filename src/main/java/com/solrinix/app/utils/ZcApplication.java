/*
 * Application subclass that sets up process-wide services when the app starts and keeps the
 * results for other code to fetch. onCreate registers one receiver for connectivity and
 * location-provider changes, sets a StrictMode VM policy and installs a shared OkHttp client with
 * 30-second timeouts. It then sets up crash logging, the map SDK and toasts, configures a location
 * client with its listener, and requests a device id whose result arrives later through a
 * callback. The static instance, the last location fix and the device id are filled in as these
 * steps run, so each is null until its step has happened.
 */
package com.solrinix.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.CrashUtils;
import com.bun.miitmdid.core.JLibrary;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 自定义Application
 */
public class ZcApplication extends MultiDexApplication {
    /**
     * Set near the end of onCreate, after the network, crash and map setup, so getInstance returns
     * null to any code that runs before that point.
     */
    private static ZcApplication zcapp;

    private BDLocationListener mBDLocationListener;
    private LocationClient mLocationClient;
    private LocationClientOption mLocationClientOption;
    /**
     * Holds the latest fix pushed by the listener; it stays null until something starts the client
     * obtained from getmLocationClient and the first fix arrives.
     */
    private BDLocation mBDLocation;
    public static String Authori = "";

    /**
     * Null until the updater callback below fires; getDeviceIds in onCreate starts that request.
     */
    private String oaid;
    private boolean isSupportOaid;

    public static ZcApplication getInstance() {
        return zcapp;
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isSupportOaid() {
        return isSupportOaid;
    }

    public void setIsSupportOaid(boolean isSupportOaid){
        this.isSupportOaid = isSupportOaid;
    }


    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String oaid) {
            // Can run after onCreate has returned, so code reading getOaid must handle null.
            ZcApplication.this.oaid = oaid;
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the library is initialized before MiitHelper asks for device
        // ids.
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //网络变化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //手机GPS服务状态改变时发出的广播
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // One receiver handles both actions and stays registered for the process.
        registerReceiver(mReceiver, intentFilter);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // detectFileUriExposure exists only from API 18, hence the version check.
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        //初始化 okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        //初始化 OkHttpUtils
        OkHttpUtils.initClient(okHttpClient);

        // Crash logs go to a folder at the root of external storage.
        CrashUtils.init(Environment.getExternalStorageDirectory() + "/ZCDCIM/");

        // 在使用百度地图 SDK 各组件之前初始化 context 信息
        SDKInitializer.initialize(this);
        zcapp = this;
        ToastUtil.init(this);
        //初始化 百度定位
        initData();
        //注册定位监听
        setListener();

        // Asynchronous request whose result lands in oaid through appIdsUpdater.
        new MiitHelper(appIdsUpdater).getDeviceIds(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 程序终止的时候执行
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    //网络监听/GPS开关监听
    private BroadcastReceiver  mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch posts only when ZCUtils.isFastClick returns true, that is, when less
            // than 200 ms have passed since the last isFastClick call anywhere in the app, because
            // that timestamp is shared with click checks.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 监听网络连接是否发生的变更
                // 发出Notification
                // Notification状态栏通知
                if (ZCUtils.isFastClick()) {
                    // Notifies only when the network check returns exactly the text compared here.
                    if ("无网".equals(IntenetUtil.getNetworkState(ZcApplication.this))) {
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        Notification notification = buildForegroundNotification("当前网络不可用");
                        // Both notices use id 10, so a newer one replaces an older one in the
                        // status bar rather than stacking.
                        mNotificationManager.notify(10, notification);
                    }
                }
            } else if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (ZCUtils.isFastClick()) {
                    if (!isLocationEnabled()) {
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        Notification notification = buildForegroundNotification("定位服务关闭,将会影响定位功能使用");
                        mNotificationManager.notify(10, notification);
                    }
                }
            }

        }
    };

    //创建通知
    private Notification buildForegroundNotification(String content) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("温馨提示").setContentText(content).setSmallIcon(R.drawable.logo);
        Notification notification = builder.build();
        return notification;
    }

    //设置百度定位参数
    private void initData() {
        mLocationClient = new LocationClient(this);
        mBDLocationListener = new InsideBDLoactionListener();
        // The options are only built here and are applied in setListener. A scan span of 10000 ms
        // asks for a fix every 10 seconds once the client runs, in bd09ll coordinates.
        mLocationClientOption = new LocationClientOption();
        //设置高精度模式
        mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置坐标类型bd09ll
        mLocationClientOption.setCoorType("bd09ll");
        //设置获取完整地址数据
        mLocationClientOption.setIsNeedAddress(true);
        //设置地址字符串的模式
        mLocationClientOption.setAddrType("all");
        //设置需要地理位置语义化
        mLocationClientOption.setIsNeedLocationDescribe(true);
        //设置定位间隔（单位ms）
        mLocationClientOption.setScanSpan(10000);
        //设置是否开启gps
        mLocationClientOption.setOpenGps(true);
        //是否启动位置通知
        mLocationClientOption.setLocationNotify(true);
        //设置是否当杀死进行，继续发起定位请求
        mLocationClientOption.setIgnoreKillProcess(true);
        //设置是否缓存定位错误信息
        mLocationClientOption.SetIgnoreCacheException(false);
        //设置是否开启定位模拟
        mLocationClientOption.setEnableSimulateGps(false);
    }

    private  void setListener(){
        // Attaches the listener and the options created in initData; both fields are null if
        // initData has not run, which is why onCreate calls initData first.
        mLocationClient.registerLocationListener(mBDLocationListener);
        mLocationClient.setLocOption(mLocationClientOption);
    }
    /**
     * 位置监听函数
     */
    private class InsideBDLoactionListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Overwrites the previous fix each time, so getBDLocation returns only the latest one.
            mBDLocation = bdLocation;
        }
    }


    /**
     * 手机的gps是否开启
     *
     * @return
     */

    public boolean isLocationEnabled() {
        int locationMode = 0;
        LocationManager locationProviders;
        boolean gpsEnable = false;
        String locationProviders1 = null;
        locationProviders = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the method returns false at once. On API 19 and above it
        // reads LOCATION_MODE: any mode other than off returns true, and a missing setting falls
        // through to false. Older versions return true when the allowed-providers string is
        // non-empty.
        gpsEnable = locationProviders.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnable) {
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                    return (locationMode != Settings.Secure.LOCATION_MODE_OFF);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                locationProviders1 = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(locationProviders1);
            }
        } else {
            return false;
        }
        return false;
    }

    public BDLocation getBDLocation() {
        return mBDLocation;
    }
    public LocationClient getmLocationClient() {
        return mLocationClient;
    }
}
