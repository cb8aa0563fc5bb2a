/*
 * Shows a splash screen with a fade-in, the version text and an optional per-company image. It
 * then seeds or migrates the saved server list and checks for an app update on a background
 * thread. Worker threads only post message codes; the main-thread handler decides between the
 * update dialog, installing a downloaded APK or going to login. toLogin keeps the splash up for at
 * least 3000 ms from init before TO_LOGIN finishes this activity and opens LoginActivity. The
 * static cancelDownLoad flag lets a cancel turn later download result messages into no-ops.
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

public class HaiNanDaChiSplashActivity extends Activity implements View.OnClickListener {
	private static final String TAG = XingLiDeSplashActivity.class
			.getSimpleName();
	protected static final int REQUEST_UPDATE_SUCCESS = 1;
	private static final int TO_LOGIN = 5;
	protected static final int REQUEST_UPDATE_ERROR = 2;
	protected static final int REQUEST_DOWNLOAD_SUCCESS = 3;
	protected static final int REQUEST_DOWNLOAD_ERROR = 4;
	/**
	 * Set true by the cancel button and reset to false each time the download dialog opens. Being
	 * static, it is shared by every instance.
	 */
	public static boolean cancelDownLoad = false;
	private String currentVersion;
	private UpdateInfo info;
	private Button mButtonOK, mButtonNO;
	private MyDialog alertDialog;
	private ImageView ivSplash;
	private Dialog downLoadDialog;
	private ProgressBar pd;
	private RelativeLayout mLinLayout;
	/**
	 * Set at the start of init and used by toLogin to work out the minimum splash time.
	 */
	private long startTime;
	private TextView mTextViewVersion, mTextViewComName;
	private SpUtils spInstance;
	private TextView mTextViewMsg;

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
		startTime = System.currentTimeMillis();

		ivSplash = (ImageView) findViewById(R.id.iv_splash);
		mTextViewComName = (TextView) findViewById(R.id.tv_comname);
		mTextViewVersion = (TextView) findViewById(R.id.tv_splash_version);
		mLinLayout = (RelativeLayout) findViewById(R.id.rl_splash_root);

		startAnimation();

		currentVersion = getVersion();
		mTextViewVersion.setText("版本号：" + currentVersion);

		spInstance = SpUtils.getInstance(this);
		String companyCode = spInstance.getString("diy_id", "");
		String companyName = spInstance.getString("diy_name", "");
		
		// The custom image is used only when a company code is saved and both image files exist in
		// the external-storage folder named by the code plus "a". Otherwise the layout's default
		// image stays.
		if(!TextUtils.isEmpty(companyCode)){
			String folder = Environment.getExternalStorageDirectory() + "/" +companyCode+ "a";
			File filePic1 = new File(folder+"/ivlogin.png");
			File filePic2 = new File(folder+"/splash.png");
			if(filePic1.exists() && filePic2.exists()){
				ivSplash.setImageDrawable(BitmapDrawable.createFromPath( folder+"/splash.png"));
			}
		}
		mTextViewComName.setText(companyName);
	
		checkUpdate();
		setData();
	}
	private void setData() {
		// With no saved history, this writes the default server settings and a one-entry history.
		// With a history present, it changes the first default-company entry on port "12603" to
		// "2603" and saves only if an entry changed. Serialization errors are printed and the
		// history is left as it was.
		String string = spInstance.getString("ip_histry", "");
		if(TextUtils.isEmpty(string)){
			spInstance.putString("com_name", "示例软件");
			spInstance.putString("ip_address", "update-server.example");
			spInstance.putString("post", "2603");
			spInstance.putString("base_url", "http://update-server.example:2603");
			spInstance.putBoolean("is_setting", true);
			
			List<IPOrPortBean> list = new ArrayList<IPOrPortBean>();
			IPOrPortBean bean = new IPOrPortBean();
			bean.setComName("示例软件");
			bean.setIp("update-server.example");
			bean.setPort("2603");
			list.add(bean);
				
			try {
				String string2 = SpUtils.SceneList2String(list);
				spInstance.put("ip_histry", string2);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			try {
				List<IPOrPortBean> list = SpUtils.String2SceneList(string);
				boolean hasChanged = false;
				for(int i=0;i<list.size();i++){
					IPOrPortBean bean = list.get(i);
					if(bean.getComName().equals("示例软件") && bean.getPort().equals("12603")){
						//修改本地默认的端口为2603
						bean.setPort("2603");
						hasChanged=true;
						break;
					}
				}
				
				if(hasChanged){
					String string2 = SpUtils.SceneList2String(list);
					spInstance.put("ip_histry", string2);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 欢迎页面的动画，默认为渐变
	 */
	private void startAnimation() {
		//渐变动画
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(2000);
		mLinLayout.startAnimation(animation);
	}

	// 得到当前版本信息
	private String getVersion() {
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "未知";
		}
	}

	private void checkUpdate() {
		// Without a network the update request is skipped, and login still waits for the minimum
		// splash time.
		if (!NetUtil.isNetConnected(this)) {
			ZCUtils.showMsg(this, "手机没有联网");
			toLogin();
			return;
		}
		startCheckUpdate();
	}

	/**
	 * 开始请求更新
	 */
	private void startCheckUpdate() {
		new Thread() {
			public void run() {
				try {
					// 获取网络上的APK版本
					info = APIClient.getUpdateInfo(HaiNanDaChiSplashActivity.this);
					Log.e(TAG, "info=" + info);
					handler.sendEmptyMessage(REQUEST_UPDATE_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(REQUEST_UPDATE_ERROR);
				}
			}
		}.start();

	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_UPDATE_SUCCESS:
				// 版本对比,判断版本是否一致
				if (currentVersion.equals(info.getVersion())) {
					// 更新版本一致，进入应用程序
					toLogin();
				} else {
					// 提示用户更新，显示更新对话框
					showUpdateDialog();
				}
				break;
			case REQUEST_UPDATE_ERROR:
				ZCUtils.showMsg(HaiNanDaChiSplashActivity.this, "请求更新信息失败");
				toLogin();
				break;

			case REQUEST_DOWNLOAD_SUCCESS:
				// After a cancel, the cancel button has already scheduled login, so a late result
				// is ignored.
				if (cancelDownLoad) {
					break;
				} else {
					downLoadDialog.dismiss();
					finish();
					APIClient.installApk(HaiNanDaChiSplashActivity.this);
				}
				break;
			case REQUEST_DOWNLOAD_ERROR:
				if (cancelDownLoad) {
					break;
				}
				downLoadDialog.dismiss();
				ZCUtils.showMsg(HaiNanDaChiSplashActivity.this, "下载apk失败");
				toLogin();
				break;
			case TO_LOGIN:
				finish();
				startActivity(new Intent(HaiNanDaChiSplashActivity.this, LoginActivity.class));
				break;

			}
			// Returning false lets the Handler's own handleMessage run as well, as Handler does
			// for a callback that does not claim the message.
			return false;
		}

	});

	private void showAlertDialog() {
		View view = View.inflate(this, R.layout.view_alertdialog, null);
		mTextViewMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
		mButtonOK = (Button) view.findViewById(R.id.btn_alert_ok);
		mButtonNO = (Button) view.findViewById(R.id.btn_alert_no);
		// The dialog cannot be dismissed by back, so the user must press one of the two buttons,
		// both handled in onClick.
		alertDialog = new MyDialog(this, 0, 0, view, R.style.dialog);
		alertDialog.setCancelable(false);
		alertDialog.show();

		mButtonOK.setOnClickListener(this);
		mButtonNO.setOnClickListener(this);
	}

	/**
	 * 显示更新对话框
	 */
	protected void showUpdateDialog() {
		SpUtils spUtils = SpUtils.getInstance(getApplicationContext());
		// The "new_version_sign" flag is cleared each time the update dialog is shown.
		spUtils.put("new_version_sign", false);
		showAlertDialog();
		mTextViewMsg.setText("修复了一些bug，完善了一些功能");
		mButtonNO.setVisibility(View.VISIBLE);
		mButtonNO.setText("下次再说");
		mButtonOK.setText("立即下载");
	}

	private void startDownloadApk() {
		// Both branches append a path to the saved base_url and differ only in which path
		// Contents.isZhiCheng selects.
		String url = Contents.isZhiCheng ? SpUtils.getInstance(this).getString("base_url", null) + "/softWare/ExampleSoft.apk"
				: SpUtils.getInstance(this).getString("base_url", null) + ConnectUtil.URL_NEW_APKNanNing;
		APIClient.createApkFile(this);
		// 打开进度条
		showDownloadDialog();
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
	 * 显示下载进度对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载中....");
		builder.setCancelable(false);
		View view = View.inflate(this, R.layout.downloaddialog, null);
		pd = (ProgressBar) view.findViewById(R.id.pb_update);
		Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set before the download is cancelled so that any result message
				// posted by the worker is ignored.
				downLoadDialog.dismiss();
				cancelDownLoad = true;
				APIClient.cancelDownload();
				toLogin();
			}
		});
		builder.setView(view);
		downLoadDialog = builder.create();
		downLoadDialog.show();
		// Reset after showing so that a new download starts out not cancelled.
		cancelDownLoad = false;
	}

	private void toLogin() {
		long endTime = System.currentTimeMillis();
		// Example: called 1200 ms after init, TO_LOGIN is delayed by 3000 − 1200 = 1800 ms; called
		// at 3500 ms, it is sent at once.
		if (endTime - startTime < 3000) {
			handler.sendEmptyMessageDelayed(TO_LOGIN, 3000 - (endTime - startTime));
		} else {
			handler.sendEmptyMessage(TO_LOGIN);
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within ZCUtils' fast-click window are ignored, so one press cannot start
		// two downloads or two logins.
		if(ZCUtils.isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.btn_alert_ok:
			// 立即下载
			alertDialog.dismiss();
			startDownloadApk();
			break;
		case R.id.btn_alert_no:
			// 下次再说
			alertDialog.dismiss();
			toLogin();
			break;
		}

	}
}
