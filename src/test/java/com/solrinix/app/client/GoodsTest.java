/*
 * Walks the ways a buyer finds and adds goods, from the home storefront, category and search
 * lists, goods detail and store page, and checks the screen against the stored cart, stock,
 * collections and finds rows read through Mall. inCart and stock sum quantities across rows, so
 * tests compare totals before and after a step rather than single rows. Goods kept in batches go
 * through the batch window and the others through the plain quantity window, and several tests
 * hinge on that split. Sorting is checked by where goods names appear in the front screen's text.
 */
package com.solrinix.app.client;

import android.graphics.drawable.ColorDrawable;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;
import com.solrinix.app.view.AddBatchGoodsWindow;
import com.solrinix.app.view.AddGoodsWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Finding goods: the storefront, goods lists with search, filter and sort, goods detail, favourites, the store page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /** The quantity of a goods item in kehu01's (operator 12) normal cart. */
    static int inCart(String goodsId) {
        // Every matching row is summed, so duplicate rows of the same goods still give the full
        // quantity; limit 0 leaves flash-sale rows out.
        int n = 0;
        for (JsonObject c : Mall.rows("cart")) {
            if ("12".equals(c.get("operatorId").getAsString()) && goodsId.equals(c.get("goodsId").getAsString())
                    && c.get("limit").getAsInt() == 0) {
                n += c.get("num").getAsInt();
            }
        }
        return n;
    }

    static int stock(String goodsId) {
        // Summed over all stock rows of the goods; no rows give zero.
        int n = 0;
        for (JsonObject s : Mall.rows("stock")) {
            if (goodsId.equals(s.get("goodsId").getAsString())) {
                n += s.get("num").getAsInt();
            }
        }
        return n;
    }

    @Test
    public void categoryListIsSearchedSortedAndFiltered() throws Exception {
        Mall.home();
        Ui.clickText("轿车轮胎");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("示例牌 205/55R16 公路花纹");
        // Searching inside the tyre category narrows the list to goods whose names hold the search
        // text.
        Ui.type("et_input", "示例");
        Ui.click("btn_search");
        Ui.waitFor("the goods named 示例", () -> Mall.front().contains("示例牌 225/45R17 运动花纹"));
        assertFalse(Mall.front().contains("远行牌"));

        Ui.click("tv_goods_money"); // dearest first
        // The index check >= 0 stops a missing name, whose index is -1, from passing as first.
        Ui.waitFor("the dearest first", () -> Mall.front().indexOf("示例牌 225/45R17") >= 0
                && Mall.front().indexOf("示例牌 225/45R17") < Mall.front().indexOf("示例牌 205/55R16"));
        Ui.click("tv_goods_money"); // cheapest first
        Ui.waitFor("the cheapest first", () -> Mall.front().indexOf("示例牌 205/55R16") >= 0
                && Mall.front().indexOf("示例牌 205/55R16") < Mall.front().indexOf("示例牌 225/45R17"));

        // The filter panel offers several facets; picking one brand while the search text is still
        // set leaves nothing to show.
        Ui.click("tv_filter_add_goods");
        Mall.waitForFront("速度级别");
        Ui.clickText("品牌");
        Ui.clickText("远行牌");
        Ui.click("tv_choice_ok");
        Ui.waitForToast("暂无数据"); // no 示例 goods of the brand 远行牌
        // Clearing the search text and searching again keeps the brand filter, so only that
        // brand's goods remain.
        Ui.click("iv_search_clear");
        Ui.click("btn_search");
        Ui.waitFor("the brand's goods", () -> Mall.front().contains("远行牌 195/65R15 混合花纹"));
        assertTrue(Mall.front().contains("远行牌 205/55R16 混合花纹"));
        assertFalse(Mall.front().contains("示例牌"));
    }

    @Test
    public void searchBoxRemembersWhatWasSearched() throws Exception {
        Mall.home();
        Ui.clickText("搜索商品");
        Ui.waitForScreen(ClinetGoodsHistoryActivity.class);
        Ui.type("et_input", "机油");
        Ui.click("btn_search");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("示例全合成机油 5W-30 4L");
        assertFalse(Mall.front().contains("轮胎"));
        Ui.click("ib_back");
        Ui.clickText("搜索商品");
        Ui.waitForScreen(ClinetGoodsHistoryActivity.class);
        // A past search shows as a history entry that reruns it and puts its text back in the
        // input.
        Ui.clickText("机油");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        assertEquals("机油", Ui.text("et_input"));
        Ui.click("ib_back");
        Ui.clickText("搜索商品");
        // Clearing the history removes the entry from the search screen.
        Ui.click("txt_clear");
        assertFalse(Mall.front().contains("机油"));
    }

    @Test
    public void listAddsBatchGoodsToTheCartThroughTheBatchWindow() throws Exception {
        Mall.home();
        // The baseline is read before adding, so the check holds whatever the cart already held.
        int before = inCart("301");
        Ui.clickText("轿车轮胎");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("示例牌 205/55R16 公路花纹");
        Mall.tapIn("示例牌 205/55R16 公路花纹", "iv_clientshopcar");
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        // A single plus and then confirm must add two pieces in total.
        Ui.click("iv_add_amount");
        Ui.click("tv_affirm");
        Ui.waitForToast("添加成功");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        assertEquals(before + 2, inCart("301"));
        // The badge must equal the sum of all of operator 12's normal cart rows, not only this
        // goods.
        int all = 0;
        for (JsonObject c : Mall.rows("cart")) {
            all += "12".equals(c.get("operatorId").getAsString()) && c.get("limit").getAsInt() == 0 ? c.get("num").getAsInt() : 0;
        }
        String badge = String.valueOf(all);
        Ui.waitFor("the cart badge " + badge, () -> badge.equals(Ui.text("tv_goodsAmount")));
    }

    @Test
    public void goodsOutOfStockAreAddedAfterAskingAndOnlyWithAQuantity() throws Exception {
        Mall.home();
        int before = inCart("307");
        Ui.clickText("汽车配件");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("轮胎气门嘴（套）");
        Mall.tapIn("轮胎气门嘴（套）", "iv_clientshopcar");
        Mall.waitForFront("当前商品库存为0，是否继续添加？"); // out of stock: asked first
        Ui.clickText("确定");
        Ui.waitForScreen(AddGoodsWindow.class);
        Ui.type("et_buy_amount", "0");
        assertEquals("", Ui.text("et_buy_amount")); // a lone 0 is wiped as it is typed
        Ui.click("tv_affirm");
        // Confirming with an empty field is refused and the cart is left as it was.
        Ui.waitForToast("请您输入下单数量...");
        assertEquals(before, inCart("307"));
        Ui.type("et_buy_amount", "3");
        Ui.click("tv_affirm");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        assertEquals(before + 3, inCart("307"));
    }

    @Test
    public void detailAddsToTheCartAndTogglesTheFavourite() throws Exception {
        Mall.home();
        int before = inCart("304");
        Ui.clickText("示例牌 225/45R17 运动花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("560.00元/条");
        Ui.click("tv_join_shopp");
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        Ui.click("tv_affirm");
        Ui.waitForToast("添加成功");
        assertEquals(before + 1, inCart("304"));

        // The favourite state is read first, so the test works from either start and ends where it
        // began.
        boolean was = Mall.first("collections", "operatorId", "12", "goodsId", "304") != null;
        assertEquals(was ? "已收藏" : "收藏", Ui.text("tv_collect"));
        Ui.click("ll_collect");
        Ui.waitFor("the favourite switched", () -> (was ? "收藏" : "已收藏").equals(Ui.text("tv_collect")));
        assertEquals(!was, Mall.first("collections", "operatorId", "12", "goodsId", "304") != null);
        Ui.click("ll_collect");
        Ui.waitFor("the favourite switched back", () -> (was ? "已收藏" : "收藏").equals(Ui.text("tv_collect")));
        assertEquals(was, Mall.first("collections", "operatorId", "12", "goodsId", "304") != null);
    }

    @Test
    public void detailQuantityClearedIsLeftAloneByPlusAndMinus() throws Exception {
        Mall.home();
        Ui.clickText("润滑油");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("示例全合成机油 5W-30 4L"); // kept without batches: its quantity is typed on the detail
        Ui.clickText("示例全合成机油 5W-30 4L");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("198.00元/");
        // Emptying the field and then pressing plus and minus must leave the detail screen in
        // place.
        Ui.type("et_goodsNum", "");
        Ui.click("tv_addAmount");
        Ui.click("tv_subtractAmount");
        assertTrue(Ui.top() instanceof GoodsDetailFragmentActivity);
    }

    @Test
    public void carTypeAndEvaluateTabsShowTheGoodsOwn() throws Exception {
        Mall.home();
        Ui.clickText("示例牌 205/55R16 公路花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Ui.clickText("车型");
        Mall.waitForFront("本田"); // every make; the goods fit 大众 and 丰田 (on 205/55R16), marked grey
        // The grey colour from resources marks the fitting makes; the entry picked by ll_view#1
        // must be grey and the one picked by ll_view#3 must not.
        int grey = Ui.app().getResources().getColor(com.solrinix.zhichengsoft.R.color.bg_gray);
        assertEquals(grey, ((ColorDrawable) Ui.view("ll_view#1").getBackground()).getColor());
        assertNotEquals(grey, ((ColorDrawable) Ui.view("ll_view#3").getBackground()).getColor());
        Ui.clickText("大众");
        Mall.waitForFront("速腾");
        Ui.clickText("速腾");
        Mall.waitForFront("速腾 1.4T 2016款");
        assertFalse(Mall.front().contains("速腾 1.6L 2012款")); // on 195/65R15

        Ui.clickText("评价");
        Mall.waitForFront("西郊汽修厂");
        // The first two rating bars on the evaluation tab hold the review's stars.
        List<RatingBar> stars = Ui.views(RatingBar.class);
        assertEquals(5f, stars.get(0).getRating(), 0); // 商品质量
        assertEquals(4f, stars.get(1).getRating(), 0); // 物流服务
    }

    @Test
    public void batchPickedOnTheDetailReachesTheCartAtThePriceShown() throws Exception {
        Mall.home();
        Ui.clickText("示例牌 205/55R16 公路花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("400.00元/条");
        // Tapping the batch chip opens the batch window.
        Ui.clickText("2024");
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        assertFalse(Mall.front().contains("确定")); // the chip's window adds or buys
        Ui.clickText("2024");
        // Picking the batch inside the window shows its price.
        assertEquals("¥400.00", Ui.text("tvGoodsPrice"));
        Ui.click("tvAddShopCar");
        Ui.waitForToast("添加成功");
        Ui.click("rl_shopCar");
        Ui.waitForScreen(ClientHomeActivity.class);
        Mall.waitForFront("2024");
        assertEquals("400.00", Mall.textIn("2024", "tv_goodsPrice"));
        assertEquals("¥420.00", Mall.textIn("2024", "tv_goodsOldPrice")); // struck as on the lists
    }

    @Test
    public void buyingMoreThanTheStockAsksToPreOrderTheShortfall() throws Exception {
        Mall.home();
        Ui.clickText("示例牌 225/45R17 运动花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("560.00元/条");
        // The shortfall is 99 less the summed stock, so with 20 in stock the prompt names 79.
        int short1 = 99 - stock("304");
        Ui.click("tv_goods_buy"); // goods kept in batches: the quantity is chosen in the batch window
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        Ui.type("et_buy_amount", "99");
        Ui.click("tv_affirm");
        Mall.waitForFront("示例牌 225/45R17 运动花纹库存不足,缺少" + short1 + "为预定商品,是否继续?");
        // Cancelling keeps the detail on top with no order started.
        Ui.clickText("取消");
        assertTrue(Ui.top() instanceof GoodsDetailFragmentActivity);

        Ui.click("tv_goods_buy");
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        Ui.type("et_buy_amount", "99");
        Ui.click("tv_affirm");
        // Confirming the pre-order opens the order screen with all 99 pieces.
        Mall.waitForFront("为预定商品,是否继续?");
        Ui.clickText("确定");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("X99");
    }

    @Test
    public void storePageShowsTheMostCollectedAndTheBestSellersWhichOpenTheirDetail() throws Exception {
        Mall.home();
        Ui.clickText("示例牌 225/45R17 运动花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("演示贸易有限公司");
        Ui.click("ll_client_stroe");
        Ui.waitForScreen(ClientStoreActivity.class);
        Mall.waitForFront("热销商品");
        // The most collected slot must show a collection count of 1.
        Ui.waitFor("the most collected", () -> "收藏 1".equals(Ui.text("tv_first_num")));
        assertEquals("示例牌 225/45R17 运动花纹", Ui.text("tv_first_goods_name"));
        // The second slot opens the detail of another collected goods.
        Ui.click("ll_second");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Ui.waitFor("the collected goods' detail", () -> Mall.front().contains("远行牌 195/65R15 混合花纹"));
        Ui.top().finish();
        Ui.waitForScreen(ClientStoreActivity.class);
        Ui.clickText("销量最高");
        String top = Ui.text("tv_first_goods_name");
        // Best seller slots show their sold count in the form 已售 N 个.
        assertTrue(Ui.text("tv_first_num").matches("已售 \\d+ 个"));
        Ui.click("ll_first");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Ui.waitFor("the best seller's detail", () -> Mall.front().contains(top) && Mall.front().contains("元/"));
        // A detail opened from the store hides its own store link, so the store cannot be reopened
        // from it.
        assertFalse(Ui.view("tv_collect").getRootView().findViewById(Mall.id("ll_client_stroe")).isShown());
    }

    @Test
    public void storeWithFewGoodsIgnoresTapsOnItsEmptySlots() throws Exception {
        Mall.home();
        Ui.clickText("远行牌 205/55R16 混合花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("演示贸易分公司");
        Ui.click("ll_client_stroe");
        Ui.waitForScreen(ClientStoreActivity.class);
        Mall.waitForFront("远行牌 205/55R16 混合花纹"); // its one best seller, nothing collected
        // Taps on the empty slots, the first most collected and the second best seller, must leave
        // the store page on top.
        Ui.click("ll_first");
        Ui.clickText("销量最高");
        Ui.click("ll_second");
        Ui.settle(300);
        assertTrue(Ui.top() instanceof ClientStoreActivity);
    }

    @Test
    public void newsTickerOpensTheArticle() throws Exception {
        Mall.home();
        // The ticker's shown title is used to find the finds row, whose property and date the
        // article screen must show.
        String title = Ui.text("home_ad_advertisement_view");
        Ui.click("home_ad_advertisement_view");
        Ui.waitForScreen(DiscoverDetailActivity.class);
        JsonObject find = Mall.first("finds", "title", title);
        Ui.waitFor("the article", () -> title.equals(Ui.text("tv_contentTitle")));
        // The page title is the row's property followed by 详情.
        assertEquals(find.get("property").getAsString() + "详情", Ui.text("tv_title"));
        assertEquals(find.get("date").getAsString(), Ui.text("tv_date"));
    }

    @Test
    public void promotionBannerOpensThePolicyWithItsGoods() throws Exception {
        Mall.home();
        android.support.v4.view.ViewPager banner = Ui.view("viewpager_banner");
        // the user swipes to the first banner, the spring promotion, and taps it
        banner.setCurrentItem(banner.getCurrentItem() + (3 - banner.getCurrentItem() % 3) % 3, false);
        Ui.settle(100);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The page on show is the child whose left edge equals the pager's scroll position,
            // and only that child is clicked.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        Ui.waitForScreen(SaleDetailActivity.class);
        Mall.waitForFront("示例牌 205/55R16 公路花纹");
        Ui.clickText("示例牌 205/55R16 公路花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("400.00元/条");
    }

    @Test
    public void moduleMoreListsTheModulesGoodsByUnitsSold() throws Exception {
        Mall.home();
        // More on the new arrivals module lists that module's goods alone.
        Mall.tapIn("新品上市", "tv_module_more");
        Ui.waitForScreen(GoodMoreActivity.class);
        Mall.waitForFront("长城牌 7.50R16 载重花纹");
        assertTrue(Mall.front().contains("示例牌 225/45R17 运动花纹"));
        assertFalse(Mall.front().contains("远行牌")); // not a new arrival
        Ui.click("tv_goods_volume"); // best selling first
        Ui.waitFor("the best seller first", () -> Mall.front().indexOf("长城牌 7.50R16") >= 0
                && Mall.front().indexOf("长城牌 7.50R16") < Mall.front().indexOf("示例牌 225/45R17"));
        Ui.click("tv_goods_volume"); // least sold first
        Ui.waitFor("the least sold first", () -> Mall.front().indexOf("示例牌 225/45R17") >= 0
                && Mall.front().indexOf("示例牌 225/45R17") < Mall.front().indexOf("长城牌 7.50R16"));
    }
}
