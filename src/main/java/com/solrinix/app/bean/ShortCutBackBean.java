/*
 * Holds seven separate lists of menu child entries, all of one element type taken from the login
 * response model, each with its own getter and setter pair. The class adds no logic of its own:
 * values are only stored and returned. Because it extends BaseBean, an instance also carries
 * whatever that base type declares. The accessor names follow the JavaBean convention, so renaming
 * a field without its accessors breaks any lookup by property name.
 */
package com.solrinix.app.bean;

import java.util.List;

public class ShortCutBackBean extends BaseBean {
    /**
     * All seven fields start as null until their setter runs, so callers must check for null
     * before iterating any of them.
     */
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsCheckResult;
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> fxResult;
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsComPersonnelMangerResult;
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsComWarehouseMangerResult;
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> cwResult;
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> shResult;
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsResult;

    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getXsCheckResult() {
        return xsCheckResult;
    }

    /**
     * Stores the caller's list reference as is, without copying it, so later changes made through
     * that reference show up in what getXsCheckResult returns; the same holds for every other
     * setter here.
     */
    public void setXsCheckResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsCheckResult) {
        this.xsCheckResult = xsCheckResult;
    }

    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getFxResult() {
        return fxResult;
    }

    public void setFxResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> fxResult) {
        this.fxResult = fxResult;
    }

    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getXsComPersonnelMangerResult() {
        return xsComPersonnelMangerResult;
    }

    public void setXsComPersonnelMangerResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsComPersonnelMangerResult) {
        this.xsComPersonnelMangerResult = xsComPersonnelMangerResult;
    }

    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getXsComWarehouseMangerResult() {
        return xsComWarehouseMangerResult;
    }

    public void setXsComWarehouseMangerResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsComWarehouseMangerResult) {
        this.xsComWarehouseMangerResult = xsComWarehouseMangerResult;
    }

    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getCwResult() {
        return cwResult;
    }

    public void setCwResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> cwResult) {
        this.cwResult = cwResult;
    }

    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getShResult() {
        return shResult;
    }

    public void setShResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> shResult) {
        this.shResult = shResult;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this bean's state too.
     */
    public List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> getXsResult() {
        return xsResult;
    }

    public void setXsResult(List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> xsResult) {
        this.xsResult = xsResult;
    }

}
