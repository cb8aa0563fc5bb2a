/*
 * Holds a list of ledger rows, each a DateEntity with a select flag, and allows at most five of
 * them to be selected at once. setDataList appends rows and clear empties them. setCheckItem flips
 * one row's flag and keeps mSelectNumber in step, and the getters read the flags back as the
 * selected entities or as the sum of their quantities. getView binds each row through a recycled
 * ViewHolder and only forwards checkbox and row clicks to the OnItemClickListener, without
 * changing any selection itself.
 */
package com.solrinix.app.ledger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.ledger.bean.LedgerListBaen.DateEntity;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class LedgerAdater extends BaseAdapter {

    private List<DateEntity> mData;

    /**
     * Selection count, changed only by setCheckItem and reset by clear; it is a separate counter
     * and is not recomputed from the flags.
     */
    private int mSelectNumber = 0;

    private Context mContext;

    private OnItemClickListener mOnItemClickListener = null;

    public LedgerAdater(Context context){
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Adds to the rows already held rather than replacing them, so a fresh list needs clear first.
     */
    public void setDataList(List<DateEntity> list){
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        mSelectNumber = 0;
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Refuses a sixth selection. With five selected, the counter goes to 6, is pulled back to 5,
     * the row's flag stays unset and false is returned. Deselecting always succeeds and decrements
     * the counter. Both paths refresh the list, which resets a checkbox the view already ticked by
     * itself.
     */
    public boolean setCheckItem(int position){
        boolean isSelect = !mData.get(position).isSelectSign();

        if(isSelect){
            mSelectNumber ++;
            if(mSelectNumber > 5){
                mSelectNumber = 5;
                notifyDataSetChanged();
                return false;
            }
        }else{
            mSelectNumber --;
        }
        mData.get(position).setSelectSign(isSelect);

        notifyDataSetChanged();
        return true;
    }

    public List<DateEntity> getSelectItem(){
        List<DateEntity> value = new ArrayList<>();
        if(mData.size() != 0){
            for(int i = 0 ; i < mData.size() ; i ++){
                if(mData.get(i).isSelectSign()){
                    value.add(mData.get(i));
                }
            }
        }
        return value;
    }

    /**
     * Sums getSumNum over the selected rows, so selected rows with "3" and "12" give 15, and no
     * selection gives 0. Each of those strings must parse as a decimal int, or Integer.valueOf
     * throws NumberFormatException.
     */
    public int getSelectActualNumber(){
        int value = 0;
        if(mData.size() != 0){
            for(int i = 0 ; i < mData.size() ; i ++){
                if(mData.get(i).isSelectSign()){
                    value = value + Integer.valueOf(mData.get(i).getSumNum()).intValue();
                }
            }
        }
        return value;
    }

    public int getSelectNumber(){
        return  mSelectNumber;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DateEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row view is inflated only when none can be recycled, and the holder in its tag spares
        // later binds the findViewById lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ledger, null);

            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.item_cbCheck);

            holder.tvType = (TextView) convertView.findViewById(R.id.item_tvType);
            holder.tvOrderNumber = (TextView) convertView.findViewById(R.id.item_tvOrderNumber);
            holder.tvDate = (TextView) convertView.findViewById(R.id.item_tvDate);

            holder.llClient = (LinearLayout) convertView.findViewById(R.id.item_llClient);
            holder.tvClient = (TextView) convertView.findViewById(R.id.item_tvClient);
            holder.tvDepot = (TextView) convertView.findViewById(R.id.item_tvDepot);
            holder.tvNumber  = (TextView) convertView.findViewById(R.id.item_tvNumber);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The checked state is re-read from the entity on every bind, because a recycled view
        // still shows the previous row's state.
        holder.cbCheck.setChecked(mData.get(position).isSelectSign());

        //类型
        holder.tvType.setText(mData.get(position).getLx());
        //单号
        holder.tvOrderNumber.setText(mData.get(position).getCcode());

        //时间
        holder.tvDate.setText(mData.get(position).getDates());



        //客户名称
        holder.tvClient.setText(mData.get(position).getClientName());
        //仓库
        holder.tvDepot.setText(mData.get(position).getComWarehouseName());
        //数量
        holder.tvNumber.setText(mData.get(position).getSumNum());

        // Listeners are recreated on every bind so that they capture this bind's position, not the
        // one the recycled view showed before.
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onCheckClick(position,v);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClick(position,v);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public CheckBox cbCheck;

        public TextView tvType;
        public TextView tvOrderNumber;
        public TextView tvDate;

        public LinearLayout llClient;
        public TextView tvClient;
        public TextView tvDepot;
        public TextView tvNumber;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks get only the position and the clicked view: onCheckClick fires from the
     * checkbox and onItemClick from the rest of the row.
     */
    public interface OnItemClickListener{
        public void onCheckClick(int position, View view);
        public void onItemClick(int position, View view);
    }
}
