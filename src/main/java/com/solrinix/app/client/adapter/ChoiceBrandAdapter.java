/*
 * Lists filter entries grouped by the uppercase first letter of their short name, with a letter
 * header on the first row of each group and a check mark on checked rows. Selection is held in two
 * places: a comma-joined id string in mCheckIds and a checkFlag on each entity. setCheckItem
 * updates both, setDataList reapplies the string to new data, and getSelectCount and getCheckNames
 * read the string. Row taps only report the position to an OnItemClickListener, and the caller
 * decides whether to call setCheckItem.
 */
package com.solrinix.app.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.app.bean.FilterConditionBackBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceBrandAdapter extends BaseAdapter {

	private List<FilterConditionBackBean.FilterResultEntity> mDataList = null;
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * -1 means nothing is selected; getProperty indexes the current list with this value.
	 */
	private int mSelectPosition;
	private boolean mIsMoreCheck;

	private String mCheckIds;
	private OnItemClickListener mItemListener = null;

	public ChoiceBrandAdapter(Context context) {
		mContext = context;
		mCheckIds = "";
		mDataList = new ArrayList<>();
		mIsMoreCheck = true;
		mSelectPosition = -1;
	}

	/**
	 * Only sets flags for entities whose id appears in mCheckIds and never clears any, so
	 * setCheckIds must run before this to restore a saved selection.
	 */
	public void setDataList(List<FilterConditionBackBean.FilterResultEntity> dataList) {

		if(!TextUtils.isEmpty(mCheckIds)) {
			String[] vids = mCheckIds.split(",");

			for(int i = 0; i < vids.length; i++) {
				for(FilterConditionBackBean.FilterResultEntity entity : dataList) {
					if(vids[i].equals(entity.getId())) {
						entity.setCheckFlag(true);
					}
				}
			}
		}

		mDataList = dataList;
		notifyDataSetChanged();
	}

	public String getProperty() {
		if(mSelectPosition == -1) return "";
		return mDataList.get(mSelectPosition).getProperty();
	}

	public void setMoreCheck(boolean isMoreCheck) {
		mIsMoreCheck = isMoreCheck;
	}

	/**
	 * Counts the comma-separated ids, e.g. "12,34" gives 2.
	 */
	public int getSelectCount() {
		if(TextUtils.isEmpty(mCheckIds)) return 0;
		String[] vids = mCheckIds.split(",");
		return vids.length;
	}

	public String getCheckIds() {
		return mCheckIds;
	}

	public void setCheckIds(String checkIds) { mCheckIds = checkIds; }

	/**
	 * Multi-select toggles the id: removing 7 from "3,7,9" copies the last id into its slot,
	 * giving ["3","9"], then "[3, 9]", then "3,9". Because of that copy, removing 3 gives "9,7",
	 * so order is not kept. Removing the only id yields "[]" and so an empty string. Single-select
	 * clears on the same id and otherwise replaces it.
	 */
	private void enterCheckIds(int position) {
		if(TextUtils.isEmpty(mCheckIds)) {
			mCheckIds = mDataList.get(position).getId();
			mSelectPosition = position;
		} else {
			if(mIsMoreCheck) {
				boolean isExist = false;
				int pos = -1;
				String[] vids = mCheckIds.split(",");
				for(int i = 0; i < vids.length; i ++) {
					if(vids[i].equals(mDataList.get(position).getId())) {
						isExist = true;
						pos = i;
					}
				}

				if(isExist) {
					vids[pos] = vids[vids.length - 1];
					String vIds = Arrays.toString(Arrays.copyOf(vids, vids.length - 1)).replace(" ", "");
					mCheckIds = vIds.substring(1, vIds.length() - 1);
				}

				else
					mCheckIds = mCheckIds + "," + mDataList.get(position).getId();
			} else {
				if(mCheckIds.equals(mDataList.get(position).getId())) {
					mCheckIds = "";
					mSelectPosition = -1;
				} else {
					mCheckIds = mDataList.get(position).getId();
					mSelectPosition = position;
				}
			}
		}
	}

	/**
	 * The id string is updated before the flags. Multi-select flips only the tapped entity, while
	 * single-select flips the tapped one and clears every other flag.
	 */
	public void setCheckItem(int position) {
		enterCheckIds(position);

		if(mIsMoreCheck) {
			mDataList.get(position).setCheckFlag(!mDataList.get(position).isCheckFlag());
		} else {
			for(int i = 0; i < mDataList.size(); i ++) {
				if(i == position)
					mDataList.get(i).setCheckFlag(!mDataList.get(i).isCheckFlag());
				else
					mDataList.get(i).setCheckFlag(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Names come out in list order, not id order, and ids missing from the current list are
	 * skipped; the trailing comma is cut off.
	 */
	public String getCheckNames() {
		String names = "";

		if(TextUtils.isEmpty(mCheckIds)) return names;

		String[] vids = mCheckIds.split(",");
		for(FilterConditionBackBean.FilterResultEntity e : mDataList) {
			for(int i = 0; i < vids.length; i ++) {
				if(vids[i].equals(e.getId())) {
					names += e.getName() + ",";
				}
			}
		}

		if(!TextUtils.isEmpty(names)) {
			names = names.substring(0, names.length() - 1);
		}
		return names;
	}

	public boolean getCheckState(int position){
		boolean states = false;
		states = mDataList.get(position).isCheckFlag();
		return states;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_brand, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.item_ivCheckMark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/** 显示字母，当前位置是该首字母的第一项时显示，否则隐藏 */
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(getAlpha(mDataList.get(position).getShortName()));
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}

		/** 显示内容 */
		holder.tvTitle.setText(mDataList.get(position).getName());

		/** 显示选中状态 */
		if(mDataList.get(position).isCheckFlag()) {
			holder.ivCheckMark.setVisibility(View.VISIBLE);
		} else {
			holder.ivCheckMark.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mItemListener != null) {
					mItemListener.onClick(v, position);
				}
			}
		});

		return convertView;
	}

	public OnItemClickListener getItemListener() {
		return mItemListener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemListener = listener;
	}

	/**
	 * The section is the character code of the letter, e.g. 'B' gives 66 and '#' gives 35; a null
	 * or empty short name throws and yields -1.
	 */
	public int getSectionForPosition(int position) {
		try {
			return getAlpha(mDataList.get(position).getShortName()).charAt(0);
		} catch (Exception ex) {
			return -1;
		}
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		try {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = getAlpha(mDataList.get(i).getShortName());
				char firstChar = sortStr.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		} catch (Exception ex) {
			return -1;
		}

		return -1;
	}

	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvLetter;
		ImageView ivCheckMark;
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

}
