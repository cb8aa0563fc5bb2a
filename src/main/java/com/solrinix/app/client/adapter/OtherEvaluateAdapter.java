/*
 * Lists evaluation categories. Each row shows a title, a nested list of detail entries driven by
 * its own OtherEvaluateChildAdapter, and an optional text box. Star changes from a nested adapter
 * and edits in a text box are forwarded to the single OnChangeListener together with the row's
 * position. setStart and setEvaluate write values back into the bean list. Every getView call
 * inflates a fresh row, so each row's nested adapter and text watcher are bound to that position
 * only.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.solrinix.app.client.bean.GoodsEvaluateBean;
import com.solrinix.app.utils.NoScrollListView;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他评价列表Adapter
 */
public class OtherEvaluateAdapter extends BaseAdapter {
    /**
     * Null until set; both callbacks are skipped while it is null.
     */
    private OnChangeListener mOnChangeListener=null;

    private Context mContext;
    private List<GoodsEvaluateBean.OtherEvaluate> mData;

    public OtherEvaluateAdapter(Context context){
        mContext=context;
        mData=new ArrayList<>();
    }

    public void setDataList(List<GoodsEvaluateBean.OtherEvaluate> dataList){
        // Each incoming item's message is reset to an empty string so the text boxes start blank.
        // The list object itself is stored, so these resets reach the caller's beans.
        if(dataList!=null&&dataList.size()!=0){
            for(int i=0;i<dataList.size();i++)
                dataList.get(i).setEvaluateMsg("");
        }
        mData=dataList;
        notifyDataSetChanged();
    }
    public void setStart(int position, int index, int value){
        // A value of 0 is stored as 1, so a detail keeps at least one star: setStart(2, 0, 0)
        // stores 1 and setStart(2, 0, 4) stores 4. Negative values pass through unchanged.
        int tempValue=value;
        if(tempValue==0)
            tempValue=1;
        mData.get(position).getDetails().get(index).setEvaluateValue(tempValue);
        notifyDataSetChanged();
    }
    public void setEvaluate(int position, String value){
        // No refresh is requested, so storing typed text does not rebuild the row the user is
        // typing in.
        mData.get(position).setEvaluateMsg(value);
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GoodsEvaluateBean.OtherEvaluate getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is inflated every time, so no earlier
        // TextWatcher stays attached to the EditText.
        ViewHolder holder = new ViewHolder();
        View mMyView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_other,null);
        holder.tvTitle = (AdaptableTextView)mMyView.findViewById(R.id.item_tvTitle);
        holder.lvEvaluateDetails = (NoScrollListView)mMyView.findViewById(R.id.item_lvEvaluateDetails);
        holder.etEvaluete = (EditText)mMyView.findViewById(R.id.item_etEvaluete);
        mMyView.setTag(holder);

        final GoodsEvaluateBean.OtherEvaluate temp=mData.get(position);
        holder.tvTitle.setText(temp.getName());
        // The saved message is set before the watcher below is added, so restoring it does not
        // fire textChanged.
        holder.etEvaluete.setText(temp.getEvaluateMsg());
        // The text box is shown only when describeSign equals "1"; null or any other value hides
        // it.
        if("1".equals(temp.getDescribeSign())) {
            holder.etEvaluete.setVisibility(View.VISIBLE);
        }else{
            holder.etEvaluete.setVisibility(View.GONE);
        }
        OtherEvaluateChildAdapter childAdapter = new OtherEvaluateChildAdapter(mContext);
        holder.lvEvaluateDetails.setAdapter(childAdapter);
        childAdapter.setDataList(temp.getDetails());
        childAdapter.setOnStartChangeListener(new OtherEvaluateChildAdapter.OnStartChangeListener(){
            @Override
            public void startChanged(int position1, float value) {
                // Combines the outer row position with the nested detail index and its value.
                if(mOnChangeListener!=null)
                    mOnChangeListener.startChanged(position,position1,value);
            }
        });
        holder.etEvaluete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mOnChangeListener!=null)
                    mOnChangeListener.textChanged(position,s.toString());
            }
        });
        return mMyView;
    }

    public OnChangeListener getOnChangeListener() {
        return mOnChangeListener;
    }

    public void setOnChangeListener(OnChangeListener mOnChangeListener) {
        this.mOnChangeListener = mOnChangeListener;
    }

    class ViewHolder{
        AdaptableTextView tvTitle;
        NoScrollListView lvEvaluateDetails;
        EditText etEvaluete;
    }
    
    public interface OnChangeListener{
         /**
          * position1 is the outer row and position2 is the detail index in its nested list.
          */
         void startChanged(int position1, int position2, float value);

        void textChanged(int position, String textMsg);
    }
}
