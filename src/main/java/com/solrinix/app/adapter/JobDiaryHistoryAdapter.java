/*
 * Lists work diary history entries by inflating one item_job_diary_history row per entry. Each row
 * shows the author name, the period text, this period's record and the next plan. A forms flag
 * switches the row between weekly and daily labels. Batches are appended with addDataList and
 * removed with clear, each refreshing the view, and row clicks are passed by position to an
 * optional OnItemClickListener.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.JobDiaryHistoryBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class JobDiaryHistoryAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Always the ArrayList made in the constructor, since no method replaces it.
	 */
	private List<JobDiaryHistoryBean.ResultEntity> mDataList;
	OnItemClickListener mOnItemClickListener = null;

	public JobDiaryHistoryAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<>();
	}
	
	public List<JobDiaryHistoryBean.ResultEntity> getDataList() {
		return mDataList;
	}
	
	public void addDataList(List<JobDiaryHistoryBean.ResultEntity> dataList) {
		// dataList must not be null, because ArrayList.addAll throws NullPointerException on a
		// null collection.
		mDataList.addAll(dataList);
		this.notifyDataSetChanged();
	}

	public void clear(){
		// Empties the list in place and refreshes, so the view shows no rows until the next
		// addDataList.
		mDataList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift after clear or when entries are appended in a
		// different order.
		return position;
	}

	@Override
	public JobDiaryHistoryBean.ResultEntity getItem(int position) {
		return mDataList.get(position);
	}

	public class ViewHolder{
		
		TextView tvStaff;
		TextView tvType;
		TextView tvTitle01;
		TextView tvTitle02;
		TextView tvTime;

		TextView tvWorkDiary;
		TextView tvWorkPlan;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh row and holder are inflated for each position, and convertView is not reused.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_job_diary_history, null);
		holder.tvStaff = (TextView) view.findViewById(R.id.item_tvStaff);
		holder.tvType = (TextView) view.findViewById(R.id.item_tvType);
		holder.tvTitle01 = (TextView) view.findViewById(R.id.item_tvTitle01);
		holder.tvTitle02 = (TextView) view.findViewById(R.id.item_tvTitle02);
		holder.tvTime = (TextView) view.findViewById(R.id.item_tvTime);
		holder.tvWorkDiary = (TextView) view.findViewById(R.id.item_tvWorkDiary);
		holder.tvWorkPlan = (TextView) view.findViewById(R.id.item_tvWorkPlan);

		view.setTag(holder);
		
		holder.tvStaff.setText(mDataList.get(position).getName());
		// A flag of "1" selects weekly wording: 周报, with this-week summary and next-week plan
		// titles. Any other value, null included, gives daily wording: 日报, with today's work and
		// tomorrow's plan titles. Only the labels change; the same three fields fill the body.
		if("1".equals(mDataList.get(position).getFormsSign())){
			holder.tvType.setText("周报");
			holder.tvTitle01.setText("本周总结");
			holder.tvTitle02.setText("下周计划");
		}else{
			holder.tvType.setText("日报");
			holder.tvTitle01.setText("今日完成工作");
			holder.tvTitle02.setText("明日工作计划");
		}
		
		holder.tvTime.setText(mDataList.get(position).getWeekDemo());
		holder.tvWorkDiary.setText(mDataList.get(position).getNowRecord());
		holder.tvWorkPlan.setText(mDataList.get(position).getNextPlan());
		
		// The captured position indexes mDataList, so the listener can call getItem with it.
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

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
