/*
 * Full-screen dialog-style activity that lets the user choose a quantity for a goods item passed
 * in the launching intent and save it to the shopping cart over HTTP. onCreate injects the
 * annotated views before init runs, so init can wire listeners, read the server base URL and token
 * from preferences, and fill the name, stock state and count from the goods bean. onClick changes
 * or checks the count and, on confirm, posts the cart request through NetUtil.
 * MyOnResponseListener then closes the window on success or shows a message. The count lives in
 * the EditText and is re-parsed into amount on each click.
 */
package com.solrinix.app.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.client.bean.AddShopCarBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * 下单dialog
 */
public class AddGoodsWindow extends Activity implements OnClickListener{
	
	@ViewInject(R.id.iv_subtract_amount) private ImageView mImageViewSubCount;
	@ViewInject(R.id.iv_add_amount) private ImageView mImageViewAddCount;
	@ViewInject(R.id.et_buy_amount) private EditText mEditViewCount;
	@ViewInject(R.id.tv_shopping_car_goodsname) private TextView mTextViewGoodsName;
	@ViewInject(R.id.tv_shopping_car_goodsstatus) private TextView mTextViewGoodsStatus;
	@ViewInject(R.id.iv_cancle) private ImageView mImageViewCancle;
	@ViewInject(R.id.tv_affirm) private TextView mTextViewAffirm;
	@ViewInject(R.id.pop_layout) private LinearLayout layout;
	@ViewInject(R.id.rl_title) private RelativeLayout rlTitle;
	/**
	 * Starting value only; each plus, minus, field or confirm click overwrites it by parsing the
	 * EditText text.
	 */
	private int amount = 1;
	private String strAmount;
	private GoodsBean.GoodBean goodsEntity;
	
	//下单地址
	private String base_url;
	private String tokenId;
	private MyOnResponseListener mOnResponseNetFinish = null;
	/**
	 * Created in init with mOnResponseNetFinish attached, so every request it sends reports back
	 * to MyOnResponseListener.
	 */
	private NetUtil netUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_alert_dialog);
		// Fills the @ViewInject fields; init uses them, so it must run after this call.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// The window covers the whole screen, so touches outside pop_layout reach onTouchEvent,
		// which closes the window.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The empty listener makes the layout clickable, so taps inside the dialog are consumed
		// and do not reach onTouchEvent.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		mEditViewCount.requestFocus();
		mEditViewCount.setOnClickListener(this);
		mImageViewCancle.setOnClickListener(this);
		mImageViewSubCount.setOnClickListener(this);
		mImageViewAddCount.setOnClickListener(this);
		mTextViewAffirm.setOnClickListener(this);
		// base_url defaults to null and tokenId to an empty string when the preference is absent.
		base_url = SpUtils.getInstance(this).getString("base_url", null);
		tokenId = SpUtils.getInstance(this).getString("token_id", "");
		mOnResponseNetFinish = new MyOnResponseListener();
		netUtil  = new NetUtil();
		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinish);
		
		goodsEntity = (GoodsBean.GoodBean) getIntent().getSerializableExtra("goodsEntity");
		if(goodsEntity != null){
			mTextViewGoodsName.setText(goodsEntity.getGoodsName());
			mTextViewGoodsStatus.setText(goodsEntity.getStoreState());
			mEditViewCount.setText(""+goodsEntity.getNum());
		}
		// Puts the cursor after the last character of the prefilled count.
		mEditViewCount.setSelection(mEditViewCount.getText().length());
		// Each background is reset to 0 before the new drawable or colour is applied.
		mImageViewCancle.setBackgroundResource(0);
		mImageViewCancle.setBackgroundDrawable(getResources().getDrawable(R.drawable.iv_client_clear));
		rlTitle.setBackgroundResource(0);
		rlTitle.setBackgroundResource(R.color.home_orange);
		mTextViewAffirm.setBackgroundResource(0);
		mTextViewAffirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.client_base_query_button_bg));
		addEtTextWatcher();
	}

	private void addEtTextWatcher() {
		mEditViewCount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String strli = s.toString();
				// Only a lone "0" is cleared. For example, typing "0" empties the field, while
				// "10" or "05" stay as typed.
				if (s.toString().length() == 1) {
					if (strli.equals("0")) {
						s.clear();
					}
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches outside the clickable dialog layout, so tapping the dim area
		// dismisses the window.
		finish();
		return true;
	}	

	@Override
	public void onClick(View v) {
		// Clicks that ZCUtils.isFastClick reports as too quick are ignored for every button.
		if(ZCUtils.isFastClick())return;
		switch(v.getId()){
		case R.id.iv_cancle:
			finish();
			break;
		case R.id.iv_subtract_amount:
			if (TextUtils.isEmpty(mEditViewCount.getText())){
				mEditViewCount.setText("1");
			}
			if(Integer.parseInt(mEditViewCount.getText().toString()) < 0){
		    	mEditViewCount.setText("1");
			}
			strAmount = mEditViewCount.getText().toString();
			// Decrement is clamped at 1. For example, "5" becomes 4 and "1" becomes 0, then is
			// reset to 1.
			amount = Integer.parseInt(strAmount);
			amount--;
			if(amount < 1){
				amount = 1;
			}
			mEditViewCount.setText(amount+"");
			mEditViewCount.setSelection(mEditViewCount.getText().length());
			break;
		case R.id.iv_add_amount:
			if (TextUtils.isEmpty(mEditViewCount.getText()) || Integer.parseInt(mEditViewCount.getText().toString()) < 0) {
				mEditViewCount.setText("1");
			}
			strAmount = mEditViewCount.getText().toString();
			amount = Integer.parseInt(strAmount);
			amount++;
			// Going from 1 to 2 makes the subtract button visible.
			if (amount == 2) {
				mImageViewSubCount.setVisibility(View.VISIBLE);
			}
			mEditViewCount.setText("" + amount);
			mEditViewCount.setSelection(mEditViewCount.getText().length());
			break;
		// Tapping the count field only validates it and stores amount; it sends nothing.
		case R.id.et_buy_amount:
			strAmount = mEditViewCount.getText().toString();
			if (strAmount.equals("")) {
				ZCUtils.showMsg(this, "请您输入下单数量...");
			}else if (strAmount.equals("0")) {
				ZCUtils.showMsg(this, "请您输入有效下单数量...");
			}else {
				amount = Integer.parseInt(strAmount);
			}
			break;
		case R.id.tv_affirm:
			// Empty text and zero are rejected with a message. Any other text is parsed and sent as
			// "num".
			strAmount = "" + mEditViewCount.getText().toString();
			if (strAmount.equals("")) {
				ZCUtils.showMsg(this, "请您输入下单数量...");
			}else if (Integer.parseInt(strAmount) == 0) {
				ZCUtils.showMsg(this, "请您输入有效下单数量...");
			}else {
				amount = Integer.parseInt(strAmount);
				// Without a goods bean from the intent, confirm does nothing and shows no message.
				if(goodsEntity != null){
					if(NetUtil.isNetConnected(this)){
						String url=base_url+"/MobilePhoneShoppingCartAction.do?method=save";
						RequestParams params = new RequestParams();
						params.addBodyParameter("num", amount+"");
						params.addBodyParameter("goodsId", goodsEntity.getGoodsId());
						params.addBodyParameter("comId", goodsEntity.getComId());
						params.addBodyParameter("clientSalesPolicyGoodsNewId", goodsEntity.getClientSalesPolicyGoodsNewId());
						params.addBodyParameter("tokenId", tokenId);
						// The request result arrives asynchronously in MyOnResponseListener, which
						// decides whether the window closes.
						netUtil.getNetGetRequest(url, params);
					}else{
						ZCUtils.showMsg(this, "请检查网络设置");
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Receives NetUtil's callbacks for the cart save; the second string argument of each callback
	 * is not used.
	 */
	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener{

		@Override
		public void onResponseSucceed(String result, String preQsId) {
			try {
				// A parse error or a null bean throws and lands in the catch below.
				AddShopCarBean addShopCarBean = ParseUtils.parseJson(result, AddShopCarBean.class);
				// State 1 means the cart save succeeded. Any other state shows the server's
				// message and keeps the window open. If parsing fails, a failure message is shown
				// and the window stays open.
				if(addShopCarBean.getState() == 1){
					finish();
				}else{
					ZCUtils.showMsg(AddGoodsWindow.this, addShopCarBean.getMessage());
				}
			} catch (Exception e) {
				ZCUtils.showMsg(AddGoodsWindow.this, "下单失败，请稍候重试！");
			}
		}

		@Override
		public void onResponseFailure(String result, String prdTypId) {
			// Failure text is matched by substring: timeout wording gives a timeout message,
			// "refused" suggests checking the server, and any other text is shown as it is.
			if(result.contains("timed out") || result.contains("TimeoutException")){
				ZCUtils.showMsg(AddGoodsWindow.this, "连接超时，请稍候重试！");
			}else if(result.contains("refused")){
				ZCUtils.showMsg(AddGoodsWindow.this, "检查服务器是否开启");
			}else{
				ZCUtils.showMsg(AddGoodsWindow.this, result);
			}
		}
		
	}
}
