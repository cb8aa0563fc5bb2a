/*
 * Shows a splash screen that fades in with the app version, checks the server for a new version on
 * a background thread, and then either offers an APK download or moves on to LoginActivity.
 * Background threads never touch the UI. They post message codes to handler, which runs on the
 * main thread and carries out each next step. Every exit path goes through toLogin, which keeps
 * the splash up for at least three seconds from startTime. On first launch setData seeds
 * SharedPreferences with a default server entry.
 */
package com.solrinix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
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

public class KaiRenSplashActivity extends Activity implements View.OnClickListener {

	private static final String TAG = KaiRenSplashActivity.class.getSimpleName();
	/**
	 * Message code that closes the splash and opens login. It must differ from the four request
	 * codes (1 to 4) because all five share one handler switch.
	 */
	private static final int TO_LOGIN = 5;
	private TextView mTextViewVersion;
	private RelativeLayout mLinLayout;// 启动动画的界面
	private UpdateInfo info;
	private String currentVersion;// 当前版本号
	private SpUtils spInstance;// 临时数据存储的工具类
	private ImageView ivSplash;// 启动界面

	protected static final int REQUEST_UPDATE_SUCCESS = 1;// 请求更新数据成功
	protected static final int REQUEST_UPDATE_ERROR = 2;// 请求更新数据失败
	protected static final int REQUEST_DOWNLOAD_SUCCESS = 3;// 下载新版本的apk成功
	protected static final int REQUEST_DOWNLOAD_ERROR = 4;// 下载新版本的apk失败

	private TextView mTextViewMsg; // 提示框的提示内容
	private Button mButtonOK; // 确定按钮
	private Button mButtonNO; // 取消按钮
	private ProgressBar pd;// 下载进度环
	private TextView mTextViewComName; // 公司的名称

	private MyDialog alertDialog;// 自定义的提示框

	private Dialog downLoadDialog; // 下载进度对话框

	/**
	 * Static, so every instance shares it. The download dialog's cancel button sets it to true,
	 * and each new download dialog resets it to false, so download results that arrive after a
	 * cancel are ignored.
	 */
	public static boolean cancelDownLoad = false;// 是否取消下载的标记 用来决定是否提示用户安装下载的Apk

	/**
	 * Set at the start of init. toLogin measures the minimum splash time from this value.
	 */
	private long startTime;// 记录进来的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		init();// 初始化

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
		startTime = System.currentTimeMillis();// 初始化进来的时间

		ivSplash = (ImageView) findViewById(R.id.iv_splash);// 启动界面
		mTextViewComName = (TextView) findViewById(R.id.tv_comname);// 公司的名称
		mTextViewVersion = (TextView) findViewById(R.id.tv_splash_version);// 版本号
		mLinLayout = (RelativeLayout) findViewById(R.id.rl_splash_root);// 整个根控件
		startAnimation();// 启动动画

		currentVersion = getVersion();
		mTextViewVersion.setText("版本号：" + currentVersion);
		spInstance = SpUtils.getInstance(KaiRenSplashActivity.this);
		String diyId = spInstance.getString("diy_id", "");
		String diyName = spInstance.getString("diy_name", "");
		// The custom splash image is used only when both ivlogin.png and splash.png exist in the
		// folder "<diyId>a" under external storage. For example, diy_id "7" reads
		// "<external>/7a/splash.png". Otherwise the layout's default image stays.
		if (!TextUtils.isEmpty(diyId)) {
			File iVlogin = new File(Environment.getExternalStorageDirectory() + "/" + diyId + "a" + "/ivlogin.png");
			File splash = new File(Environment.getExternalStorageDirectory() + "/" + diyId + "a" + "/splash.png");
			if (iVlogin.exists() && splash.exists()) {
				ivSplash.setImageDrawable(
						BitmapDrawable.createFromPath(Environment.getExternalStorageDirectory() + "/" + diyId + "a" + "/splash.png"));
			}
		}
		mTextViewComName.setText(diyName);
		// checkUpdate returns at once, because it either starts a worker thread or posts the
		// delayed TO_LOGIN message, so setData runs right after it on the main thread.
		checkUpdate();// 检查更新
		setData();// 设置数据
	}

	/**
	 * On first run, when "ip_histry" is empty, stores the default company, host, port and
	 * base_url, sets is_setting, saves a one-entry history list and returns. Otherwise it
	 * deserializes the list, changes the port of the first default-company entry from "12603" to
	 * "2603", and writes the list back only if it found such an entry. Serialization errors are
	 * printed and leave the stored value as it was.
	 */
	private void setData() {
		// 从SharedPreferences中读取历史纪录
		String historyInfo = spInstance.getString("ip_histry", "");
		if (TextUtils.isEmpty(historyInfo)) {
			spInstance.putString("com_name", "示例公司");
			spInstance.putString("ip_address", "app-server.example");
			spInstance.putString("post", "2603");
			spInstance.putString("base_url", "http://" + "app-server.example" + ":" + "2603");
			spInstance.putBoolean("is_setting", true);
			List<IPOrPortBean> ipOrPortBeanList = new ArrayList<IPOrPortBean>();
			IPOrPortBean addBean = new IPOrPortBean();
			addBean.setComName("示例公司");
			addBean.setIp("app-server.example");
			addBean.setPort("2603");
			ipOrPortBeanList.add(addBean);
			try {
				String result = SpUtils.SceneList2String(ipOrPortBeanList);
				spInstance.put("ip_histry", result);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			List<IPOrPortBean> ipOrPortBeanList = SpUtils.String2SceneList(historyInfo);// 转换之前的记录
			boolean isChange = false;// 是否改变过
			for (int i = 0; i < ipOrPortBeanList.size(); i++) {
				IPOrPortBean ipOrPortBean = ipOrPortBeanList.get(i);
				// equals is called on the stored name and port, so an entry whose getter returns
				// null throws NullPointerException. The catch below then skips the rewrite for the
				// whole list.
				if (ipOrPortBean.getComName().equals("示例公司") && ipOrPortBean.getPort().equals("12603")) {
					ipOrPortBean.setPort("2603");
					isChange = true;
					break;
				}
			}
			if (isChange) {
				String result = SpUtils.SceneList2String(ipOrPortBeanList);
				spInstance.put("ip_histry", result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动页面的渐变动画
	 */
	private void startAnimation() {
		// Fades the whole root layout from transparent (0) to opaque (1) over 2000 ms, which ends
		// inside the 3000 ms minimum splash time.
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(2000);
		mLinLayout.startAnimation(aa);
	}

	/**
	 * 得到当前手机APK的版本号
	 */
	private String getVersion() {
		PackageManager packageManager = getPackageManager();
		String currentVersion = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			currentVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// On lookup failure this label is both the version shown and the value later compared
			// with the server's version string.
			currentVersion = "未知";
		}
		return currentVersion;
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// With no connection, no request is made. The user is told, and login follows once the
		// minimum splash time has passed.
		if (NetUtil.isNetConnected(this)) {
			startCheckUpdate();// 开始检查是否有更新
		} else {
			ZCUtils.showMsg(KaiRenSplashActivity.this, "手机没有联网");
			toLogin();// 直接跳转到登录界面
		}
	}

	/**
	 * 从服务器检查更新
	 */
	private void startCheckUpdate() {
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread. info is assigned before REQUEST_UPDATE_SUCCESS is
					// sent, so the handler reads the fetched value.
					info = APIClient.getUpdateInfo(KaiRenSplashActivity.this);
					Log.e(TAG, "info=" + info);
					// 在子线程中,不能更新ui,因此需要使用 handler
					handler.sendEmptyMessage(REQUEST_UPDATE_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(REQUEST_UPDATE_ERROR);
				}
			};
		}.start();
	}

	/**
	 * Created during field initialization on the main thread, so its callback runs there. It is
	 * the one place where results from the worker threads become dialogs or navigation.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case REQUEST_UPDATE_SUCCESS:// 请求更新信息成功
					// Any difference in the version strings opens the update prompt, not only a
					// higher server version.
					if (currentVersion.equals(info.getVersion())) {// 当前版本和服务器版本一致
						toLogin();// 直接登录
					} else {// 有新版本
						showUpdateDialog();// 弹出更新的提示框
					}
					break;

				case REQUEST_UPDATE_ERROR:// 请求更新信息失败
					ZCUtils.showMsg(KaiRenSplashActivity.this, "请求更新信息失败");
					toLogin();// 直接登录
					break;
				case REQUEST_DOWNLOAD_SUCCESS:// 下载成功
					// The cancel button has already dismissed the dialog and called toLogin, so a
					// result that arrives later is dropped instead of installing the APK or
					// navigating a second time.
					if (cancelDownLoad) {// 用户取消更新了
						break;// 取消时已跳转到登录
					} else {// 用户没有取消更新
						downLoadDialog.dismiss();
						finish();// 结束掉自己,安装apk
						APIClient.installApk(KaiRenSplashActivity.this);// 安装apk的具体操作
					}
					break;
				case REQUEST_DOWNLOAD_ERROR:// 下载失败
					if (cancelDownLoad) break;// 取消时已跳转到登录
					downLoadDialog.dismiss();
					ZCUtils.showMsg(KaiRenSplashActivity.this, "下载apk失败");
					toLogin();
					break;
				// Reached only through the messages that toLogin posts.
				case TO_LOGIN:
					finish();
					startActivity(new Intent(KaiRenSplashActivity.this, LoginActivity.class));
					break;
			}
			return false;
		}
	});

	/**
	 * 显示更新提示框
	 */
	private void showAlertDialog() {
		// The dialog's views are kept in fields so that showUpdateDialog can set their texts after
		// this returns. The dialog cannot be cancelled, so only the two buttons, handled in
		// onClick, close it.
		View alertView = View.inflate(KaiRenSplashActivity.this, R.layout.view_alertdialog, null);
		mTextViewMsg = (TextView) alertView.findViewById(R.id.tv_alert_msg);
		mButtonOK = (Button) alertView.findViewById(R.id.btn_alert_ok);
		mButtonNO = (Button) alertView.findViewById(R.id.btn_alert_no);
		alertDialog = new MyDialog(this, 0, 0, alertView, R.style.dialog);
		alertDialog.setCancelable(false);
		alertDialog.show();
		mButtonOK.setOnClickListener(this);
		mButtonNO.setOnClickListener(this);
	}

	/**
	 * 弹出提示是否需要更新
	 */
	protected void showUpdateDialog() {
		SpUtils.getInstance(getApplicationContext()).put("new_version_sign", false); // 在sharepreferrence中保存新版本状态

		// Must run before the setters below, because it assigns mTextViewMsg and both buttons.
		showAlertDialog();

		mTextViewMsg.setText("修复了一些bug，完善了一些功能");
		mButtonNO.setVisibility(View.VISIBLE);
		mButtonNO.setText("下次再说");
		mButtonOK.setText("立即下载");

	}

	/**
	 * 开始下载apk
	 */
	private void startDownloadApk() {
		String apkUrl = null;
		// The APK path is appended to the stored base_url. It is a fixed path when
		// Contents.isZhiCheng is set, and ConnectUtil.URL_NEW_APKNanNing otherwise.
		if (Contents.isZhiCheng) {
			apkUrl = SpUtils.getInstance(KaiRenSplashActivity.this).getString("base_url", null) + "/softWare/ZhiChengSoft.apk";
		} else {
			apkUrl = SpUtils.getInstance(KaiRenSplashActivity.this).getString("base_url", null) + ConnectUtil.URL_NEW_APKNanNing;
		}
		APIClient.createApkFile(KaiRenSplashActivity.this);// 创建apk文件
		// Shown before the thread starts because it creates pd, the progress bar passed to
		// downloadApk, and resets cancelDownLoad.
		showDownloadDialog();// 显示下载对话框
		final String url = apkUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					APIClient.downloadApk(url, pd);
					handler.sendEmptyMessage(REQUEST_DOWNLOAD_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(REQUEST_DOWNLOAD_ERROR);
				}
			}
		}).start();
	}

	/**
	 * 显示下载apk的对话框 和进度条
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载中....");
		builder.setCancelable(false);
		View view = View.inflate(this, R.layout.downloaddialog, null);
		pd = (ProgressBar) view.findViewById(R.id.pb_update);
		Button btnCannle = (Button) view.findViewById(R.id.btn_cancle);

		btnCannle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoadDialog.dismiss();// 取消下载对话框
				cancelDownLoad = true;// 取消标记
				APIClient.cancelDownload();
				toLogin();
			}
		});

		builder.setView(view);
		downLoadDialog = builder.create();
		downLoadDialog.show();
		// Reset after show so that a cancel during an earlier download does not cause this
		// download's results to be ignored.
		cancelDownLoad = false;
	}

	/**
	 * 跳转到登录页面并结束当前页面
	 */
	private void toLogin() {
		long endTime = System.currentTimeMillis();
		// For example, a call 1200 ms after startTime posts TO_LOGIN with an 1800 ms delay, while
		// a call at 3500 ms sends it at once.
		if (endTime - startTime < 3000) {
			handler.sendEmptyMessageDelayed(TO_LOGIN, 3000 - (endTime - startTime));
		} else {
			handler.sendEmptyMessage(TO_LOGIN);
		}
	}

	@Override
	public void onClick(View v) {
		// A click is dropped when ZCUtils.isFastClick returns true. Both buttons dismiss the
		// update dialog before acting.
		if(ZCUtils.isFastClick())	return;
		switch (v.getId()) {
			case R.id.btn_alert_ok:// 确定下载
				alertDialog.dismiss();
				startDownloadApk();// 弹出下载对话框,并进行下载
				break;
			case R.id.btn_alert_no:// 取消下载,并登录
				alertDialog.dismiss();
				toLogin();
				break;
		}
	}
}
