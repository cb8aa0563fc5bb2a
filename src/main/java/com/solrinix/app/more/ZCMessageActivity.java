/*
 * An "about us" screen that fetches company details from the server once on creation, fills the
 * views from the parsed bean, and offers actions: dialing listed numbers, opening QR images full
 * screen, expanding the introduction text, and downloading and installing a newer APK. The request
 * goes through the inherited netUtil, and MyOnResponseListener hands a state-1 result to setData.
 * The download runs on a worker thread that reports back through the handler field, which
 * dismisses the progress dialog and installs or shows an error. The inherited alert dialog is
 * shared by the update prompt and the login-timeout notice, and its OK handler tells them apart
 * only by the message text.
 */
package com.solrinix.app.more;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.AboutUsBean;
import com.solrinix.app.photo.utils.PhotoActivity;
import com.solrinix.app.utils.APIClient;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.Contents;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.io.File;

/**
 * Relies on fields declared in BaseActivity (netUtil, condition, base_url, tokenId,
 * myProgressDialog, alertDialog, mTextViewMsg). onClick receives both this screen's views and the
 * alert dialog's buttons.
 */
public class ZCMessageActivity extends BaseActivity {
    /**
     * The three codes are matched against Message.what in the handler. condition is compared only
     * to ABOUTUSDATA.
     */
    private final int REQUEST_DOWNLOAD_SUCCESS = 1;
    private final int REQUEST_DOWNLOAD_ERROR = 2;
    private final int ABOUTUSDATA = 3;// 获取关于我们的数据
    @ViewInject(R.id.iv_aboutusLogo)
    private ImageView ivLogo;
    @ViewInject(R.id.iv_has_newversion)
    private ImageView newVerSion;// 有最新版本的小红点
    private ProgressBar pd;
    private Dialog downLoadDialog;
    /**
     * Static, so it is shared by every instance. showDownloadDialog resets it to false, and the
     * cancel button sets it to true, which makes the handler ignore late success or error
     * messages.
     */
    public static boolean cancelDownLoad;
    @ViewInject(R.id.tv_about_us_com)
    private AdaptableTextView tvCom;// 公司介绍
    @ViewInject(R.id.tv_about_us_address)
    private TextView tvAddress;// 地址
    @ViewInject(R.id.moremessage)
    private TextView tvMore;
    @ViewInject(R.id.tv_about_us_version)
    private TextView tvVersion;// 版本
    @ViewInject(R.id.ll_about_us_version)
    private LinearLayout llVersion;// 看是否有最新版本
    @ViewInject(R.id.llVersionInfo)
    private LinearLayout mLlVersionInfo;
    @ViewInject(R.id.tv_netaddress)
    private TextView tvNetWork;// 网址
    @ViewInject(R.id.tv_about_us_phone1)
    private TextView tvPhone1;// 电话号码1
    @ViewInject(R.id.tv_about_us_phone2)
    private TextView tvPhone2;// 电话号码2
    private boolean isClient = false;// 是否是客户版本
    @ViewInject(R.id.ll_title)
    private LinearLayout llTitle;// 对于客户版本的title
    @ViewInject(R.id.ib_back)
    private ImageButton ibBack;
    @ViewInject(R.id.ivZhifubao)
    private ImageView mIvZhifubao;// 支付宝二维码图片
    @ViewInject(R.id.llZhifubao)
    private LinearLayout mLlZhifubao;// 支付宝二维码布局
    @ViewInject(R.id.tvZhifubao)
    private TextView mTvZhifubao;// 支付宝号码
    @ViewInject(R.id.ivWeixin)
    private ImageView mIvWeixin;// 微信二维码图片
    @ViewInject(R.id.llWeixin)
    private LinearLayout mLlWeixin;// 微信二维码布局
    @ViewInject(R.id.tvWeixin)
    private TextView mTvWeixin;// 微信号码
    @ViewInject(R.id.ivImg)
    private ImageView mIvImg;// 单个二维码图片
    @ViewInject(R.id.llImg)
    private LinearLayout mLlImg;// 单个二维码布局
    @ViewInject(R.id.llImgTwo)
    private LinearLayout mLlImgTwo;// 支付宝二维码和微信二维码
    @ViewInject(R.id.tvImgName)
    private TextView mTvImgName;// 单个二维码名称显示
    /**
     * Holds the single QR URL, or the Alipay URL when both QR images are present. Both ivImg and
     * ivZhifubao open it.
     */
    private String mFilePath;// 单个二维码路径
    /**
     * Set only when both QR files are present.
     */
    private String mFilePath2;// 微信二维码路径

    /**
     * 下载更新新版本
     */
    private void startDownloadApk() {
        // The base URL is read again from preferences here. If "base_url" is absent, the null
        // default is concatenated and the path starts with "null".
        String path = "";
        if (Contents.isZhiCheng) {
            path = SpUtils.getInstance(this).getString("base_url", null) + "/softWare/ZhiChengSoft.apk";
        } else {
            path = SpUtils.getInstance(this).getString("base_url", null) + ConnectUtil.URL_NEW_APKNanNing;
        }
        // The APK file is prepared before the dialog and thread start.
        APIClient.createApkFile(this);
        // Must run before the thread starts, because showDownloadDialog assigns pd, which
        // downloadApk receives. Reversing the order would pass a null or stale progress bar.
        showDownloadDialog();
        final String apkUrl = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the worker thread until the download ends. Any exception, including
                    // one raised after cancelDownload, is reported as REQUEST_DOWNLOAD_ERROR.
                    APIClient.downloadApk(apkUrl, pd);
                    // Only the message code is sent. The handler does all view and dialog work on
                    // its own thread.
                    handler.sendEmptyMessage(REQUEST_DOWNLOAD_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQUEST_DOWNLOAD_ERROR);
                }
            }
        }).start();
    }

    /**
     * 展示下载进度条
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载中....");
        View view = View.inflate(this, R.layout.downloaddialog, null);
        // Replaced on every call, so each download writes to the progress bar of the newest
        // dialog.
        pd = (ProgressBar) view.findViewById(R.id.pb_update);
        Button btn = (Button) view.findViewById(R.id.btn_cancle);
        btn.setOnClickListener(new View.OnClickListener() {// 取消更新
                    @Override
                    public void onClick(View v) {
                        // Sets the flag before the handler sees the worker's outcome, so neither
                        // the install nor the failure toast follows a cancel.
                        downLoadDialog.dismiss();
                        cancelDownLoad = true;
                        APIClient.cancelDownload();

                    }
                }
        );
        builder.setView(view);
        downLoadDialog = builder.create();
        downLoadDialog.show();
        // Reset after show(), so a dialog opened after a cancelled download does not inherit the
        // cancel.
        cancelDownLoad = false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages from the download thread are handled where dialogs and finish() are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_DOWNLOAD_SUCCESS:
                    if (!cancelDownLoad) {
                        // Finishes this screen before installApk starts, so the installer appears
                        // over whatever activity lies below.
                        downLoadDialog.dismiss();
                        finish();
                        APIClient.installApk(ZCMessageActivity.this);

                    }
                    break;
                case REQUEST_DOWNLOAD_ERROR:
                    // A cancelled download usually ends this way, so no failure message is shown.
                    if (cancelDownLoad) {
                        break;
                    }
                    downLoadDialog.dismiss();
                    ZCUtils.showMsg(ZCMessageActivity.this, "下载apk失败");
                    break;
                default:
                    break;
            }

        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_zc_message);
        ViewUtils.inject(this);
        initView();
        initListener();
        // Runs after initView and initListener, so setData only fills views that are already
        // injected and wired.
        getAboutUsData();
    }

    MyOnResponseListener mOnResponseNetFinish = null;

    private void getAboutUsData() {// 获取关于我们
        myProgressDialog.show();
        // A fresh listener is registered on the shared netUtil for each request, replacing any
        // earlier one.
        mOnResponseNetFinish = new MyOnResponseListener();
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinish);// 网络监听
        String url = base_url + "/MobilePhoneAction.do?method=getAboutUs";// url
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        // Set before sending so onResponseSucceed knows which response to parse. Other requests
        // through netUtil would overwrite it.
        condition = ABOUTUSDATA;
        netUtil.getNetGetRequest(url, params);// 发送请求
    }

    /**
     * The introduction shows three lines when collapsed. SPREADSTATE removes the limit.
     */
    private final static int MAXLINE = 3;// 默认显示行数
    private final static int UPSTATE = 1;// 收起状态
    private void initListener() {
        tvMore.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        mLlVersionInfo.setOnClickListener(this);
        tvPhone1.setOnClickListener(this);
        tvPhone2.setOnClickListener(this);
        mIvImg.setOnClickListener(this);// 单个二维码图片点击
        mIvZhifubao.setOnClickListener(this);// 支付宝点击
        mIvWeixin.setOnClickListener(this);// 微信二维码图片点击
    }

    /**
     * Starts collapsed, and each tap on "moremessage" flips it between UPSTATE and SPREADSTATE.
     */
    private int mState = UPSTATE;// 记录TXT收起/展开状态
    private static final int SPREADSTATE = 2;

    /**
     * 初始化View
     */
    private void initView() {
        // A customer or multi-customer relation with mall_sgin equal to 1 (also the default when
        // unset) switches to the customer layout. It hides the base title bar, shows llTitle, and
        // wires ib_back. All other cases keep the base title and set isClient false.
        String relationType = SpUtils.getInstance(this).getString("correlation_type", "");
        int mallSgin = SpUtils.getInstance(this).getInt("mall_sgin", 1);
        if (relationType.equals("客户") || relationType.equals("多客户")) {
            if (mallSgin == 1) {
                rlTitle.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                ibBack.setOnClickListener(this);
                isClient = true;//客户版
            } else {
                isClient = false;//供应商版
                mTextViewTitle.setText("关于我们");
            }
        } else {
            isClient = false;//供应商版
            mTextViewTitle.setText("关于我们");
        }
        mRadioGroup.setVisibility(View.GONE);

        String str = getVersion();// 获取返回的String
        tvVersion.setText(str);// 设置版本号
        // A stored true value hides the red dot. An absent flag shows it, and the version row's
        // click handler later reads this visibility to decide whether to offer the update.
        if (SpUtils.getInstance(getApplicationContext())
                .getBoolean("new_version_sign", false)) {// 当没有新版本的时候
            newVerSion.setVisibility(View.GONE);
        } else {
            newVerSion.setVisibility(View.VISIBLE);
        }
        // 设置logo
        String disid = SpUtils.getInstance(this).getString(
                "diy_id", "");
        if (!TextUtils.isEmpty(disid)) {
            // For example, diy_id "12" gives "<external storage>/12a", and the logo is loaded from
            // "<external storage>/12a/ivlogin.png" only if that file exists. Otherwise the bundled
            // drawable is used.
            String pathlogo = Environment.getExternalStorageDirectory() + "/"
                    + disid + "a"+"";
            if (new File(pathlogo + "/ivlogin.png").exists()) {// 如果文件是存在的
                ivLogo.setImageDrawable(BitmapDrawable
                        .createFromPath(pathlogo + "/ivlogin.png"));
            } else {
                ivLogo.setImageResource(R.drawable.iv_login);
            }
        } else {
            ivLogo.setImageResource(R.drawable.iv_login);
        }

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            String packageName = this.getPackageName();
            // Flags 0 requests only the basic package info. Any lookup failure falls through to
            // the placeholder string.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            return "暂无版本号";
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too quickly after the previous one, which also applies to the
        // alert dialog buttons.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;

            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                // The alert dialog is shared. The login-timeout text set in onResponseSucceed
                // means OK closes all activities, and any other text means the update prompt, so a
                // download starts once the network check passes.
                if (mTextViewMsg.getText().equals("登录超时请重新登录")) {
                    activityManager.finishAllActivity();
                } else{
                    judgeNetWork();// 判断网络
                    // isConnected is updated by judgeNetWork just before. When offline, nothing
                    // starts here.
                    if (isConnected) {// 如果有网络获取服务器数据,弹窗确定按钮
                        startDownloadApk();// 下载最新apk
                    }
                }
                break;

            case R.id.ib_back://客户
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.ivImg://单个二维码图片
                Intent intent = new Intent(this, PhotoActivity.class);
                // TAG 4 and IMAGEPATH are the extras PhotoActivity is opened with. The path is the
                // same URL Glide loaded into the thumbnail.
                intent.putExtra("TAG", 4);
                intent.putExtra("IMAGEPATH", mFilePath);
                startActivity(intent);
                break;
            case R.id.ivZhifubao://支付宝二维码图片
                Intent intent1 = new Intent(this, PhotoActivity.class);
                intent1.putExtra("TAG", 4);
                intent1.putExtra("IMAGEPATH", mFilePath);// 支付宝路径
                startActivity(intent1);
                break;
            case R.id.ivWeixin://微信二维码图片
                Intent intent2 = new Intent(this, PhotoActivity.class);
                intent2.putExtra("TAG", 4);
                intent2.putExtra("IMAGEPATH", mFilePath2);
                startActivity(intent2);
                break;
            case R.id.llVersionInfo:// 版本信息
                Intent mIntent = new Intent(this, VersionInfoActivity.class);
                mIntent.putExtra("isClient", isClient);
                startActivity(mIntent);
                break;
            case R.id.ll_about_us_version:// 有最新版本的时候提示信息
                // Uses the red dot's visibility, fixed in initView from "new_version_sign", as the
                // only test for whether a newer version exists.
                if (newVerSion.getVisibility() == View.GONE) {
                    ZCUtils.showMsg(this, "当前是最新版本");
                } else {
                    showUpdateDialog();
                }
                break;
            case R.id.moremessage:
                if (mState == SPREADSTATE) {
                    tvCom.setMaxLines(MAXLINE);// 设置最长行数
                    tvCom.requestLayout();// 重新加载View
                    Drawable drawable = getResources().getDrawable(R.drawable.more_menu_down);
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable
                    // gets its intrinsic minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMore.setCompoundDrawables(null, null, drawable, null);
                    tvMore.setText("展开");
                    mState = UPSTATE;
                } else if (mState == UPSTATE) {
                    // Integer.MAX_VALUE removes the line limit, and requestLayout makes the view
                    // re-measure to the full text height.
                    tvCom.setMaxLines(Integer.MAX_VALUE);
                    tvCom.requestLayout();
                    Drawable drawable = getResources().getDrawable(R.drawable.more_menu_up);// 图形资源导入
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置图形区域
                    tvMore.setCompoundDrawables(null, null, drawable, null);// 画在右边
                    tvMore.setText("收起");
                    mState = SPREADSTATE;
                }
                break;
            case R.id.tv_about_us_phone1:// 点击跳转到拨号界面
                toPhone(tvPhone1.getText().toString());
                break;
            case R.id.tv_about_us_phone2:// 点击跳转到拨号界面
                toPhone(tvPhone2.getText().toString());

                break;
            default:
                break;
        }

    }

    private void toPhone(String result) {
        // ACTION_DIAL only opens the dialer with the number filled in. The text from tvPhone1
        // carries the four spaces setData appends, so the URI becomes "tel:<tel1>    ".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 展示是否更新新版本信息的弹窗
     */
    protected void showUpdateDialog() {
        showAlertDialog();
        // This text is not the login-timeout message, so OK in onClick takes the download branch.
        mTextViewMsg.setText("是否下载最新版本");
    }

    class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {
        @Override
        public void onResponseSucceed(String result, String json) {
            myProgressDialog.dismiss();// 请求成功的时候获取数据
            try {
                if (condition == ABOUTUSDATA) {
                    AboutUsBean ab = ParseUtils.parseJson(result,
                            AboutUsBean.class);
                    // Only state 1 fills the screen. Any other state shows the server's message
                    // and leaves the views as inflated.
                    if (ab.getState() == 1) {

                        setData(ab);//设置数据

                    } else {
                        ZCUtils.showMsg(ZCMessageActivity.this,
                                ab.getMessage());
                    }

                }
            } catch (Exception e) {
                // Any exception in parsing or setData, including a null bean, is reported as a
                // login timeout. The dialog is created on first use and re-shown after that.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String error, String json) {
            myProgressDialog.dismiss();
            // Sorts the error by substring. Timeouts and refused connections get fixed texts, and
            // anything else shows the raw error.
            if (error.contains("timed out") || error.contains("TimeoutException")) {
                ZCUtils.showMsg(ZCMessageActivity.this,"连接超时，请稍候重试！");
            } else if (error.contains("refused")) {
                ZCUtils.showMsg(ZCMessageActivity.this,"检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ZCMessageActivity.this,error);
            }
        }
    }

    // 设置数据
    public void setData(AboutUsBean ab) {
        // 设置公司介绍+处理
        if (!TextUtils.isEmpty(ab.getCompanyIntroduction())) {
            // A non-empty introduction enables the expand toggle. Without one, the toggle is
            // hidden, since there is nothing to expand.
            tvCom.setText(ab.getCompanyIntroduction());
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvCom.setText("暂无数据");
            tvMore.setVisibility(View.GONE);
        }
        // 地址
        if (!TextUtils.isEmpty(ab.getAddress())) {
            tvAddress.setText(ab.getAddress());
        } else {
            tvAddress.setText("暂无数据");
        }
        // 网址
        if (!TextUtils.isEmpty(ab.getWebSite())) {
            tvNetWork.setText(ab.getWebSite());
        } else {
            tvNetWork.setText("暂无数据");
        }
        // 电话号码1
        if (!TextUtils.isEmpty(ab.getTel1())) {
            // Four trailing spaces separate the first number from the second on screen. They are
            // also part of the text passed to toPhone.
            tvPhone1.setText(ab.getTel1() + "    ");
            tvPhone1.setVisibility(View.VISIBLE);
        } else {
            tvPhone1.setVisibility(View.GONE);
        }
        // 电话号码2
        if (!TextUtils.isEmpty(ab.getTel2())) {
            tvPhone2.setText(ab.getTel2());
            tvPhone2.setVisibility(View.VISIBLE);
        } else {
            tvPhone2.setVisibility(View.GONE);
        }
        // Checks the views' current text rather than the bean, so the "暂无数据" fallback appears only
        // when neither number view holds any text. It is then shown in black in tvPhone1, which
        // stays clickable.
        if (TextUtils.isEmpty(tvPhone1.getText().toString()) && TextUtils
                .isEmpty(tvPhone2.getText().toString())) {
            tvPhone1.setTextColor(getResources().getColor(R.color.black));
            tvPhone1.setText("暂无数据");
            tvPhone1.setVisibility(View.VISIBLE);
        }
        // 支付宝
        if (TextUtils.isEmpty(ab.getZfbNumber())) {
            mLlZhifubao.setVisibility(View.GONE);
        } else {
            mLlZhifubao.setVisibility(View.VISIBLE);
            mTvZhifubao.setText(ab.getZfbNumber());
        }
        // 微信
        if (TextUtils.isEmpty(ab.getWxNumber())) {
            mLlWeixin.setVisibility(View.GONE);
        } else {
            mLlWeixin.setVisibility(View.VISIBLE);
            mTvWeixin.setText(ab.getWxNumber());
        }
        // 二维码的判断布局
        if (TextUtils.isEmpty(ab.getZfbFile()) && TextUtils
                .isEmpty(ab.getWxFile())) {// 支付宝和微信地址都为空
            mLlImg.setVisibility(View.GONE);
            mLlImgTwo.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(ab.getZfbFile()) && !TextUtils.isEmpty(ab.getWxFile())) {// 支付宝和微信的二维码都在
            mLlImg.setVisibility(View.GONE);
            mLlImgTwo.setVisibility(View.VISIBLE);
            // 加载支付宝图片
            mFilePath = base_url + "/" + ab.getZfbFile() + "&tokenId=" + tokenId;
            mFilePath2 = base_url + "/" + ab.getWxFile() + "&tokenId=" + tokenId;
            // The same placeholder drawable covers both loading and load failure.
            Glide.with(this).load(mFilePath)
                    .placeholder(R.drawable.loading_big)
                    .error(R.drawable.loading_big)
                    .into(mIvZhifubao);
            // 加载微信图片
            Glide.with(this).load(mFilePath2)
                    .placeholder(R.drawable.loading_big)
                    .error(R.drawable.loading_big)
                    .into(mIvWeixin);
        } else {// 其中有一个不为空
            mLlImg.setVisibility(View.VISIBLE);
            mLlImgTwo.setVisibility(View.GONE);
            // Alipay is checked first. This branch runs only when exactly one file is present, so
            // the else branch always has a WeChat file.
            if (!TextUtils.isEmpty(ab.getZfbFile())) {// 支付宝二维码不为空，加载支付宝图片显示
                mFilePath = base_url + "/" + ab.getZfbFile() + "&tokenId=" + tokenId;
                mTvImgName.setText("支付宝");
            } else {// 微信二维码不为空，则加载微信图片显示
                mFilePath = base_url + "/" + ab.getWxFile() + "&tokenId=" + tokenId;
                mTvImgName.setText("微信");
            }
            // 加载图片
            Glide.with(this).load(mFilePath)
                    .placeholder(R.drawable.loading_big)
                    .error(R.drawable.loading_big)
                    .into(mIvImg);
        }
    }

}
