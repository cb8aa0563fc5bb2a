/*
 * Supplies list rows that show each string of filterCondition and highlight the row at
 * selectedPosition. Rows are recycled through a ViewHolder kept as the view's tag.
 * setSelectedPosition only stores the index, so the caller must refresh the list for the highlight
 * to move.
 */
package com.solrinix.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

public class FilterLeftAdapter extends BaseAdapter {
	private String[] filterCondition;
	private Activity mActivity;
	/**
	 * Defaults to 0, so the first row counts as selected before any call.
	 */
	private int selectedPosition;

	public FilterLeftAdapter(Activity mActivity, String[] filterCondition) {
		super();
		this.mActivity = mActivity;
		this.filterCondition = filterCondition;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of failing.
		if(null != filterCondition)
			return filterCondition.length;
		else
			return 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity,R.layout.item_filter_textview , null);

			holder.textView = (TextView) convertView.findViewById(R.id.tv_item_filter);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置选中情况
		if (selectedPosition == position) {
			holder.textView.setPressed(true);
			// A selected first row keeps a white background while any other selected row turns
			// gray. Unselected rows are reset each time because recycled views keep their old
			// state.
			if(position == 0)
				holder.textView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			else
				holder.textView.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
		}else {
			holder.textView.setPressed(false);
			holder.textView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		}

		holder.textView.setText(filterCondition[position]);
		return convertView;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	static class ViewHolder {
		public TextView textView;
	}

}
