/*
 * Binds a list of order line entries into item rows showing name, quantity, price, amount,
 * out-store mode, and the optional warehouse, favourable amount and out-quantity rows. Tapping a
 * row's favourable-amount title opens a dialog that posts the entry id to one of two
 * promotion-policy URLs, chosen by the entry type. The parsed results go into the shared beanList,
 * which the inner MAdapter shows in the dialog's ListView. The mAdapter field marks the newest
 * dialog, so responses for older dialogs are dropped.
 */
package com.solrinix.app.supportsale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrinix.app.bean.LookCxzcbean;
import com.solrinix.app.bean.OrderDetailBean;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.app.view.MyDialog;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClientOrdersRevocationAndCheckAdapter extends BaseAdapter {

	private List<OrderDetailBean.ResultEntity> orderDetailList;
	private LayoutInflater mInflater;

	private Activity activity;

	static class ViewHolder {
		public LinearLayout llGoodsName;
		public LinearLayout llTitle;
		public AdaptableTextView mTextViewName;
		public TextView mTextViewNum;
		public TextView mTextViewPrice;
		public TextView mTextViewMoney;
		public TextView mTextViewOutStoreMode;
		public TextView mTextViewOutNum;
		public LinearLayout llOutNum;

		public TextView allMoneyTv;
		public TextView allMoneyTilteTv;

		public LinearLayout llStore;
		public TextView tvStore;
	}

	public ClientOrdersRevocationAndCheckAdapter(Activity activity,
			List<OrderDetailBean.ResultEntity> orderDetailList) {
		this.orderDetailList = orderDetailList;
		this.mInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * 判断是否需要显示商品名称栏
	 */
	private boolean needTitle(int position) {
		// 初始始列，需要显示标题
		if (position == 0) {
			return true;
		}
		// 防止传入负值不报错
		else if (position < 0) {
			return false;
		} else {
			// 取出当前项和前一项名称进行比较，
			// 相同则不需要显示，否则需要显示标题
			OrderDetailBean.ResultEntity currentName = getItem(position);
			OrderDetailBean.ResultEntity frontName = getItem(position - 1);
			if (currentName != null && frontName != null) {
				String goodsName = currentName.getGoodsName();
				String fGoodsName = frontName.getGoodsName();
				if (goodsName != null && fGoodsName != null) {
					// Example: "A" after "A" gives false and "A" after "B" gives true; if either
					// entry or either name is null, control falls through to false.
					return !currentName.getGoodsName().equals(
							frontName.getGoodsName());
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return (orderDetailList != null) ? orderDetailList.size() : 0;
	}

	@Override
	public OrderDetailBean.ResultEntity getItem(int position) {
		// The position must be in 0..getCount()-1, or List.get throws IndexOutOfBoundsException.
		return orderDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			// It inflates with a null parent, which is why the InflateParams lint warning is
			// suppressed; child views are looked up once and cached in the tag.
			convertView = mInflater.inflate(R.layout.item_client_goods_detail,
					null);
			holder.llTitle = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			holder.llGoodsName = (LinearLayout) convertView
					.findViewById(R.id.ll_goodsName);
			holder.mTextViewName = (AdaptableTextView) convertView
					.findViewById(R.id.tv_item_goods_detail_name);
			holder.mTextViewNum = (TextView) convertView
					.findViewById(R.id.tv_item_goods_detail_num);
			holder.mTextViewPrice = (TextView) convertView
					.findViewById(R.id.tv_item_goods_detail_unitprice);
			holder.mTextViewMoney = (TextView) convertView
					.findViewById(R.id.tv_item_goods_detail_money);
			holder.mTextViewOutStoreMode = (TextView) convertView
					.findViewById(R.id.tv_outStoreMode);
			holder.mTextViewOutNum = (TextView) convertView
					.findViewById(R.id.tv_outNum);
			holder.llOutNum = (LinearLayout) convertView.findViewById(R.id.ll_outNum);
			holder.allMoneyTv = (TextView) convertView.findViewById(R.id.allMoneyTv);
			holder.allMoneyTilteTv = (TextView) convertView.findViewById(R.id.allMoneyTilteTv);


			holder.llStore = (LinearLayout) convertView.findViewById(R.id.item_llStore);
			holder.tvStore = (TextView) convertView.findViewById(R.id.item_tvStore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep the previous row's text and visibility, so each optional section
		// below sets both its shown and hidden state.
		final OrderDetailBean.ResultEntity detailEntity = orderDetailList.get(position);
		holder.mTextViewName.setText(detailEntity.getGoodsName());
		holder.mTextViewNum.setText(detailEntity.getNum());
		holder.mTextViewPrice.setText(detailEntity.getPrice());
		holder.mTextViewMoney.setText(detailEntity.getMoney());
		holder.mTextViewOutStoreMode.setText(detailEntity.getOutStoreMode());
		if (TextUtils.isEmpty(detailEntity.getComWarehouseName())) {
			holder.llStore.setVisibility(View.GONE);
		} else {
			holder.llStore.setVisibility(View.VISIBLE);
			holder.tvStore.setText(detailEntity.getComWarehouseName());
		}

		if(!TextUtils.isEmpty(detailEntity.getFavourable())){
			holder.allMoneyTv.setText(detailEntity.getFavourable()+"");
			holder.allMoneyTv.setVisibility(View.VISIBLE);
			holder.allMoneyTilteTv.setVisibility(View.VISIBLE);
		} else{
			holder.allMoneyTv.setVisibility(View.GONE);
			holder.allMoneyTilteTv.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(detailEntity.getOutNum())) {
			holder.llOutNum.setVisibility(View.VISIBLE);
			holder.mTextViewOutNum.setText(detailEntity.getOutNum());
		} else {
			holder.llOutNum.setVisibility(View.GONE);
		}

		holder.llGoodsName.setVisibility(View.VISIBLE);
		holder.llTitle.setVisibility(View.VISIBLE);
		// The listener is set again on every bind so it captures this row's detailEntity rather
		// than the one a recycled view first showed.
		holder.allMoneyTilteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The type is turned into text by concatenation, so a null type becomes "null" and
				// matches neither check; any other type opens no dialog.
				if ("clientInStoreOrder".equals(detailEntity.getType() + "")) {//退货
					showDialog(detailEntity.getId(), Murl.getLookCxzc(activity));
				}
				if ("outStore".equals(detailEntity.getType() + "")) {//销货
					showDialog(detailEntity.getId(), Murl.getLookCxzc1(activity));
				}
			}
		});
		return convertView;
	}

	//促销政策
	private List<LookCxzcbean.ResultBean> beanList = new ArrayList<>();
	/**
	 * Holds the adapter of the most recently opened dialog; the response callback compares against
	 * it to detect stale requests.
	 */
	MAdapter mAdapter;

	/**
	 * The close button dismisses whatever dialog this field holds when it is tapped, which is the
	 * latest one shown.
	 */
	MyDialog dialog;
	/**
	 * The parameter Murl shadows the Murl utility class inside this method, so here it is the
	 * request URL string.
	 */
	protected void showDialog(String id, String Murl) {
		beanList.clear();
		View view = View.inflate(activity, R.layout.dialog_lookcxzc, null);
		ImageView closeIv = (ImageView) view.findViewById(R.id.closeDialogIv);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		mAdapter = new MAdapter();
		final MAdapter requestAdapter = mAdapter;
		listView.setAdapter(mAdapter);
		// The request runs asynchronously; the dialog is created and shown below before the
		// response arrives, starting with an empty list.
		OkHttpUtils.post()
				.url(Murl)
				.addParams("tokenId", SpUtils.getInstance(activity).getString("token_id", ""))
				.addParams("id", id)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String response, int id) {
						// A later dialog has replaced this one, so its response no longer applies.
						if (requestAdapter != mAdapter) {
							return;
						}
						try {
							LookCxzcbean bean = new Gson().fromJson(response, LookCxzcbean.class);
							// State "1" means success; a success with empty data shows a toast and
							// leaves the dialog list empty.
							if ("1".equals(bean.getState())) {
								if (Mutils.listNoEmpty(bean.getData())) {
									beanList.clear();
									beanList.addAll(bean.getData());
									mAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(activity, "无促销政策", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(activity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(activity, "出现了一些问题，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_SHORT).show();
					}
				});
		dialog = new MyDialog(activity, 0, 0, view, R.style.dialog);
		dialog.show();
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * It has no data of its own; it reads the outer beanList.
	 */
	class MAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return beanList == null ? 0 : beanList.size();
		}

		@Override
		public Object getItem(int i) {
			return beanList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position doubles as the row id.
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			DialogHolder holder = null;
			if (view == null) {
				holder = new DialogHolder();
				view = View.inflate(activity, R.layout.listitem_cxzclook, null);
				holder.title = (TextView) view.findViewById(R.id.titleTv);
				holder.money = (TextView) view.findViewById(R.id.moneyTv);
				view.setTag(holder);
			} else {
				holder = (DialogHolder) view.getTag();
			}
			LookCxzcbean.ResultBean bean = beanList.get(i);
			// Concatenating with "" turns a null name or money into the text "null" instead of
			// throwing.
			holder.title.setText("" + bean.getName());
			holder.money.setText("" + bean.getMoney());
			return view;
		}
	}

	class DialogHolder {
		TextView title;
		TextView money;
	}
}
