/*
 * Holds a visit record built from client ids and name, a start point with its distance and marker,
 * a summary, tag strings, default work log settings and two detail lists. Every member is plain
 * store-and-return with no logic; all fields are private except details, which is package-private.
 * Many field names match VisitBean, but the client is named by jcClientId and jcClientName here
 * and no stop distance is held, and the two types do not refer to each other, so nothing moves
 * values between them.
 */
package com.solrinix.app.bean;

import java.util.List;

public class VisitNotOverBean extends BaseBean {
    /**
     * Set to 0 explicitly, which matches the default for an int field, so a bean never passed to
     * setNearFlag reports 0.
     */
    private int nearFlag=0;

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
     * A plain string with no matching id field in this class.
     */
    private String notCooperationReasonName;

    public String getNotCooperationReasonName() {
        return notCooperationReasonName;
    }

    public void setNotCooperationReasonName(String notCooperationReasonName) {
        this.notCooperationReasonName = notCooperationReasonName;
    }

    /**
     * Private here, unlike the package-private detail in VisitBean, so it is reached only through
     * its accessors.
     */
    private List<AddVisitGoodsBean> detail;//实时拜访商品

    public List<AddVisitGoodsBean> getDetail() {
        return detail;
    }

    public void setDetail(List<AddVisitGoodsBean> detail) {
        this.detail = detail;
    }

    /**
     * Ids and names are two separate strings, and nothing here checks that they match in count or
     * order.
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
     * The three Default fields are stored as given and never applied to other fields here;
     * isMustPhotoDefault is text, so callers compare it as a string.
     */
    private String jcWorkLogTypeIdDefault;
    private String jcWorkLogTypeNameDefault;
    private String isMustPhotoDefault;

    public String getJcWorkLogTypeIdDefault() {
        return jcWorkLogTypeIdDefault;
    }

    public void setJcWorkLogTypeIdDefault(String jcWorkLogTypeIdDefault) {
        this.jcWorkLogTypeIdDefault = jcWorkLogTypeIdDefault;
    }

    public String getJcWorkLogTypeNameDefault() {
        return jcWorkLogTypeNameDefault;
    }

    public void setJcWorkLogTypeNameDefault(String jcWorkLogTypeNameDefault) {
        this.jcWorkLogTypeNameDefault = jcWorkLogTypeNameDefault;
    }

    public String getIsMustPhotoDefault() {
        return isMustPhotoDefault;
    }

    public void setIsMustPhotoDefault(String isMustPhotoDefault) {
        this.isMustPhotoDefault = isMustPhotoDefault;
    }


    /**
     * Package-private, so classes in this package can replace it without setDetails; it differs
     * from detail in element type and reference.
     */
    List<VisitInfoBean> details;

    public List<VisitInfoBean> getDetails() {
        return details;
    }

    public void setDetails(List<VisitInfoBean> details) {
        this.details = details;
    }


    /**
     * String flag that is null until set, so callers must handle null as well as every string
     * value it may hold.
     */
    private String haveUnFinish;
    private String id;
    /**
     * The client is named by jcClientId and jcClientName, where VisitBean uses clientId and
     * clientName, so code copying between the two types must map these fields by hand.
     */
    private String jcClientId;
    private String jcClientName;
    private String dates;
    private String locationInfo;
    private String gpsLatitude;
    private String gpsLongitude;
    private String visitSummary;
    private String visitPersonnel;
    /**
     * Only the start distance and its marker are held, no stop pair; both are strings to be parsed
     * or compared as text.
     */
    private String startDistance;
    private String isStartRed;
    private String clientPersonnelName;
    private String contact;
    /**
     * Client coordinates are kept as text apart from the gpsLatitude and gpsLongitude readings, so
     * callers parse each before using them as numbers.
     */
    private String clientPointLng;
    private String clientPointLat;
    private String clientAddress;

    public String getHaveUnFinish() {
        return haveUnFinish;
    }

    public void setHaveUnFinish(String haveUnFinish) {
        this.haveUnFinish = haveUnFinish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJcClientId() {
        return jcClientId;
    }

    public void setJcClientId(String jcClientId) {
        this.jcClientId = jcClientId;
    }

    public String getJcClientName() {
        return jcClientName;
    }

    public void setJcClientName(String jcClientName) {
        this.jcClientName = jcClientName;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getVisitSummary() {
        return visitSummary;
    }

    public void setVisitSummary(String visitSummary) {
        this.visitSummary = visitSummary;
    }

    public String getVisitPersonnel() {
        return visitPersonnel;
    }

    public void setVisitPersonnel(String visitPersonnel) {
        this.visitPersonnel = visitPersonnel;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public String getIsStartRed() {
        return isStartRed;
    }

    public void setIsStartRed(String isStartRed) {
        this.isStartRed = isStartRed;
    }

    public String getClientPersonnelName() {
        return clientPersonnelName;
    }

    public void setClientPersonnelName(String clientPersonnelName) {
        this.clientPersonnelName = clientPersonnelName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getClientPointLng() {
        return clientPointLng;
    }

    public void setClientPointLng(String clientPointLng) {
        this.clientPointLng = clientPointLng;
    }

    public String getClientPointLat() {
        return clientPointLat;
    }

    public void setClientPointLat(String clientPointLat) {
        this.clientPointLat = clientPointLat;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }
}
