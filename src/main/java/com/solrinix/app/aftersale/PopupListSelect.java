/*
 * Holds the state of a two-pane filter popup. get() takes the conditions, the caller's current
 * selections and the condition to open on; show() builds the window below an anchor. Choosing a
 * condition on the left first keeps any typed text for the one being left. The right side then
 * loads either a server list fetched with the token or a text field. Ticks change copies of the
 * caller's lists. The texts go to SharedPreferences and the map goes to OnClose only when confirm
 * is pressed; closing any other way saves no text and reports nothing.
 */
package com.solrinix.app.aftersale;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.client.bean.PopListFatherBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Multi-condition filter popup. The left list holds the conditions. A condition with an address
 * lists the records the server returns there ({"result":[{"id":..,nameKey:..}]}), several of which
 * can be ticked; their ids are kept in the map under the condition's id. A condition without an
 * address is a text field, kept in SharedPreferences under the condition's id. "确定" closes the
 * popup and hands the map to OnClose; "重置" clears every condition.
 */
public class PopupListSelect {

    private Context mContext;
    private Window mWindow;
    private String mTokenId;
    private List<PopListFatherBean> mPopList;
    /**
     * Maps each condition id to its ticked record ids. Every condition has a list here, never
     * null, so the adapters read it without a check.
     */
    private Map<String, List<String>> mMap = new HashMap<>();
    /**
     * Maps condition id to typed text, with entries only for conditions without an address.
     */
    private Map<String, String> mTexts = new HashMap<>();
    private OnClose mOnClose;

    private PopupWindow mPopupWindow;
    /**
     * Index of the condition shown on the right. It stays 0 when no title matches the one asked
     * for in get().
     */
    private int mSelect;
    /**
     * Rows of the current server list, each an {id, name} pair.
     */
    private List<String[]> mItems = new ArrayList<>();
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    private ListView mLvRight;
    private EditText mEtInput;
    private ProgressBar mProgress;

    /**
     * Each list from popMap is copied, so ticks and resets change only this popup's lists, which
     * are the ones handed to OnClose. Where several conditions share the select title, the last
     * one wins. Returns this so show() can be chained.
     */
    public PopupListSelect get(Context context, Window window, String tokenId, List<PopListFatherBean> popList,
                               Map<String, List<String>> popMap, String select, OnClose onClose) {
        mContext = context;
        mWindow = window;
        mTokenId = tokenId;
        mPopList = popList;
        mOnClose = onClose;
        for (PopListFatherBean bean : popList) {
            List<String> ids = popMap.get(bean.id);
            mMap.put(bean.id, ids == null ? new ArrayList<String>() : new ArrayList<>(ids));
            // Text conditions start from the value confirmed last time, read from
            // SharedPreferences under the condition id, or empty.
            if (TextUtils.isEmpty(bean.url)) {
                mTexts.put(bean.id, SpUtils.getInstance(context).getString(bean.id, ""));
            }
        }
        for (int i = 0; i < popList.size(); i++) {
            if (popList.get(i).title.equals(select)) {
                mSelect = i;
            }
        }
        return this;
    }

    public void show(TextView anchor) {
        View view = View.inflate(mContext, R.layout.pop_list_select, null);
        ListView lvLeft = (ListView) view.findViewById(R.id.lv_pop_left);
        mLvRight = (ListView) view.findViewById(R.id.lv_pop_right);
        mEtInput = (EditText) view.findViewById(R.id.et_pop_input);
        mProgress = (ProgressBar) view.findViewById(R.id.pb_pop);
        TextView tvReset = (TextView) view.findViewById(R.id.tv_pop_reset);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_pop_confirm);

        mLeftAdapter = new LeftAdapter();
        lvLeft.setAdapter(mLeftAdapter);
        mRightAdapter = new RightAdapter();
        mLvRight.setAdapter(mRightAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The input field is shared by all text conditions, so its text is kept for the
                // condition being left before mSelect changes.
                keepText();
                mSelect = position;
                mLeftAdapter.notifyDataSetChanged();
                showCondition();
            }
        });
        mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a ticked row unticks it. The left list is redrawn too, so its count
                // follows.
                List<String> ids = mMap.get(mPopList.get(mSelect).id);
                String itemId = mItems.get(position)[0];
                if (ids.contains(itemId)) {
                    ids.remove(itemId);
                } else {
                    ids.add(itemId);
                }
                mRightAdapter.notifyDataSetChanged();
                mLeftAdapter.notifyDataSetChanged();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the lists in place rather than replacing them, so the map keeps a list
                // for each condition. Nothing reaches SharedPreferences until confirm.
                for (List<String> ids : mMap.values()) {
                    ids.clear();
                }
                for (String key : mTexts.keySet()) {
                    mTexts.put(key, "");
                }
                mEtInput.setText("");
                mRightAdapter.notifyDataSetChanged();
                mLeftAdapter.notifyDataSetChanged();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the open condition's text first, so the last edit is in mTexts before all
                // texts are written to SharedPreferences.
                keepText();
                for (Map.Entry<String, String> entry : mTexts.entrySet()) {
                    SpUtils.getInstance(mContext).putString(entry.getKey(), entry.getValue());
                }
                mPopupWindow.dismiss();
                if (mOnClose != null) {
                    // The type passed is the title of the condition open at confirm time; etStr is
                    // the input field's current text, trimmed.
                    mOnClose.onClose(mPopList.get(mSelect).title, mMap, mEtInput.getText().toString().trim());
                }
            }
        });

        // The window is focusable and has a background, so a touch outside closes it. Any close
        // restores the host window's alpha.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
        // Dims the host window to 60% while the popup is open. When mWindow is null, nothing is
        // dimmed.
        setAlpha(0.6f);
        mPopupWindow.showAsDropDown(anchor);
        showCondition();
    }

    private void setAlpha(float alpha) {
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.alpha = alpha;
            mWindow.setAttributes(lp);
        }
    }

    private void keepText() {
        PopListFatherBean bean = mPopList.get(mSelect);
        if (TextUtils.isEmpty(bean.url)) {
            mTexts.put(bean.id, mEtInput.getText().toString().trim());
        }
    }

    private void showCondition() {
        final PopListFatherBean bean = mPopList.get(mSelect);
        // The old condition's rows are cleared before the new ones load, so the right list is
        // empty during the request.
        mItems.clear();
        mRightAdapter.notifyDataSetChanged();
        // A condition without an address shows the text field, filled with its kept text, and
        // sends no request.
        if (TextUtils.isEmpty(bean.url)) {
            mLvRight.setVisibility(View.GONE);
            mEtInput.setVisibility(View.VISIBLE);
            mEtInput.setHint("请输入" + bean.title);
            mEtInput.setText(mTexts.get(bean.id));
            return;
        }
        mEtInput.setVisibility(View.GONE);
        mLvRight.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        OkHttpUtils.post().url(bean.url)
                .addParams("tokenId", mTokenId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(mContext, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                mProgress.setVisibility(View.GONE);
                // A reply for a condition the user has already left is dropped, so it cannot
                // overwrite the rows of the one now shown.
                if (mPopList.get(mSelect) != bean) {
                    return;
                }
                try {
                    JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray result = root.getAsJsonArray("result");
                    mItems.clear();
                    for (JsonElement element : result) {
                        JsonObject row = element.getAsJsonObject();
                        // Each record becomes {id, name}, with the name read under the condition's
                        // nameKey; missing or null fields become empty strings. A reply without a
                        // result array throws and lands in the catch below.
                        mItems.add(new String[]{text(row, "id"), text(row, bean.nameKey)});
                    }
                    mRightAdapter.notifyDataSetChanged();
                    if (mItems.size() == 0) {
                        Toast.makeText(mContext, "无内容", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "出现了一些问题，请重新登录后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement element = row.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    class LeftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPopList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_pop_left, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.tv_pop_left_title);
            PopListFatherBean bean = mPopList.get(position);
            // Shows the number of ticked records after the title, so a title with two ticks reads
            // title(2). The open condition gets a white background, the others gray.
            int count = mMap.get(bean.id).size();
            title.setText(count > 0 ? bean.title + "(" + count + ")" : bean.title);
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    position == mSelect ? R.color.white : R.color.bg_gray));
            return convertView;
        }
    }

    class RightAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_pop_right, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_pop_right_name);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_pop_right_check);
            String[] item = mItems.get(position);
            name.setText(item[1]);
            // Ticks are looked up by record id in the open condition's list, so they survive
            // reloading the rows.
            boolean selected = mMap.get(mPopList.get(mSelect).id).contains(item[0]);
            check.setImageResource(selected ? R.drawable.ic_select : R.drawable.ic_noselect);
            return convertView;
        }
    }

    public interface OnClose {
        void onClose(String type, Map<String, List<String>> popMap, String etStr);
    }
}
