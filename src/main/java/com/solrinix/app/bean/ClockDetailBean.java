/*
 * Holds one day's attendance: who and which date, then a clock-in group and a clock-out group that
 * mirror each other, each with time, late or early time, address, remark, an image count and two
 * image fields. Getters only.
 */
package com.solrinix.app.bean;

// 考勤打卡明细

public class ClockDetailBean extends BaseBean {
    private String comPersonnelName;
    private String week;
    private String date;
    private String inTime;
    /**
     * lateTime and earlyTime are strings like the clock times, so compare them only after parsing.
     */
    private String lateTime;
    private String inAddress;
    private String inRemark;
    /**
     * Only two image fields exist per side, so a count above 2 has no field to match; read inImg_1
     * and inImg_2 only up to the count.
     */
    private int inImgLength;
    private String inImg_1;
    private String inImg_2;
    private String outTime;
    private String earlyTime;
    private String outAddress;
    private String outRemark;
    /**
     * The out side repeats the in side field for field: outImgLength goes with outImg_1 and
     * outImg_2.
     */
    private int outImgLength;
    private String outImg_1;
    private String outImg_2;

    public String getComPersonnelName() {
        return comPersonnelName;
    }

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public String getInTime() {
        return inTime;
    }

    public String getLateTime() {
        return lateTime;
    }

    public String getInAddress() {
        return inAddress;
    }

    public String getInRemark() {
        return inRemark;
    }

    public int getInImgLength() {
        return inImgLength;
    }

    public String getInImg_1() {
        return inImg_1;
    }

    public String getInImg_2() {
        return inImg_2;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getEarlyTime() {
        return earlyTime;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public String getOutRemark() {
        return outRemark;
    }

    public int getOutImgLength() {
        return outImgLength;
    }

    public String getOutImg_1() {
        return outImg_1;
    }

    public String getOutImg_2() {
        return outImg_2;
    }
}
