/*
 * Shows one article fetched by id, renders its HTML content in a WebView and shows the cart item
 * count in a badge. All requests go through the shared netUtil and report to a single listener.
 * The field condition therefore records which request is pending, and it selects how
 * onResponseSucceed parses the reply. Loading runs in order: getData fetches the article, and its
 * success branch calls getCarNum, which picks the new or old cart endpoint based on the stored app
 * version. After each page load a script is injected that makes every img tag call the
 * jsCallJavaObj bridge, opening the tapped image in PhotoActivity.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.client.bean.DiscoverDetailBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.ShopCarNumberBean;
import com.solrinix.app.photo.utils.PhotoActivity;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.List;

public class DiscoverDetailActivity extends BaseActivity {
    private ImageButton ivBack;
    private TextView tvTitle;
    private TextView tvContentTitle;
    private TextView tvDate;
    private WebView wbContent;
    private RelativeLayout rlShop;
    private TextView tvGoodsAmount;

    private String id;
    private String getDetailUrl;
    private MyOnResponseNetFinish myOnResponseNetFinish;
    /**
     * Request codes stored in condition; each value selects one branch of onResponseSucceed.
     */
    private final int GETSHOPCARNUM = 1;
    private final int SHOP_CAR_NUMBER = 3;
    private final int GETDATADETAIL = 2;
    private String getShopCarList_url;
    /**
     * True when the stored version is at least MT3-4.0.0-4.0, which selects the endpoint that
     * returns a ready total instead of a list.
     */
    private boolean versionFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_discover_detail);
        initView();
        // When isConnected is false nothing is requested, so the title, date, content and badge
        // stay empty.
        if (isConnected) {
            getData();//获取悟选详情
        }
    }


    private void initView() {
        ivBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        tvDate = (TextView) findViewById(R.id.tv_date);
        wbContent = (WebView) findViewById(R.id.wb_content);
        rlShop = (RelativeLayout) findViewById(R.id.rl_shopCar);
        tvGoodsAmount = (TextView) findViewById(R.id.tv_goodsAmount);
        rlShop.setOnClickListener(this);


        //隐藏底部，隐藏title
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // The shared title bar and bottom radio group are hidden because this screen uses its own
        // back button and title.
        rlTitle.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        myOnResponseNetFinish = new MyOnResponseNetFinish();
        // With one listener for every request, replies from both the article and cart calls arrive
        // in MyOnResponseNetFinish and are told apart only by condition.
        netUtil.setmOnResponseNetFinishListener(myOnResponseNetFinish);

        // Compared number by number: a stored version before this one (e.g. "MT3-3.9") selects the
        // old cart endpoint.
        if (ClientAddGoodsActivity.compareVersion("MT3-4.0.0-4.0", SpUtils.getInstance(this).getString("version", "")) > 0) {
            versionFlag = false;
        } else {
            versionFlag = true;
        }
        if (versionFlag) {
            //新接口
            getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";
        } else {
            //老接口
            getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery";
        }
        wbContent.setWebChromeClient(new WebChromeClient());
        // JavaScript is needed both for the article content and for the image-click script
        // injected after loading.
        wbContent.getSettings().setJavaScriptEnabled(true);
        //js调用java的文件
        wbContent.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String path) {
                Intent intent = new Intent(DiscoverDetailActivity.this, PhotoActivity.class);
                intent.putExtra("IMAGEPATH", path);
                intent.putExtra("TAG", 4);
                startActivity(intent);
            }
        }, "jsCallJavaObj");

        // The click handlers are attached in onPageFinished because the img elements exist only
        // once the page has loaded.
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setWebImageClick(view);
            }
        });

    }

    /**
     * 设置图文图片点击后全屏
     */
    private void setWebImageClick(WebView view) {
        //js方法加载完成后注入js
        String jsp = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}" +
                "}" +
                "})()";
        // Loading a javascript: URL runs the script inside the current page instead of navigating
        // away from it.
        wbContent.loadUrl(jsp);
    }

    /**
     * js接口
     */
    private interface JsCallJavaObj {
        void showBigImg(String path);
    }


    /**
     * 获取悟选详情
     */
    private void getData() {
        // condition is set before the request so that the reply is parsed as a DiscoverDetailBean.
        condition = GETDATADETAIL;
        myProgressDialog.show();
        getDetailUrl = base_url + "/MallFindAction.do?method=getFindById";
        RequestParams params = new RequestParams();
        //添加参数
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("id", id);
        netUtil.getNetGetRequest(getDetailUrl, params);
    }

    /**
     * 获取购物车商品数量
     */
    public void getCarNum() {
        RequestParams params = new RequestParams();
        //添加参数
        params.addBodyParameter("tokenId", tokenId);
        // The new endpoint returns a single total (SHOP_CAR_NUMBER); the old one returns a list
        // that is summed on the client (GETSHOPCARNUM).
        if (versionFlag) {
            //新接口
            condition = SHOP_CAR_NUMBER;
        } else {
            //老接口
            condition = GETSHOPCARNUM;
        }
        netUtil.getNetGetRequest(getShopCarList_url, params);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ib_back://返回
                this.finish();
                break;
            // These buttons belong to the alert shown when a reply cannot be parsed; OK dismisses
            // it and calls finishAllActivity.
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;
            case R.id.rl_shopCar://跳转购物车
                intent = new Intent(DiscoverDetailActivity.this, ClientHomeActivity.class);
                intent.putExtra("INDEX", 3);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myOnResponseNetFinish = null;
    }

    class MyOnResponseNetFinish implements NetUtil.OnResponseNetFinishListener {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                switch (condition) {
                case GETSHOPCARNUM:
                    ShopCarBean bean = ParseUtils.parseJson(result,
                            ShopCarBean.class);
                    if (bean.getState() == 1) {
                        // The old endpoint's entries are summed by num, so entries with 2 and 3
                        // show 5; a total of 0 hides the badge.
                        int count = 0;
                        List<ShopCarBean.ShopCar> list = bean.getResult();
                        for (int i = 0; i < list.size(); i++) {
                            count += list.get(i).getNum();
                        }
                        if (count != 0) {
                            tvGoodsAmount.setVisibility(View.VISIBLE);
                            tvGoodsAmount.setText("" + count);

                        } else {
                            tvGoodsAmount.setVisibility(View.GONE);
                            tvGoodsAmount.setText("" + count);
                        }


                    }
                    break;
                case GETDATADETAIL://获取详情
                    // The cart count is requested only once the article reply has arrived, so the
                    // two requests never compete for condition. It is sent before parsing, so it
                    // goes out even when state is not 1 or the parse fails.
                    getCarNum();//获取购物车的商品数量
                    DiscoverDetailBean detailBean = ParseUtils.parseJson(result, DiscoverDetailBean.class);
                    if (detailBean.getState() == 1) {
                        tvContentTitle.setText(detailBean.getResult().getTitle());
                        tvDate.setText(detailBean.getResult().getDate());
                        String content = detailBean.getResult().getContent();
                        //设置webview的图文显示
                        wbContent.loadDataWithBaseURL(base_url, content, "text/html", "utf-8", null);
                    } else {
                        ZCUtils.showMsg(DiscoverDetailActivity.this,
                                detailBean.getMessage());
                    }
                    break;
                case SHOP_CAR_NUMBER://新接口--获取购物车商品数量
                    ShopCarNumberBean shopCarNumberBean = ParseUtils.parseJson(result, ShopCarNumberBean.class);
                    if (shopCarNumberBean.getState() == 1) {
                        // sumNum is compared as text: only the exact string "0" hides the badge,
                        // and any other value is shown unchanged.
                        if (!"0".equals(shopCarNumberBean.getSumNum())) {
                            tvGoodsAmount.setVisibility(View.VISIBLE);
                            tvGoodsAmount.setText("" + shopCarNumberBean.getSumNum());

                        } else {
                            tvGoodsAmount.setVisibility(View.GONE);
                            tvGoodsAmount.setText("" + shopCarNumberBean.getSumNum());
                        }
                    }
                    break;
            }} catch (Exception e) {
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String error, String url) {
            myProgressDialog.dismiss();
            // The error text is matched by substring: timeouts and refused connections get fixed
            // messages, and any other error text is shown as is.
            if (error.contains("timed out")
                    || error.contains("TimeoutException")) {
                ZCUtils.showMsg(DiscoverDetailActivity.this,
                        "连接超时，请稍候重试！");
            } else if (error.contains("refused")) {
                ZCUtils.showMsg(DiscoverDetailActivity.this,
                        "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(DiscoverDetailActivity.this, error);
            }
        }

    }


}
