/*
 * Backs a single-choice list of condition names in which one row at a time is highlighted in gray
 * and rows whose text also appears in a second list show a flag. Callers replace the rows with
 * setDataList, mark flagged names with setSingleList and move the highlight with
 * setSelectedPosition. They can map a name back to its row with getConditionIndex.
 */
package com.solrinix.app.window.compound;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class LeftConditionAdapter extends BaseAdapter {
        /**
         * Defaults to 0, so the first row is highlighted until a position is set.
         */
        private int mSelectedPosition;
        private Context mContext;
        private List<String> mDataList;
        private List<String> mSingleList;

        public LeftConditionAdapter(Context context){

            mContext = context;
            mDataList=new ArrayList<>();
            mSingleList = new ArrayList<>();
        }

        public void setSelectedPosition(int position){
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

        public int getSelectedPosition(){
            return mSelectedPosition;
        }

        /**
         * Linear search by equals that returns the first matching index, or -1 when the name is
         * absent. The argument must not be null.
         */
        public int getConditionIndex(String condition){
            for (int i=0;i<mDataList.size();i++){
                if (condition.equals(mDataList.get(i))){
                    return i;
                }
            }
            return -1;
        }

        public List<String> getDataList() {
            return mDataList;
        }

        public void setDataList(List<String> dataList) {
            // Stores the given list reference itself, so later changes the caller makes to that
            // list show up on the next redraw.
            mDataList = dataList;
            notifyDataSetChanged();
        }

        public void setSingleList(List<String> singleList) {
            // Does not redraw, so new flags appear only on the next notify from another setter or
            // list refresh.
            mSingleList = singleList;

        }

        public List<String> getSingleList() {
            return mSingleList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so the flag
            // starts from the layout's own visibility and only needs setting when a name matches.
            ViewHolder viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_compound_window_left,null);
            viewHolder.llLayout=(LinearLayout) convertView.findViewById(R.id.item_llLayout);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item_filter);
            viewHolder.flag = (TextView) convertView.findViewById(R.id.item_tvFlag);
            convertView.setTag(viewHolder);
            //给条目的文本textview进行赋值
            viewHolder.textView.setText(mDataList.get(position));

            if (mSingleList.size()!=0){
                for (String str : mSingleList){
                    if (str.equals(mDataList.get(position))){
                        viewHolder.flag.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            if (mSelectedPosition == position){
                viewHolder.textView.setPressed(true);
                viewHolder.llLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            }else {
                viewHolder.textView.setPressed(false);
                viewHolder.llLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            return convertView;
        }

        class ViewHolder{
            public LinearLayout llLayout;
            public TextView textView;
            public TextView flag;
        }
}
