/*
 * Shows the lines of one ledger entry, each with a target quantity, an editable actual quantity
 * and a remark, and lets each line be confirmed or unconfirmed. A line counts as unconfirmed when
 * its affirm sign is empty or "0". setDataList seeds the actual quantity of those lines, getEntity
 * returns them, and getView uses the sign to choose between the enter and cancel buttons and to
 * decide whether the fields accept input. TextWatchers write typed text straight into the row's
 * entity, and mSelectPosition picks the single row whose remark field is shown. Button and row
 * clicks move that selection first and then reach the OnItemClickListener.
 */
package com.solrinix.app.ledger.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinix.app.ledger.bean.LedgerDetailBean.DetailEntity;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class LedgerDetailsAdapter  extends BaseAdapter {

    private List<DetailEntity> mData;

    /**
     * Starting at 0 means the first row shows its remark before any interaction.
     */
    private int mSelectPosition;//编辑备注的时候才显示

    private Context mContext;

    private OnItemClickListener mOnItemClickListener = null;


    public LedgerDetailsAdapter(Context context){
        mContext = context;
        mData = new ArrayList<>();

        mSelectPosition = 0;
    }

    /**
     * Keeps the caller's list object itself, so the writes below and later edits from the text
     * watchers land in the caller's entities.
     */
    public void setDataList(List<DetailEntity> data){
        mData = data;
        // An unconfirmed row starts from the target quantity sl; typing then changes it.
        for (DetailEntity entity : mData) {
            if (TextUtils.isEmpty(entity.getAffirmSign()) || "0".equals(entity.getAffirmSign())) {
                entity.setAffirmNum(entity.getSl());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the non-empty model ids with commas and then drops the last comma. For example, ids a,
     * empty and b give "a,b," and then "a,b". With no ids the result stays empty.
     */
    public String getModelId(){
        String modelId = "";

        if(mData.size() != 0){
            for(int i = 0 ; i < mData.size() ; i ++){
                if(!TextUtils.isEmpty(mData.get(i).getModelId())){//跳过没有modelId的
                    modelId = modelId + mData.get(i).getModelId() +",";
                }
            }
        }


        if(!TextUtils.isEmpty(modelId)){
            modelId = modelId.substring(0,modelId.length() - 1);
        }

        return modelId;
    }

    public List<DetailEntity> getEntity(){
        List<DetailEntity> value = new ArrayList<>();

        if(mData.size() != 0){
            for(int i = 0 ; i < mData.size() ; i ++){
                if(TextUtils.isEmpty(mData.get(i).getAffirmSign())||"0".equals(mData.get(i).getAffirmSign())){//只筛选掉已确认的
                    value.add(mData.get(i));
                }
            }
        }
        return value;

    }

    /**
     * Only sets the sign and refreshes; the next bind derives that row's buttons and editability
     * from it.
     */
    public void setAffirmSign(int position , String sign){
        mData.get(position).setAffirmSign(sign);
        notifyDataSetChanged();
    }

    public int getSelectPosition(){
        return mSelectPosition;
    }

    /**
     * Redraws the whole list so that the previously selected row hides its remark.
     */
    public void setSelectPosition(int position){
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DetailEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ledger_details, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_tvName);
            holder.tvTargetNumber = (TextView) convertView.findViewById(R.id.item_tvTargetNumber);
            holder.tvActualNumber = (EditText) convertView.findViewById(R.id.item_etActualNumber);

            holder.tvEnter = (TextView) convertView.findViewById(R.id.item_tvEnter);
            holder.tvCancel = (TextView) convertView.findViewById(R.id.item_tvCancel);


            holder.etRemake = (EditText) convertView.findViewById(R.id.item_etRemake);



            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            // The old watchers still write to the row this view showed before. Removing them
            // before the setText calls below stops this row's text from being copied into that
            // row's entity, and new watchers are added only after the fields are filled.
            holder.tvActualNumber.removeTextChangedListener(holder.actualNumberWatcher);
            holder.etRemake.removeTextChangedListener(holder.remarkWatcher);
        }

        //名称
        holder.tvName.setText(mData.get(position).getGoodsName());
        //数量
        holder.tvTargetNumber.setText(mData.get(position).getSl());

        holder.etRemake.setText(mData.get(position).getAffirmRemark());

        if(mSelectPosition == position){
            holder.etRemake.setVisibility(View.VISIBLE);
        }else{
            holder.etRemake.setVisibility(View.GONE);
        }

        // Unconfirmed rows accept digits for the quantity and text for the remark. Confirmed rows
        // get TYPE_NULL, so the keyboard cannot edit them.
        if(TextUtils.isEmpty(mData.get(position).getAffirmSign())||"0".equals(mData.get(position).getAffirmSign())){//未确认
            holder.tvEnter.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvActualNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.etRemake.setInputType(InputType.TYPE_CLASS_TEXT);


            holder.tvActualNumber.setText(mData.get(position).getAffirmNum());
        }else{//已确认
            holder.tvEnter.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvActualNumber.setInputType(InputType.TYPE_NULL);
            holder.etRemake.setInputType(InputType.TYPE_NULL);

            holder.tvActualNumber.setText(mData.get(position).getAffirmNum());
        }

        holder.tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping the buttons here is only immediate feedback. The rebind started by
                // setSelectPosition redraws them from the affirm sign, so the swap lasts only if
                // that sign changes, for example through setAffirmSign.
                holder.tvEnter.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);

                setSelectPosition(position);

                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onEnterClick(position,v);
                }
            }
        });

        holder.tvActualNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing another row's quantity makes that row the selected one and refreshes
                // the list. Losing focus hides the remark in this view without changing
                // mSelectPosition.
                if(hasFocus){
                    if(position!=mSelectPosition){
                        holder.etRemake.setVisibility(View.VISIBLE);
                        mSelectPosition=position;
                        notifyDataSetChanged();
                    }
                }else{
                    holder.etRemake.setVisibility(View.GONE);
                }
            }
        });

        holder.actualNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field stores an empty string, not sl; the fallback to sl applies
                // only to a null Editable.
                if(s != null){
                    mData.get(position).setAffirmNum(s.toString());
                }else{
                    mData.get(position).setAffirmNum(mData.get(position).getSl());
                }
            }
        };
        holder.tvActualNumber.addTextChangedListener(holder.actualNumberWatcher);

        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remark is saved on every change, so it survives the view being recycled.
                mData.get(position).setAffirmRemark(s.toString());
            }
        };
        holder.etRemake.addTextChangedListener(holder.remarkWatcher);

        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the enter button: the buttons swap back at once, and the next bind
                // redraws them from the affirm sign.
                holder.tvEnter.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.GONE);

                setSelectPosition(position);

                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onCancelClick(position,v);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the row selects it, which shows its remark, before the listener is
                // told.
                setSelectPosition(position);

                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClick(position,v);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public TextView tvName;
        public TextView tvTargetNumber;
        public EditText tvActualNumber;
        public TextView tvEnter;
        public TextView tvCancel;

        public EditText etRemake;

        /**
         * Kept on the holder so that the next bind of this view can remove them.
         */
        public TextWatcher actualNumberWatcher;
        public TextWatcher remarkWatcher;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The adapter changes an affirm sign only through setAffirmSign. onEnterClick and
     * onCancelClick fire after the row has been selected.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position, View view);
        public void onEnterClick(int position, View view);
        public void onCancelClick(int position, View view);
    }
}
