/*
 * Runs a store's home page, which has three featured slots and a grid of goods. The slots switch
 * between the store's collected goods, passed in through the fragment arguments, and its best
 * sellers, loaded from the server. getInstance packs comId and the collected list, onCreate
 * unpacks them, and onViewCreated registers the response listener and binds the views.
 * onActivityCreated or setUserVisibleHint then calls getData, and MyOnResponseNetFinish keeps the
 * first three best sellers in bestGoods, appends all of them to the grid's list and refreshes the
 * adapter. Clicks on the two tabs pick the slot source through tag, and clicks on a slot or grid
 * item open GoodsDetailFragmentActivity; initView must run before setListener, getData and any
 * response, because it assigns the views and the request URL.
 */
package com.solrinix.app.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.ClientStoreBean;
import com.solrinix.app.client.GoodsDetailFragmentActivity;
import com.solrinix.app.client.adapter.HomeGoodAdapter;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.HeaderGridView;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺主页：商品
 */
public class StoreHomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "StoreHomeFragment";
    private MyOnResponseNetFinish myOnResponseNetFinish;
    private HeaderGridView hgvHotGoods;
    private HomeGoodAdapter shopAdapter;

    /**
     * Stored into the inherited condition before each request; the response handler parses a reply
     * only while condition still equals this value.
     */
    private final int ALLGOODS = 1;
    private String getGoodsUrl;
    private TextView tvCollect, tvSale;
    private View view1, view2;
    private LinearLayout llFirst, llSecond, llThird;
    private ImageView ivFirst, ivSecond, ivThird;
    private TextView tvFirstName, tvFirstPrise, tvFirstNum, tvSecondName, tvSecondNum, tvThirdName, tvThirdNum;
    /**
     * 0 selects the collected goods in infos for the three slots, 1 selects bestGoods; onClick and
     * setBestContent both branch on it.
     */
    private int tag = 0;
    private ArrayList<ClientStoreBean.StoreCollectInfo> infos;
    /**
     * Time in milliseconds when the last request was sent, with 0 meaning none yet; onViewCreated
     * resets it so a rebuilt view counts as never loaded.
     */
    private long refreshTime = 0;
    String comId = null;
    /**
     * This same list instance is handed to HomeGoodAdapter, so it is cleared and appended in place
     * and never reassigned.
     */
    private List<GoodsBean.GoodBean> Goods = new ArrayList<>();
    /**
     * Holds at most three items, the first three best sellers from the latest successful response.
     */
    private List<GoodsBean.GoodBean> bestGoods = new ArrayList<>();
    /**
     * 0 hides the sold count in the best-seller slots and 1 shows it; it is set from the server's
     * flag.
     */
    private int showSellNumSign = 0;

    /**
     * Puts comId and the collected list into the arguments Bundle, so the framework restores them
     * when it recreates the fragment.
     */
    public static Fragment getInstance(ArrayList<ClientStoreBean.StoreCollectInfo> data, String comId) {
        StoreHomeFragment fragment = new StoreHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("comId", comId);
        bundle.putParcelableArrayList("infos", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the constructor is called directly, infos and comId
        // stay null; onClick checks infos for null before indexing it.
        if (getArguments() != null) {
            infos = getArguments().getParcelableArrayList("infos");
            comId = getArguments().getString("comId");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, so the first load happens in
        // onActivityCreated; this branch handles the fragment becoming visible later, as in a
        // ViewPager.
        if (isVisibleToUser && isVisible()) {
            if (isConnected) {
                // The reload runs when no request has been sent yet or more than one millisecond
                // has passed since the last one; Goods is cleared first because the response
                // handler appends to it.
                if (refreshTime == 0 || refreshTime != 0 && (System.currentTimeMillis() - refreshTime) > 1) {
                    condition = ALLGOODS;
                    myProgressDialog.show();
                    Goods.clear();
                    getData();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not resolved
        // against the container.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_store_home, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshTime = 0;
        myOnResponseNetFinish = new MyOnResponseNetFinish();
        // Points the inherited netUtil at this fragment's handler, so replies to getData arrive in
        // MyOnResponseNetFinish.
        netUtil.setmOnResponseNetFinishListener(myOnResponseNetFinish);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must follow onViewCreated, because the views it attaches listeners to are assigned in
        // initView.
        setListener();
        // Loads only when the fragment is already marked visible; the inherited judgeNetWork call
        // comes before isConnected is read.
        if (getUserVisibleHint()) {
            judgeNetWork();
            if (isConnected) {
                condition = ALLGOODS;
                myProgressDialog.show();
                Goods.clear();
                getData();
            }
        }
    }

    /**
     * Sends tokenId and comId with getNetGetRequest to getGoodsUrl; refreshTime is stamped when
     * the request is sent, not when it returns.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("comId",comId);
        netUtil.getNetGetRequest(getGoodsUrl, params);
        refreshTime = System.currentTimeMillis();
    }


    private void initView(View view) {
        llFirst = (LinearLayout) view.findViewById(R.id.ll_first);
        llSecond = (LinearLayout) view.findViewById(R.id.ll_second);
        llThird = (LinearLayout) view.findViewById(R.id.ll_third);
        tvCollect = (TextView) view.findViewById(R.id.tv_1);
        tvSale = (TextView) view.findViewById(R.id.tv_2);
        view1 = view.findViewById(R.id.view_1);
        view2 = view.findViewById(R.id.view_2);
        tvFirstPrise = (TextView) view.findViewById(R.id.tv_first_prive);
        tvFirstNum = (TextView) view.findViewById(R.id.tv_first_num);
        tvSecondNum = (TextView) view.findViewById(R.id.tv_second_num);
        tvThirdNum = (TextView) view.findViewById(R.id.tv_third_num);
        ivFirst = (ImageView) view.findViewById(R.id.iv_first);
        tvFirstName = (TextView) view.findViewById(R.id.tv_first_goods_name);
        tvSecondName = (TextView) view.findViewById(R.id.tv_second_goods_name);
        tvThirdName = (TextView) view.findViewById(R.id.tv_third_goods_name);
        ivSecond = (ImageView) view.findViewById(R.id.iv_second);
        ivThird = (ImageView) view.findViewById(R.id.iv_third);

        // Assigned here rather than in a field initializer, so getData sends a null URL if it runs
        // before initView.
        getGoodsUrl = base_url + "/MobilePhoneAction.do?method=pagedQueryBestSellASalePolice4App";

        hgvHotGoods = (HeaderGridView) view.findViewById(R.id.gv_store_hot_goods);
        hgvHotGoods.setOnItemClickListener(this);
        // The adapter reads from Goods, so later changes only show after notifyDataSetChanged.
        shopAdapter = new HomeGoodAdapter(mActivity, Goods);
        hgvHotGoods.setAdapter(shopAdapter);
        hgvHotGoods.setFocusable(false);
    }

    private void setListener() {
        tvCollect.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        llFirst.setOnClickListener(this);
        llSecond.setOnClickListener(this);
        llThird.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Besides debouncing rapid taps, this ignores every tab and slot click until a successful
        // response has put at least one item into bestGoods, even on the collected-goods tab.
        if (ZCUtils.isFastClick() || bestGoods.size() == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_1:
                // Tapping the tab that is already active does nothing; view1 and view2 mark which
                // tab is selected.
                if (tag != 0) {
                    tag = 0;
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    setBestContent();
                }
                break;
            case R.id.tv_2:
                if (tag != 1) {
                    tag = 1;
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    setBestContent();
                }
                break;
            case R.id.ll_first:
                // && binds tighter than ||, so this reads: on tab 0 skip without at least one
                // collected item, on tab 1 skip without at least one best seller.
                if (tag == 0 && (infos == null || infos.size() < 1) || tag == 1 && bestGoods.size() < 1) {
                    break;
                }
                Intent intent1 = new Intent(mActivity, GoodsDetailFragmentActivity.class);
                // Collected goods use the fragment's own comId, while best sellers carry their own
                // comId from the server.
                if (tag == 0) {
                    intent1.putExtra("comId", comId);
                    intent1.putExtra("goodsId", infos.get(0).getGoodsId());
                }else if (tag == 1 && bestGoods.get(0) != null){
                    intent1.putExtra("comId",bestGoods.get(0).getComId());
                    intent1.putExtra("goodsId",bestGoods.get(0).getGoodsId());
                }
                // Every slot and grid item opens the detail screen with showStore set to false.
                intent1.putExtra("showStore", false);
                startActivity(intent1);
                break;
            case R.id.ll_second:
                // Same check as the first slot, but the second slot needs at least two items in
                // the active source.
                if (tag == 0 && (infos == null || infos.size() < 2) || tag == 1 && bestGoods.size() < 2) {
                    break;
                }
                Intent intent2 = new Intent(mActivity, GoodsDetailFragmentActivity.class);
                if (tag == 0) {
                    intent2.putExtra("comId", comId);
                    intent2.putExtra("goodsId", infos.get(1).getGoodsId());
                }else if (tag == 1 && bestGoods.get(1) != null){
                    intent2.putExtra("comId",bestGoods.get(1).getComId());
                    intent2.putExtra("goodsId",bestGoods.get(1).getGoodsId());
                }
                intent2.putExtra("showStore", false);
                startActivity(intent2);
                break;
            case R.id.ll_third:
                // The third slot needs at least three items in the active source.
                if (tag == 0 && (infos == null || infos.size() < 3) || tag == 1 && bestGoods.size() < 3) {
                    break;
                }
                Intent intent3 = new Intent(mActivity, GoodsDetailFragmentActivity.class);
                if (tag == 0) {
                    intent3.putExtra("comId", comId);
                    intent3.putExtra("goodsId", infos.get(2).getGoodsId());
                }else if (tag == 1 && bestGoods.get(2) != null){
                    intent3.putExtra("comId",bestGoods.get(2).getComId());
                    intent3.putExtra("goodsId",bestGoods.get(2).getGoodsId());
                }
                intent3.putExtra("showStore", false);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Fills the slots from the source chosen by tag, one loop pass per item. The loop stops at the
     * list size, so with two best sellers only the first two slots change and the third keeps what
     * it showed before. Only the first slot shows a price.
     */
    private void setBestContent() {
        if (tag == 1) {
            for (int i = 0; i < bestGoods.size(); i++) {
                if (i == 0) {
                    tvFirstName.setText(bestGoods.get(i).getGoodsName());
                    tvFirstPrise.setText("¥ " + bestGoods.get(i).getPrice());
                    // Sold counts follow the server flag on the best-seller tab, while the
                    // collected tab always shows its collect count.
                    if (showSellNumSign == 0) {
                        tvFirstNum.setVisibility(View.GONE);
                    }else {
                        tvFirstNum.setVisibility(View.VISIBLE);
                        tvFirstNum.setText("已售 " + bestGoods.get(i).getSellNum() + " 个");
                    }
                    // Image URL rule: a null newImgSrc gives base_url + "/" + imgSrc + "&tokenId="
                    // + tokenId, an empty one gives the fixed string "a", and otherwise base_url +
                    // "/" + newImgSrc. For example, imgSrc "img.do?id=5" becomes
                    // base_url/img.do?id=5&tokenId=….
                    displayImage(ivFirst, bestGoods.get(i).getNewImgSrc() == null ? base_url + "/" + bestGoods.get(i).getImgSrc() + "&tokenId=" + tokenId :
                            TextUtils.isEmpty(bestGoods.get(i).getNewImgSrc()) ? "a" : base_url + "/" + bestGoods.get(i).getNewImgSrc());
                } else if (i == 1) {
                    tvSecondName.setText(bestGoods.get(i).getGoodsName());
                    if (showSellNumSign == 0) {
                        tvSecondNum.setVisibility(View.GONE);
                    }else {
                        tvSecondNum.setVisibility(View.VISIBLE);
                        tvSecondNum.setText("已售 " + bestGoods.get(i).getSellNum() + " 个");
                    }
                    displayImage(ivSecond, bestGoods.get(i).getNewImgSrc() == null ? base_url + "/" + bestGoods.get(i).getImgSrc() + "&tokenId=" + tokenId :
                            TextUtils.isEmpty(bestGoods.get(i).getNewImgSrc()) ? "a" : base_url + "/" + bestGoods.get(i).getNewImgSrc());
                } else if (i == 2) {
                    tvThirdName.setText(bestGoods.get(i).getGoodsName());
                    if (showSellNumSign == 0) {
                        tvThirdNum.setVisibility(View.GONE);
                    }else {
                        tvThirdNum.setVisibility(View.VISIBLE);
                        tvThirdNum.setText("已售 " + bestGoods.get(i).getSellNum() + " 个");
                    }
                    displayImage(ivThird, bestGoods.get(i).getNewImgSrc() == null ? base_url + "/" + bestGoods.get(i).getImgSrc() + "&tokenId=" + tokenId :
                            TextUtils.isEmpty(bestGoods.get(i).getNewImgSrc()) ? "a" : base_url + "/" + bestGoods.get(i).getNewImgSrc());
                }
            }
        } else if (tag == 0) {
            // On this tab infos is read without a null check; the response handler only lands here
            // when infos holds at least three items.
            for (int i = 0; i < infos.size(); i++) {
                if (i == 0) {
                    tvFirstName.setText(infos.get(i).getGoodsName());
                    tvFirstPrise.setText("¥ " + infos.get(i).getPrice());
                    tvFirstNum.setVisibility(View.VISIBLE);
                    tvFirstNum.setText("收藏 " + infos.get(i).getNum());
                    displayImage(ivFirst, infos.get(i).getNewImgSrc() == null ? base_url + "/" + infos.get(i).getImgSrc() + "&tokenId=" + tokenId :
                            TextUtils.isEmpty(infos.get(i).getNewImgSrc()) ? "a" : base_url + "/" + infos.get(i).getNewImgSrc());
                } else if (i == 1) {
                    tvSecondName.setText(infos.get(i).getGoodsName());
                    tvSecondNum.setVisibility(View.VISIBLE);
                    tvSecondNum.setText("收藏 " + infos.get(i).getNum());
                    displayImage(ivSecond, infos.get(i).getNewImgSrc() == null ? base_url + "/" + infos.get(i).getImgSrc() + "&tokenId=" + tokenId :
                            TextUtils.isEmpty(infos.get(i).getNewImgSrc()) ? "a" : base_url + "/" + infos.get(i).getNewImgSrc());
                } else if (i == 2) {
                    tvThirdName.setText(infos.get(i).getGoodsName());
                    tvThirdNum.setVisibility(View.VISIBLE);
                    tvThirdNum.setText("收藏 " + infos.get(i).getNum());
                    displayImage(ivThird, infos.get(i).getNewImgSrc() == null ? base_url + "/" + infos.get(i).getImgSrc() + "&tokenId=" + tokenId :
                            TextUtils.isEmpty(infos.get(i).getNewImgSrc()) ? "a" : base_url + "/" + infos.get(i).getNewImgSrc());
                }
            }
        }
    }

    private void displayImage(View view, String url) {
        // Loads the image at 250 by 250 and shows loading_normal until it arrives.
        PicassoUtils.loadImage(mActivity, url, 250, 250, (ImageView) view, R.drawable.loading_normal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops only this fragment's field; the reference passed to netUtil in onViewCreated is
        // not cleared here.
        myOnResponseNetFinish = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, GoodsDetailFragmentActivity.class);
        intent.putExtra("showStore", false);
        // position indexes Goods directly, and a null entry leaves the click without starting an
        // activity.
        if (Goods.get(position) != null) {
            intent.putExtra("comId", Goods.get(position).getComId());
            intent.putExtra("goodsId", Goods.get(position).getGoodsId());
            startActivity(intent);
        }
    }

    @Override
    public String getFragmentName() {
        return "StoreHomeFragment";
    }

    class MyOnResponseNetFinish implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String jsonString, String url) {
            // The progress dialog is dismissed on every reply, whatever condition holds.
            myProgressDialog.dismiss();
            try {
                if (condition == ALLGOODS) {
                    GoodsBean goodsBean = ParseUtils.parseJson(jsonString, GoodsBean.class);
                    if (goodsBean.getState() == 1) {
                        // Any value other than "0" or "1" keeps the previous setting; a null flag
                        // throws here and ends in the catch below.
                        if (goodsBean.getShowSellNumSign().equals("0")){
                            showSellNumSign = 0;
                        }else if (goodsBean.getShowSellNumSign().equals("1")){
                            showSellNumSign = 1;
                        }
                        // Every best-seller object is given type 1 before the same objects go into
                        // both bestGoods and Goods.
                        for (int i = 0; i < goodsBean.getBestSell().size(); i++) {
                            goodsBean.getBestSell().get(i).setType(1);
                        }
                        bestGoods.clear();
                        // Keeps at most three: with five best sellers, bestGoods gets the first
                        // three and the grid gets all five.
                        for (int i = 0; i < 3 && i < goodsBean.getBestSell().size(); i++) {
                            bestGoods.add(goodsBean.getBestSell().get(i));
                        }
                        // The slots are filled automatically only when there are at least three
                        // collected goods; otherwise they stay unfilled until a tab is tapped.
                        if (infos != null && infos.size() >= 3) {
                            tag = 0;
                            view1.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.GONE);
                            setBestContent();
                        }
                        // Appends, so Goods must be cleared before each request, as both callers
                        // of getData do.
                        Goods.addAll(goodsBean.getBestSell());
                        shopAdapter.notifyDataSetChanged();
                    } else {
                        ZCUtils.showMsg(mActivity,goodsBean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception, including a parse failure or a missing field, shows the generic
                // data-error message.
                e.printStackTrace();
                ZCUtils.showMsg(mActivity,"数据异常，请稍候重试！");
            }
        }

        @Override
        public void onResponseFailure(String error, String url) {
            myProgressDialog.dismiss();
            // The message is chosen by matching substrings of the error text: timeouts first, then
            // refused connections, and otherwise the raw error is shown.
            if (error.contains("timed out") || error.contains("TimeoutException")) {
                ZCUtils.showMsg(mActivity,"连接超时，请稍候重试！");
            } else if (error.contains("refused")) {
                ZCUtils.showMsg(mActivity,"检查服务器是否开启");
            } else {
                ZCUtils.showMsg(mActivity,error);
            }
        }
    }
}
