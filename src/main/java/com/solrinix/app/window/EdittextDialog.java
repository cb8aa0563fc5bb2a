/*
 * Wraps a MyDialog holding an edit box with cancel and confirm buttons, and reports taps through
 * two optional callbacks. Cancel closes the dialog before notifying, while confirm only notifies,
 * so the confirm handler decides when to call dismiss.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solrinix.app.view.MyDialog;
import com.solrinix.zhichengsoft.R;

/**
 * 带编辑框的对话框
 */
public class EdittextDialog {
	private MyDialog alertDialog;

	private EditText mEtMsg;

	private Button mBtnCancel;
	private Button mBtnEnter;
	OnEnterClick mOnEnterClick = null;
	OnCancelClick mOnCancelClick = null;

	public EdittextDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_edittext, null);
		mEtMsg = (EditText) view.findViewById(R.id.dialog_etMsg);
		mBtnCancel = (Button) view.findViewById(R.id.dialog_btnCancel);
		mBtnEnter = (Button) view.findViewById(R.id.dialog_btnEnter);

		// 获取Dialog实例
		alertDialog = new MyDialog(context, 0, 0, view, R.style.dialog);
		alertDialog.setCancelable(true);// 设置点击返回键可以退出窗口

		mBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling back, so the cancel callback runs with the dialog
				// already closed.
				dismiss();
				if (mOnCancelClick != null) {
					mOnCancelClick.onCancelClick(v);
				}
			}
		});
		mBtnEnter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the dialog open; the handler can read getMsg and must call dismiss
				// itself.
				if (mOnEnterClick != null) {
					mOnEnterClick.onEnterClick(v);
				}
			}
		});

	}

	public void show() {
		// Clears any text left from the previous showing.
		mEtMsg.setText("");
		alertDialog.show();
	}

	public void dismiss() {
		alertDialog.dismiss();
	}

	/**
	 * 获得编辑框内的文字
	 * 
	 * @return
	 * @Title: getMsg
	 */
	public String getMsg() {
		// Trims surrounding whitespace, so input of only spaces yields an empty string.
		return mEtMsg.getText().toString().trim();
	}

	public OnEnterClick getOnEnterClick() {
		return mOnEnterClick;
	}

	public void setOnEnterClick(OnEnterClick onEnterClick) {
		this.mOnEnterClick = onEnterClick;
	}

	/** 定义回调接口 */
	public interface OnEnterClick {
		void onEnterClick(View v);
	}

	public OnCancelClick getOnCancelClick() {
		return mOnCancelClick;
	}

	public void setOnCancelClick(OnCancelClick onCancelClick) {
		this.mOnCancelClick = onCancelClick;
	}

	/** 定义回调接口 */
	public interface OnCancelClick {
		void onCancelClick(View v);
	}

}
