/*
 * Binds stock query results to rows showing goods name, price and count, with an optional company
 * row, cost money and on-road count. The caller sets two switches that shape every row: setTag
 * with "1" shows the company row, and setShowJourneyNumber shows the on-road count. Whether an
 * entry has cost money decides where that count appears. Without cost it goes in textview3 and
 * tvJourneyNum; with cost it goes in llJourneyNumber beside the cost.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.bean.ReserveBackBean;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * 库存查询商品列表
 */
public class ReserveQueryAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<ReserveBackBean.ResultEntity> reserveList;
	/**
	 * 1 shows the company row and any other value hides it; only setTag sets it.
	 */
	private int tag;
	private boolean showNum = false;
	private boolean mShow = false;//判断显示在途数

	public ReserveQueryAdapter(Activity mActivity,
			List<ReserveBackBean.ResultEntity> reserveList) {
		this.mActivity = mActivity;
		this.reserveList = reserveList;
	}

	@Override
	public int getCount() {
		if (reserveList != null) {
			return reserveList.size();
		}
		return 0;
	}

	/**
	 * Read in getView, so it affects rows bound after this call.
	 */
	public void setShowJourneyNumber(boolean flag) {
		mShow = flag;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View v;
		// A new row is inflated and its views looked up only when nothing can be recycled;
		// otherwise the holder comes from the reused view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			v = View.inflate(mActivity, R.layout.item_reserve_query, null);
			viewHolder.llCom = (LinearLayout) v.findViewById(R.id.ll_com);
			viewHolder.textViewCom = (TextView) v
					.findViewById(R.id.tv_shop_com);
			viewHolder.textViewName = (AdaptableTextView) v
					.findViewById(R.id.tv_shop_name);
			viewHolder.llCostMoney = (LinearLayout) v
					.findViewById(R.id.ll_costMoney);
			viewHolder.tvCostMoney = (TextView) v
					.findViewById(R.id.tv_costMoney);
			viewHolder.textview2 = (TextView) v.findViewById(R.id.textview2);
			viewHolder.textview3 = (TextView) v.findViewById(R.id.textview3);
			viewHolder.tvJourneyNum = (TextView) v
					.findViewById(R.id.item_tvJourneyNum);
			viewHolder.tvJourneyNumber = (TextView) v
					.findViewById(R.id.item_tvJourneyNumber);
			viewHolder.llJourneyNumber = (LinearLayout) v
					.findViewById(R.id.item_llJourneyNumber);
			viewHolder.tvCount = (TextView) v.findViewById(R.id.item_tvCount);
			viewHolder.tvPrice = (TextView) v.findViewById(R.id.item_tvPrice);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		ReserveBackBean.ResultEntity reserveBean = reserveList.get(position);
		// Both branches set the visibility because a recycled row may still carry the state of
		// another entry.
		if (tag == 1) {
			viewHolder.llCom.setVisibility(View.VISIBLE);
			viewHolder.textViewCom.setText(reserveBean.getComName());
		} else {
			viewHolder.llCom.setVisibility(View.GONE);
		}
		viewHolder.textViewName.setText(reserveBean.getGoodsName());

		// An empty or null price shows 未设置 instead of a blank.
		if (TextUtils.isEmpty(reserveBean.getTradeprice1())) {
			viewHolder.tvPrice.setText("未设置");
		} else {
			viewHolder.tvPrice.setText(reserveBean.getTradeprice1());
		}
		// Concatenating with an empty string makes the argument a String whatever getNum2 returns,
		// so the CharSequence form of setText is used.
		viewHolder.tvCount.setText(reserveBean.getNum2() + "");
		// Without cost money, the cost label, the cost value and the cost-side journey block are
		// hidden, and the on-road count, when wanted, goes in textview3 and tvJourneyNum. Example:
		// costMoney empty, mShow true and onRoadNum empty shows 0 in tvJourneyNum.
		if (TextUtils.isEmpty(reserveBean.getCostMoney())) {
			viewHolder.textview2.setVisibility(View.GONE);
			viewHolder.tvCostMoney.setVisibility(View.GONE);
			viewHolder.llJourneyNumber.setVisibility(View.GONE);
			if (mShow) {
				viewHolder.textview3.setVisibility(View.VISIBLE);
				viewHolder.tvJourneyNum.setVisibility(View.VISIBLE);
				viewHolder.tvJourneyNum
						.setText(!TextUtils.isEmpty(reserveBean.getOnRoadNum()) ? reserveBean
								.getOnRoadNum() : "0");
			} else {
				viewHolder.textview3.setVisibility(View.GONE);
				viewHolder.tvJourneyNum.setVisibility(View.GONE);
			}
		} else {
			// With cost money, the other journey pair is hidden so that only llJourneyNumber can
			// show the count. Example: costMoney "12.5" with mShow false shows 12.5 and hides
			// llJourneyNumber.
			viewHolder.textview2.setVisibility(View.VISIBLE);
			viewHolder.tvCostMoney.setVisibility(View.VISIBLE);
			viewHolder.tvCostMoney.setText(reserveBean.getCostMoney());

			viewHolder.textview3.setVisibility(View.GONE);
			viewHolder.tvJourneyNum.setVisibility(View.GONE);

			if (mShow) {
				viewHolder.llJourneyNumber.setVisibility(View.VISIBLE);
				viewHolder.tvJourneyNumber
						.setText(!TextUtils.isEmpty(reserveBean.getOnRoadNum()) ? reserveBean
								.getOnRoadNum() : "0");
			} else {
				viewHolder.llJourneyNumber.setVisibility(View.GONE);
			}
		}
		return v;
	}

	public void setShowNum(String state) {
		// Only the exact text "1" gives true; null or any other text gives false.
		if (TextUtils.equals("1", state)) {
			showNum = true;
		} else {
			showNum = false;
		}
	}

	class ViewHolder {
		TextView textViewCom;
		AdaptableTextView textViewName;
		LinearLayout llCom;
		TextView tvJourneyNum;
		TextView tvJourneyNumber;
		LinearLayout llJourneyNumber;
		TextView tvCount;
		LinearLayout llCostMoney;
		TextView tvCostMoney;
		TextView tvPrice;
		TextView textview2;
		TextView textview3;
	}

	public void setTag(String comId) {
		// comId must not be null, since equals is called on it; only the exact text "1" gives tag
		// 1.
		if (comId.equals("1")) {
			tag = 1;
		} else {
			tag = 0;
		}
	}
}
