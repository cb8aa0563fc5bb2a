package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.ChartLableBean;
import com.solrinix.zhichengsoft.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Legend under a pie chart: per slice its colour (the chart's palette, in turn), name, value with
 * its unit (元 for money, 件 for quantities) and share of the total.
 */
public class ChartLableAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChartLableBean> mDataList = new ArrayList<>();
    private ArrayList<Integer> mColors = new ArrayList<>();
    private String mSum;
    private boolean mUnitFlag = true;

    public ChartLableAdapter(Context context) {
        mContext = context;
    }

    public void setColors(ArrayList<Integer> colors) {
        mColors = colors;
        notifyDataSetChanged();
    }

    public void setDataList(List<ChartLableBean> dataList, String sum) {
        mDataList = dataList;
        mSum = sum;
        notifyDataSetChanged();
    }

    /**
     * true: the values are money, false: quantities.
     */
    public void setUnitFlag(boolean unitFlag) {
        mUnitFlag = unitFlag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public ChartLableBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chart_lable, null);
        }
        View vColor = convertView.findViewById(R.id.item_viewColor);
        TextView tvName = (TextView) convertView.findViewById(R.id.item_tvName);
        TextView tvValue = (TextView) convertView.findViewById(R.id.item_tvValue);
        TextView tvPercent = (TextView) convertView.findViewById(R.id.item_tvPercent);
        ChartLableBean bean = mDataList.get(position);
        if (mColors.size() != 0) {
            vColor.setBackgroundColor(mColors.get(position % mColors.size()));
        }
        tvName.setText(bean.getName());
        tvValue.setText(bean.getValue() + (mUnitFlag ? "元" : "件"));
        tvPercent.setText(percent(bean.getValue(), mSum));
        return convertView;
    }

    /**
     * value / sum as a percentage with two decimals; thousands separators are ignored. Empty when
     * either is not a number or the sum is 0.
     */
    static String percent(String value, String sum) {
        try {
            BigDecimal v = new BigDecimal(value.replaceAll(",", ""));
            BigDecimal s = new BigDecimal(sum.replaceAll(",", ""));
            if (s.signum() == 0) {
                return "";
            }
            return v.multiply(new BigDecimal(100)).divide(s, 2, RoundingMode.HALF_UP).toPlainString() + "%";
        } catch (Exception e) {
            return "";
        }
    }
}
