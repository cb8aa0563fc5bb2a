/*
 * Holds the store reply with its own int state and message rather than extending BaseBean, and a
 * list of the store's goods. Each goods entry is Parcelable: it writes its six strings to a Parcel
 * and reads them back in the same order through CREATOR, so entries can be passed between screens.
 */
package com.solrinix.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 店铺

public class ClientStoreBean {
    private int state;
    private String message;
    /**
     * Null until set; an ArrayList, not a List, so it can go straight to calls that need
     * ArrayList.
     */
    private ArrayList<StoreCollectInfo> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<StoreCollectInfo> getResult() {
        return result;
    }

    // 店铺里收藏最多的商品
    public static class StoreCollectInfo implements Parcelable {
        private String goodsId;
        private String goodsName;
        /**
         * price and num are strings; parse before any arithmetic.
         */
        private String price;
        private String num;
        private String imgSrc;
        private String newImgSrc;

        /**
         * Builds an entry without a Parcel; every field stays null.
         */
        public StoreCollectInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding or moving a field
         * means changing both, or values land in the wrong fields.
         */
        protected StoreCollectInfo(Parcel in) {
            goodsId = in.readString();
            goodsName = in.readString();
            price = in.readString();
            num = in.readString();
            imgSrc = in.readString();
            newImgSrc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract the Parcel constructor reads back.
            dest.writeString(goodsId);
            dest.writeString(goodsName);
            dest.writeString(price);
            dest.writeString(num);
            dest.writeString(imgSrc);
            dest.writeString(newImgSrc);
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild entries from a
         * Parcel; newArray supplies typed arrays of the given size.
         */
        public static final Creator<StoreCollectInfo> CREATOR = new Creator<StoreCollectInfo>() {
            @Override
            public StoreCollectInfo createFromParcel(Parcel in) {
                return new StoreCollectInfo(in);
            }

            @Override
            public StoreCollectInfo[] newArray(int size) {
                return new StoreCollectInfo[size];
            }
        };

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getNewImgSrc() {
            return newImgSrc;
        }
    }
}
