/*
 * Launch screen that fades in, shows the installed version and an optional custom splash image,
 * seeds or migrates the stored server list, and checks for an update before moving on to
 * LoginActivity. The update check and the APK download run on worker threads and report back
 * through handler messages, which are processed on the main thread. Every route to the login
 * screen goes through toLogin, which keeps this screen up for at least 3 seconds after init
 * started. If the server reports a different version, a dialog offers a download. A finished
 * download closes this activity and hands the file to APIClient.installApk.
 */
package com.solrinix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XingLiDeSplashActivity extends Activity implements View.OnClickListener {


    /**
     * 请求更新信息成功
     */
    protected static final int REQUEST_UPDATE_SUCCESS = 1;
    /**
     * 请求更新失败
     */
    protected static final int REQUEST_UPDATE_ERROR = 2;
    /**
     *下载最新的apk成功
     */
    protected static final int REQUEST_DOWNLOAD_SUCCESS = 3;
    /**
     *下载最新的apk失败
     */
    protected static final int REQUEST_DOWNLOAD_ERROR = 4;

    private static final String TAG = XingLiDeSplashActivity.class.getSimpleName();

    /**
     * Message code sent only by toLogin, so the handler can tell a timed navigation apart from the
     * four network result codes.
     */
    private static final int TO_LOGIN = 5;

    /**
     * Static, so it outlives a single activity instance. The download dialog's cancel button sets
     * it true, each new download dialog resets it to false, and the handler reads it to ignore a
     * download result that arrives after cancelling.
     */
    public static boolean cancelDownLoad = false;


    /**
     * Created while the activity is constructed on the main thread, so messages from both worker
     * threads are handled on the UI thread, where dialogs and navigation are allowed. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_UPDATE_SUCCESS:
                    // Exact string comparison: installed "1.2" against server "1.3", or even "1.4"
                    // against "1.3", shows the update dialog. Only an identical string goes
                    // straight on to login.
                    if (currentVersion.equals(info.getVersion())) {
                        toLogin();
                    } else {
                        showUpdateDialog();
                    }
                    break;
                case REQUEST_UPDATE_ERROR:
                    ZCUtils.showMsg(XingLiDeSplashActivity.this, "请求更新信息失败");
                    toLogin();
                    break;

                case REQUEST_DOWNLOAD_SUCCESS:
                    // The dialog is dismissed before the cancel check, so it closes on success
                    // whether or not the user cancelled. Dismissing an already dismissed dialog
                    // has no effect.
                    downLoadDialog.dismiss();
                    // After a cancel, the cancel button has already called toLogin, so nothing
                    // more is done here.
                    if (cancelDownLoad) {
                        break;
                    } else {
                        // Finished before the installer starts, so leaving the installer does not
                        // return to this screen.
                        finish();
                        APIClient.installApk(XingLiDeSplashActivity.this);
                    }
                    break;

                case REQUEST_DOWNLOAD_ERROR:
                    // Skipped when cancelled to avoid a second toast and a second toLogin, since
                    // the cancel button already navigated.
                    if (cancelDownLoad) {
                        break;
                    }
                    downLoadDialog.dismiss();
                    ZCUtils.showMsg(XingLiDeSplashActivity.this, "下载apk失败");
                    toLogin();
                    break;
                case TO_LOGIN:
                    // Finishing first removes the splash from the back stack, so Back from the
                    // login screen does not return here.
                    finish();
                    startActivity(new Intent(XingLiDeSplashActivity.this, LoginActivity.class));
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    private RelativeLayout mLinLayout;

    /**
     * Assigned on the update thread before REQUEST_UPDATE_SUCCESS is sent, and read by the handler
     * only for that message.
     */
    private UpdateInfo info;

    private String currentVersion;

    /**
     * Progress bar from the download dialog, passed to APIClient.downloadApk. It is assigned in
     * showDownloadDialog, which must run before the download thread starts.
     */
    private ProgressBar pd;

    private TextView mTextViewVersion;

    private TextView mTextViewMsg;

    private Button mButtonOK;

    private Button mButtonNO;

    private MyDialog alertDialog;

    private Dialog downLoadDialog;

    private SpUtils spInstance;

    /**
     * Wall-clock time when init began; toLogin measures the 3 second minimum from it.
     */
    private long startTime;

    private ImageView ivSplash;

    private TextView mTextViewComName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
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
        // Recorded before any other setup, so the minimum display time counts everything done in
        // init.
        startTime=System.currentTimeMillis();
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        mTextViewComName = (TextView) findViewById(R.id.tv_comname);
        //显示当前的版本号
        mTextViewVersion = (TextView) findViewById(R.id.tv_splash_version);
        //设置动画效果
        mLinLayout = (RelativeLayout) findViewById(R.id.rl_splash_root);
        startAnimation();
        //获取当前版本号
        currentVersion = getVersion();
        mTextViewVersion.setText("版本号：" + currentVersion);
        spInstance = SpUtils.getInstance(this);
        String diy_id = spInstance.getString("diy_id", "");
        String diy_name = spInstance.getString("diy_name", "");
        if (!TextUtils.isEmpty(diy_id)) {
            // Folder on external storage named by diy_id plus "a"; for example, diy_id "42" gives
            // <external>/42a. The custom splash is used only if both ivlogin.png and splash.png
            // exist there; otherwise the layout's own image stays.
            String dirPath = Environment.getExternalStorageDirectory() + "/" +diy_id+"a";
            File file1 = new File(dirPath + "/ivlogin.png");
            File file2 = new File(dirPath + "/splash.png");
            if (file1.exists() && file2.exists()) {
                Drawable drawable = BitmapDrawable.createFromPath(dirPath + "/splash.png");
                ivSplash.setImageDrawable(drawable);
            }
        }
        // diy_name defaults to an empty string, so the company label is blank when nothing is
        // stored.
        mTextViewComName.setText(diy_name);
        // checkUpdate only starts a thread or schedules navigation, so setData still runs
        // synchronously right after it during onCreate.
        checkUpdate();
        setData();
    }

    private void setData() {
        String ipHistory = spInstance.getString("ip_histry", "");
        // An empty history means nothing has been saved yet. The code then seeds the default
        // company, host, port, base_url, the is_setting flag and a one-entry history list.
        if (TextUtils.isEmpty(ipHistory)) {
            spInstance.putString("com_name", "示例公司");
            spInstance.putString("ip_address", "mt3.server.example");
            spInstance.putString("post", "2603");
            spInstance.putString("base_url", "http://mt3.server.example:2603");//将baseUrl保存
            spInstance.putBoolean("is_setting", true);
            List<IPOrPortBean> ipOrPortList = new ArrayList<IPOrPortBean>();
            IPOrPortBean ipOrPortBean = new IPOrPortBean();
            ipOrPortBean.setComName("示例公司");
            ipOrPortBean.setIp("mt3.server.example");
            ipOrPortBean.setPort("2603");
            ipOrPortList.add(ipOrPortBean);
            try {
                // The list is stored as one serialized string. A serialization failure is only
                // logged, which leaves ip_histry empty, so the seeding runs again on the next
                // launch.
                String list2String = SpUtils.SceneList2String(ipOrPortList);
                spInstance.put("ip_histry", list2String);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                //需要把以前的端口在此更新为新的端口
                List<IPOrPortBean> list = SpUtils.String2SceneList(ipHistory);
                boolean update = false;
                // Only the first entry with that company name and port 12603 is moved to 2603. The
                // loop breaks there, so a second matching entry keeps 12603.
                for (int i = 0; i < list.size(); i++) {
                    IPOrPortBean ipOrPortBean = list.get(i);
                    if (ipOrPortBean.getComName().equals("示例公司") && ipOrPortBean.getPort().equals("12603")) {
                        ipOrPortBean.setPort("2603");
                        update = true;
                        break;
                    }
                }
                // The list is written back only when an entry changed. Only ip_histry is
                // rewritten; the separate base_url and post keys keep whatever they held.
                if (update) {
                    String list2String = SpUtils.SceneList2String(list);
                    spInstance.put("ip_histry", list2String);
                }

            } catch (Exception e) {
                // Any parse or save error in the migration is only logged, and startup continues.
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置开场动画
     */
    private void startAnimation() {

        // Fades the root layout from fully transparent to opaque over 2 seconds, which ends inside
        // the 3 second minimum enforced by toLogin.
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(2000);
        mLinLayout.startAnimation(aa);

    }

    /**
     * 获取清单文件中的版本号
     */
    private String getVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // Returns the manifest versionName, or "未知" when the package lookup throws
            // NameNotFoundException.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "未知";
    }

    /**
     * 检查是否需要更新，如果有新版本号，就提示更新
     */
    private void checkUpdate() {
        // Without a network no update check is made. A toast is shown, and login follows once 3
        // seconds have passed since start.
        if (!NetUtil.isNetConnected(this)) {
            ZCUtils.showMsg(this, "手机没有联网");
            toLogin();
        } else {
            startCheckUpdate();
        }

    }


    private void startCheckUpdate() {
        // Runs off the main thread. Any exception from the request sends REQUEST_UPDATE_ERROR
        // instead, so the user reaches login either way.
        new Thread() {
            public void run() {
                try {
                    info = APIClient.getUpdateInfo(XingLiDeSplashActivity.this);
                    Log.e(TAG, "info=" + info);
                    //发送消息更新UI
                    handler.sendEmptyMessage(REQUEST_UPDATE_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQUEST_UPDATE_ERROR);
                }
            }
        }.start();
    }

    private void showAlertDialog() {
        View inflate = View.inflate(this, R.layout.view_alertdialog, null);
        mTextViewMsg = (TextView) inflate.findViewById(R.id.tv_alert_msg);
        mButtonOK = (Button) inflate.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) inflate.findViewById(R.id.btn_alert_no);
        // Not cancelable, so the prompt closes only through its two buttons, both handled in
        // onClick.
        alertDialog = new MyDialog(this, 0, 0, inflate, R.style.dialog);
        alertDialog.setCancelable(false);
        alertDialog.show();
        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

    protected void showUpdateDialog() {
        // Stores new_version_sign as false in shared settings before the prompt appears.
        SpUtils.getInstance(getApplicationContext()).put("new_version_sign", false);
        showAlertDialog();
        mTextViewMsg.setText("修复了一些bug，完善了一些功能");
        // The decline button is made visible explicitly, so the user can skip the update and
        // continue to login.
        mButtonNO.setVisibility(View.VISIBLE);
        mButtonNO.setText("下次再说");
        mButtonOK.setText("立即下载");
    }

    //从服务器下载新的apk
    private void startDownloadApk() {
        final String url;
        // The APK path is appended to the stored base_url, which setData writes on the first run.
        // Contents.isZhiCheng selects the fixed path or ConnectUtil's constant.
        if (Contents.isZhiCheng) {
            url = SpUtils.getInstance(this).getString("base_url", null) + "/softWare/ClientApp.apk";
        } else {
            url = SpUtils.getInstance(this).getString("base_url", null) + ConnectUtil.URL_NEW_APKNanNing;
        }
        APIClient.createApkFile(this);
        // The dialog must be shown before the thread starts, because it assigns pd, which the
        // download thread passes on.
        showDownloadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the download ends. Success or any exception
                    // is reported to the handler as a message.
                    APIClient.downloadApk(url, pd);//下载
                    //发送下载成功的消息
                    handler.sendEmptyMessage(REQUEST_DOWNLOAD_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQUEST_DOWNLOAD_ERROR);
                }

            }
        }).start();
    }

    //下载新的apk的对话框
    private void showDownloadDialog() {
        //1.显示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载中....");
        // Not cancelable, so during a download the only way out is the cancel button.
        builder.setCancelable(false);
        // 自定义布局
        View view = View.inflate(this, R.layout.downloaddialog, null);
        pd = (ProgressBar) view.findViewById(R.id.pb_update);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadDialog.dismiss();
                // The flag is set before APIClient is asked to cancel, so a result message the
                // download thread still posts is ignored by the handler. Login follows after the
                // minimum time.
                cancelDownLoad = true;
                APIClient.cancelDownload();
                toLogin();
            }
        });
        builder.setView(view);
        downLoadDialog = builder.create();
        downLoadDialog.show();
        // Reset after showing, so a cancel from an earlier download does not suppress this
        // download's result.
        cancelDownLoad = false;
    }

    /**
     * 判断时间是否够3s
     */
    private void toLogin() {
        long currentTime = System.currentTimeMillis();
        // Worked example: start at t=1000 ms and a call at t=2200 ms give a delay of 1000 + 3000 -
        // 2200 = 1800 ms, so login opens at t=4000 ms. At 3000 ms or more elapsed, the message is
        // sent at once.
        if (currentTime - startTime < 3000) {
            handler.sendEmptyMessageDelayed(TO_LOGIN, startTime + 3000 - currentTime);
        } else {
            handler.sendEmptyMessage(TO_LOGIN);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when ZCUtils.isFastClick reports a repeat tap, before either button is
        // acted on.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Declining closes the prompt and continues to login, respecting the minimum display
            // time.
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                toLogin();
                break;

            // Accepting closes the prompt and starts the download, which shows its own progress
            // dialog.
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                startDownloadApk();
                break;

            default:
                break;
        }

    }
}
