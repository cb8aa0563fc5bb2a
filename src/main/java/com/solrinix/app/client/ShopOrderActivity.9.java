package com.solrinix.app.client;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.PayMetherBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import java.util.List;

public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {
    View view;
    private List<PayMetherBean.ResultBean> payMetherList;
    private Context context;
    private WeiXinBean bean;


    class MyonResponseNetFinish implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseFailure(String msg, String result) {
            myProgressDialog.dismiss();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // The failure kind is found by substring match on the message text, so msg must not be
            // null.
            if (msg.contains("timed out") || msg.contains("TimeoutException")) {
                ZCUtils.showMsg(ShopOrderActivity.this, "连接超时，请稍候重试！");
            } else if (msg.contains("refused")) {
                ZCUtils.showMsg(ShopOrderActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ShopOrderActivity.this, msg);
            }
        }
    }

    private class PayListHolder {
        private TextView titleTv;
        private ImageView iconIv;
    }

    class PayMetherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so the list never calls getItem or getView before data
            // arrives.
            return payMetherList == null ? 0 : payMetherList.size();
        }

        @Override
        public Object getItem(int position) {
            return payMetherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayListHolder holder;
            // Holders live in each row's tag, so rows are rebuilt only when nothing can be
            // recycled. Any convertView passed back must come from this adapter.
            if (convertView == null) {
                holder = new PayListHolder();
                convertView = View.inflate(context, R.layout.listitem_paymether, null);
                holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                holder.iconIv = (ImageView) convertView.findViewById(R.id.iconIv);
                convertView.setTag(holder);
            } else {
                holder = (PayListHolder) convertView.getTag();
            }

            PayMetherBean.ResultBean bean = payMetherList.get(position);
            holder.titleTv.setText(bean.getName());
            // Every branch sets a background, so a recycled row never keeps the previous row's
            // icon. Ids "1" and "10" share one icon, and any other id, including null, gets the
            // default.
            if ("1".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.ic_alpay);
            } else if ("2".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_cod);
            } else if ("3".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_unionpay);
            } else if ("5".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_wechat);
            } else if ("10".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.ic_alpay);
            } else {
                holder.iconIv.setBackgroundResource(R.drawable.ic_ddfk);
            }
            return convertView;
        }
    }

}
