/*
 * Shows a full-screen bottom popup listing the payment methods that the server returns for a
 * token, and reports the row the user taps through a callback. One shared instance comes from get,
 * and each show call stores the context, token and callback, builds a new popup and list, and
 * starts the request. The response handler fills the shared list, drops entries with ids "2" and
 * "8" and refreshes the adapter. When the result is empty it instead calls back with null and
 * closes the popup. Tapping a row or the close icon dismisses the popup.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrinix.app.bean.PayMetherBean;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PayMethodPop {
    public static int payMethod = 100;
    private Context context;
    /**
     * Shared by the response handler, the adapter and the click listener, and a row position
     * indexes straight into it.
     */
    private List<PayMetherBean.ResultBean> payMetherList = new ArrayList<>();
    PayMetherAdapter payMetherAdapter;
    static PayMethodPop payMethodPop;
    PopupWindow popupWindow;
    String tokenId;
    ProgressBar progress;
    PayCallBack payCallBack;

    /**
     * Creates the single shared instance on the first call and returns it on later calls, so each
     * show overwrites the fields set by the previous one.
     */
    public static PayMethodPop get() {
        if (payMethodPop == null) {
            payMethodPop = new PayMethodPop();
        }
        return payMethodPop;
    }

    public void show(Context context, View view, Activity activity, String tokenId, PayCallBack payCallBack) {
        this.context = context;
        this.tokenId = tokenId;
        this.payCallBack = payCallBack;
        View popView = View.inflate(context, R.layout.pop_paymether, null);
        ListView payListView = popView.findViewById(R.id.payListView);
        ImageView closeIv = popView.findViewById(R.id.closeIv);
        TextView titleTv = popView.findViewById(R.id.titleTv);
        progress = popView.findViewById(R.id.progress);
        titleTv.setText("请选择支付方式");

        // The request is sent before the adapter and popup are created in the next lines, and the
        // response handler refers to both through their fields.
        getPayMethod();
        payMetherAdapter = new PayMetherAdapter();
        payListView.setAdapter(payMetherAdapter);
        popupWindow = new PopupWindow(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_bottom_anim);
        // Shown with bottom gravity in the window of the given view, with the x offset set to the
        // MATCH_PARENT constant (-1) and the y offset to half the display height.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, LinearLayout.LayoutParams.MATCH_PARENT, activity.getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes on the tapped row's bean, and when no callback is set the tap only closes
                // the popup.
                if (payCallBack != null) {
                    payCallBack.onCallBack(payMetherList.get(position));
                }
                popupWindow.dismiss();
            }
        });

    }

    private void getPayMethod() {
        OkHttpUtils
                .post()
                .url(Murl.getPayMethen(context))
                .addParams("tokenId", tokenId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                            try {
                                PayMetherBean bean = new Gson().fromJson(response, PayMetherBean.class);
                                String _state = bean.getState();
                                // State "1" means success, and any other state shows the server's
                                // message and leaves the popup open with no rows.
                                if ("1".equals(_state)) {
                                    List<PayMetherBean.ResultBean> result = bean.getResult();
                                    if (Mutils.listNoEmpty(result)) {
                                        payMetherList.clear();
                                        payMetherList.addAll(result);
                                        if (payMetherList.size() != 0) {
                                            // Walks the list removing ids "2" and "8", and i--
                                            // after each removal re-checks the index that the next
                                            // item slid into. Example: with ids [1,2,8,5], "2" is
                                            // removed at i=1, giving [1,8,5]. i drops to 0 and
                                            // rises back to 1, where "8" is removed, leaving
                                            // [1,5].
                                            for (int i=0;i<payMetherList.size();i++){
                                                if ("2".equals(payMetherList.get(i).getId())) {
                                                    payMetherList.remove(payMetherList.get(i));
                                                    i--;
                                                }else if ("8".equals(payMetherList.get(i).getId())) {
                                                    payMetherList.remove(payMetherList.get(i));
                                                    i--;
                                                }
                                            }
                                        }
                                        payMetherAdapter.notifyDataSetChanged();
                                    } else {
                                        //没有支付方式时回调 null
                                        if (payCallBack != null) {
                                            payCallBack.onCallBack(null);
                                        }
                                        popupWindow.dismiss();
                                    }
                                } else {
                                    Toast.makeText(context, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // A parse failure or a null bean or field ends up here and only
                                // shows a toast.
                                Toast.makeText(context, "出现了一些问题，请稍候重试", Toast.LENGTH_SHORT).show();
                            }
                    }
                });
    }

    class PayMetherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payMetherList == null ? 0 : payMetherList.size();
        }

        @Override
        public Object getItem(int position) {
            return payMetherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayListHolder holder = null;
            if (convertView == null) {
                holder = new PayListHolder();

                convertView = View.inflate(context, R.layout.listitem_paymether, null);

                holder.titleTv = convertView.findViewById(R.id.titleTv);
                holder.iconIv = convertView.findViewById(R.id.iconIv);


                convertView.setTag(holder);
            } else {
                holder = (PayListHolder) convertView.getTag();
            }
            PayMetherBean.ResultBean info = payMetherList.get(position);

            holder.titleTv.setText(info.getName());
            // The icon is chosen by method id: ids "1" and "10" share one icon, and any unlisted
            // id falls back to a default.
            if ("1".equals(info.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.ic_alpay);
            } else if ("2".equals(info.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_cod);
            } else if ("3".equals(info.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_unionpay);
            } else if ("5".equals(info.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_wechat);
            } else if ("10".equals(info.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.ic_alpay);
            } else {
                holder.iconIv.setBackgroundResource(R.drawable.ic_ddfk);
            }

            return convertView;
        }
    }

    /**
     * Caches the two views of a recycled row so getView can skip findViewById.
     */
    private class PayListHolder {
        private TextView titleTv;
        private ImageView iconIv;
    }

    /**
     * Receives the chosen method, or null when the server lists none.
     */
    public interface PayCallBack {
        public void onCallBack(PayMetherBean.ResultBean payMether);
    }
}
