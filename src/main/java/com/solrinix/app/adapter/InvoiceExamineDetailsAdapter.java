/*
 * Binds a list of invoice detail entries to list rows. Each getView call inflates a new
 * item_invoice_details row and fills its text fields from the entry at that position. It shows the
 * remark block only when a remark exists, and it sends a row click to the optional
 * OnItemClickListener. The entries are held in mDataList, which starts empty and is replaced as a
 * whole through setDataList, and that call refreshes the attached view.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.bean.InvoicesExampleDetailBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceExamineDetailsAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Backing list read by getCount, getItem and getView. It must not be null, since each of them
	 * calls a method on it.
	 */
	private List<InvoicesExampleDetailBean.DetailsEntity> mDataList;
	/**
	 * Optional callback. While it is null, row clicks do nothing.
	 */
	OnItemClickListener mOnItemClickListener = null;

	public InvoiceExamineDetailsAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<>();
	}
	
	/**
	 * Returns the live list, not a copy. Changes made through it are not announced to the view, so
	 * the caller must trigger a refresh.
	 */
	public List<InvoicesExampleDetailBean.DetailsEntity> getDataList() {
		return mDataList;
	}
	
	public void setDataList(List<InvoicesExampleDetailBean.DetailsEntity> dataList) {
		// Keeps the caller's list object itself, so the caller and the adapter share it from then
		// on. dataList must not be null, because getCount calls size on it.
		mDataList = dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public InvoicesExampleDetailBean.DetailsEntity getItem(int position) {
		return mDataList.get(position);
	}

	public class ViewHolder{
		
		TextView tvSource;
		TextView tvOrderNumber;
		TextView tvGoodsName;
		TextView tvNumber;
		TextView tvPrice;
		TextView tvMoney;
		TextView tvTaxRate;
		TextView tvNoTaxPrice;
		TextView tvNoTaxMoney;
		TextView tvTaxMoney;
		LinearLayout llRemark;
		TextView tvRemark;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new holder and a new row are built on every call. convertView is not used, so the tag
		// set below is not read back in this adapter.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_invoice_details, null);
		holder.tvSource = (TextView) view.findViewById(R.id.item_tvSource);
		holder.tvOrderNumber = (TextView) view.findViewById(R.id.item_tvOrderNumber);
		holder.tvGoodsName = (TextView) view.findViewById(R.id.item_tvGoodsName);
		holder.tvNumber = (TextView) view.findViewById(R.id.item_tvNumber);
		holder.tvPrice = (TextView) view.findViewById(R.id.item_tvPrice);
		holder.tvMoney = (TextView) view.findViewById(R.id.item_tvMoney);
		holder.tvTaxRate = (TextView) view.findViewById(R.id.item_tvTaxRate);
		holder.tvNoTaxPrice = (TextView) view.findViewById(R.id.item_tvNoTaxPrice);
		holder.tvNoTaxMoney = (TextView) view.findViewById(R.id.item_tvNoTaxMoney);
		holder.tvTaxMoney = (TextView) view.findViewById(R.id.item_tvTaxMoney);
		holder.llRemark = (LinearLayout) view.findViewById(R.id.item_llRemark);
		holder.tvRemark = (TextView) view.findViewById(R.id.item_tvRemark);
		
		view.setTag(holder);
		
		holder.tvSource.setText(mDataList.get(position).getSource());
		holder.tvOrderNumber.setText(mDataList.get(position).getNumber());

		holder.tvGoodsName.setText(mDataList.get(position).getGoodsName());
		holder.tvNumber.setText(mDataList.get(position).getNum());
		holder.tvPrice.setText(mDataList.get(position).getPrice());
		holder.tvMoney.setText(mDataList.get(position).getMoney());
		holder.tvTaxRate.setText(mDataList.get(position).getDutyRate());
		holder.tvNoTaxPrice.setText(mDataList.get(position).getRmtPrice());
		holder.tvNoTaxMoney.setText(mDataList.get(position).getRmtMoney());
		holder.tvTaxMoney.setText(mDataList.get(position).getDutyMoney());
		
		// TextUtils.isEmpty treats both null and an empty remark as absent, and that hides the
		// whole remark block. Otherwise the block is shown and its text is filled.
		if(TextUtils.isEmpty(mDataList.get(position).getRemark())){
			holder.llRemark.setVisibility(View.GONE);
		}else{
			holder.llRemark.setVisibility(View.VISIBLE);
			holder.tvRemark.setText(mDataList.get(position).getRemark());
		}
		
		// The handler captures this call's position, which matches the row because each row is
		// rebuilt per bind. The listener field is read at click time, so a listener set later
		// still takes effect.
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
	 * Callback for a tapped row. It receives the clicked row view and the row's index into
	 * mDataList, which can be passed to getItem.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
