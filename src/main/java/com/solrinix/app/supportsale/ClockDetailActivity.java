/*
 * Shows one attendance record by fetching it with the "id" intent extra and filling clock-in and
 * clock-out fields. onCreate sets the layout, injects the annotated views, wires the four image
 * clicks, then registers MyOnResponseListener on the inherited netUtil and sends the request. A
 * successful response fills the text views, loads up to two images per side with Glide, and stores
 * their full URLs in mImgList1 (clock-in) and mImgList2 (clock-out). Tapping an image passes that
 * list to GoodsPhotoActivity as "size" and "url_0", "url_1"… extras, plus a starting "index".
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.ClockDetailBean;
import com.solrinix.app.client.GoodsPhotoActivity;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤详情界面
 */
public class ClockDetailActivity extends BaseActivity {

	/**
	 * These fields are set by ViewUtils.inject in onCreate; before that call they are null.
	 */
	@ViewInject(R.id.tv_name)
	private TextView mTextViewName; // 姓名
	@ViewInject(R.id.tv_week)
	private TextView mTextViewWeek; // 星期
	@ViewInject(R.id.tv_date)
	private TextView mTextViewDate; // 日期
	@ViewInject(R.id.tv_intime)
	private TextView mTextViewInTime; // 上班时间
	@ViewInject(R.id.tv_instate)
	private TextView mTextViewInState; // 上班状态
	@ViewInject(R.id.tv_inplace)
	private TextView mTextViewInPlace; // 上班地点
	@ViewInject(R.id.tv_incontent)
	private TextView mTextViewInContent; // 上班内容
	@ViewInject(R.id.tv_outtime)
	private TextView mTextViewOutTime; // 下班时间
	@ViewInject(R.id.tv_outstate)
	private TextView mTextViewOutState; // 下班状态
	@ViewInject(R.id.tv_outplace)
	private TextView mTextViewOutPlace; // 下班地点
	@ViewInject(R.id.tv_outcontent)
	private TextView mTextViewOutContent; // 下班内容
	@ViewInject(R.id.iv_in_pic1)
	private ImageView mImageViewPic1; // 上班图片1
	@ViewInject(R.id.iv_in_pic2)
	private ImageView mImageViewPic2; // 上班图片2
	@ViewInject(R.id.iv_out_pic3)
	private ImageView mImageViewPic3; // 下班图片1
	@ViewInject(R.id.iv_out_pic4)
	private ImageView mImageViewPic4; // 下班图片2

	@ViewInject(R.id.ll_in_pic)
	private LinearLayout mLayoutInPic; // 上班图片布局
	@ViewInject(R.id.ll_out_pic)
	private LinearLayout mLayoutOutPic; // 下班图片布局

	/**
	 * It is changed only when the record has no clock-out time, to show the "未打卡" heading.
	 */
	@ViewInject(R.id.textView4)
	private TextView title;

	@ViewInject(R.id.textView5)
	private TextView textView5;

	/**
	 * Filled only by a successful response; until then it is empty, and a tap on a picture sends
	 * size 0.
	 */
	private List<String> mImgList1 = new ArrayList<String>(); // 图片路径集合（上班）
	private List<String> mImgList2 = new ArrayList<String>(); // 图片路径集合（下班）

	MyOnResponseListener myOnResponseListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the content view must exist before injection, and initView uses
		// injected views, so it must come after.
		initContentView(R.layout.activity_clockdetail);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	private void initData() {
		// The listener is registered before the request is sent so the response has somewhere to
		// go; base_url, tokenId, netUtil and myProgressDialog come from BaseActivity.
		myOnResponseListener = new MyOnResponseListener(); // 实例化网络返回监听的类
		netUtil.setmOnResponseNetFinishListener(myOnResponseListener); // 添加监听
		String url = base_url
				+ "/PhoneComPersonnelAttenceAction.do?method=getComPersonnelClockInfoOfHistory";

		String id = getIntent().getStringExtra("id");
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("id", id);
		// 初始化进度条
		myProgressDialog.show();
		// 把请求的数据放进去
		netUtil.getNetGetRequest(url, params);
	}

	@Override
	protected void onDestroy() {
		myOnResponseListener = null;
		super.onDestroy();
	}

	private void initView() {
		mRadioGroup.setVisibility(View.GONE);
		mTextViewTitle.setText("考勤详情");
		// Each image tap goes to this activity's onClick override.
		mImageViewPic1.setOnClickListener(this);
		mImageViewPic2.setOnClickListener(this);
		mImageViewPic3.setOnClickListener(this);
		mImageViewPic4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Taps that come too fast are dropped before the switch, including the back button and the
		// alert buttons.
		if (ZCUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ib_baseactivity_back:// 返回
			finish();
			break;
		case R.id.iv_in_pic1:
			Intent intent = new Intent(this, GoodsPhotoActivity.class);
			// The index picks which image GoodsPhotoActivity opens first. With two clock-in images
			// this sends size 2, url_0 and url_1, and index 0; the second picture sends index 1.
			intent.putExtra("index", 0);
			intent.putExtra("size", mImgList1.size());
			for (int i = 0; i < mImgList1.size(); i++) {
				String url = mImgList1.get(i);
				intent.putExtra("url_" + i, url);
			}
			startActivity(intent);
			break;
		case R.id.iv_in_pic2:
			Intent intent2 = new Intent(this, GoodsPhotoActivity.class);
			intent2.putExtra("index", 1);
			intent2.putExtra("size", mImgList1.size());
			for (int i = 0; i < mImgList1.size(); i++) {
				String url = mImgList1.get(i);
				intent2.putExtra("url_" + i, url);
			}
			startActivity(intent2);
			break;
		case R.id.iv_out_pic3:
			Intent intent3 = new Intent(this, GoodsPhotoActivity.class);
			// The clock-out pictures mirror the clock-in ones but read from mImgList2.
			intent3.putExtra("index", 0);
			intent3.putExtra("size", mImgList2.size());
			for (int i = 0; i < mImgList2.size(); i++) {
				String url = mImgList2.get(i);
				intent3.putExtra("url_" + i, url);
			}
			startActivity(intent3);
			break;
		case R.id.iv_out_pic4:
			Intent intent4 = new Intent(this, GoodsPhotoActivity.class);
			intent4.putExtra("index", 1);
			intent4.putExtra("size", mImgList2.size());
			for (int i = 0; i < mImgList2.size(); i++) {
				String url = mImgList2.get(i);
				intent4.putExtra("url_" + i, url);
			}
			startActivity(intent4);
			break;
		// These alert buttons belong to the timeout dialog raised by showAlertDialog in the
		// response handler; confirming finishes every activity the manager holds.
		case R.id.btn_alert_ok:// 提示框确定
			alertDialog.dismiss();
			activityManager.finishAllActivity();

			break;
		case R.id.btn_alert_no:// 提示框取消
			alertDialog.dismiss();
			break;

		}
	}

	// 实现网络请求的监听接口
	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {
		@Override
		public void onResponseSucceed(String result, String requestTag) {
			// It is dismissed before parsing so the spinner closes whether parsing succeeds or
			// throws.
			myProgressDialog.dismiss();
			// 表示返回成功的相关处理
			try {
				ClockDetailBean bean = ParseUtils.parseJson(result,
						ClockDetailBean.class);
				if (bean.getState() == 1) {
					mTextViewName.setText(bean.getComPersonnelName()); // 姓名
					mTextViewWeek.setText(bean.getWeek()); // 星期
					mTextViewDate.setText(bean.getDate()); // 日期
					mTextViewInTime.setText(bean.getInTime()); // 上班时间
					// The state text changes only when a late time is present; otherwise the
					// layout's default text stays.
					if (!TextUtils.isEmpty(bean.getLateTime())) {
						mTextViewInState.setText("迟到" + bean.getLateTime()); // 上班状态
					}
					if (!TextUtils.isEmpty(bean.getInAddress())) {
						mTextViewInPlace.setText(bean.getInAddress()); // 上班地点
					}
					if (!TextUtils.isEmpty(bean.getInRemark())) {
						mTextViewInContent.setText(bean.getInRemark()); // 上班内容
					} else {
						mTextViewInContent.setVisibility(View.GONE);
					}

					// The image URLs from the server are relative and get base_url prepended. With
					// one image the second view becomes INVISIBLE, which keeps its space. A count
					// other than 1 or 2 leaves the picture layout in its XML state.
					if (bean.getInImgLength() == 1) {
						mLayoutInPic.setVisibility(View.VISIBLE);
						Glide.with(ClockDetailActivity.this)
								.load(base_url + bean.getInImg_1())
								.error(R.drawable.iv_defult)
								.placeholder(R.drawable.iv_defult)
								.into(mImageViewPic1); // 上班图片1
						mImageViewPic2.setVisibility(View.INVISIBLE);
						// The URLs are added in view order, so list index 0 matches the first
						// picture and index 1 the second, as the onClick extras expect.
						mImgList1.add(base_url + bean.getInImg_1());
					} else if (bean.getInImgLength() == 2) {
						mLayoutInPic.setVisibility(View.VISIBLE);
						Glide.with(ClockDetailActivity.this)
								.load(base_url + bean.getInImg_1())
								.error(R.drawable.iv_defult)
								.placeholder(R.drawable.iv_defult)
								.into(mImageViewPic1); // 上班图片1
						Glide.with(ClockDetailActivity.this)
								.load(base_url + bean.getInImg_2())
								.error(R.drawable.iv_defult)
								.placeholder(R.drawable.iv_defult)
								.into(mImageViewPic2); // 上班图片2
						mImgList1.add(base_url + bean.getInImg_1());
						mImgList1.add(base_url + bean.getInImg_2());
					}

					// A null clock-out time means the person has not clocked out, which is handled
					// by the else branch.
					if (bean.getOutTime() != null) {

						// An 8-character time such as "18:05:30" is cut with substring(0, 5) to
						// "18:05", dropping the seconds; other lengths are shown as they are.
						if (bean.getOutTime().length() == 8) {
							mTextViewOutTime.setText(bean.getOutTime()
									.substring(0,
											bean.getOutTime().length() - 3)); // 下班时间
						} else {
							mTextViewOutTime.setText(bean.getOutTime()); // 下班时间
						}
						if (!TextUtils.isEmpty(bean.getEarlyTime())) {
							mTextViewOutState.setText("早退"
									+ bean.getEarlyTime()); // 下班状态
						}
						if (!TextUtils.isEmpty(bean.getOutAddress())) {
							mTextViewOutPlace.setText(bean.getOutAddress()); // 下班地点
						}
						if (!TextUtils.isEmpty(bean.getOutRemark())) {
							mTextViewOutContent.setText(bean.getOutRemark()); // 下班内容
						} else {
							mTextViewOutContent.setVisibility(View.GONE);
						}

						if (bean.getOutImgLength() == 1) {
							mLayoutOutPic.setVisibility(View.VISIBLE);
							Glide.with(ClockDetailActivity.this)
									.load(base_url + bean.getOutImg_1())
									.error(R.drawable.iv_defult)
									.placeholder(R.drawable.iv_defult)
									.into(mImageViewPic3); // 下班图片1
							mImageViewPic4.setVisibility(View.INVISIBLE);
							mImgList2.add(base_url + bean.getOutImg_1());
						} else if (bean.getOutImgLength() == 2) {
							mLayoutOutPic.setVisibility(View.VISIBLE);
							Glide.with(ClockDetailActivity.this)
									.load(base_url + bean.getOutImg_1())
									.error(R.drawable.iv_defult)
									.placeholder(R.drawable.iv_defult)
									.into(mImageViewPic3); // 下班图片1
							Glide.with(ClockDetailActivity.this)
									.load(base_url + bean.getOutImg_2())
									.error(R.drawable.iv_defult)
									.placeholder(R.drawable.iv_defult)
									.into(mImageViewPic4); // 下班图片2
							mImgList2.add(base_url + bean.getOutImg_1());
							mImgList2.add(base_url + bean.getOutImg_2());
						}
					} else {
						// The heading text changes to the not-clocked-out label, is recoloured
						// blue, and textView5 is hidden.
						title.setText("未打卡");
						title.setTextColor(getResources().getColor(R.color.blue));
						textView5.setVisibility(View.GONE);
					}
				} else {
					ZCUtils.showMsg(ClockDetailActivity.this,bean.getMessage());
					
				}
			} catch (Exception e2) {
				if (alertDialog == null) { // 没有超时提示框时创建
					showAlertDialog();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}
		}

		@Override
		public void onResponseFailure(String error, String requestTag) {
			myProgressDialog.dismiss();
			// 表示返回失败的相关处理
			if (error.contains("timed out") || error.contains("TimeoutException")) {// 说明连接超时，不要把错误信息展示给用户
				ZCUtils.showMsg(ClockDetailActivity.this,
						"连接超时，请稍候重试！");
			} else if (error.contains("refused")) {// 说明服务器关闭等情况
				ZCUtils.showMsg(ClockDetailActivity.this,"检查服务器是否开启");
			} else {
				ZCUtils.showMsg(ClockDetailActivity.this,error);
			}
		}
	}
}
