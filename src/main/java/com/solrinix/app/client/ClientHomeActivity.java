/*
 * Hosts the client's bottom-tab screen. MyTabWidget calls onTabSelected, which hides every
 * fragment created so far and then adds or shows the one for the chosen index inside
 * center_layout; each fragment is built lazily, once. A nonzero "INDEX" extra opens one tab
 * directly, hides the tab bar and makes Back finish at once. On the home tab, onCreate asks for
 * version and red packet data, and onStart may fetch a timed promotion popup. All of these are
 * OkHttpUtils posts whose callbacks open MyDialog popups. Constant.HOME_SGIN chooses between the
 * old and new home fragment everywhere a home fragment is touched.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrinix.app.bean.RedPacketCenterBean;
import com.solrinix.app.bean.StringBaseBean;
import com.solrinix.app.bean.VersionInfoBean;
import com.solrinix.app.client.bean.LimitImageBean;
import com.solrinix.app.client.fragment.ClientFindFragment;
import com.solrinix.app.client.fragment.ClientHomeFragment;
import com.solrinix.app.client.fragment.ClientNewHomeFragment;
import com.solrinix.app.client.fragment.DiscoverFragment;
import com.solrinix.app.client.fragment.MineFragment;
import com.solrinix.app.client.fragment.ShopCarFragment;
import com.solrinix.app.client.view.MyTabWidget;
import com.solrinix.app.dialog.VersionInfoDialog;
import com.solrinix.app.more.VersionInfoActivity;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.RoundAngleImageView;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Also acts as the tab listener for MyTabWidget. The home, find and shop-car fragments get
 * callbacks that all route back into onTabSelected.
 */
public class ClientHomeActivity extends FragmentActivity implements MyTabWidget.OnTabSelectedListener {

	private FragmentManager mFragmentManager;
	private MyTabWidget mTabWidget;
	private ClientHomeFragment mClientHomeFragment;
	private ClientNewHomeFragment mClientNewHomeFragment;
	private DiscoverFragment mDiscoverFragment;
	private MineFragment mSettingFragment;
	private ShopCarFragment mCategoryFragment;
	private ClientFindFragment clientFindFragment;
	/**
	 * Tab currently on screen. onTabSelected writes it last, onSaveInstanceState saves it,
	 * onRestoreInstanceState restores it, and onResume redisplays it.
	 */
	private int mIndex=0;
	/**
	 * Time of the last Back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;
	private mReturnToHome returnToHome;
	/**
	 * Taken from the "INDEX" extra. Zero means normal home mode. Any other value means the
	 * activity was opened straight to that tab: the bar is hidden, startup popups are skipped, and
	 * Back finishes immediately.
	 */
	int index=0;
	/**
	 * Changed only by onActivityResult.
	 */
	public boolean isUpdate = true;//是否是更新的状态
	public int limit = 0;
	public String nowData;
	/**
	 * Kept as a field so its own button listeners can dismiss it.
	 */
	private VersionInfoDialog mDialog;

    public ImageView imageViewAlert;//标题前的图标
    public TextView mTextViewAlertTitle;//标题
    public TextView mTextViewMsg;//对话框的内容
    public Button mButtonOK;//确定
    public Button mButtonNO;//取消
    public MyDialog alertDialog;//对话框
	public String state ;
	/**
	 * 可以根据fragment的index来跳转指定的页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clienthome);
		// Extras are read before init() so that index is known when onCreate decides on startup
		// requests.
		limit = getIntent().getIntExtra("limit", 0);
		nowData = getIntent().getStringExtra("nowData");
		state = getIntent().getStringExtra("state");
		index = getIntent().getIntExtra("INDEX", 0);
		init();
		initEvents();
		// Startup requests run only in normal home mode, never when a specific tab was requested.
		if (index==0){
			//不是跳转到对应页面
			if (getIntent().getBooleanExtra("versionInfo", false)) {
				getVersionInfo();
			}
			getRedPack();

			// Arms the one-time promotion fetch. onStart runs after onCreate, so the first onStart
			// sees this flag set.
			isShow=true;
		}
		// A pending statement, stored globally by other code, triggers the confirmation prompt on
		// every creation of this activity while it stays non-null.
		if (Constant.CWCLIENTDUIZHANGDANAFFIRM!=null){
			showAlertDialog();
			// The text is set only after showAlertDialog, because mTextViewMsg is assigned inside
			// that method.
			mTextViewMsg.setText("有未确认的对账单，是否去确认？");
		}
	}
	/**
	 * True only between onCreate in home mode and the first qualifying onStart.
	 */
	public boolean isShow=false;
	@Override
	protected void onStart() {
		super.onStart();
		// Runs only in home mode, only once, and only when WINDOW_SGIN is "1" or "2". The flag is
		// cleared before the request, so later onStart calls (for example after returning from
		// another activity) do not fetch again.
		if (index == 0 && isShow && ("1".equals(Constant.WINDOW_SGIN) || "2".equals(Constant.WINDOW_SGIN))) {
			isShow=false;
			OkHttpUtils.post().url(SpUtils.getInstance(ClientHomeActivity.this).getString("base_url", null) + "/MobilePhoneAction.do?method=pagedQueryHomePage4App")
					.addParams("tokenId", SpUtils.getInstance(ClientHomeActivity.this).getString("token_id", ""))
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {

				}

				@Override
				public void onResponse(String response, int id) {
					try {
						LimitImageBean bean = ParseUtils.parseJson(response, LimitImageBean.class);
						// The cxToast value from the response becomes part of the image URL built
						// in showPromotionDialog.
						showPromotionDialog(bean.getCxToast());
					} catch (Exception e) {
						// Parse failures show a retry toast. Network errors in onError are
						// silently ignored.
						ZCUtils.showMsg(ClientHomeActivity.this, "数据异常，请稍候重试！");
					}
				}
			});
		}
	}

	/**
	 * Red packet dialog views are kept as fields so the handler can fill them in after a
	 * successful claim. Each showRedPackDialog call overwrites them.
	 */
	RedPacketCenterBean.ResultBean redpackBean;
	ImageView getRedPackIv;
	TextView titleTv;
	TextView moneyTv;
	TextView remakeTv;

	/**
	 * 获取版本信息
	 */
	private void getVersionInfo() {
		// Posts with systemSign "1". The same endpoint is called again with isRead "1" when the
		// user ignores the notice.
		OkHttpUtils.post().url(SpUtils.getInstance(this).getString("base_url", null)
				+ "/SystemVersionUpdateInfoAction.do?method=searchOneRecord4App")
				.addParams("tokenId", SpUtils.getInstance(this).getString("token_id", ""))
				.addParams("systemSign", "1").build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				try {
					VersionInfoBean bean = ParseUtils.parseJson(response,VersionInfoBean.class);

					// A dialog appears only when state is 1 and the notice is not yet marked read
					// (isRead other than 1). Any exception, including a null bean, is swallowed.
					if (bean.getState() == 1) {

						if (bean.getIsRead() != 1) {// 未读取

							mDialog = new VersionInfoDialog.Builder(ClientHomeActivity.this).setTitle(bean.getTitle())
									.setMessage(bean.getContent()).setBackground(true)
									.setNegativeButton("忽略", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											mDialog.dismiss();
											// Only the "忽略" button sends isRead=1 to mark the
											// notice read. Its response and errors are ignored,
											// and "查看" sends nothing.
											OkHttpUtils.post().url(SpUtils.getInstance(ClientHomeActivity.this).getString("base_url", null) + "/SystemVersionUpdateInfoAction.do?method=searchOneRecord4App")
													.addParams("tokenId", SpUtils.getInstance(ClientHomeActivity.this).getString("token_id", ""))
													.addParams("systemSign", "1")
													.addParams("isRead", "1").build().execute(new StringCallback() {
												@Override
												public void onError(Call call, Exception e, int id) {

												}

												@Override
												public void onResponse(String response, int id) {

												}
											});
										}
									}).setPositiveButton("查看", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											mDialog.dismiss();
											// isClient tells VersionInfoActivity it was opened
											// from the client side.
											Intent i = new Intent(ClientHomeActivity.this, VersionInfoActivity.class);
											i.putExtra("isClient", true);
											startActivity(i);
										}
									}).create();
							mDialog.show();
						}
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * 获取红包数据
	 */
	private void getRedPack() {
		// The token is prefixed with "" so a null preference value becomes the text "null" rather
		// than a null parameter.
		OkHttpUtils.post().url(Murl.getRedPackCenter(this)).addParams("tokenId", "" + SpUtils.getInstance(this).getString("token_id", "")).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						try {
							RedPacketCenterBean bean = new Gson().fromJson(response, RedPacketCenterBean.class);
							// Here state is compared as the string "1", unlike the integer check
							// in getVersionInfo.
							if ("1".equals(bean.getState())) {
                                if("0".equals(Constant.HOME_SGIN)){
                                    // Forwards the result to the home fragment chosen by
                                    // HOME_SGIN. That fragment is created by onTabSelected during
                                    // onResume. If it is still null, the exception lands in the
                                    // empty catch and the rest of the handling is skipped.
                                    mClientHomeFragment.showOrGoneRedPickBt(Mutils.listNotNull( bean.getResult()));
                                }else{
                                    mClientNewHomeFragment.showOrGoneRedPickBt(Mutils.listNotNull( bean.getResult()));
                                }
                                // The new-user coupon takes priority. Only when it does not apply
                                // is the list searched for a coupon to offer.
                                if ("1".equals(bean.getNewUserSign())&&!TextUtils.isEmpty(bean.getNewUserCouponsMoney())) {
                                    showNewUserRedPack(bean.getNewUserCouponsMoney());
                                }else{
                                    if(Mutils.listNotNull( bean.getResult())){
                                        List<RedPacketCenterBean.ResultBean> list = new ArrayList<>();
                                        list.clear();
                                        // Keeps coupons of send type "2" with couponsState 0. For
                                        // example, [A(type 2, state 1), B(type 1, state 0), C(type
                                        // 2, state 0), D(type 2, state 0)] gives [C, D], and only
                                        // C is shown.
                                        for (RedPacketCenterBean.ResultBean bean2 : bean.getResult()) {
                                            if("2".equals(bean2.getCouponsSendTypeId())){
                                                if(bean2.getCouponsState()==0){
                                                    list.add(bean2);
                                                }
                                            }
                                        }
                                        if(Mutils.listNoEmpty(list)){
                                            showRedPackDialog(list.get(0));
                                        }
                                    }
                                }
                            }
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * 新用户红包
	 */
    private void showNewUserRedPack(String money) {
        // Shows the coupon amount in titleTv. Only the close icon dismisses this dialog.
        View redPackView = View.inflate(ClientHomeActivity.this, R.layout.dialog_newuser_redpack, null);
        ImageView closeIv = (ImageView) redPackView.findViewById(R.id.closeIv);
        TextView titleTv = (TextView) redPackView.findViewById(R.id.titleTv);
        titleTv.setText("" + money);
        final MyDialog redPackDialog = new MyDialog(ClientHomeActivity.this, 0, 0, redPackView, R.style.dialog);
        redPackDialog.show();

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPackDialog.dismiss();
            }
        });
    }

	/**
	 * 限时促销
	 */
	private void showPromotionDialog(String cxToast) {

		// Builds a ten-second promotion popup. Nothing is shown unless Constant.WINDOW_IMG_URL is
		// non-empty, even though the image URL itself comes from cxToast.
		View redPackView = View.inflate(ClientHomeActivity.this, R.layout.dialog_promotion, null);
		ImageView closeIv = (ImageView) redPackView.findViewById(R.id.closeIv);
		RoundAngleImageView promotionImageView = (RoundAngleImageView) redPackView.findViewById(R.id.getRedPackIv);
		TextView titleTv = (TextView) redPackView.findViewById(R.id.titleTv);

		final MyDialog redPackDialog = new MyDialog(ClientHomeActivity.this, 0, 0, redPackView, R.style.dialog);

		if (!TextUtils.isEmpty(Constant.WINDOW_IMG_URL)) {
			// The URL is base_url + "/" + cxToast, with the token appended after "&" rather than
			// "?".
			String url = SpUtils.getInstance(ClientHomeActivity.this).getString("base_url", null)+"/"+cxToast +
					"&tokenId=" + SpUtils.getInstance(ClientHomeActivity.this).getString("token_id", "");

			Glide.with(ClientHomeActivity.this).load(url).asBitmap().placeholder(R.drawable.loading_normal).error(R.drawable.loading_normal).into(promotionImageView);
			redPackDialog.show();
			promotionImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Tapping the image opens LimitedPromotionActivity only if the new home
					// fragment exists and reports ishavepromit. Otherwise the tap does nothing.
					if (mClientNewHomeFragment != null && mClientNewHomeFragment.ishavepromit) {
						Intent intent = new Intent(ClientHomeActivity.this, LimitedPromotionActivity.class);
						startActivity(intent);
					}
				}
			});

			// Ticks every second for ten seconds. Integer division truncates the label, so 4500 ms
			// left shows "4秒". onFinish closes the dialog when time runs out.
			CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {

					titleTv.setText(millisUntilFinished / 1000 + "秒");
				}

				@Override
				public void onFinish() {

					redPackDialog.dismiss();
				}
			}.start();
			// Only the most recent timer is remembered, so onDestroy can cancel it.
			mPromotionTimer = countDownTimer;
			closeIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling first stops later ticks and the automatic dismiss from acting on
					// a closed dialog.
					countDownTimer.cancel();
					redPackDialog.dismiss();
				}
			});
		}
	}
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the main
	 * thread. Message 0 arrives only after a successful claim and reveals the amount and coupon
	 * name.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				getRedPackIv.setImageResource(R.drawable.icon_homeredpackbg2);
				moneyTv.setText("" + redpackBean.getMoney());
				titleTv.setText(redpackBean.getCouponsTypeName());
				dataLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	LinearLayout dataLayout;
	/**
	 * 展示红包 dialog
	 */
	protected void showRedPackDialog(final RedPacketCenterBean.ResultBean resultBean) {
		// Stored so the handler can read the money and type name once the claim succeeds.
		redpackBean =resultBean;
		View redPackView = View.inflate(ClientHomeActivity.this, R.layout.diaolog_redpack, null);
		ImageView closeIv = (ImageView) redPackView.findViewById(R.id.closeIv);
		getRedPackIv = (ImageView) redPackView.findViewById(R.id.getRedPackIv);
		titleTv = (TextView) redPackView.findViewById(R.id.titleTv);
		moneyTv = (TextView) redPackView.findViewById(R.id.moneyTv);
		remakeTv = (TextView) redPackView.findViewById(R.id.remakeTv);
		dataLayout = (LinearLayout) redPackView.findViewById(R.id.dataLayout);

		getRedPackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A claim is sent only while the amounts are hidden. After the handler makes
				// dataLayout visible, further taps do nothing.
				if(dataLayout.getVisibility()!=View.VISIBLE){
					OkHttpUtils.post().url(Murl.addRedPacktoUser(getApplicationContext())).addParams("tokenId", SpUtils.getInstance(ClientHomeActivity.this).getString("token_id", "")+"".trim())
							.addParams("couponsId",""+resultBean.getCouponsId()).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							Toast.makeText(getApplicationContext(),"连接服务器失败，请稍候再试",Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response, int id) {
							Log.i("zxc",response);
							try {
								StringBaseBean bean = new Gson().fromJson(response, StringBaseBean.class);
								// Any state other than "1" shows the server message as a toast. A
								// parse failure shows a generic "try later" toast.
								if("1".equals(""+bean.getState())){
									handler.sendEmptyMessage(0);
								}else{
									Toast.makeText(getApplicationContext(),""+bean.getMessage(),Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),"暂无法领取，请稍候再试",Toast.LENGTH_SHORT).show();
							}
						}

					});
				}

			}
		});
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the redPackDialog field at click time, so it works even though the dialog
				// is assigned after this listener is set.
				redPackDialog.dismiss();
			}
		});
		// Each call replaces the field, so only the latest red packet dialog can be closed through
		// it.
		redPackDialog = new MyDialog(ClientHomeActivity.this, 0, 0, redPackView, R.style.dialog);
		redPackDialog.show();
	}
	MyDialog redPackDialog;
	private CountDownTimer mPromotionTimer;
	private void init() {
		// Fragment管理器
		mFragmentManager = getSupportFragmentManager();
		mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);

		// Registration with MyActivityManager is undone in onDestroy.
		MyActivityManager.getInstance().pushOneActivity(this);
	}

	private void initEvents() {
		mTabWidget.setOnTabSelectedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a fixed index, every resume forces mIndex back to it, overriding any restored or
		// tab-changed value.
		if (index!=0){
			mIndex = index;
			mTabWidget.setVisibility(View.GONE);
		}else {
			mTabWidget.setVisibility(View.VISIBLE);
		}
		// Rebuilds the visible fragment on each resume. Existing fragments are just shown again,
		// and setTabsDisplay then syncs the bar highlight.
		onTabSelected(mIndex);
		//TabBar点击显示指定页面
		mTabWidget.setTabsDisplay(ClientHomeActivity.this, mIndex);
	}

	@Override
	public void onTabSelected(int index) {
		// Hiding everything first ensures at most one fragment is visible after commit.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case 0:
				// "0" selects ClientHomeFragment; any other value selects ClientNewHomeFragment.
				// Each gets its own select listener.
				if("0".equals(Constant.HOME_SGIN)){
					if (mClientHomeFragment == null) {
						mClientHomeFragment = new ClientHomeFragment();
						mClientHomeFragment.setTableSelectListener(mTableSelectListener2);
						transaction.add(R.id.center_layout, mClientHomeFragment);
					} else {
						transaction.show(mClientHomeFragment);

					}
				}else{
					if (mClientNewHomeFragment == null) {
						mClientNewHomeFragment = new ClientNewHomeFragment();
						mClientNewHomeFragment.setTableSelectListener(mTableSelectListener);
						transaction.add(R.id.center_layout, mClientNewHomeFragment);
					} else {
						transaction.show(mClientNewHomeFragment);
					}
				}
				break;
			case 1:
				if("0".equals(Constant.HOME_SGIN)){
					// Copies the chosen home fragment's static isChange (1, 0 or -1) into
					// ClientFindFragment.FLAG. Any other value leaves FLAG as it was.
					if (ClientHomeFragment.isChange == 1) {
						ClientFindFragment.FLAG = 1;
					} else if (ClientHomeFragment.isChange == 0) {
						ClientFindFragment.FLAG = 0;
					} else if (ClientHomeFragment.isChange == -1) {
						ClientFindFragment.FLAG = -1;
					}
				}else{
					if (ClientNewHomeFragment.isChange == 1) {
						ClientFindFragment.FLAG = 1;
					} else if (ClientNewHomeFragment.isChange == 0) {
						ClientFindFragment.FLAG = 0;
					} else if (ClientNewHomeFragment.isChange == -1) {
						ClientFindFragment.FLAG = -1;
					}
				}
				if (clientFindFragment==null){
					clientFindFragment = new ClientFindFragment();
					// Lets the find fragment switch back to home and restore the tab bar.
					returnToHome = new mReturnToHome();
					clientFindFragment.setToHome(returnToHome);
					transaction.add(R.id.center_layout, clientFindFragment);
				} else {
					transaction.show(clientFindFragment);
				}
				// isChange is reset to 0 after being copied, so the find tab acts on a change only
				// once.
				if("0".equals(Constant.HOME_SGIN)){
					ClientHomeFragment.isChange =0;
				}else{
					ClientNewHomeFragment.isChange =0;
				}
				break;
			case 2:
				if (mDiscoverFragment == null) {
					mDiscoverFragment = new DiscoverFragment();
					transaction.add(R.id.center_layout, mDiscoverFragment);
				} else {
					transaction.show(mDiscoverFragment);
				}
				break;
			case 3:
				if (mCategoryFragment == null) {
					mCategoryFragment = new ShopCarFragment();
					//点击事件
					ShopCarFragment.ShopTableSelectListener mTableSelectListener = new MyShopTableSelectListener();
					mCategoryFragment.setShopTableSelectListener(mTableSelectListener);
					transaction.add(R.id.center_layout, mCategoryFragment);
				} else {
					transaction.show(mCategoryFragment);
				}
				break;
			case 4:
				if (mSettingFragment == null) {
					mSettingFragment = new MineFragment();
					transaction.add(R.id.center_layout, mSettingFragment);
				} else {
					transaction.show(mSettingFragment);
				}
				break;
			default:
				break;
		}
		// Set for any index. An unknown value such as 7 hides every fragment, shows none, and
		// still stores 7.
		this.mIndex = index;
		// Allows the commit to happen even after state is saved (for example from a callback
		// arriving late) without throwing. Such a transaction may be lost if the activity is
		// recreated.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Lets the shop-car fragment switch content. Unlike mReturnToHome, it does not refresh the bar
	 * highlight.
	 */
	class MyShopTableSelectListener implements ShopCarFragment.ShopTableSelectListener {

		@Override
		public void tableSelect(int index) {
			onTabSelected(index);
		}
	}

	/**
	 * Makes the bar visible again, since it is hidden when opened with a nonzero index, then shows
	 * home and highlights tab 0.
	 */
	class mReturnToHome implements ClientFindFragment.returnToHome {

		@Override
		public void toHome() {
			mTabWidget.setVisibility(View.VISIBLE);
			onTabSelected(0);
			mTabWidget.setTabsDisplay(ClientHomeActivity.this, 0);
		}
	};

	private ClientHomeFragment.TableSelectListener mTableSelectListener2=new ClientHomeFragment.TableSelectListener(){
		@Override
		public void tableSelect(int index) {
			onTabSelected(index);
		}
	};

	private ClientNewHomeFragment.TableSelectListener mTableSelectListener=new ClientNewHomeFragment.TableSelectListener(){
		@Override
		public void tableSelect(int index) {
			onTabSelected(index);
		}
	};

	/**
	 * 隐藏所有Fragment
	 *
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mClientHomeFragment != null) {
			transaction.hide(mClientHomeFragment);
		}
		if(mClientNewHomeFragment!=null){
			transaction.hide(mClientNewHomeFragment);
		}
		if (clientFindFragment!=null){
			transaction.hide(clientFindFragment);
		}
		if (mDiscoverFragment != null) {
			transaction.hide(mDiscoverFragment);
		}
		if (mCategoryFragment != null) {
			transaction.hide(mCategoryFragment);
		}
		if (mSettingFragment != null) {
			transaction.hide(mSettingFragment);
		}
	}


	/**
	 * Stores mIndex under "index" so a recreated activity can come back to the same tab.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存mIndex
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onStart and before onResume, so onResume displays the restored tab
		// unless a nonzero index overrides it.
		mIndex = savedInstanceState.getInt("index");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always reports handled. In home mode, two presses within 2000 ms exit. For example,
		// a press at 10000 ms shows the hint, a press at 11500 ms (1500 apart) finishes, but a
		// press at 12500 ms (2500 apart) shows the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(index!=0){
				finish();
			}else{
				if ((System.currentTimeMillis() - mExitTime) > 2000) {

					ZCUtils.showMsg(this, "再按一次退出程序");
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops a running promotion countdown so it does not dismiss a dialog after the activity
		// is gone.
		if (mPromotionTimer != null) {
			mPromotionTimer.cancel();
		}
		MyActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 从新获取更改状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// isUpdate becomes false only when request 1 returns result 4. Every other result sets it
		// back to true.
		if (requestCode == 1 && resultCode == 4) {
			isUpdate = false;
		} else {
			isUpdate = true;
		}
	}

	/**
	 * 对账单确认
	 */
	@SuppressLint("NewApi")
    public void showAlertDialog() {

		// Builds the statement-confirmation dialog. The public view fields are assigned here, so
		// callers must invoke this method before touching mTextViewMsg.
		View io = View.inflate(ClientHomeActivity.this, R.layout.view_alertdialog, null);
		RelativeLayout rl = (RelativeLayout) io.findViewById(R.id.rl_dialog_title);
		imageViewAlert = (ImageView) io.findViewById(R.id.imageView1);//标题前的图标
		mTextViewAlertTitle = (TextView) io.findViewById(R.id.textView1);//标题
		mTextViewMsg = (TextView) io.findViewById(R.id.tv_alert_msg);//对话框的内容
		mButtonOK = (Button) io.findViewById(R.id.btn_alert_ok);//确定
		mButtonNO = (Button) io.findViewById(R.id.btn_alert_no);//取消
		String corrlation_type = SpUtils.getInstance(ClientHomeActivity.this).getString("correlation_type", "");
		int mall_sgin = SpUtils.getInstance(ClientHomeActivity.this).getInt("mall_sgin", 1);
		// The orange client styling applies when correlation_type is "客户" or "多客户" and mall_sgin
		// is 1, which is also the default when unset. Every other case uses the standard alert
		// drawables.
		if ((corrlation_type.equals("客户") || corrlation_type.equals("多客户"))&& mall_sgin == 1) {
			rl.setBackground(getResources().getDrawable(R.drawable.client_alert_orange));
			mButtonOK.setBackground(getResources().getDrawable(R.drawable.client_alert_right_selector));
			mButtonNO.setBackground(getResources().getDrawable(R.drawable.client_alert_left_selector));
		}else {
			rl.setBackgroundResource(0);
			rl.setBackground(getResources().getDrawable(R.drawable.alert_title));
			mButtonOK.setBackgroundResource(R.drawable.alert_right_selector);
			mButtonNO.setBackgroundResource(R.drawable.alert_left_selector);
		}
		alertDialog = new MyDialog(ClientHomeActivity.this, 0, 0, io, R.style.dialog);
		alertDialog.show();
		alertDialog.setCancelable(true);
		//确定
		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ClientHomeActivity.this,StateMentOfAccountActivity.class);
				intent.putExtra("menuTitle","对账单");
				// The statement details are read from Constant.CWCLIENTDUIZHANGDANAFFIRM at click
				// time, not when the dialog was built.
				intent.putExtra("comId", Constant.CWCLIENTDUIZHANGDANAFFIRM.getComId());
				intent.putExtra("comName", Constant.CWCLIENTDUIZHANGDANAFFIRM.getComName());
				intent.putExtra("clientId", Constant.CWCLIENTDUIZHANGDANAFFIRM.getClientId());
				intent.putExtra("clientName", Constant.CWCLIENTDUIZHANGDANAFFIRM.getClientName());
				intent.putExtra("clientDuiZhangCycleDetailId", Constant.CWCLIENTDUIZHANGDANAFFIRM.getClientDuiZhangCycleDetailId());
				startActivity(intent);
				// The dialog is dismissed after the statement screen starts. Cancelling only
				// dismisses it, leaving the pending statement set.
				alertDialog.dismiss();
			}
		});
		//取消
		mButtonNO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

}
