/*
 * Shows a list of invoice summaries, with one inflated item_invoice_list row per entry. Client,
 * date, number, staff, amount and type are copied as text, and a status label and colour are
 * chosen from a status code. Entries live in mDataList, which setDataList replaces, addDataList
 * appends to and clear empties. Each of those calls refreshes the view. Row clicks go to an
 * optional OnItemClickListener along with the row position.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.InvoicesListBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class InvoicesListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Starts as an empty ArrayList. After setDataList it is the caller's own list object.
	 */
	private List<InvoicesListBean.ResultEntity> mDataList;
	OnItemClickListener mOnItemClickListener = null;

	public InvoicesListAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<>();
	}
	
	public List<InvoicesListBean.ResultEntity> getDataList() {
		return mDataList;
	}
	
	public void setDataList(List<InvoicesListBean.ResultEntity> dataList) {
		// Stores the caller's list itself, so later addDataList and clear calls modify that same
		// object. dataList must not be null, because getCount calls size on it.
		mDataList = dataList;
		this.notifyDataSetChanged();
	}
	
	public void addDataList(List<InvoicesListBean.ResultEntity> dataList) {
		// A null batch is skipped, and no refresh is sent.
		if(dataList == null){
			return;
		}
		mDataList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void clear(){
		// Empties the current list in place. If that list came in through setDataList, the
		// caller's list is emptied too.
		mDataList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable when entries are added or removed.
		return position;
	}

	@Override
	public InvoicesListBean.ResultEntity getItem(int position) {
		return mDataList.get(position);
	}

	public class ViewHolder{
		
		TextView tvClient;
		TextView tvDate;
		TextView tvOrderNumber;
		TextView tvStaff;
		TextView tvMoney;
		TextView tvType;
		TextView tvState;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a fresh row and holder, and convertView is not reused.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_invoice_list, null);
		holder.tvClient = (TextView) view.findViewById(R.id.item_tvClient);
		holder.tvDate = (TextView) view.findViewById(R.id.item_tvDate);
		holder.tvOrderNumber = (TextView) view.findViewById(R.id.item_tvOrderNumber);
		holder.tvStaff = (TextView) view.findViewById(R.id.item_tvStaff);
		holder.tvMoney = (TextView) view.findViewById(R.id.item_tvMoney);
		holder.tvType = (TextView) view.findViewById(R.id.item_tvType);
		holder.tvState = (TextView) view.findViewById(R.id.item_tvState);

		view.setTag(holder);
		
		holder.tvClient.setText(mDataList.get(position).getClient());
		holder.tvDate.setText(mDataList.get(position).getDate());
		holder.tvOrderNumber.setText(mDataList.get(position).getNumber());
		holder.tvStaff.setText(mDataList.get(position).getComPersonnel());
		holder.tvMoney.setText(mDataList.get(position).getMoney());
		holder.tvType.setText(mDataList.get(position).getJcInvoiceType());
		// Status codes map to a label and a colour. "0" (未提交, not submitted) and "3" (未审核, not
		// reviewed) use red2, while "1" (已提交, submitted) and "2" (已审核, reviewed) use green_normal.
		// Any other code, null included, leaves the label as it was inflated from the layout.
		if("0".equals(mDataList.get(position).getStatus())){
			holder.tvState.setText("未提交");
			holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red2));
		}else if("1".equals(mDataList.get(position).getStatus())){
			holder.tvState.setText("已提交");
			holder.tvState.setTextColor(mContext.getResources().getColor(R.color.green_normal));
		}else if("2".equals(mDataList.get(position).getStatus())){
			holder.tvState.setText("已审核");
			holder.tvState.setTextColor(mContext.getResources().getColor(R.color.green_normal));
		}else if("3".equals(mDataList.get(position).getStatus())){
			holder.tvState.setText("未审核");
			holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red2));
		}
		
		// Reports the position captured at bind time. With no listener set, the tap is dropped.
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
	 * Receives the tapped row view and its index into mDataList, which can be passed to getItem.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
