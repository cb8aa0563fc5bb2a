/*
 * Shows a popup for choosing one of two sort conditions, each unsorted, ascending or descending,
 * stored as the string flags "0", "1" and "2". The constructor inflates the layout and builds the
 * PopupWindow, then attaches one shared click listener to the background container and all seven
 * buttons. Each condition button sets both flags, so at most one condition ever holds a non-zero
 * flag, and it repaints all six buttons to show which is pressed. The confirm button only forwards
 * the click to the registered OnClickSearchListener, which reads the choice through the two
 * getters; the popup stays open until dismissed.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.solrinix.app.utils.ScreenUtils;
import com.solrinix.zhichengsoft.R;

public class CompoundSortWindow {
	/**
	 * Starts as "0" while condition 02 starts as "1", so confirming without tapping any condition
	 * makes the getters return "0" and "1".
	 */
	private String mCondition01Flag = "0";// 条件1状态
	private String mCondition02Flag = "1";// 条件2状态
	private Context mContext;
	private Button mBtnCondition01Unsort;// 条件01-不排序
	private Button mBtnCondition01Ascending;// 条件01-升序
	private Button mBtnCondition01Descending;// 条件01-降序
	private Button mBtnCondition02Unsort;// 条件02-不排序
	private Button mBtnCondition02Ascending;// 条件02-升序
	private Button mBtnCondition02Descending;// 条件02-降序
	private Button mBtnEnter;// 确定
	private PopupWindow mWindow;
	private View mView;
	private LinearLayout mLlWindow;
	/**
	 * One listener serves every clickable view and branches on the view id; each condition branch
	 * writes both flags and resets all six backgrounds, so the other condition always ends up
	 * showing its unsort button pressed.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// Taps on the llWindow container that no child button consumes close the popup.
			if (viewId == R.id.llWindow) {// 背景
				mWindow.dismiss();
			} else if (viewId == R.id.window_btnCondition01Unsort) {// 条件01-不排序
				// Unsort on condition 01 clears both flags; every branch forces the other
				// condition to "0" so only one sort can be active.
				mCondition01Flag = "0";
				mCondition02Flag = "0";
				mBtnCondition02Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition02Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition02Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));

				mBtnCondition01Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition01Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition01Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
			} else if (viewId == R.id.window_btnCondition01Ascending) {// 条件01-升序
				// Example: after condition 02 descending the flags are "0","2"; this tap makes
				// them "1","0" and moves the pressed drawable to 02 unsort and 01 ascending.
				mCondition01Flag = "1";
				mCondition02Flag = "0";
				mBtnCondition02Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition02Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition02Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));

				mBtnCondition01Ascending.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition01Unsort.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition01Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
			} else if (viewId == R.id.window_btnCondition01Descending) {// 条件01-降序
				mCondition01Flag = "2";
				mCondition02Flag = "0";
				mBtnCondition02Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition02Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition02Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));

				mBtnCondition01Descending.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition01Unsort.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition01Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
			} else if (viewId == R.id.window_btnCondition02Unsort) {// 条件02-不排序
				// Same result as unsort on condition 01: both flags become "0" and both unsort
				// buttons show pressed.
				mCondition02Flag = "0";
				mCondition01Flag = "0";
				mBtnCondition01Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition01Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition01Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));

				mBtnCondition02Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition02Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition02Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
			} else if (viewId == R.id.window_btnCondition02Ascending) {// 条件02-升序
				// Mirror of the condition 01 branches: selecting a sort here clears condition 01
				// to "0" and highlights its unsort button.
				mCondition02Flag = "1";
				mCondition01Flag = "0";
				mBtnCondition01Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition01Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition01Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));

				mBtnCondition02Ascending.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition02Unsort.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition02Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
			} else if (viewId == R.id.window_btnCondition02Descending) {// 条件02-降序
				mCondition02Flag = "2";
				mCondition01Flag = "0";
				mBtnCondition01Unsort.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition01Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition01Descending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));

				mBtnCondition02Descending.setBackground(mContext.getResources().getDrawable(R.drawable.message_filter_press));
				mBtnCondition02Unsort.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
				mBtnCondition02Ascending.setBackground(mContext.getResources().getDrawable(
						R.drawable.message_filter_normal));
			} else if (viewId == R.id.window_btnEnter) {// 确定
				// Confirm neither dismisses nor passes the flags; the listener must fetch them
				// through the getters and call dismiss itself. With no listener set the tap does
				// nothing.
				if (mOnClickSearchListener != null) {
					mOnClickSearchListener.onClick(v);
				}
			}

		}
	};
	/**
	 * Stays null until setOnClickSearchListener is called.
	 */
	private OnClickSearchListener mOnClickSearchListener = null;

	/**
	 * Order matters: initWindow creates mWindow and finds the views that initListener then
	 * dereferences.
	 */
	public CompoundSortWindow(Context context) {
		this.mContext = context;
		initWindow();
		initData();
		initListener();
	}

	private void initWindow() {
		// The null check makes a repeated call reuse the existing popup instead of inflating the
		// layout again.
		if (mWindow == null) {
			mView = View.inflate(mContext, R.layout.window_compound_sort, null);

			mLlWindow = (LinearLayout) mView.findViewById(R.id.llWindow);
			mBtnCondition01Unsort = (Button) mView.findViewById(R.id.window_btnCondition01Unsort);
			mBtnCondition01Ascending = (Button) mView.findViewById(R.id.window_btnCondition01Ascending);
			mBtnCondition01Descending = (Button) mView.findViewById(R.id.window_btnCondition01Descending);
			mBtnCondition02Unsort = (Button) mView.findViewById(R.id.window_btnCondition02Unsort);
			mBtnCondition02Ascending = (Button) mView.findViewById(R.id.window_btnCondition02Ascending);
			mBtnCondition02Descending = (Button) mView.findViewById(R.id.window_btnCondition02Descending);
			mBtnEnter = (Button) mView.findViewById(R.id.window_btnEnter);

			mWindow = new PopupWindow(mContext);
			// 设置弹出窗体的宽高
			mWindow.setWidth(LayoutParams.MATCH_PARENT);
			// Height wraps the content; show raises the container's minimum height so the popup
			// reaches the screen bottom.
			mWindow.setHeight(LayoutParams.WRAP_CONTENT);

			mWindow.setContentView(mView);

			// A background drawable, here fully transparent, is set so the popup can react to
			// outside touches and Back; focusable lets it receive key events.
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			mWindow.setBackgroundDrawable(dw);
			mWindow.setFocusable(true);
		}
	}

	private void initData() {

	}

	private void initListener() {
		// Touches outside the popup's bounds dismiss it.
		mWindow.setOutsideTouchable(true);

		mWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		mLlWindow.setOnClickListener(mOnClickListener);
		mBtnCondition01Unsort.setOnClickListener(mOnClickListener);
		mBtnCondition01Ascending.setOnClickListener(mOnClickListener);
		mBtnCondition01Descending.setOnClickListener(mOnClickListener);
		mBtnCondition02Unsort.setOnClickListener(mOnClickListener);
		mBtnCondition02Ascending.setOnClickListener(mOnClickListener);
		mBtnCondition02Descending.setOnClickListener(mOnClickListener);
		mBtnEnter.setOnClickListener(mOnClickListener);
	}

	// //////////////////////////////////////////////Public//////////////////////////////////////////////////
	public void show(View parent, int xOffset, int yOffset) {
		// ScreenUtils supplies the base position, which is then shifted left by xOffset and down
		// by yOffset.
		int[] pos = ScreenUtils.calculatePopWindowPos(parent, mView);

		pos[0] = pos[0] - xOffset;
		pos[1] = pos[1] + yOffset;
		// Stretches the container from pos[1] to the screen bottom; for a 1920-pixel screen and
		// pos[1] of 400 the minimum height is 1520.
		mLlWindow.setMinimumHeight((ScreenUtils.getScreenHeight(mContext) - pos[1]));
		// With NO_GRAVITY the adjusted pos is used directly as the popup's top-left corner.
		mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, pos[0], pos[1]);
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	/**
	 * 获得选中条件A的状态
	 * 
	 * @return
	 * @Title: getmCondition01SelectState
	 */
	public String getmCondition01SelectState() {
		// Returns "0", "1" or "2" as last set by a condition button; the value survives dismiss
		// and a later show.
		return mCondition01Flag;
	}

	/**
	 * 获得选中条件B的状态
	 * 
	 * @return
	 * @Title: getmCondition02SelectState
	 */
	public String getmCondition02SelectState() {
		// Returns "0", "1" or "2"; it is "0" whenever condition 01 holds a sort.
		return mCondition02Flag;
	}

	public OnClickSearchListener getOnClickSearchListener() {
		return mOnClickSearchListener;
	}

	public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
		this.mOnClickSearchListener = onClickSearchListener;
	}

	/** 定义回调接口 */
	public interface OnClickSearchListener {
		void onClick(View v);
	}
}
