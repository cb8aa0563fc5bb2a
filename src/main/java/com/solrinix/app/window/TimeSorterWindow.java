/*
 * Shows a full-width popup for picking a start and end date with a single DatePicker. mSelectFlag
 * records which of the two text fields the picker writes into; tapping either field or its row
 * switches it and moves the underline highlight. Each date change is formatted as year.month.day
 * and stored in the selected field, and getTimeInterval joins both fields with a hyphen, the
 * format setStartEndTime splits. Confirm rejects an end date before the start and otherwise
 * forwards the click to OnClickSelectListener; cancel and background taps only dismiss.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.ScreenUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.Date;

/**
 * 时间筛选弹窗
 * 
 */
public class TimeSorterWindow {
	/**
	 * "1" routes picker changes to the start field, any other value to the end field;
	 * setStartEndTime resets it to "1".
	 */
	private String mSelectFlag = "1";// 选中状态。1-开始。2-结束
	private boolean mDateFlag = false;
	private Context mContext;
	private TextView mTvStrartTime;// 开始时间text
	private TextView mTvEndTime;// 结束时间text
	private LinearLayout mLlStartTime;// 开始时间点击框
	private LinearLayout mLlEndTime;// 结束时间点击框
	private View mViewStrartTime;// 开始时间下面的横线
	private View mViewEndTime;// 结束时间下面的横线
	private DatePicker mDpTime;// 日期选择器
	private Button mBtnCancel;// 取消
	private Button mBtnDetermine;// 确定
	private PopupWindow mWindow;
	private View mView;
	private LinearLayout mLlWindow;
	/**
	 * One shared listener branches on the view id; each text field and its surrounding row behave
	 * the same.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.llWindow) {// 背景
				mWindow.dismiss();
			} else if (viewId == R.id.window_tvStrartTime || viewId == R.id.window_llStartTime) {// 开始时间未选中-选中开始时间
				mSelectFlag = "1";
				mViewStrartTime.setBackgroundColor(mContext.getResources().getColor(R.color.cc));
				mViewEndTime.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			} else if (viewId == R.id.window_tvEndTime || viewId == R.id.window_llEndTime) {// 结束时间未选中-选中结束时间
				mSelectFlag = "2";
				mViewStrartTime.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				mViewEndTime.setBackgroundColor(mContext.getResources().getColor(R.color.cc));
			} else if (viewId == R.id.window_btnCancel) {// 取消事件
				mWindow.dismiss();
			} else if (viewId == R.id.window_btnDetermine) {// 确定事件
				// Compares the displayed strings, which orders dates correctly when both use the
				// zero-padded form written by the date listener, e.g. "2023.03.07" sorts before
				// "2023.10.01". Equal dates pass; on failure a message is shown and the popup
				// stays open.
				if (mTvEndTime.getText().toString().compareTo(mTvStrartTime.getText().toString()) < 0) {
					ZCUtils.showMsg(mContext, "开始时间不能大于结束时间");
					return;
				}
				if (mOnClickSelectListener != null) {
					// Confirm does not dismiss; the listener reads getTimeInterval and closes the
					// popup.
					mOnClickSelectListener.onClick(v);
				}
			}

		}
	};

	private OnDateChangedListener mOnDateChangedListener = new OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
			mDateFlag = false;
			String month = "";
			// DatePicker months are 0-based. Example: year 2023, month 2, day 7 becomes
			// "2023.03.07" after month and day are padded to two digits.
			monthOfYear += 1;// 0开始
			String day = "";
			month = monthOfYear < 10 ? (year + ".0" + monthOfYear) : (year + "." + monthOfYear);
			day = dayOfMonth < 10 ? (month + ".0" + dayOfMonth) : (month + "." + dayOfMonth);
			// Any flag other than "1" writes the end field.
			if ("1".equals(mSelectFlag)) {
				mTvStrartTime.setText(day);
			} else {
				mTvEndTime.setText(day);
			}
		}
	};

	private OnClickSelectListener mOnClickSelectListener = null;

	/**
	 * Order matters: initWindow finds the views that initData fills and initListener wires.
	 */
	public TimeSorterWindow(Context context) {
		this.mContext = context;
		initWindow();
		initData();
		initListener();
	}

	private void initWindow() {
		if (mWindow == null) {
			mView = View.inflate(mContext, R.layout.window_time_sorter, null);

			mLlWindow = (LinearLayout) mView.findViewById(R.id.llWindow);
			mTvStrartTime = (TextView) mView.findViewById(R.id.window_tvStrartTime);
			mTvEndTime = (TextView) mView.findViewById(R.id.window_tvEndTime);
			mLlStartTime = (LinearLayout) mView.findViewById(R.id.window_llStartTime);
			mLlEndTime = (LinearLayout) mView.findViewById(R.id.window_llEndTime);
			mViewStrartTime = mView.findViewById(R.id.window_viewStrartTime);
			mViewEndTime = mView.findViewById(R.id.window_viewEndTime);
			mDpTime = (DatePicker) mView.findViewById(R.id.window_dpTime);
			mBtnCancel = (Button) mView.findViewById(R.id.window_btnCancel);
			mBtnDetermine = (Button) mView.findViewById(R.id.window_btnDetermine);

			// Hides the picker's calendar view.
			mDpTime.setCalendarViewShown(false);
			mWindow = new PopupWindow(mContext);
			// 设置弹出窗体的宽高
			mWindow.setWidth(LayoutParams.MATCH_PARENT);
			// Starts at full height; show replaces it with the distance from the popup's top to
			// the screen bottom.
			mWindow.setHeight(LayoutParams.MATCH_PARENT);

			mWindow.setContentView(mView);

			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			mWindow.setBackgroundDrawable(dw);
			mWindow.setFocusable(true);
		}
	}

	private void initData() {
		Date date = new Date();
		// Only the start field gets today's date here; the end field keeps whatever the layout
		// gives it until a date is picked or setStartEndTime runs.
		mTvStrartTime.setText(DateUtil.getCurrentDate());
		// Month is decremented to match the picker's 0-based months; passing the listener here is
		// what registers onDateChanged.
		mDpTime.init(DateUtil.getCurYear(), DateUtil.getCurMonth() - 1, DateUtil.getCurDay(), mOnDateChangedListener);
	}

	private void initListener() {
		mWindow.setOutsideTouchable(true);

		mWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		mLlWindow.setOnClickListener(mOnClickListener);
		mTvStrartTime.setOnClickListener(mOnClickListener);
		mTvEndTime.setOnClickListener(mOnClickListener);
		mLlStartTime.setOnClickListener(mOnClickListener);
		mLlEndTime.setOnClickListener(mOnClickListener);

		mBtnCancel.setOnClickListener(mOnClickListener);
		mBtnDetermine.setOnClickListener(mOnClickListener);
	}

	// //////////////////////////////////////////////Public//////////////////////////////////////////////////
	public void show(View parent, int xOffset, int yOffset) {
		int[] pos = ScreenUtils.calculatePopWindowPos(parent, mView);

		pos[0] = pos[0] - xOffset;
		pos[1] = pos[1] + yOffset;
		// Example: screen height 1920 and pos[1] of 300 give a 1620-pixel popup.
		mWindow.setHeight((ScreenUtils.getScreenHeight(mContext) - pos[1]));
		mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, pos[0], pos[1]);
	}

	public void setStartEndTime(String timeInterval) {
		// Expects two dates joined by a hyphen, as getTimeInterval produces; without a hyphen
		// split[1] throws ArrayIndexOutOfBoundsException.
		String[] split = timeInterval.split("-");
		mTvStrartTime.setText(split[0]);
		mTvEndTime.setText(split[1]);
		// Bounds the picker between the times DateUtil parses from these two strings.
		mDpTime.setMinDate(DateUtil.getLongTime2("1900.01.01 00.01"));
		mDpTime.setMaxDate(DateUtil.getLongTime2("2100.01.01 00.02"));

		// Resets to editing the start date, matching the underline colours set next.
		mSelectFlag = "1";
		mViewStrartTime.setBackgroundColor(mContext.getResources().getColor(R.color.cc));
		mViewEndTime.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	}

	/**
	 * 获得时间段字符串
	 * 
	 * @return
	 * @Title: getTimeInterval
	 */
	public String getTimeInterval() {
		// Produces the hyphen-joined format setStartEndTime expects, e.g. "2023.03.01-2023.03.31".
		return mTvStrartTime.getText().toString() + "-" + mTvEndTime.getText().toString();
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	public OnClickSelectListener getOnClickSelectListener() {
		return mOnClickSelectListener;
	}

	public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
		this.mOnClickSelectListener = onClickSelectListener;
	}

	/** 定义回调接口 */
	public interface OnClickSelectListener {
		void onClick(View v);
	}
}
