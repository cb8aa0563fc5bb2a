/*
 * One Robolectric test opens 工作日志 through Staff.openMenu and waits for a known report entry. It
 * then checks that both daily and weekly reports are shown, each with its plan field: 明日工作计划 for
 * daily reports and 下周计划 for weekly ones.
 */
package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 工作日志 (Home 400769): my work reports, daily and weekly (JobDiaryHistoryAdapter). */
@RunWith(RobolectricTestRunner.class)
public class JobDiaryTest {

    @Test
    public void reportsShowAsDailyOrWeekly() throws Exception {
        Staff.openMenu("工作日志");
        Ui.waitForScreen(JobDiaryActivity.class);
        Ui.waitForText("拜访城东轮胎店，了解春季备货");
        assertTrue(Ui.screen().contains("日报"));
        assertTrue(Ui.screen().contains("明日工作计划"));
        assertTrue(Ui.screen().contains("周报"));
        assertTrue(Ui.screen().contains("下周计划"));
    }
}
