/*
 * Builds one tab and one ChoiceBrandAdapter per entry of PROPERTIES. Each adapter's ticked ids are
 * seeded from the argument under the matching ID_KEYS entry, and then the server is asked for
 * every condition of the classId argument. The reply is split by property text into the six
 * adapters. Only the selected tab's adapter is attached to the single shared ListView, so
 * switching tabs keeps each group's ticks in its own adapter. Reset clears every adapter; confirm
 * reads the six adapters in PROPERTIES order into the callback and pops the back stack.
 */
package com.solrinix.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.FilterConditionBackBean;
import com.solrinix.app.client.adapter.ChoiceBrandAdapter;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods filter: the conditions the server offers (searchAllCondition), grouped by property
 * (类型, 品牌, 规格, 花纹, 口寸, 速度级别), several may be ticked in each. The caller hands in the
 * ids chosen so far as arguments; "确定" hands back the ids and names of each group, comma-joined,
 * and closes the panel.
 */
public class ChoiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The array index ties PROPERTIES, ID_KEYS, mAdapters and mTabs together. Each entry must
     * equal the server's property text exactly, because the reply is grouped with equals.
     */
    private static final String[] PROPERTIES = {"类型", "品牌", "规格", "花纹", "口寸", "速度级别"};
    /**
     * Kept in the same order as PROPERTIES; these are the argument keys read in onViewCreated.
     */
    private static final String[] ID_KEYS = {"typeIds", "tagIds", "standardIds", "patternIds", "mouthSizeIds", "speedLevelIds"};

    /**
     * May stay null; confirm then only closes the panel.
     */
    private ChoiceCallBack mChoiceCallBack;
    /**
     * One adapter per property, index for index; each holds its group's rows and tick state for as
     * long as the view lives.
     */
    private final ChoiceBrandAdapter[] mAdapters = new ChoiceBrandAdapter[PROPERTIES.length];
    private final TextView[] mTabs = new TextView[PROPERTIES.length];
    /**
     * A single list shows whichever group is selected; selectTab swaps its adapter.
     */
    private ListView mLvCondition;

    public void setChoiceCallBack(ChoiceCallBack choiceCallBack) {
        mChoiceCallBack = choiceCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLvCondition = (ListView) view.findViewById(R.id.lv_condition);
        LinearLayout llTabs = (LinearLayout) view.findViewById(R.id.ll_condition_tabs);
        // With no arguments an empty bundle stands in, so every key lookup below yields null and
        // falls back to "".
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        for (int i = 0; i < PROPERTIES.length; i++) {
            // The loop index is copied into a final local so that the anonymous tab listener can
            // capture it.
            final int index = i;
            final ChoiceBrandAdapter adapter = new ChoiceBrandAdapter(mActivity);
            // A missing id key becomes "", so that group starts with nothing ticked.
            adapter.setCheckIds(args.getString(ID_KEYS[i]) == null ? "" : args.getString(ID_KEYS[i]));
            adapter.setOnItemClickListener(new ChoiceBrandAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // The tap goes to the adapter that owns the row, so the tick state lives in
                    // that group's adapter and not in the ListView.
                    adapter.setCheckItem(position);
                }
            });
            mAdapters[i] = adapter;
            // The tabs are added to ll_condition_tabs in PROPERTIES order.
            mTabs[i] = (TextView) inflaterTab(llTabs, PROPERTIES[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        view.findViewById(R.id.tv_choice_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_choice_ok).setOnClickListener(this);
        // The panel sits over the goods list: it takes the taps that land on it.
        view.setClickable(true);
        // This must run after the loop: selectTab walks every mTabs entry, and these are null
        // until the loop fills them.
        selectTab(0);

        // The listener is set before the request so that the reply reaches
        // mOnResponseNetFinishListener.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        // A missing classId is sent as "".
        params.addBodyParameter("classId", args.getString("classId") == null ? "" : args.getString("classId"));
        // The dialog is dismissed in both the success and the failure callbacks.
        myProgressDialog.show();
        netUtil.getNetGetRequest(base_url + ConnectUtil.CHOICE_URL, params);
    }

    private View inflaterTab(LinearLayout llTabs, String title) {
        TextView tab = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_choice_tab, llTabs, false);
        tab.setText(title);
        llTabs.addView(tab);
        return tab;
    }

    /**
     * Colours the tab at index orange and all the others in the base colour, then shows that
     * group's adapter. For example, index 1 highlights 品牌 and shows mAdapters[1].
     */
    private void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.home_orange : R.color.text_color_base));
        }
        mLvCondition.setAdapter(mAdapters[index]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choice_reset:
                // Reset clears the stored ids and unticks every loaded row of all six groups, then
                // redraws each adapter; the panel stays open.
                for (ChoiceBrandAdapter adapter : mAdapters) {
                    adapter.setCheckIds("");
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ((FilterConditionBackBean.FilterResultEntity) adapter.getItem(i)).setCheckFlag(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_choice_ok:
                // Without a callback the choice is dropped, but the panel still closes.
                if (mChoiceCallBack != null) {
                    // The pairs go in index order 0 to 5, which is 类型, 品牌, 规格, 花纹, 口寸, 速度级别,
                    // matching the parameter order of ChoiceCallBack.
                    mChoiceCallBack.choiceCallBack(mAdapters[0].getCheckIds(), mAdapters[0].getCheckNames(),
                            mAdapters[1].getCheckIds(), mAdapters[1].getCheckNames(),
                            mAdapters[2].getCheckIds(), mAdapters[2].getCheckNames(),
                            mAdapters[3].getCheckIds(), mAdapters[3].getCheckNames(),
                            mAdapters[4].getCheckIds(), mAdapters[4].getCheckNames(),
                            mAdapters[5].getCheckIds(), mAdapters[5].getCheckNames());
                }
                // Pops the top back-stack entry whether or not a callback was set.
                getFragmentManager().popBackStack();
                break;
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String tag) {
            // Dismissed first so the dialog goes away on every path, including a parse failure.
            myProgressDialog.dismiss();
            try {
                FilterConditionBackBean bean = ParseUtils.parseJson(result, FilterConditionBackBean.class);
                // Any state other than 1 shows the server's message and leaves all adapters as
                // they were.
                if (bean.getState() != 1) {
                    ZCUtils.showMsg(mActivity, bean.getMessage());
                    return;
                }
                // Each group gets a fresh list, even when empty. For example, a row whose property
                // is "品牌" lands in group 1 and so in mAdapters[1]; a row whose property matches no
                // entry is dropped.
                for (int i = 0; i < PROPERTIES.length; i++) {
                    List<FilterConditionBackBean.FilterResultEntity> group = new ArrayList<>();
                    for (FilterConditionBackBean.FilterResultEntity entity : bean.getResult()) {
                        if (PROPERTIES[i].equals(entity.getProperty())) {
                            group.add(entity);
                        }
                    }
                    mAdapters[i].setDataList(group);
                }
            } catch (Exception e) {
                // Any exception, including a null result list, ends here with one generic message.
                ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
            }
        }

        @Override
        public void onResponseFailure(String error, String tag) {
            myProgressDialog.dismiss();
            ZCUtils.showFailure(mActivity, error);
        }
    };

    /**
     * Receives the ids and names of each group as pairs, in PROPERTIES order.
     */
    public interface ChoiceCallBack {
        void choiceCallBack(String typeIds, String typeNames, String tagIds, String tagNames,
                            String standardIds, String standardNames, String patternIds, String patternNames,
                            String mouthSizeIds, String mouthSizeNames, String speedLevelIds, String speedLevelNames);
    }
}
