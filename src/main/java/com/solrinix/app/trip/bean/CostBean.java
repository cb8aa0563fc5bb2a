/*
 * Holds one cost row of a trip and carries it across Parcel boundaries. The Parcel constructor
 * reads the five strings in the order writeToParcel writes them, so a new field must go at the
 * same place in both.
 */
package com.solrinix.app.trip.bean;

import android.os.Parcel;
import android.os.Parcelable;

// 差旅费用明细: 明细id, 费用名称及其id, 金额, 备注

public class CostBean implements Parcelable {
    private String id;
    private String nameId;
    private String name;
    private String money;
    private String remark;

    /**
     * Leaves every field null; the cost adapter draws nulls as empty texts.
     */
    public CostBean() {
    }

    /**
     * Null fields come through, since Parcel.writeString and readString carry null.
     */
    protected CostBean(Parcel in) {
        id = in.readString();
        nameId = in.readString();
        name = in.readString();
        money = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nameId);
        dest.writeString(name);
        dest.writeString(money);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CostBean> CREATOR = new Creator<CostBean>() {
        @Override
        public CostBean createFromParcel(Parcel in) {
            return new CostBean(in);
        }

        @Override
        public CostBean[] newArray(int size) {
            return new CostBean[size];
        }
    };

    /**
     * id has no setter; in the code shown it is filled only from a Parcel.
     */
    public String getId() {
        return id;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
