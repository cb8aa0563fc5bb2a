/*
 * Binds promotion policy goods lines to item_promotion_policy_detail rows. Each entry's name,
 * unit, price type, quantity bounds, price and classification names are copied into text fields. A
 * formula link appears only for entries flagged "1", and it has its own click path. Tapping it
 * calls onFormulaClick, while tapping elsewhere on the row calls onItemClick, both with the row
 * position. mDataList can be replaced, appended to or cleared, and each change refreshes the
 * attached view.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.PromotionPolicyDetailBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionPolicyDetailAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Starts as an empty ArrayList. After setDataList it is the caller's own list object.
	 */
	private List<PromotionPolicyDetailBean.DataEntity> mDataList;
	OnItemClickListener mOnItemClickListener = null;

	public PromotionPolicyDetailAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<>();
	}
	
	public List<PromotionPolicyDetailBean.DataEntity> getDataList() {
		return mDataList;
	}
	
	public void setDataList(List<PromotionPolicyDetailBean.DataEntity> dataList) {
		// dataList must not be null, because getCount calls size on it. Later addDataList and
		// clear calls then modify the caller's list.
		mDataList = dataList;
		this.notifyDataSetChanged();
	}
	
	public void addDataList(List<PromotionPolicyDetailBean.DataEntity> dataList) {
		// A null batch is skipped, and no refresh is sent.
		if(dataList != null){
			mDataList.addAll(dataList);
			this.notifyDataSetChanged();
		}
	}

	public void clear(){
		// Clears in place, so a list passed to setDataList is emptied for its owner too.
		mDataList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and shift when the list changes.
		return position;
	}

	@Override
	public PromotionPolicyDetailBean.DataEntity getItem(int position) {
		return mDataList.get(position);
	}

	public class ViewHolder{
		
		TextView tvName;
		TextView tvUnit;
		TextView tvPriceType;
		TextView tvMinNumber;
		TextView tvMaxNumber;
		TextView tvLimitNumbe;
		TextView tvPrice;
		TextView tvType;
		TextView tvBrand;
		TextView tvSpecs;
		TextView tvPattern;
		TextView tvMouthSize;

		TextView tvFormula;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Each call builds a new row and holder, and convertView is not reused.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_promotion_policy_detail, null);
		holder.tvName = (TextView) view.findViewById(R.id.item_tvName);
		holder.tvUnit = (TextView) view.findViewById(R.id.item_tvUnit);
		holder.tvPriceType = (TextView) view.findViewById(R.id.item_tvPriceType);
		holder.tvMinNumber = (TextView) view.findViewById(R.id.item_tvMinNumber);
		holder.tvMaxNumber = (TextView) view.findViewById(R.id.item_tvMaxNumber);
		// tvLimitNumbe is bound to item_tvLimitNumber and shows getStoreNum below.
		holder.tvLimitNumbe = (TextView) view.findViewById(R.id.item_tvLimitNumber);
		holder.tvPrice = (TextView) view.findViewById(R.id.item_tvPrice);
		holder.tvType = (TextView) view.findViewById(R.id.item_tvType);
		holder.tvBrand = (TextView) view.findViewById(R.id.item_tvBrand);
		holder.tvSpecs = (TextView) view.findViewById(R.id.item_tvSpecs);
		holder.tvPattern = (TextView) view.findViewById(R.id.item_tvPattern);
		holder.tvMouthSize = (TextView) view.findViewById(R.id.item_tvMouthSize);
		holder.tvFormula = (TextView) view.findViewById(R.id.item_tvFormula);

		view.setTag(holder);
		
		holder.tvName.setText(mDataList.get(position).getGoodsName());
		holder.tvUnit.setText(mDataList.get(position).getUnitName());
		holder.tvPriceType.setText(mDataList.get(position).getPriceType());
		holder.tvMinNumber.setText(mDataList.get(position).getMinNum());
		holder.tvMaxNumber.setText(mDataList.get(position).getMaxNum());
		holder.tvLimitNumbe.setText(mDataList.get(position).getStoreNum());
		holder.tvPrice.setText(mDataList.get(position).getPrice());
		holder.tvType.setText(mDataList.get(position).getTypeName());
		holder.tvBrand.setText(mDataList.get(position).getTagName());
		holder.tvSpecs.setText(mDataList.get(position).getStandardName());
		holder.tvPattern.setText(mDataList.get(position).getPatternName());
		holder.tvMouthSize.setText(mDataList.get(position).getMouthSizeName());
		
		// The formula link shows only when the flag is exactly "1"; null, empty or any other value
		// hides it. The isEmpty test rejects null and empty before the equals check, which would
		// also reject them on its own.
		if(!TextUtils.isEmpty(mDataList.get(position).getHasFieldFilterExpression()) && "1".equals(mDataList.get(position).getHasFieldFilterExpression())){
			holder.tvFormula.setVisibility(View.VISIBLE);
		}else{
			holder.tvFormula.setVisibility(View.GONE);
		}
		
		// The listener is attached even while the link is hidden. A GONE view receives no taps, so
		// it fires only for entries flagged "1".
		holder.tvFormula.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onFormulaClick(v, position);
				}
			}
		});
		
		// Taps on the clickable formula link are consumed by its own listener and do not also
		// reach this row listener.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		
		return view;
	}
	
	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Implementers must supply both callbacks. Each one receives the tapped view and the row
	 * position into mDataList.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
		void onFormulaClick(View view, int position);
	}
}
