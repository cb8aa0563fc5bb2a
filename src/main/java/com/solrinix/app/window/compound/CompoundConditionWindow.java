/*
 * Runs a popup with two lists. The left list shows condition names with any bracket removed.
 * Picking one fills the right multi-choice list from a cache kept per condition. A missing cache
 * entry starts a request through NetUtil. The reply handler parses it into id/name pairs, stores
 * it, and redraws if that condition is still selected. Checked ids are kept per full condition
 * string in the order they were checked, survive searches and switches, and are read back by
 * getConditionIds. setLeftCondition fills the left list and resets both the cache and the
 * selections.
 */
package com.solrinix.app.window.compound;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The compound filter: condition names on the left ("品牌", "规格(2)": the number in brackets picks
 * which list the server gives), the choices of the selected condition on the right (fetched from
 * the server once, filtered by the search box), several choices per condition. getConditionIds
 * gives the chosen ids of a condition joined by commas.
 */
public class CompoundConditionWindow {

    /** Where each condition's choices come from. */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        // Keys are full condition strings. In load, a condition without its own key falls back to
        // the key of its base name.
        PATHS.put("公司", ConnectUtil.GET_COM_URL);
        PATHS.put("公司(2)", ConnectUtil.COMPANYLIST_URL);
        PATHS.put("部门", ConnectUtil.GET_DEP_URL);
        PATHS.put("部门(1)", ConnectUtil.DEPARTMENTLIST_URL);
        PATHS.put("职员", ConnectUtil.CA_RECEIVABLE_GETCOM_PERSONNEL_URL);
        PATHS.put("职员(1)", ConnectUtil.VISIT_GET_COM_PERSONNEL_URL);
        PATHS.put("客户", ConnectUtil.GETCLIENTLIST_URL);
        PATHS.put("客户(2)", ConnectUtil.CLIENT_LIST_URL);
        PATHS.put("物流公司", ConnectUtil.LOGISTICS_COMPANY);
        PATHS.put("送货方式", ConnectUtil.DELIVERY_MODE_URL);
        PATHS.put("仓库", ConnectUtil.STORAGE_URL);
        PATHS.put("货位", ConnectUtil.HUOWEI_URL);
        PATHS.put("批次分类", ConnectUtil.BATCH_TYPE_URL);
        PATHS.put("批次", ConnectUtil.PICI_URL);
        PATHS.put("生产厂商", ConnectUtil.MANUFACTURER_URL);
        PATHS.put("区域", ConnectUtil.ANALYSIS_REGION_LIST);
        PATHS.put("市", ConnectUtil.ANALYSIS_CITY_LIST);
        PATHS.put("单号", ConnectUtil.INVOICE_ORDER);
        PATHS.put("来源", ConnectUtil.INVOICE_SOURCE);
        PATHS.put("出库类型", "/MobilePhoneSellAction.do?method=getOutStoreType");
        PATHS.put("类型", ConnectUtil.SALEQUERY_TYPE_URL);
        PATHS.put("类型(2)", ConnectUtil.TYPE_URl);
        PATHS.put("类型(3)", ConnectUtil.MARKET_COLLECT_GOODS_TYPE_QUERY_URL);
        PATHS.put("类型(5)", ConnectUtil.ADDGOODS_TYPEURl);
        PATHS.put("品牌", ConnectUtil.SALEQUERY_TAG_URL);
        PATHS.put("品牌(2)", ConnectUtil.TAG_URL);
        PATHS.put("品牌(3)", ConnectUtil.MARKET_COLLECT_GOODS_NAME_QUERY_URL);
        PATHS.put("品牌(6)", ConnectUtil.ADDGOODS_TAGURL);
        PATHS.put("品牌(7)", ConnectUtil.INVOICE_BRAND);
        PATHS.put("规格", ConnectUtil.LEDGER_SPEC);
        PATHS.put("规格(2)", ConnectUtil.STANDARD_URL);
        PATHS.put("规格(4)", ConnectUtil.MARKET_COLLECT_GOODS_STANDARD_QUERY_URL);
        PATHS.put("规格(7)", ConnectUtil.ADDGOODS_STANDARDURL);
        PATHS.put("规格(8)", ConnectUtil.INVOICE_SPEC);
        PATHS.put("花纹", ConnectUtil.LEDGER_FIGURE);
        PATHS.put("花纹(2)", ConnectUtil.PATTERN_URL);
        PATHS.put("花纹(4)", ConnectUtil.MARKET_COLLECT_GOODS_PATTERN_QUERY_URL);
        PATHS.put("花纹(6)", ConnectUtil.ADDGOODS_PATTERNURL);
        PATHS.put("口寸", ConnectUtil.ADDGOODS_MOUTHSIZEURL_SELL);
        PATHS.put("口寸(1)", ConnectUtil.MOUTHSIZE_URL);
        PATHS.put("口寸(2)", ConnectUtil.MARKET_COLLECT_MOUTH_SIZE_QUERY_URL);
        PATHS.put("口寸(5)", ConnectUtil.ADDGOODS_MOUTHSIZEURL);
    }

    /**
     * Each callback runs after the window has done its own work for that button.
     */
    public interface OnClickWindowListener {
        /** A condition on the left was picked. */
        void onClick(View v);

        /**
         * The right list has already been filtered again with the search text.
         */
        void onSearch(View v);

        /**
         * The window stays open; reading the ids and dismissing are left to the listener.
         */
        void onEnter(View v);

        /**
         * The selections of every condition and the search text are already cleared.
         */
        void onClear(View v);
    }

    /**
     * One row of a fetched list; name falls back to id when the reply gives none.
     */
    private static class Choice {
        final String id;
        final String name;

        Choice(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Context mContext;
    private final PopupWindow mWindow;
    private final LinearLayout mLlSearch;
    private final EditText mEtSearch;
    private final Button mBtnEnter;
    private final ListView mLvRight;
    private final LeftConditionAdapter mLeftAdapter;
    private final NetUtil mNetUtil = new NetUtil();
    private OnClickWindowListener mOnClickWindowListener;

    /** Conditions as given, e.g. "品牌(2)". */
    private String[] mConditions = new String[0];
    /**
     * Fetched lists by full condition string. An absent entry means not fetched yet, and
     * showChoices uses that to start a load.
     */
    private final Map<String, List<Choice>> mChoices = new HashMap<>();
    /**
     * Checked ids per full condition string, kept when the user switches conditions or searches.
     */
    private final Map<String, Set<String>> mSelected = new HashMap<>();
    /**
     * Holds exactly the rows of the right list, in order, so a list position indexes it.
     */
    private final List<Choice> mShown = new ArrayList<>();
    private String mClientId = "";
    /**
     * The condition whose request is out. A second load of it is skipped until the reply or a
     * failure clears this.
     */
    private String mLoading;
    /**
     * Maps a request URL to its condition, so a reply is stored under the condition that asked for
     * it.
     */
    private final Map<String, String> mLoadingByUrl = new HashMap<>();

    public CompoundConditionWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_compound_condition, null);
        mLlSearch = (LinearLayout) view.findViewById(R.id.ll_compound_search);
        mEtSearch = (EditText) view.findViewById(R.id.et_compound_search);
        Button btnSearch = (Button) view.findViewById(R.id.btn_compound_search);
        Button btnClear = (Button) view.findViewById(R.id.btn_compound_clear);
        mBtnEnter = (Button) view.findViewById(R.id.btn_compound_enter);
        ListView lvLeft = (ListView) view.findViewById(R.id.lv_compound_left);
        mLvRight = (ListView) view.findViewById(R.id.lv_compound_right);
        mLvRight.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mLeftAdapter = new LeftConditionAdapter(context);
        lvLeft.setAdapter(mLeftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mLeftAdapter.setSelectedPosition(position);
                // The search text is cleared before showChoices so that the new condition shows
                // all its choices.
                mEtSearch.setText("");
                showChoices();
                if (mOnClickWindowListener != null) {
                    mOnClickWindowListener.onClick(v);
                }
            }
        });
        mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has already toggled the row; the set follows its new state.
                Set<String> selected = selectedOf(current());
                // This works because showChoices builds the adapter from mShown in the same order.
                String choiceId = mShown.get(position).id;
                if (mLvRight.isItemChecked(position)) {
                    selected.add(choiceId);
                } else {
                    selected.remove(choiceId);
                }
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
                if (mOnClickWindowListener != null) {
                    mOnClickWindowListener.onSearch(v);
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all conditions, not only the one shown.
                mSelected.clear();
                mEtSearch.setText("");
                showChoices();
                if (mOnClickWindowListener != null) {
                    mOnClickWindowListener.onClear(v);
                }
            }
        });
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickWindowListener != null) {
                    mOnClickWindowListener.onEnter(v);
                }
            }
        });

        mNetUtil.setmOnResponseNetFinishListener(new NetUtil.OnResponseNetFinishListener() {
            @Override
            public void onResponseSucceed(String result, String url) {
                // Removed here so the entry does not linger; a URL that is not in the map is
                // ignored.
                String condition = mLoadingByUrl.remove(url);
                // Cleared only if it still names this condition, since a later load may already
                // have set another.
                if (condition != null && condition.equals(mLoading)) {
                    mLoading = null;
                }
                if (condition == null) {
                    return;
                }
                try {
                    // Malformed JSON, or a root that is neither an array nor an object, throws
                    // here. Nothing is cached, so the next showChoices asks again.
                    mChoices.put(condition, parseChoices(result));
                } catch (RuntimeException e) {
                    ZCUtils.showMsg(mContext, "获取筛选条件失败");
                    return;
                }
                // The user may have moved to another condition while waiting. In that case the
                // list is cached for later and nothing is redrawn.
                if (condition.equals(current())) {
                    showChoices();
                }
            }

            @Override
            public void onResponseFailure(String msg, String url) {
                // Cleared so that a later showChoices can ask again.
                mLoading = null;
                ZCUtils.showMsg(mContext, "获取筛选条件失败");
            }
        });

        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touchable lets a touch outside close the
        // window.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mWindow.setOutsideTouchable(true);
    }

    public void setLeftCondition(String[] conditions) {
        // null counts as no conditions.
        mConditions = conditions == null ? new String[0] : conditions;
        List<String> names = new ArrayList<>();
        for (String condition : mConditions) {
            // E.g. "规格(2)" is listed as "规格".
            names.add(baseName(condition));
        }
        mLeftAdapter.setSelectedPosition(0);
        mLeftAdapter.setDataList(names);
        // The lists and checks of earlier conditions are dropped, and lists are fetched again when
        // they are shown.
        mChoices.clear();
        mSelected.clear();
    }

    /** Client whose documents the 单号/来源 lists show. */
    public void setClientId(String clientId) {
        // Sent with every later load; lists already in the cache are not fetched again when this
        // changes.
        mClientId = clientId == null ? "" : clientId;
    }

    public void showSearchTie(boolean show) {
        mLlSearch.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The mall's orange button instead of the default one. */
    public void showButtonBackground(boolean mall) {
        if (mall) {
            mBtnEnter.setBackgroundResource(R.drawable.client_base_query_button_bg);
        }
    }

    public void setOnClickWindowListener(OnClickWindowListener listener) {
        mOnClickWindowListener = listener;
    }

    public void show(View anchor, int xoff, int yoff) {
        // The list is refreshed before showing, which starts a load when the current list is not
        // cached.
        showChoices();
        mWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    /** Chosen ids of the condition (name without the bracket), joined by commas; "" for none. */
    public String getConditionIds(String name) {
        // The first condition whose base name matches wins. E.g. for {"品牌(2)"} with ids 3 and then
        // 7 checked, "品牌" gives "3,7" in the order they were checked.
        for (String condition : mConditions) {
            if (baseName(condition).equals(name)) {
                return TextUtils.join(",", selectedOf(condition));
            }
        }
        return "";
    }

    private static String baseName(String condition) {
        int bracket = condition.indexOf('(');
        // A bracket at index 0 is kept, so a condition such as "(2)" stays whole.
        return bracket > 0 ? condition.substring(0, bracket) : condition;
    }

    private String current() {
        int position = mLeftAdapter.getSelectedPosition();
        // Returns null when there are no conditions or the selected position is out of range.
        return position >= 0 && position < mConditions.length ? mConditions[position] : null;
    }

    private Set<String> selectedOf(String condition) {
        Set<String> selected = mSelected.get(condition);
        // The set is created on first use, so callers can add to the returned set directly;
        // LinkedHashSet keeps the order of checking.
        if (selected == null) {
            selected = new LinkedHashSet<>();
            mSelected.put(condition, selected);
        }
        return selected;
    }

    /** Shows the current condition's choices that match the search text, fetching them once. */
    private void showChoices() {
        // Emptied first, so the right list shows nothing while a load is out.
        mShown.clear();
        String condition = current();
        if (condition != null) {
            List<Choice> all = mChoices.get(condition);
            if (all == null) {
                load(condition);
            } else {
                String search = mEtSearch.getText().toString().trim();
                for (Choice choice : all) {
                    // A case-sensitive substring match on the trimmed text; empty text keeps every
                    // row.
                    if (search.isEmpty() || choice.name.contains(search)) {
                        mShown.add(choice);
                    }
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (Choice choice : mShown) {
            names.add(choice.name);
        }
        // A new adapter resets the check states, so they are set again below from the saved ids.
        mLvRight.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
        Set<String> selected = condition == null ? null : mSelected.get(condition);
        for (int i = 0; i < mShown.size(); i++) {
            // Ids that were checked earlier but are hidden by the search stay in the set.
            mLvRight.setItemChecked(i, selected != null && selected.contains(mShown.get(i).id));
        }
    }

    private void load(String condition) {
        // E.g. "规格(3)" has no key of its own and uses the "规格" path, while "品牌(2)" uses its own
        // key.
        String path = PATHS.get(condition);
        if (path == null) {
            path = PATHS.get(baseName(condition));
        }
        // With no path nothing is fetched and the list stays empty. If the same condition is
        // already in flight, its reply is awaited instead.
        if (path == null || condition.equals(mLoading)) {
            return;
        }
        mLoading = condition;
        SpUtils sp = SpUtils.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", sp.getString(SpUtils.TOKEN_ID, ""));
        params.addBodyParameter("clientId", mClientId);
        // The server base URL from preferences plus the path; this string is also the key the
        // reply comes back under.
        String url = sp.getString(SpUtils.BASE_URL, "") + path;
        mLoadingByUrl.put(url, condition);
        mNetUtil.getNetGetRequest(url, params);
    }

    /**
     * The rows of a list reply ("result", "data" or the first array in it): the id is the field
     * "id" or the first field ending in "Id", the name the field "name" or the first ending in
     * "Name".
     */
    private static List<Choice> parseChoices(String json) {
        JsonElement root = new JsonParser().parse(json);
        JsonArray rows = null;
        if (root.isJsonArray()) {
            rows = root.getAsJsonArray();
        } else {
            JsonObject object = root.getAsJsonObject();
            // The keys are checked in this order, and the first that holds an array wins.
            for (String key : new String[]{"result", "data", "rows"}) {
                if (object.has(key) && object.get(key).isJsonArray()) {
                    rows = object.getAsJsonArray(key);
                    break;
                }
            }
            if (rows == null) {
                // Otherwise the first array member is used, in the object's own order.
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        rows = entry.getValue().getAsJsonArray();
                        break;
                    }
                }
            }
        }
        List<Choice> choices = new ArrayList<>();
        // With no array anywhere the result is an empty list, which is cached like any other.
        if (rows == null) {
            return choices;
        }
        for (JsonElement element : rows) {
            // Rows that are not objects are skipped.
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject row = element.getAsJsonObject();
            String id = field(row, "id", "Id");
            String name = field(row, "name", "Name");
            // Rows without an id are dropped. E.g. {"tagId":5,"tagName":"A"} becomes id "5" and
            // name "A".
            if (id != null) {
                choices.add(new Choice(id, name == null ? id : name));
            }
        }
        return choices;
    }

    private static String field(JsonObject row, String exact, String suffix) {
        // Only primitive values count, and they are read as strings, so the number 5 gives "5".
        if (row.has(exact) && row.get(exact).isJsonPrimitive()) {
            return row.get(exact).getAsString();
        }
        // Falls back to the first key that ends in the suffix, in the row's key order. The match
        // is case-sensitive, so "companyId" matches "Id" but "ID" does not.
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            if (entry.getKey().endsWith(suffix) && entry.getValue().isJsonPrimitive()) {
                return entry.getValue().getAsString();
            }
        }
        // No match gives null, which parseChoices treats as absent.
        return null;
    }
}
