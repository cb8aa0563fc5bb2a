/*
 * Keeps a running log of Trackware records in a private preference file, as one JSON array under a
 * single key. addList reads the stored array, appends a record and writes it all back.
 * updateCollect and updateAddCart do the same read-modify-write but change only the last record.
 * All storage goes through one editor created in the constructor. setDataList clears the whole
 * file before each write. clear leaves an empty string that later reads turn into null.
 */
package com.solrinix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据存取帮助类
 */
public class TrackwareUtil {
    /**
     * Both handles are set once in the constructor and reused; the editor holds pending edits
     * until commit, so each writing method ends with commit.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String preferenceName = "trackware";

    public TrackwareUtil(Context context) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 存储数据
     */
    public <T> void setDataList(String deviceIds,List<T> dataList){
        // Null or empty lists are ignored without touching storage, so this method never shrinks
        // the stored log to nothing; only clear does.
        if(null == dataList || dataList.size()<=0)
            return;
        //转换成json数据，再保存
        Gson gson = new Gson();
        String strJson = gson.toJson(dataList);
        // Clearing first wipes every key in the file, not just deviceIds, so writing under a
        // second key would drop the first one.
        editor.clear();
        editor.putString(deviceIds,strJson);
        editor.commit();
    }

    /**
     * 获取数据
     */
    public List<Trackware> getDataList(String deviceIds){
        List<Trackware> dataList=new ArrayList<Trackware>();
        // A missing key yields an empty list. After clear the key holds "" instead, which Gson
        // parses to null, so this method can return null and callers check for it.
        String strJson = preferences.getString(deviceIds, null);
        if(null == strJson){
            return dataList;
        }
        Gson gson = new Gson();
        // Trackware field names become the JSON property names, so renaming a field stops older
        // stored values from loading into it.
        dataList = gson.fromJson(strJson, new TypeToken<List<Trackware>>(){}.getType());
        return dataList;
    }

    /**
    * @Title: addList
    * @Description: 添加
    * @param:type 业务类型
    * @return void
    */
    public void addList(int type,String source,String sourceDetail,String goodsId,String comId,int isCollect,int isAddCart,String dates,String uuid) {
        // This is the same key that clear resets, so addList, the two update methods and clear all
        // work on one shared log.
        String deviceIds = "trackware";
        //读取之前存储的内容
        List<Trackware> data = getDataList(deviceIds);
        // Replaces both a null result after clear and an empty list with a fresh list.
        if(data == null||data.size() == 0) {
            data = new ArrayList<>();
        }
        // Uses the short constructor, so id and the search, device, operator and client fields are
        // left unset in the stored record.
        Trackware trackwa = new Trackware(type, source, sourceDetail, goodsId, comId, isCollect, isAddCart, dates, uuid);
        data.add(trackwa);
        //保存数据到本地
        setDataList(deviceIds, data);
    }

    /**
     * 修改收藏状态
     * @param isCollect
     */
    public void updateCollect(int isCollect){
        String deviceIds = "trackware";
        //读取之前存储的内容
        List<Trackware> data = getDataList(deviceIds);
        // An empty or cleared log has nothing to update, and no record is created.
        if(data == null||data.size() == 0) {
            return;
        }
        // Only the last record changes. With three stored records, updateCollect(1) sets isCollect
        // on the third and leaves the first two as they were.
        data.get(data.size()-1).setIsCollect(isCollect);
        setDataList(deviceIds, data);
    }

    /**
     * 修改购物车状态
     * @param isAddCart
     */
    public void updateAddCart(int isAddCart){
        String deviceIds = "trackware";
        //读取之前存储的内容
        List<Trackware> data = getDataList(deviceIds);
        if(data == null||data.size() == 0) {
            return;
        }
        // Same rule as updateCollect, applied to the add-to-cart flag of the last record.
        data.get(data.size()-1).setIsAddCart(isAddCart);
        setDataList(deviceIds, data);
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Drops all keys, then stores "" under the log key rather than removing it, so a later
        // getDataList gets null from Gson instead of its empty-list default.
        editor.clear();
        editor.putString("trackware", "");
        editor.commit();
    }

    /**
     * A data record written to and read back from JSON by the methods above; its state is reached
     * only through the getters and setters below.
     */
    public class Trackware {
        /**
         * 流水号
         */
        private String id;
        /**
         * 业务类型
         */
        private int type;
        /**
         * 来源
         */
        private String source;
        /**
         * 来源详情
         */
        private String sourceDetail;
        /**
         * 商品编码
         */
        private String goodsId;
        private String comId;
        /**
         * 是否收藏
         */
        private int isCollect;
        /**
         * 是否加入购物车
         */
        private int isAddCart;
        /**
         * 搜索内容
         */
        private String searchContent;
        /**
         * 搜索商品数量
         */
        private String searchGoodsNum;
        /**
         * 设备信息
         */
        private String device;
        /**
         * 操作者名称
         */
        private String operatorName;
        /**
         * 操作者id
         */
        private String operatorId;
        /**
         * 客户名称
         */
        private String clientName;
        /**
         * 客户id
         */
        private String clientId;
        /**
         * 时间
         */
        private String dates;
        /**
         * 唯一值
         */
        private String uuid;

        /**
         * Short form used by addList; it leaves id and the search, device, operator and client
         * fields unset.
         */
        public Trackware(int type, String source, String sourceDetail, String goodsId, String comId, int isCollect, int isAddCart,String dates,String uuid) {
            this.type = type;
            this.source = source;
            this.sourceDetail = sourceDetail;
            this.goodsId = goodsId;
            this.comId = comId;
            this.isCollect = isCollect;
            this.isAddCart = isAddCart;
            this.dates = dates;
            this.uuid = uuid;
        }

        /**
         * Full form; it sets every field except uuid, which stays null unless setUuid is called.
         */
        public Trackware(String id, int type, String source, String sourceDetail, String goodsId, String comId, int isCollect, int isAddCart, String searchContent, String searchGoodsNum, String device, String operatorName, String operatorId, String clientName, String clientId, String dates) {
            this.id = id;
            this.type = type;
            this.source = source;
            this.sourceDetail = sourceDetail;
            this.goodsId = goodsId;
            this.comId = comId;
            this.isCollect = isCollect;
            this.isAddCart = isAddCart;
            this.searchContent = searchContent;
            this.searchGoodsNum = searchGoodsNum;
            this.device = device;
            this.operatorName = operatorName;
            this.operatorId = operatorId;
            this.clientName = clientName;
            this.clientId = clientId;
            this.dates = dates;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceDetail() {
            return sourceDetail;
        }

        public void setSourceDetail(String sourceDetail) {
            this.sourceDetail = sourceDetail;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsAddCart() {
            return isAddCart;
        }

        public void setIsAddCart(int isAddCart) {
            this.isAddCart = isAddCart;
        }

        public String getSearchContent() {
            return searchContent;
        }

        public void setSearchContent(String searchContent) {
            this.searchContent = searchContent;
        }

        public String getSearchGoodsNum() {
            return searchGoodsNum;
        }

        public void setSearchGoodsNum(String searchGoodsNum) {
            this.searchGoodsNum = searchGoodsNum;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

}
