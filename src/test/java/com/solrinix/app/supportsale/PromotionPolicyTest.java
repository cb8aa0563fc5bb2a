/*
 * Logs in as staff through Staff.openMenu, opens 地区政策 and checks that the policy goods list shows
 * the expected price and attribute texts.
 */
package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 地区政策 (Home 400765): the goods lines of the policies in force (PromotionPolicyDetailAdapter). */
@RunWith(RobolectricTestRunner.class)
public class PromotionPolicyTest {

    @Test
    public void policyGoodsShowTheirPromotionPriceAndAttributes() throws Exception {
        Staff.openMenu("地区政策");
        Ui.waitForScreen(PromotionPolicyActivity.class);
        // The later checks read the screen once without waiting, so this wait lets the loaded list
        // appear first.
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        assertTrue(Ui.screen().contains("400.00"));
        assertTrue(Ui.screen().contains("公路花纹"));
        assertTrue(Ui.screen().contains("16寸"));
    }
}
