/*
 * Shows the launch screen, asks for runtime permissions, and then decides whether to offer an app
 * update before moving on to the login screen. Once permissions are answered, init fades in the
 * layout and shows the installed version name. It applies any custom splash image and starts a
 * background version check. It also seeds or migrates the stored server-address history. Worker
 * threads report back only by posting message codes to the main-thread handler, which reads the
 * shared info, downLoadDialog and cancelDownLoad fields. toLogin keeps the splash visible for at
 * least 3000 ms from startTime before LoginActivity opens.
 */
package com.solrinix.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solrinix.app.bean.IPOrPortBean;
import com.solrinix.app.bean.UpdateInfo;
import com.solrinix.app.login.LoginActivity;
import com.solrinix.app.utils.APIClient;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.Contents;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.zhichengsoft.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面
 */
public class SplashActivity extends Activity implements View.OnClickListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Message code posted only by toLogin, either at once or delayed; the handler then closes the
     * update dialog and opens LoginActivity.
     */
    private static final int TO_LOGIN = 5;
    /**
     * Codes 1 to 4 are posted from the update-check and download worker threads and handled on the
     * main thread.
     */
    protected static final int REQUEST_UPDATE_SUCCESS = 1;
    protected static final int REQUEST_UPDATE_ERROR = 2;
    protected static final int REQUEST_DOWNLOAD_SUCCESS = 3;
    protected static final int REQUEST_DOWNLOAD_ERROR = 4;

    private MyDialog alertDialog;
    private Button mButtonOK;
    private Button mButtonNO;
    private TextView mTextViewMsg;
    /**
     * Assigned on the update-check thread before REQUEST_UPDATE_SUCCESS is posted, so the handler
     * can read it when that message arrives.
     */
    private UpdateInfo info;
    private String currentVersion;
    private Dialog downLoadDialog;
    private ProgressBar pd;
    private TextView mTextViewVersion;
    /**
     * Set once in init, before the update check starts; toLogin measures elapsed splash time from
     * this value.
     */
    private long startTime;
    private SpUtils spInstance;

    private RelativeLayout mLinLayout;

    private TextView mTextViewComName;
    private ImageView ivSplash;

    /**
     * Reset to false each time the download dialog is shown and set to true by its cancel button,
     * so a download result that arrives after cancelling is ignored.
     */
    public static boolean cancelDownLoad;

    /**
     * 处理各种情况的Handler
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case REQUEST_UPDATE_SUCCESS:
                    Log.i("版本号:", info.getVersion());
                    Log.i("当前版本号:", currentVersion);
                    // Exact string match. Any difference, such as installed "1.2.0" against server
                    // "1.2.1", shows the update prompt, whichever side is higher.
                    if (currentVersion.equals(info.getVersion())) {
//                    	检查到最新版本,去登入页面提交登入
                        toLogin();
                        // Stored as true when versions match; showUpdateDialog stores false.
                        SpUtils.getInstance(getApplicationContext()).put("new_version_sign", true);
                    } else {
                        showUpdateDialog();
                    }
                    break;

                // A failed or thrown version check goes straight on to login without prompting.
                case REQUEST_UPDATE_ERROR:
                    toLogin();
                    break;

                case REQUEST_DOWNLOAD_SUCCESS:
                    if (downLoadDialog != null && downLoadDialog.isShowing()) {
                        downLoadDialog.dismiss();
                    }
                    // When cancelled, the cancel button has already dismissed the dialog and
                    // called toLogin, so installation is skipped.
                    if (cancelDownLoad) {
                        break;
                    } else {
                        // Closes the splash before handing off to APIClient.installApk.
                        finish();
                        // 下载成功进入安装页面
                        APIClient.installApk(SplashActivity.this);
                    }

                    break;

                case REQUEST_DOWNLOAD_ERROR:
                    // Cancel already navigated away, so this failure is dropped silently.
                    if (cancelDownLoad) {
                        break;
                    }
                    // downLoadDialog is set here because showDownloadDialog runs before the
                    // download thread starts.
                    downLoadDialog.dismiss();
                    ZCUtils.showMsg(SplashActivity.this, "下载失败");
                    toLogin();
                    break;

                case TO_LOGIN:
                    // The update dialog exists only if a newer version was found.
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                    finish();
                    startActivity(new Intent(SplashActivity.this,
                            LoginActivity.class));
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这段代码，当我们再按图标切换界面的时候就能够跳回原来的界面了，不会重新加载
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_splash);
        // Everything else, including init, waits until the permission results come back.
        checkPermissionRequest(this);
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    private void init() {
        Log.e(TAG, "init: " + Contents.LOGINPARMASCONSTANT);
        Log.e(TAG, "init: " + Contents.APKURL);
        Log.e(TAG, "init: " + Contents.isZhiCheng);

        // The 3000 ms minimum splash time counts from here.
        startTime = System.currentTimeMillis();

        ivSplash = findViewById(R.id.iv_splash);
        mTextViewComName = findViewById(R.id.tv_comname);
        mTextViewVersion = findViewById(R.id.tv_splash_version);
        mLinLayout = findViewById(R.id.rl_splash_root);

        startAnimation();
        // 获取版本号
        currentVersion = getVersion();
        mTextViewVersion.setText("版本号：" + currentVersion);

        spInstance = SpUtils.getInstance(this);

        String diyId = spInstance.getString("diy_id", "");
        String diyName = spInstance.getString("diy_name", "");

        if (!TextUtils.isEmpty(diyId)) {
            // Custom branding lives in a folder named diy_id plus "a" on external storage. Both
            // ivlogin.png and splash.png must exist, but only splash.png is shown here.
            String path = Environment.getExternalStorageDirectory() + "/" + diyId + "a";
            File file = new File(path + "/ivlogin.png");
            File file2 = new File(path + "/splash.png");
            if (file.exists() && file2.exists()) {
                ivSplash.setImageDrawable(BitmapDrawable.createFromPath(path + "/splash.png"));
                mTextViewComName.setText(diyName);
            }
        }

        // 检查更新
        checkUpdate();

        // Runs right after the update thread is started, so the address defaults, including
        // base_url, are stored while the check is still running.
        setData();

    }

    /**
     * 申请所需的权限，完成后初始化
     *
     * @param activity
     */
    public void checkPermissionRequest(final Activity activity) {
        // The first Consumer gets one Boolean for the whole batch. Its value is never checked, so
        // init runs whether or not the permissions were granted.
        final RxPermissions permissions = new RxPermissions(activity);
        permissions.setLogging(true);
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On Android 10 and later, background location must be requested in a
                        // separate, second request. init runs after that answer, again whatever it
                        // is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            permissions.request(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            init();
                                        }
                                    });
                        } else {
                            init();
                        }
                    }
                });
    }

    private void setData() {
        String ipHistory = spInstance.getString("ip_histry", "");
        // With no stored history (the first run), defaults from resources are written, along with
        // a one-entry history list.
        if (TextUtils.isEmpty(ipHistory)) {
            spInstance.putString("com_name", getResources().getString(R.string.app_name));
            spInstance.putString("ip_address", getResources().getString(R.string.ip_address));
            spInstance.putString("post", getResources().getString(R.string.ip_port));
            spInstance.putString("base_url", "http://" + getResources().getString(R.string.ip_address) + ":" + getResources().getString(R.string.ip_port));
            spInstance.putBoolean("is_setting", true);
            List<IPOrPortBean> listIPOrPort = new ArrayList<>();
            IPOrPortBean bean = new IPOrPortBean();
            bean.setComName(getResources().getString(R.string.app_name));
            bean.setIp(getResources().getString(R.string.ip_address));
            bean.setPort(getResources().getString(R.string.ip_port));
            listIPOrPort.add(bean);

            // If serialization fails, ip_histry stays empty, so the next launch seeds the defaults
            // again.
            try {
                String ipHistoryNew = SpUtils.SceneList2String(listIPOrPort);
                spInstance.put("ip_histry", ipHistoryNew);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Migration step: the first entry whose company name equals app_name and whose
                // port is the literal "12603" gets the port from resources instead. The list is
                // rewritten only when such an entry was changed, and any exception leaves it as it
                // was.
                List<IPOrPortBean> listIPOrPort = SpUtils.String2SceneList(ipHistory);
                boolean isNeedUpdate = false;
                for (int i = 0; i < listIPOrPort.size(); i++) {
                    IPOrPortBean bean = listIPOrPort.get(i);
                    if (bean.getComName().equals(getResources().getString(R.string.app_name))) {
                        if (bean.getPort().equals("12603")) {
                            bean.setPort(getResources().getString(R.string.ip_port));
                            isNeedUpdate = true;
                            break;
                        }
                    }
                }
                if (isNeedUpdate) {
                    String ipHistoryNew = SpUtils.SceneList2String(listIPOrPort);
                    spInstance.put("ip_histry", ipHistoryNew);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 开始界面的动画：渐变
     */
    private void startAnimation() {
        // Fades from fully transparent to opaque over 2000 ms, which ends inside the 3000 ms
        // minimum splash time.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        alphaAnimation.setDuration(2000);

        mLinLayout.startAnimation(alphaAnimation);
    }

    /**
     * 获取版本号
     *
     * @return String 当前版本号
     */
    public String getVersion() {
        try {
            String packageName = this.getPackageName();
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            // This placeholder never equals a server version string, so any successful check then
            // shows the update prompt.
            return "未知";
        }
    }

    private void checkUpdate() {
        // With no connection, the version check is skipped and the app goes to login after the
        // minimum delay.
        if (!NetUtil.isNetConnected(this)) {
            // 跳转到登陆界面
            toLogin();
        } else {
            startCheckUpdate();
        }
    }

    /**
     * 向服务器请求最新版本号
     */
    private void startCheckUpdate() {
        // The network call runs off the main thread. Any exception, including a null result, posts
        // REQUEST_UPDATE_ERROR instead.
        new Thread() {
            @Override
            public void run() {
                try {
                    info = APIClient.getUpdateInfo(SplashActivity.this);
                    Log.e(TAG, "info=" + info.getVersion());
                    spInstance.put("version", info.getVersion());
                    handler.sendEmptyMessage(REQUEST_UPDATE_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQUEST_UPDATE_ERROR);
                }
            }
        }.start();
    }

    /**
     * 显示更新的dialog
     */
    private void showAlertDialog() {
        View contentView = View.inflate(this, R.layout.view_alertdialog, null);
        mTextViewMsg = (TextView) contentView.findViewById(R.id.tv_alert_msg);

        mButtonOK = (Button) contentView.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) contentView.findViewById(R.id.btn_alert_no);

        // The dialog cannot be cancelled, so the user must pick one of the two buttons, both
        // handled in onClick.
        alertDialog = new MyDialog(this, 0, 0, contentView, R.style.dialog);
        alertDialog.setCancelable(false);
        alertDialog.show();

        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

    /**
     * 提示是否更新的dialog
     */
    protected void showUpdateDialog() {
        SpUtils.getInstance(getApplicationContext()).put("new_version_sign", false);
        // 弹框提示
        showAlertDialog();

        // Must come after showAlertDialog, which creates the text view and buttons set here.
        mTextViewMsg.setText("发现了新版本，请立即更新");
        mButtonNO.setVisibility(View.VISIBLE);
        mButtonNO.setText("下次再说");
        mButtonOK.setText("立即更新");
    }

    /**
     * 开子线程，下载apk并更新
     */
    private void startDownloadApk() {
        String url = "";
        // Both branches add a path to the stored base_url, either a fixed file path or the
        // ConnectUtil constant.
        if (Contents.isZhiCheng) {
            url = SpUtils.getInstance(this).getString("base_url", null) + "/softWare/ZhiChengSoft.apk";
        } else {
            url = SpUtils.getInstance(this).getString("base_url", null) + ConnectUtil.URL_NEW_APKNanNing;
        }

        // 创建文件
        APIClient.createApkFile(this);
        // 下载文件
        final String apkUrl = url;
        // Shown before the thread starts so pd is set before downloadApk receives it and
        // cancelDownLoad is already reset to false.
        showDownloadDialog();
        new Thread(new Runnable() {
            public void run() {
                try {
                    APIClient.downloadApk(apkUrl, pd);

                    handler.sendEmptyMessage(REQUEST_DOWNLOAD_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQUEST_DOWNLOAD_ERROR);
                }
            }
        }).start();
    }

    /**
     * 显示下载的提示框
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载中....");
        // The dialog can only be closed through its cancel button or by the download result.
        builder.setCancelable(false);

        View view = View.inflate(this, R.layout.downloaddialog, null);
        pd = (ProgressBar) view.findViewById(R.id.pb_update);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag first so the handler ignores any result still to come, then stops
                // the download and goes on to login.
                downLoadDialog.dismiss();
                cancelDownLoad = true;
                APIClient.cancelDownload();
                toLogin();
            }
        });

        builder.setView(view);

        downLoadDialog = builder.create();
        downLoadDialog.show();
        cancelDownLoad = false;
    }

    /**
     * 判断是否要跳转界面
     */
    private void toLogin() {
        long endTime = System.currentTimeMillis();
        // Delays login until 3000 ms after startTime. For example, a call 1200 ms in posts
        // TO_LOGIN with a delay of 1800 ms, while a call after 3000 ms posts it at once.
        if (endTime - startTime < 3000) {
            handler.sendEmptyMessageDelayed(TO_LOGIN, 3000 - (endTime - startTime));
        } else {
            handler.sendEmptyMessage(TO_LOGIN);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the debounce window of ZCUtils.isFastClick are ignored.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // "Update now" starts the download, and "Next time" goes to login.
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                startDownloadApk();
                break;

            case R.id.btn_alert_no:
                alertDialog.dismiss();
                toLogin();
                break;

            default:
                break;
        }
    }

}
