/*
 * Binds order rows from a list shared with its caller and passes taps out through separate
 * listeners: the row, "查看物流" and "确认收货". Each listener is optional and read at click time, so one
 * set after the list is drawn still takes effect. The strike-through flag applies to the money of
 * every row on its next bind.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.OrderBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * The client's orders: number, date and money of each, with "查看物流" and "确认收货". When a
 * balance was used the money is struck through.
 */
public class MyOrderAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<OrderBean.ResultEntity> mDataList;
    /**
     * Applies to all rows. The setter doesn't refresh the list, so call notifyDataSetChanged after
     * it for rows already drawn.
     */
    private boolean mStrikeMoneyFlag;
    private OperateOrderListener mOperateOrderListener;
    private ClickOrderListener mClickListener;
    private ToLookLog mLookLog;
    private TyreNumListener mTyreNumListener;

    public MyOrderAdapter(Activity activity, List<OrderBean.ResultEntity> dataList) {
        mActivity = activity;
        mDataList = dataList;
    }

    public void setStrikeMoneyFlag(boolean strikeMoneyFlag) {
        mStrikeMoneyFlag = strikeMoneyFlag;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public OrderBean.ResultEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_order, parent, false);
        }
        // Captured for the "查看物流" handler, so the ids sent belong to the order bound to this row
        // at the time of this bind.
        final OrderBean.ResultEntity order = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_number)).setText(order.getNumber());
        ((TextView) convertView.findViewById(R.id.tv_order_date)).setText(order.getOrderDate());
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_order_money);
        tvMoney.setText("¥" + order.getMoney());
        // The flag is both set and cleared because rows are recycled. Otherwise a row that was
        // struck through would keep the line when reused with the flag off.
        tvMoney.setPaintFlags(mStrikeMoneyFlag
                ? tvMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : tvMoney.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Only the position is given, so the listener reads the order from the same
                    // list.
                    mClickListener.clickOrder(position);
                }
            }
        });
        convertView.findViewById(R.id.tv_order_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLookLog != null) {
                    mLookLog.toLookLogDetail(order.getId(), order.getClientInStoreOrderId());
                }
            }
        });
        convertView.findViewById(R.id.tv_order_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateOrderListener != null) {
                    // Passes the position so the listener can find and update the order in the
                    // shared list.
                    mOperateOrderListener.operateOrder(1, position);
                }
            }
        });
        return convertView;
    }

    public void setOperateOrderListener(OperateOrderListener listener) {
        mOperateOrderListener = listener;
    }

    public void setClickListener(ClickOrderListener listener) {
        mClickListener = listener;
    }

    public void setLookLog(ToLookLog lookLog) {
        mLookLog = lookLog;
    }

    public void setTyreNumListener(TyreNumListener listener) {
        mTyreNumListener = listener;
    }

    /** optionState 1: confirm the receipt of the order at position. */
    public interface OperateOrderListener {
        void operateOrder(int optionState, int position);
    }

    public interface ClickOrderListener {
        void clickOrder(int position);
    }

    public interface ToLookLog {
        void toLookLogDetail(String id, String clientInStoreOrderId);
    }

    public interface TyreNumListener {
        void tyreNum(String orderId, String source);
    }
}
