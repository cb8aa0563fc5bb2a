/*
 * Mutable invoice details that can be passed between Android components as a Parcelable. The
 * parcel constructor and writeToParcel must read and write the fields in exactly the same order:
 * two ints, then six Strings. CREATOR is the hook Android uses to rebuild instances from a parcel.
 * Setters let a form fill the object in step by step.
 */
package com.solrinix.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

// 发票信息：typeTag 发票类型，titleSign 抬头类型

public class InvoiceBean implements Parcelable {
    private int typeTag;
    private int titleSign;
    private String type;
    private String titleStr;
    private String title;
    private String phone;
    private String email;
    private String invoiceContent;

    /**
     * Creates an empty invoice for the setters to fill; the int fields start at 0 and the Strings
     * at null.
     */
    public InvoiceBean() {
    }

    /**
     * Reads fields in the same order that writeToParcel wrote them. Reordering either side without
     * the other shifts every later value into the wrong field.
     */
    protected InvoiceBean(Parcel in) {
        typeTag = in.readInt();
        titleSign = in.readInt();
        type = in.readString();
        titleStr = in.readString();
        title = in.readString();
        phone = in.readString();
        email = in.readString();
        invoiceContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeTag);
        dest.writeInt(titleSign);
        dest.writeString(type);
        dest.writeString(titleStr);
        dest.writeString(title);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(invoiceContent);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel InvoiceBean, so it must keep
     * this name and stay static.
     */
    public static final Creator<InvoiceBean> CREATOR = new Creator<InvoiceBean>() {
        @Override
        public InvoiceBean createFromParcel(Parcel in) {
            return new InvoiceBean(in);
        }

        @Override
        public InvoiceBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable arrays expect.
            return new InvoiceBean[size];
        }
    };

    public int getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(int typeTag) {
        this.typeTag = typeTag;
    }

    public int getTitleSign() {
        return titleSign;
    }

    public void setTitleSign(int titleSign) {
        this.titleSign = titleSign;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
}
