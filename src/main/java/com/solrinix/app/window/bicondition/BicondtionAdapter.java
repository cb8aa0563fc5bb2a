/*
 * Shows a list of "name+value" strings and highlights up to two picked rows, marked 1 and 2, using
 * an index pair that the caller supplies. The caller fills the rows with setCondition and the
 * picks with setSelectedPosition, and both trigger a redraw. getCondition and getConditionName
 * read the same pair and return the value parts and the name parts of the picked entries. The pick
 * array must be set before the list draws or either getter runs, because all three read it without
 * a null check.
 */
package com.solrinix.app.window.bicondition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

public class BicondtionAdapter extends BaseAdapter{
	
        private Context mContext;
        /**
         * Each entry is split on a literal plus sign: the part before it is shown and named, and
         * the part after it is the condition value.
         */
        private String[] mData;
        /**
         * Two slots: index 0 holds the first pick, and index 1 holds the second pick or -1 when
         * there is none.
         */
        private int[] selectedPositions;


        public BicondtionAdapter(Context context){
            mContext = context;
        }


        public void setCondition(String[] data){
            mData=data;
            notifyDataSetChanged();
        }

        public String getCondition(){
            // Example: data {"A+1","B+2"} with picks {0,1} gives "1,2", while picks {0,0} or
            // {0,-1} give just "1".
            String condition="";
            if (selectedPositions[1]!=-1){
                //判断两次选择的是否是同一个
                if (selectedPositions[0]==selectedPositions[1]){
                    //同一个值
                    condition=mData[selectedPositions[0]].split("\\+")[1];
                }else {
                    //拼接值，通过逗号分开
                    condition=mData[selectedPositions[0]].split("\\+")[1]+","+mData[selectedPositions[1]].split("\\+")[1];
                }
            }else {
                //只有第一次选择
                condition=mData[selectedPositions[0]].split("\\+")[1];
            }
            return condition;
        }

        /**
         * Same branching as getCondition, but it joins the name parts with a plus, so picks {0,1}
         * give "A+B".
         */
        public String getConditionName(){
            String conditionname="";
            if (selectedPositions[1]!=-1){
                //判断两次选择的是否是同一个
                if (selectedPositions[0]==selectedPositions[1]){
                    //同一个值
                    conditionname=mData[selectedPositions[0]].split("\\+")[0];
                }else {
                    //拼接名称，通过加号分开
                    conditionname=mData[selectedPositions[0]].split("\\+")[0]+"+"+mData[selectedPositions[1]].split("\\+")[0];
                }
            }else {
                //只有第一次选择
                conditionname=mData[selectedPositions[0]].split("\\+")[0];
            }
            return conditionname;
        }

        @Override
        public int getCount() {
            if (mData != null){
                return mData.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return mData[i];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null){
                viewHolder = new ViewHolder();
                view=View.inflate(mContext, R.layout.item_markfilter_textview,null);
                viewHolder.textView = (TextView) view.findViewById(R.id.tv_item_filter);
                viewHolder.tvIndex = (TextView) view.findViewById(R.id.tv_index);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Slot 0 is tested first, so a row picked in both slots shows "1". Each branch sets
            // both colors, so a recycled row never keeps an old highlight.
            if (selectedPositions[0]==i){

                viewHolder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvIndex.setText("1");
                viewHolder.tvIndex.setVisibility(View.VISIBLE);
            }else if (selectedPositions[1]==i){
                viewHolder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvIndex.setText("2");
                viewHolder.tvIndex.setVisibility(View.VISIBLE);
            }else {
                viewHolder.textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.black));
                viewHolder.tvIndex.setVisibility(View.GONE);
            }
            viewHolder.textView.setText(mData[i].split("\\+")[0]);
            return view;
        }

        class ViewHolder{
            public TextView textView;
            public TextView tvIndex;
        }

        public void setSelectedPosition(int[] position){
            selectedPositions=position;
            notifyDataSetChanged();
        }
}
