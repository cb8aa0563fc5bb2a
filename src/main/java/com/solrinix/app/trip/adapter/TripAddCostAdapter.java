/*
 * Binds a list of CostBean rows to item_trip_cost views and reports row events to one
 * ItemListener. Each row view is built once with its watchers and click handlers; later binds only
 * set holder.position and the three texts, so every handler acts on whatever row the recycled view
 * shows at that moment. Adding, removing and naming rows redraw the list, while typed amounts and
 * remarks are stored without a redraw.
 */
package com.solrinix.app.trip.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinix.app.trip.bean.CostBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cost rows of the trip form: the cost name (picked through the ItemListener's onSelect), the
 * amount (each change goes to changedMoney), a remark and a delete button. An empty amount or
 * remark is kept as null, the value of a row nobody filled in.
 */
public class TripAddCostAdapter extends BaseAdapter {

    private Context mContext;
    private List<CostBean> mDataList = new ArrayList<>();
    private ItemListener mItemListener;

    public TripAddCostAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<CostBean> dataList) {
        // The list is kept by reference, not copied, so edits made here also show in the caller's
        // list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addItem() {
        // A fresh CostBean has every field null, which getView draws as empty texts.
        mDataList.add(new CostBean());
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; the rows below move up by one and get their new positions when they
        // are rebound on the redraw.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Sets both the cost id and its shown name, then redraws so the picked name appears in its
     * row.
     */
    public void setItemCostName(int position, String nameId, String name) {
        mDataList.get(position).setNameId(nameId);
        mDataList.get(position).setName(name);
        notifyDataSetChanged();
    }

    /**
     * Stores the amount without redrawing, so the field being typed in keeps its focus.
     */
    public void setItemCostMoney(int position, String money) {
        mDataList.get(position).setMoney(TextUtils.isEmpty(money) ? null : money);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public CostBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_trip_cost, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.item_tvCostName);
            holder.etMoney = (EditText) convertView.findViewById(R.id.item_etCostMoney);
            holder.etRemark = (EditText) convertView.findViewById(R.id.item_etCostRemark);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.item_tvCostDelete);
            // Registered once per view, not per bind; adding it in every getView would stack
            // watchers on recycled views.
            holder.etMoney.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Only typed changes get through, and the amount is not stored here; storing
                    // it is left to the listener.
                    if (!holder.binding && mItemListener != null) {
                        mItemListener.changedMoney(holder.position, s.toString());
                    }
                }
            });
            holder.etRemark.addTextChangedListener(new SimpleWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!holder.binding) {
                        // The remark goes straight into the row's bean; clearing the field stores
                        // null, as in an untouched row.
                        mDataList.get(holder.position).setRemark(TextUtils.isEmpty(s) ? null : s.toString());
                    }
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemListener != null) {
                        mItemListener.onSelect(v, holder.position);
                    }
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemListener != null) {
                        mItemListener.onDelete(v, holder.position);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemListener != null) {
                        mItemListener.onClick(v, holder.position);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CostBean cost = mDataList.get(position);
        // The position is set before the texts, so later events from this view act on the row it
        // now shows, not the one it showed before.
        holder.position = position;
        // binding stays true through the three setText calls so both watchers skip them, and
        // loading a row's stored values is not reported back as an edit.
        holder.binding = true;
        holder.tvName.setText(cost.getName() == null ? "" : cost.getName());
        holder.etMoney.setText(cost.getMoney() == null ? "" : cost.getMoney());
        holder.etRemark.setText(cost.getRemark() == null ? "" : cost.getRemark());
        holder.binding = false;
        return convertView;
    }

    /**
     * Per-view state read by the handlers made once in getView: position is the row shown now,
     * binding marks a bind in progress.
     */
    static class ViewHolder {
        int position;
        boolean binding;
        TextView tvName;
        EditText etMoney;
        EditText etRemark;
        TextView tvDelete;
    }

    /**
     * Lets the watchers above override only afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public interface ItemListener {
        void onDelete(View view, int position);

        void changedMoney(int position, String money);

        void onSelect(View view, int position);

        void onClick(View view, int position);
    }
}
