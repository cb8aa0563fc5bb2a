/*
 * Data holder for one page of a sales-order list (销售单列表): paging numbers, a summed count and
 * total, the paging values in ConditionEntity, and rows of SaleInfoEntity. SaleInfoEntity is the
 * one part with behaviour: it implements Android Parcelable, writing its 17 fields to a Parcel in
 * writeToParcel and reading them back in the same order in its protected constructor, which
 * CREATOR calls. Any change must keep that shared order; the outer bean and ConditionEntity are
 * not Parcelable and only store values.
 */
package com.solrinix.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 销售单列表

public class SaleListBean extends BaseBean {
    /**
     * Null until setCondition; the outer pageNo is an int while ConditionEntity.pageNo is a
     * String, and no code here keeps the two in step.
     */
    private ConditionEntity condition;
    private int pageNo;

    public ConditionEntity getCondition() {
        return condition;
    }

    public void setCondition(ConditionEntity condition) {
        this.condition = condition;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public double getSumtotal() {
        return sumtotal;
    }

    public void setSumtotal(double sumtotal) {
        this.sumtotal = sumtotal;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<SaleInfoEntity> getResult() {
        return result;
    }

    public void setResult(List<SaleInfoEntity> result) {
        this.result = result;
    }

    private String sumNum;
    /**
     * A double, unlike the text sumNum, so it defaults to 0.0 and binary rounding applies: 0.1 +
     * 0.2 gives 0.30000000000000004, so format it before display.
     */
    private double sumtotal;
    private int totalPage;
    /**
     * Null until setResult; the list is stored and returned by reference.
     */
    private List<SaleInfoEntity> result;




    /**
     * Its fields are public as well as behind accessors, so writes through either path land in the
     * same field.
     */
    public static class ConditionEntity {

        public int getBegin() {
            return begin;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * Returns the String pageNo, not the int of the outer bean, so callers must parse it
         * before comparing it with totalPage.
         */
        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public int getSystemPagesize() {
            return systemPagesize;
        }

        public void setSystemPagesize(int systemPagesize) {
            this.systemPagesize = systemPagesize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int begin;
        public int end;
        public String pageNo;
        public int systemPagesize;
        public int totalPage;
    }

    /**
     * No other constructor is declared, so code outside this package and outside subclasses can
     * only obtain an instance from a Parcel through CREATOR.
     */
    public static class SaleInfoEntity implements Parcelable {
        private String lastSign;

        public String getLastSign() {
            return lastSign;
        }

        public void setLastSign(String lastSign) {
            this.lastSign = lastSign;
        }

        /**
         * Reads values in exactly the order writeToParcel writes them, because a Parcel holds
         * values by position with no field names; moving or adding one read without the matching
         * write shifts every later value, for example a string read where the int num was written.
         */
        protected SaleInfoEntity(Parcel in) {
            outStoreMode = in.readString();
            favourablePrice = in.readString();
            goodsName = in.readString();
            // num is the one int among the strings, so readInt here must match the writeInt in
            // writeToParcel.
            num = in.readInt();
            freightComName=in.readString();
            freightComNumber=in.readString();
            freightComTel=in.readString();
            total = in.readString();
            dates = in.readString();
            clientName = in.readString();
            number = in.readString();
            comPersonnel = in.readString();
            sellSettlementWay=in.readString();
            sendMode=in.readString();
            remark = in.readString();
            lastSign= in.readString();
            client= in.readString();
        }

        /**
         * Writes all 17 fields; a new field must be written here and read in the constructor at
         * the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(outStoreMode);
            dest.writeString(favourablePrice);
            dest.writeString(goodsName);
            dest.writeInt(num);
            dest.writeString(freightComName);
            dest.writeString(freightComNumber);
            dest.writeString(freightComTel);
            dest.writeString(total);
            dest.writeString(dates);
            dest.writeString(clientName);
            dest.writeString(number);
            dest.writeString(comPersonnel);
            dest.writeString(sellSettlementWay);
            dest.writeString(sendMode);
            dest.writeString(remark);
            dest.writeString(lastSign);
            dest.writeString(client);

        }

        /**
         * Returning 0 declares that the flattened contents hold no file descriptors, which is the
         * case since only strings and an int are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static final field by the name CREATOR to rebuild instances
         * from a Parcel; createFromParcel hands the Parcel to the protected constructor.
         */
        public static final Creator<SaleInfoEntity> CREATOR = new Creator<SaleInfoEntity>() {
            @Override
            public SaleInfoEntity createFromParcel(Parcel in) {
                return new SaleInfoEntity(in);
            }

            @Override
            public SaleInfoEntity[] newArray(int size) {
                // Returns an array of the given size whose slots are all null; callers fill it.
                return new SaleInfoEntity[size];
            }
        };

        public String getOutStoreMode() {
            return outStoreMode;
        }

        public void setOutStoreMode(String outStoreMode) {
            this.outStoreMode = outStoreMode;
        }

        private String outStoreMode;



        private String favourablePrice;
        private String number;
        private String clientName;
        private String total;
        /**
         * num is a primitive int, so it reads 0 when never set, while the String fields read null.
         */
        private int num;
        private String goodsName;

        public String getFavourablePrice() {
            return favourablePrice;
        }

        public void setFavourablePrice(String favourablePrice) {
            this.favourablePrice = favourablePrice;
        }

        private String dates;

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getFreightComName() {
            return freightComName;
        }

        public void setFreightComName(String freightComName) {
            this.freightComName = freightComName;
        }

        public String getFreightComNumber() {
            return freightComNumber;
        }

        public void setFreightComNumber(String freightComNumber) {
            this.freightComNumber = freightComNumber;
        }

        public String getFreightComTel() {
            return freightComTel;
        }

        public void setFreightComTel(String freightComTel) {
            this.freightComTel = freightComTel;
        }

        public String getComPersonnel() {
            return comPersonnel;
        }

        public void setComPersonnel(String comPersonnel) {
            this.comPersonnel = comPersonnel;
        }

        public String getSellSettlementWay() {
            return sellSettlementWay;
        }

        public void setSellSettlementWay(String sellSettlementWay) {
            this.sellSettlementWay = sellSettlementWay;
        }

        public String getSendMode() {
            return sendMode;
        }

        public void setSendMode(String sendMode) {
            this.sendMode = sendMode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        private String freightComName;
        private String freightComNumber;
        private String freightComTel;
        private String comPersonnel;
        private String sellSettlementWay;
        private String sendMode;
        private String remark;

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        private String client;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }
    }
}
