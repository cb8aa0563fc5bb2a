/*
 * Holds one visit record: client identity and contact, client position, GPS readings and location
 * text in two independent sets, start and stop distances with their markers, back entries in two
 * forms, images, tags and two detail lists. Every member is a plain store-and-return accessor with
 * no validation or derived values. Fields mix private and package-private access, so the
 * package-private ones can be read or replaced by any class in this package without going through
 * their setters. Lists are held by reference, so whoever sets a list shares it with every later
 * reader.
 */
package com.solrinix.app.bean;

import java.util.List;

public class VisitBean extends BaseBean {
    /**
     * Groups the three back fields into one element of backInfos; the same three names also exist
     * as top-level fields of VisitBean, and nothing keeps the two copies in step.
     */
    public static class BackInfo {
        private String backContent;
        private String backDate;
        private String backOperator;

        public String getBackContent() {
            return backContent;
        }

        public void setBackContent(String backContent) {
            this.backContent = backContent;
        }

        public String getBackOperator() {
            return backOperator;
        }

        public void setBackOperator(String backOperator) {
            this.backOperator = backOperator;
        }

        public String getBackDate() {
            return backDate;
        }

        public void setBackDate(String backDate) {
            this.backDate = backDate;
        }
    }

    /**
     * Package-private like many fields in this class, so any class in this package can replace it
     * directly without calling setDetail.
     */
    List<AddVisitGoodsBean> detail;//实时拜访商品

    public List<AddVisitGoodsBean> getDetail() {
        return detail;
    }

    public void setDetail(List<AddVisitGoodsBean> detail) {
        this.detail = detail;
    }

    /**
     * Primitive int, so it reads 0 when never set instead of null; canModify behaves the same way.
     */
    private int nearFlag;

    public int getNearFlag() {
        return nearFlag;
    }

    public void setNearFlag(int nearFlag) {
        this.nearFlag = nearFlag;
    }

    private String developeSign;

    public String getDevelopeSign() {
        return developeSign;
    }

    public void setDevelopeSign(String developeSign) {
        this.developeSign = developeSign;
    }

    /**
     * Ids and names are two separate strings, and nothing here checks that they line up in count
     * or order.
     */
    private String popularizeTagIds;
    private String popularizeTagNames;

    public String getPopularizeTagIds() {
        return popularizeTagIds;
    }

    public void setPopularizeTagIds(String popularizeTagIds) {
        this.popularizeTagIds = popularizeTagIds;
    }

    public String getPopularizeTagNames() {
        return popularizeTagNames;
    }

    public void setPopularizeTagNames(String popularizeTagNames) {
        this.popularizeTagNames = popularizeTagNames;
    }

    /**
     * Distinct from detail above: it has a different element type and an independent reference, so
     * setting one leaves the other as it was.
     */
    List<VisitInfoBean> details;

    public List<VisitInfoBean> getDetails() {
        return details;
    }

    public void setDetails(List<VisitInfoBean> details) {
        this.details = details;
    }

    /**
     * List of BackInfo entries, stored apart from the single backContent, backDate and
     * backOperator fields further down; filling one does not fill the other.
     */
    private List<BackInfo> backInfos;

    public List<BackInfo> getBackInfos() {
        return backInfos;
    }

    public void setBackInfos(List<BackInfo> backInfos) {
        this.backInfos = backInfos;
    }

    private String clientPersonnelName;

    public String getClientPersonnelName() {
        return clientPersonnelName;
    }

    public void setClientPersonnelName(String clientPersonnelName) {
        this.clientPersonnelName = clientPersonnelName;
    }

    private String contact;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Client position is held as text in clientPointLng and clientPointLat, separate from the
     * gpsLongitude and gpsLatitude readings below, so callers must parse these strings before
     * doing any arithmetic with them.
     */
    private String clientPointLng;

    public String getClientPointLng() {
        return clientPointLng;
    }

    public void setClientPointLng(String clientPointLng) {
        this.clientPointLng = clientPointLng;
    }

    private String clientPointLat;

    public String getClientPointLat() {
        return clientPointLat;
    }

    public void setClientPointLat(String clientPointLat) {
        this.clientPointLat = clientPointLat;
    }

    private String clientAddress;

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    /**
     * Distances and their red markers are strings, so a caller must parse startDistance and
     * stopDistance and compare isStartRed and isStopRed as text, not as numbers or booleans.
     */
    private String startDistance;

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    private String isStartRed;

    public String getIsStartRed() {
        return isStartRed;
    }

    public void setIsStartRed(String isStartRed) {
        this.isStartRed = isStartRed;
    }

    private String stopDistance;

    public String getStopDistance() {
        return stopDistance;
    }

    public void setStopDistance(String stopDistance) {
        this.stopDistance = stopDistance;
    }

    private String isStopRed;

    public String getIsStopRed() {
        return isStopRed;
    }

    public void setIsStopRed(String isStopRed) {
        this.isStopRed = isStopRed;
    }

    /**
     * canBack is a string flag while canModify is an int, so each needs its own kind of check.
     */
    String canBack;

    public String getCanBack() {
        return canBack;
    }

    public void setCanBack(String canBack) {
        this.canBack = canBack;
    }

    String backOperator;

    public String getBackOperator() {
        return backOperator;
    }

    public void setBackOperator(String backOperator) {
        this.backOperator = backOperator;
    }

    String backDate;

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    String backContent;

    public String getBackContent() {
        return backContent;
    }

    public void setBackContent(String backContent) {
        this.backContent = backContent;
    }

    /**
     * Element type comes from ClientDetailInfo; the setter stores the given list reference without
     * copying it.
     */
    List<ClientDetailInfo.ImageBackBean> imgArray;

    public List<ClientDetailInfo.ImageBackBean> getImgArray() {
        return imgArray;
    }

    public void setImgArray(List<ClientDetailInfo.ImageBackBean> imgArray) {
        this.imgArray = imgArray;
    }

    String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * inEffectiveBound and onVisit are stored as strings with no default here, so a value that was
     * never set reads null.
     */
    String inEffectiveBound;

    public String getInEffectiveBound() {
        return inEffectiveBound;
    }

    public void setInEffectiveBound(String inEffectiveBound) {
        this.inEffectiveBound = inEffectiveBound;
    }

    String onVisit;

    public String getOnVisit() {
        return onVisit;
    }

    public void setOnVisit(String onVisit) {
        this.onVisit = onVisit;
    }

    /**
     * dates, locationInfo, gpsLatitude and gpsLongitude form one set, and dates1 with the matching
     * fields ending in 1 form a second; neither set is derived from the other.
     */
    String dates;

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    String locationInfo;

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    String gpsLatitude;

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    String gpsLongitude;

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    String visitSummary;

    public String getVisitSummary() {
        return visitSummary;
    }

    public void setVisitSummary(String visitSummary) {
        this.visitSummary = visitSummary;
    }

    String visitPersonnel;

    public String getVisitPersonnel() {
        return visitPersonnel;
    }

    public void setVisitPersonnel(String visitPersonnel) {
        this.visitPersonnel = visitPersonnel;
    }

    String dates1;

    public String getDates1() {
        return dates1;
    }

    public void setDates1(String dates1) {
        this.dates1 = dates1;
    }

    String clientName;
    String comPersonnelName;
    String comPersonnelId;

    public String getComPersonnelName() {
        return comPersonnelName;
    }

    public void setComPersonnelName(String comPersonnelName) {
        this.comPersonnelName = comPersonnelName;
    }

    public String getComPersonnelId() {
        return comPersonnelId;
    }

    public void setComPersonnelId(String comPersonnelId) {
        this.comPersonnelId = comPersonnelId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * These three mirror locationInfo, gpsLatitude and gpsLongitude but are held independently, so
     * code that fills one set must fill the other on its own.
     */
    String locationInfo1;
    String gpsLatitude1;
    String gpsLongitude1;


    public String getLocationInfo1() {
        return locationInfo1;
    }

    public void setLocationInfo1(String locationInfo1) {
        this.locationInfo1 = locationInfo1;
    }

    public String getGpsLatitude1() {
        return gpsLatitude1;
    }

    public void setGpsLatitude1(String gpsLatitude1) {
        this.gpsLatitude1 = gpsLatitude1;
    }

    public String getGpsLongitude1() {
        return gpsLongitude1;
    }

    public void setGpsLongitude1(String gpsLongitude1) {
        this.gpsLongitude1 = gpsLongitude1;
    }

    /**
     * Package-private int, so it is 0 until set, and classes in this package can change it without
     * setCanModify.
     */
    int canModify;

    public int getCanModify() {
        return canModify;
    }

    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }
}
