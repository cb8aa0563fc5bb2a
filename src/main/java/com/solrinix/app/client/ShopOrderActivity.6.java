package com.solrinix.app.client;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.bigkoo.pickerview.TimePickerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.PayMetherBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.MessageEvent;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.UserCreditBean;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lianlianpay.BaseHelper;
import lianlianpay.PayOrder;
import lianlianpay.Rsa;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb{

	private GoodsBean.GoodBean goodsBean;
	private ShopCarBean shopCarBean;

	private FromShopCarOrDetailsOrderBean.ResultBean resultBean;
	private int isShopCar;
	private String payMethod;
	private String payId;
	String clientDuiZhangCycleDetailId;
	String clientId;
	private String comId;
	private String comName;

	String clientName;

	private String selectSendPayId;

	PopupWindow popupWindow;
	ListView payListView;
	PayMetherAdapter payMetherAdapter;

	private String remark;

	String zhuFuId;
	String CouposID;
	private boolean isDzd;
	@ViewInject(R.id.tv_submitOrder)
	TextView tvSubmitOrder;
	@ViewInject(R.id.tvArrivalTime)
	TextView mTvArrivalTime;

	private TimePickerView mPvTime;

	private Context context;
	private String noLinePaySign;
	private String payJcFile;
	private String name;	//支付方式：如：饭薪卡，货到付款……
	private int isFromeGoodsDetails;

	private String payNumber;

	private boolean mPromotionFlag;

	private WeiXinBean bean;

	private List<PayMetherBean.ResultBean> payMetherList;

	//构造风控的参数 认证支付
	private String constructRiskItemRenZheng() {
		JSONObject riskItemObject = new JSONObject();
		try {
			riskItemObject.put("frms_ware_category", "5004");//商品类目
			riskItemObject.put("user_info_mercht_userno", SpUtils.getInstance(context).getString("operator_id", ""));
			riskItemObject.put("user_info_dt_register", resultBean.getOrderDate());//注册时间 用订单时间
			riskItemObject.put("delivery_addr_province", resultBean.getProvince());//收货地址省
			riskItemObject.put("delivery_addr_city", resultBean.getCity());//收货地址市
			riskItemObject.put("delivery_phone", resultBean.getMobile());//收货电话
			riskItemObject.put("logistics_mode", "2");//送货方式
			riskItemObject.put("delivery_cycle", "24h");//送货周期
			if (shopCarBean!=null&&goodsBean==null){
				int goodsNum=0;
				for (int i = 0; i < shopCarBean.getResult().size(); i++) {
					goodsNum = goodsNum + shopCarBean.getResult().get(i).getNum();
				}
				riskItemObject.put("goods_count", goodsNum);//购物车商品数量
				riskItemObject.put("goods_name", "轮胎");//购物车商品名字
				Log.e("---------从购物车过来的",goodsNum+"");
			}else{
				riskItemObject.put("goods_count", goodsBean.getNum());//商品数量
				riskItemObject.put("goods_name", goodsBean.getGoodsName());//商品名字
				Log.e("---------从购物车过来的",goodsBean.getNum()+"");
			}
			riskItemObject.put("user_info_full_name", SpUtils.getInstance(this).getString("pay_name", ""));
			riskItemObject.put("user_info_id_no", SpUtils.getInstance(this).getString("pay_idCard", ""));
			riskItemObject.put("user_info_identify_state", 1);
			riskItemObject.put("user_info_identify_type", 1);

		} catch (JSONException e) {
			e.printStackTrace();

		}
		return riskItemObject.toString();
	}


	// 构造风险控制参数 快捷支付
	private String constructRiskItem1() {
		JSONObject riskItemObject = new JSONObject();
		try {
			riskItemObject.put("frms_ware_category", "5004");//商品类目
			riskItemObject.put("user_info_mercht_userno", SpUtils.getInstance(context).getString("operator_id", ""));
			riskItemObject.put("user_info_dt_register", resultBean.getOrderDate());//注册时间 用订单时间
			riskItemObject.put("delivery_addr_province", resultBean.getProvince());//收货地址省
			riskItemObject.put("delivery_addr_city", resultBean.getCity());//收货地址市
			riskItemObject.put("delivery_phone", resultBean.getMobile());//收货电话
			riskItemObject.put("logistics_mode", "2");//送货方式
			riskItemObject.put("delivery_cycle", "24h");//送货周期
			if (shopCarBean!=null&&goodsBean==null){
				int goodsNum=0;
				for (int i = 0; i < shopCarBean.getResult().size(); i++) {
					goodsNum = goodsNum + shopCarBean.getResult().get(i).getNum();
				}
				riskItemObject.put("goods_count", goodsNum);//购物车商品数量
				riskItemObject.put("goods_name", "轮胎");//购物车商品名字
				Log.e("---------从购物车过来的",goodsNum+"");
			}else{
				riskItemObject.put("goods_count", goodsBean.getNum());//商品数量
				riskItemObject.put("goods_name", goodsBean.getGoodsName());//商品名字
				Log.e("---------从商品详情过来的",goodsBean.getNum()+"");
			}
			riskItemObject.put("user_info_full_name", SpUtils.getInstance(this).getString("pay_name", ""));
			riskItemObject.put("user_info_id_no", SpUtils.getInstance(this).getString("pay_idCard", ""));
			riskItemObject.put("user_info_identify_state", 1);
			riskItemObject.put("user_info_identify_type", 1);
			Log.e("----------快捷", "ResignTime: "+resultBean.getOrderDate() +"省"+resultBean.getProvince() +"市"+ resultBean.getCity());

		} catch (JSONException e) {
			e.printStackTrace();

		}
		return riskItemObject.toString();
	}

	//手势支付
	private PayOrder constructGesturePayOrder(JSONObject jsonObject,FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
		String strOrder= SpUtils.getInstance(context).getString("zt_id", "")+","+
				resultBean.getId()+","+
				zhuFuId+","+
				SpUtils.getInstance(context).getString("operator_id", "")+","+
				SpUtils.getInstance(context).getString("company_id", "")+","+
				SpUtils.getInstance(context).getString("department_id", "");

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(new Date());
		PayOrder order = new PayOrder();
		order.setBusi_partner("109001");
		order.setNo_order(resultBean.getNumber());// 订单号
		order.setDt_order(date);//订单时间
		order.setName_goods("轮胎");// 商品名称
		order.setNotify_url(jsonObject.optString("notifyUrl"));// 服务器回调商户url
		order.setSign_type("RSA");//商户签名算法类型
		order.setValid_order("100");// 订单有效期
		order.setUser_id(jsonObject.optString("operatorId"));//商户个人用户编号
		order.setInfo_order(strOrder);// 订单描述
		order.setId_no(SpUtils.getInstance(this).getString("pay_idCard", ""));//身份证
		order.setAcct_name(SpUtils.getInstance(this).getString("pay_name", ""));//姓名
		order.setCard_no(SpUtils.getInstance(this).getString("pay_card_number", ""));// 卡号
		order.setMoney_order(resultBean.getMoney());//订单金额
		order.setFlag_modify("0");
		order.setRisk_item(constructRiskItem1());// 风险控制参数
		order.setOid_partner(jsonObject.optString("oidPartner"));
		order.setSign(Rsa.sign(BaseHelper.sortParam(order), jsonObject.optString("traderPriKey")));
		return order;
	}

	//连连支付结果回调
	private Handler createHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {
					case 1: {
						JSONObject objContent = BaseHelper.string2JSON(strRet);
						String retCode = objContent.optString("ret_code");
						String retMsg = objContent.optString("ret_msg");
						if ("0000".equals(retCode)) {
                                    payBackRequest();
						} else if ("2008".equals(retCode)) {
							// 处理中
							String resultPay = objContent
									.optString("result_pay");
							if ("PROCESSING"
									.equalsIgnoreCase(resultPay)) {
								ZCUtils.showMsg(ShopOrderActivity.this, objContent
										.optString("ret_msg"));
								Log.e("成功------", "handleMessage: 提示"+ objContent
										.optString("ret_msg") +"交易状态码：" + retCode + " 返回报文:" + strRet);
							}

						}
						else {
							if (isFromeGoodsDetails == 1) {
								finish();
							}
							if (isShopCar == 2) {
								finish();
							}
							ZCUtils.showMsg(ShopOrderActivity.this, "支付失败:"+objContent
									.optString("ret_msg"));
							Log.e("失败-------", "handleMessage: 提示::" + retMsg +"，交易状态码:" + retCode + "返回报文:" + strRet);
						}

					}
					break;
				}
				super.handleMessage(msg);
			}

		};
	}


	private void getInitView() {
		//获取当前时间
		Date date = new Date(System.currentTimeMillis());
		int yearBak = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
		int monthBak = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
		int dayBak = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
		int hoursBak = (int) Double.parseDouble(new SimpleDateFormat("HH ").format(date));


		//时间选择器
		Calendar selectedDate = Calendar.getInstance();//系统当前时间
		Calendar startDate = Calendar.getInstance();
		startDate.set(yearBak, monthBak-1, dayBak,hoursBak+1,00);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2100, 11, 31,23,00);
		mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date,View view) {//选中事件回调
				String date1 = DateUtil.getDateToM(date)+":00";
				String nowDate = DateUtil.getDateTime(new Date());
				if(date1.compareTo(nowDate)>0){
					mTvArrivalTime.setText(date1);
				}else{
					ToastUtil.showShortToast("不能选择过去时间");
				}

			}
		}).setType(new boolean[]{true, true, true, true, true, false})
				//显示年月日时分，不显示秒
				.setLabel("年", "月", "日", "时", "分", "")
				.isCenterLabel(false)
				.setDividerColor(getResources().getColor(R.color.home_orange))//设置分割线的颜色
				.setTextColorCenter(getResources().getColor(R.color.home_orange))//设置选中项文字颜色
				.setTextColorOut(getResources().getColor(R.color.home_gray))//滚轮文字的颜色
				.setContentSize(21)//滚轮文字大小
				.setDate(selectedDate)//设置默认时间
				.setLineSpacingMultiplier(1.2f)//设置间距倍数
				.setTextXOffset(-10, 0, 10, 0, 0, 0)
				.setRangDate(startDate, endDate)//设置可选时间范围
				.setDecorView(null)
				.build();
	}


	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void messageEventBus(MessageEvent messageEvent){
		if (messageEvent.getName()==0){
			buySuccess(0);
		}else if (messageEvent.getName()==1){
			buySuccess(1);
		}else if (messageEvent.getName()==2){
			if (isShopCar == 2) {
				finish();
			}

			if (isFromeGoodsDetails == 1) {
				finish();
			}

		}
		EventBus.getDefault().removeAllStickyEvents();
	}
	private void showPayMethodDialog() {
		View inflate = View.inflate(context, R.layout.pop_paymether, null);

		ListView payListView = (ListView) inflate.findViewById(R.id.payListView);

		ImageView closeIv=(ImageView)inflate.findViewById(R.id.closeIv);
		TextView titleTv=(TextView)inflate.findViewById(R.id.titleTv);

		payMetherAdapter = new PayMetherAdapter();
		payListView.setAdapter(payMetherAdapter);

		popupWindow = new PopupWindow(inflate);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		titleTv.setText("请选择支付方式");



		popupWindow.setAnimationStyle(R.style.popup_bottom_anim);
		popupWindow.showAtLocation(findViewById(R.id.bgLayout), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight()/2);


		//关闭窗口
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});


		payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PayMetherBean.ResultBean resultBean = payMetherList.get(position);
				if("0".equals(Constant.ORDER_COUPON)){//不能使用优惠券的时候
					if(!TextUtils.isEmpty(CouposID)&&(("2".equals(resultBean.getId()))||("8".equals(resultBean.getId())))){
						ZCUtils.showMsg(ShopOrderActivity.this, "该支付方式不允许使用优惠券,请重新选择!");
						return;
					}
				}
				zhuFuId = resultBean.getId();


				noLinePaySign=resultBean.getNoLinePaySign();
				payJcFile = resultBean.getPayJcFile();
				remark = resultBean.getRemark();
				name = resultBean.getName();
				payNumber = resultBean.getPayNumber();

				SpUtils.getInstance(context).putString(SpUtils.zhiFuID,zhuFuId);

				if ("货到付款".contains(resultBean.getName())) {
					payMethod = "0";
				} else {
					payMethod = "1";
				}
				payId = resultBean.getId();
				selectSendPayId = resultBean.getId();

				Log.e("-------------", "onResponse: 点击调用了" );


				//判断是否是积分购买,
				if (mPromotionFlag) {
					limitedPromition();
				} else {
					//判断该零售商是否有欠款逻辑
					judgeDebt();
				}


				popupWindow.dismiss();
			}
		});
	}

	private void showDialog4(String serviceCont) {
		//处理初始显示逻辑
		showAlertDialog();
		alertDialog.setCancelable(false);
		mTextViewAlertTitle.setText("正在抢购中...");
		mTextViewMsg.setText(serviceCont);
		imageViewAlert.setVisibility(View.INVISIBLE);
		mButtonNO.setVisibility(View.GONE);
		mButtonOK.setVisibility(View.GONE);
	}

	private void showDialog3(UserCreditBean ucbean) {
		clientDuiZhangCycleDetailId=ucbean.getClientDuiZhangCycleDetailId();
		clientId=ucbean.getClientId();
		comId=ucbean.getComId();
		comName=ucbean.getComName();
		clientName=ucbean.getClientName();

		//处理初始显示逻辑
		showAlertDialog();
		mTextViewMsg.setText(ucbean.getMessage());
		mButtonNO.setText("取消");
		mButtonOK.setText("去确认");
		isDzd=true;
		mButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

				alertDialog.dismiss();
			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击按钮去确认对帐单
				alertDialog.dismiss();


				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
				Intent intent=new Intent(ShopOrderActivity.this,StateMentOfAccountActivity.class);
				intent.putExtra("clientDuiZhangCycleDetailId",clientDuiZhangCycleDetailId);
				intent.putExtra("clientId",clientId);
				intent.putExtra("comId",comId);
				intent.putExtra("comName",comName);
				intent.putExtra("clientName",clientName);
				startActivity(intent);

			}
		});
	}

	private void showDialog2(final UserCreditBean ucbean) {
		//处理初始显示逻辑
		showAlertDialog();
		mTextViewMsg.setText(ucbean.getMessage() + ",继续下单将会影响您的信用额度。是否继续？");
		mButtonNO.setText("取消");
		mButtonOK.setText("继续");
		mButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

				alertDialog.dismiss();
			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				judgeDebtSign(ucbean);
			}
		});

	}

	private void showDialog1() {
		//处理初始显示逻辑
		showAlertDialog();
		mTextViewMsg.setText("存在欠款超期，确定继续下单？");
		mButtonNO.setText("取消");
		mButtonOK.setText("继续");
		mButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				judgeRequest();
			}
		});

	}




}
