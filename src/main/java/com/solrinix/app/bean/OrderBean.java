/*
 * Order list response holding a start date, a balance-use flag and the order rows. Each row is
 * Parcelable, so a single order can be handed to another Android component. A row's parcel
 * constructor and writeToParcel move its five Strings in the same order. The outer class itself
 * stays a plain read-only bean.
 */
package com.solrinix.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 我的订单

public class OrderBean extends BaseBean {
    private String startDate;
    private String isUseBalanceFlag;
    private List<ResultEntity> result;

    public String getStartDate() {
        return startDate;
    }

    public String getIsUseBalanceFlag() {
        return isUseBalanceFlag;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity implements Parcelable {
        private String id;
        private String number;
        private String orderDate;
        private String money;
        private String clientInStoreOrderId;

        /**
         * Leaves every field null, and the class has no setters, so an instance made this way
         * stays empty.
         */
        public ResultEntity() {
        }

        /**
         * Reads the Strings in the order writeToParcel writes them: id, number, order date, money,
         * then the in-store order id. Adding a field means adding it at the same position on both
         * sides.
         */
        protected ResultEntity(Parcel in) {
            id = in.readString();
            number = in.readString();
            orderDate = in.readString();
            money = in.readString();
            clientInStoreOrderId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(number);
            dest.writeString(orderDate);
            dest.writeString(money);
            dest.writeString(clientInStoreOrderId);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written into the parcel, so this returns 0.
            return 0;
        }

        /**
         * Android finds this public static field by name when unparcelling rows, including when it
         * builds arrays of rows through newArray.
         */
        public static final Creator<ResultEntity> CREATOR = new Creator<ResultEntity>() {
            @Override
            public ResultEntity createFromParcel(Parcel in) {
                return new ResultEntity(in);
            }

            @Override
            public ResultEntity[] newArray(int size) {
                return new ResultEntity[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getMoney() {
            return money;
        }

        public String getClientInStoreOrderId() {
            return clientInStoreOrderId;
        }
    }
}
