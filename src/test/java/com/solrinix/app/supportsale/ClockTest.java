package com.solrinix.app.supportsale;

import android.widget.NumberPicker;

import com.solrinix.app.Ui;
import com.solrinix.app.client.GoodsPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 考勤记录 through 内勤签到 (Home 400719): my clock-in history by month and state, and a day's detail. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);
    private static final LocalDate DAY_BEFORE = LocalDate.now().minusDays(2);

    private static void openHistory() throws Exception {
        Staff.openMenu("内勤签到");
        Ui.waitForScreen(IndoorStaffActivity.class);
        Ui.clickText("考勤记录");
        Ui.waitForScreen(ClockHistoryActivity.class);
    }

    /** 筛选: the month of the day, the clock state, 确定. */
    private static void filter(LocalDate month, String state) throws Exception {
        Ui.click("tv_filter");
        Ui.click("tv_date");
        List<NumberPicker> pickers = Ui.views(NumberPicker.class);
        pickers.get(0).setValue(month.getYear());
        pickers.get(1).setValue(month.getMonthValue());
        Ui.clickText("确定");
        Ui.clickText(state);
        Ui.click("btn_confirm_filter");
    }

    /** My records of a month; a day opens its detail, whose photo opens with a full address. */
    @Test
    public void myMonthListsTheDaysAndADayShowsItsClockInAndPhoto() throws Exception {
        openHistory();
        filter(YESTERDAY, "全部");
        Ui.waitForText(YESTERDAY.toString());
        Ui.clickText(YESTERDAY.toString());
        Ui.waitForScreen(ClockDetailActivity.class);
        Ui.waitForText("08:52");
        assertTrue(Ui.screen().contains("18:05"));
        assertTrue(Ui.screen().contains("示例市示例路1号"));
        Ui.click("iv_in_pic1");
        GoodsPhotoActivity photo = Ui.waitForScreen(GoodsPhotoActivity.class);
        String base = "http://127.0.0.1:" + Ui.serve().port();
        assertEquals(base + "/img/banner/b2.png", photo.getIntent().getStringExtra("url_0"));
    }

    /** The state filter keeps the late day only; a day without clock-out says 未打卡. */
    @Test
    public void lateFilterKeepsTheLateDayAndAMissingClockOutShowsNotClocked() throws Exception {
        openHistory();
        filter(DAY_BEFORE, "迟到");
        Ui.waitForText(DAY_BEFORE.toString());
        assertFalse(Ui.screen().contains(YESTERDAY.toString()));
        Ui.clickText(DAY_BEFORE.toString());
        Ui.waitForScreen(ClockDetailActivity.class);
        Ui.waitForText("迟到12分钟");
        assertTrue(Ui.screen().contains("未打卡"));
    }
}
