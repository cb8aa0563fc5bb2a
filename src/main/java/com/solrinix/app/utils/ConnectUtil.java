/*
 * Collects the relative request paths the app uses, as public static final String constants
 * loosely grouped by feature. The class declares no methods and no mutable state, so no call order
 * applies. Most values have the form "/<Name>Action.do?method=<operation>", where one action path
 * serves several operations that differ only in the method query value. Each value begins with a
 * slash and names no host, so it becomes a full address only after it is joined to one. Several
 * constants hold the very same string under different names, and editing one literal leaves its
 * twins unchanged.
 */
package com.solrinix.app.utils;

/**
 * Fields initialised with string literals are compile-time constants, so javac copies their text
 * into every class that reads them. After changing a literal here, recompile the classes that use
 * it, or they keep the old text. URL_NEW_APKNanNing is the one field whose value depends on
 * another class, so this inlining applies to it only if Contents.APKURL is itself a constant.
 * Every value already contains "?", so extra parameters have to be joined with "&"; a second "?"
 * would become part of the method value.
 */
public class ConnectUtil {
    //登陆
    public static final String LOGIN_URL = "/LoginAction.do?method=applogin";  //登录
    /**
     * Uses the same LoginAction.do path as LOGIN_URL, URL_ZTDATABASE and URL_APK_UPDATE; the four
     * differ only in their method value.
     */
    public static final String SAVE_AlISA_URL = "/LoginAction.do?method=saveAlisa4App";//保存Alisa推送id
    /**
     * The only constant on SystemVersionUpdateInfoAction.do. Its method name ends in "4App", a
     * suffix many other paths here share.
     */
    public static final String VERSION_INFO = "/SystemVersionUpdateInfoAction.do?method=searchOneRecord4App"; //版本信息
    /**
     * Holds the same string as MESSAGE_LEAVE_COM_QUERY_URL, CA_RECEIVABLE_GETCOM_URL and
     * GET_COM_URL. COMPANYLIST_URL looks similar but calls getComList on
     * MobilePhoneOrderAction.do, which is a different request.
     */
    public static final String GONGSI_URL = "/MobilePhoneAction.do?method=getCom";  //公司
    /**
     * Equal to CA_RECEIVABLE_GETDEP_URL and GET_DEP_URL. DEPARTMENTLIST_URL calls getDepList on
     * MobilePhoneOrderAction.do instead, so the two department lookups are separate strings.
     */
    public static final String DEP_URL = "/MobilePhoneAction.do?method=getDep";  //部门
    /**
     * Holds exactly the same text as STORAGE_URL. SEARCH_WAREHOUSE calls getComWarehouseWithStore
     * on the same action path, so it is a different method.
     */
    public static final String CangKu_URL = "/MobilePhoneAction.do?method=getComWarehouseWithoutPurview";  //仓库
    /**
     * The third LoginAction.do operation in this group. Its method is listAccounts, while the
     * login constant uses applogin.
     */
    public static final String URL_ZTDATABASE = "/LoginAction.do?method=listAccounts";//获取所有帐套
    public static final String ABOUTUS_URL = "/MobilePhoneAction.do?method=getAboutUs";//关于我们


    //首页
    public static final String HOME_FIRSTREQUEST_URL = "/MobilePhoneAction.do?method=pagedQueryHomePage4App";   //首页请求
    /**
     * This constant, GETSHOP_URL and the first-request constant above all call
     * MobilePhoneAction.do methods whose names begin with pagedQuery. HOME_RECOMMEND in the same
     * group goes to PhoneHomePageAction.do instead.
     */
    public static final String XCDETAIL_URL = "/MobilePhoneAction.do?method=pagedQuerySalePoliceDetail4App"; //销售政策详情
    /**
     * Don't confuse this with GETSHOP_NEWURL, which calls getHomePageItemData on
     * PhoneHomePageAction.do; the two have different action paths and different methods.
     */
    public static final String GETSHOP_URL = "/MobilePhoneAction.do?method=pagedQueryBestSellASalePolice4App"; //更多获取信息
    /**
     * Holds the same text as CLIENT_HOME_GOODSLIST. Its method ends in "2", and GETSHOP_NEWURL
     * calls the getHomePageItemData method without that suffix.
     */
    public static final String HOME_RECOMMEND = "/PhoneHomePageAction.do?method=getHomePageItemData2"; //首页推荐
    //登录接口
    public static final String CLIENTTRUSTDEGREE_URL = "/MobilePhoneAction.do?method=getTrustDegree"; //信任度
    /**
     * Like the trust-degree constant just above, this is a lookup on MobilePhoneAction.do.
     * CLIENTINFO_URL, by contrast, uses MobilePhoneClientAction.do.
     */
    public static final String CLIENTTYPE_URL = "/MobilePhoneAction.do?method=getClientType"; //客户类型
    /**
     * Shares MobilePhoneClientAction.do with SAVECLIENT_URL and the client image constants below,
     * so reading and saving a client go through one action path.
     */
    public static final String CLIENTINFO_URL = "/MobilePhoneClientAction.do?method=getClientInfo4App";//客户详细信息

    /**
     * The six extension constants differ only in the digit at the end of the method. EXTEND_URL
     * has no digit in its name but maps to getClientExtend1, EXTEND2_URL maps to getClientExtend2,
     * and so on up to getClientExtend6.
     */
    public static final String EXTEND_URL = "/MobilePhoneAction.do?method=getClientExtend1"; //扩展1
    public static final String EXTEND2_URL = "/MobilePhoneAction.do?method=getClientExtend2"; //扩展2
    public static final String EXTEND3_URL = "/MobilePhoneAction.do?method=getClientExtend3"; //扩展3
    public static final String EXTEND4_URL = "/MobilePhoneAction.do?method=getClientExtend4"; //扩展4
    public static final String EXTEND5_URL = "/MobilePhoneAction.do?method=getClientExtend5"; //扩展5
    public static final String EXTEND6_URL = "/MobilePhoneAction.do?method=getClientExtend6"; //扩展6

    /**
     * A save4App method on MobilePhoneClientAction.do. SAVECLIENT_URL and CLIENTINFO_URL both use
     * this path.
     */
    public static final String SAVECLIENT_URL = "/MobilePhoneClientAction.do?method=save4App";//保存客户信息
    /**
     * Calls deleteSingleImg, while DELETE_CLIENTPHOTOS calls deleteFileNew on the same
     * MobilePhoneClientAction.do path. They are two separate delete methods, not aliases.
     */
    public static final String DELETECLIENTIMG_URL = "/MobilePhoneClientAction.do?method=deleteSingleImg";//删除客户图片
    /**
     * Paired with DELETECLIENTIMG_URL through the shared "SingleImg" suffix. SAVE_CLIENTPHOTOS
     * uses saveFileNew on the same path.
     */
    public static final String ADDCLIENTIMG_URL = "/MobilePhoneClientAction.do?method=saveSingleImg";//保存客户图片

    //下单接口
    public static final String XIADANPRICE_URL = "/MobilePhoneOrderAction.do?method=getGoodsPrice";  //下单商品信息
    /**
     * This constant and ORDERSDETAIL_URL_LIST on the next line point at the same action. The only
     * difference is the "New" suffix on the method name (phoneSearchOneRecord versus
     * phoneSearchOneRecordNew).
     */
    public static final String ORDERSDETAIL_URL = "/PhoneClientOrderQueryAction.do?method=phoneSearchOneRecord"; //订单详情
    public static final String ORDERSDETAIL_URL_LIST = "/PhoneClientOrderQueryAction.do?method=phoneSearchOneRecordNew"; //订单详情(N+1多规格)
    /**
     * Holds the same string as VISIT_GET_COM_URL and SALEQUERY_COM_URL.
     */
    public static final String COMPANYLIST_URL = "/MobilePhoneOrderAction.do?method=getComList"; //公司列表
    /**
     * Equal to REPORT_BuMen_MORE_URL, VISIT_GET_DEP_URL and SALEQUERY_DEP_URL. INVOICE_DEPARTMENT
     * also calls a getDepList method, but on MobilePhoneBuildInvoiceAction.do, so its string is
     * different.
     */
    public static final String DEPARTMENTLIST_URL = "/MobilePhoneOrderAction.do?method=getDepList"; //部门列表
    //订单确认
    public static final String ARREARS_SAVE = "/PhoneClientAQChangeByMonthTempAction.do?method=save";//修改额度保存
    /**
     * The ARREARS_* constants, GET_ARREARS_LIST and PHONESEARCHONERECORD all use
     * PhoneClientAQChangeByMonthTempAction.do. GETARREARAGEQUOTACYCLE and
     * GETCLIENTOFCLIENTAQCHANGEBYMONTHTEMP are lookups on MobilePhoneAction.do instead.
     */
    public static final String ARREARS_UPDATE = "/PhoneClientAQChangeByMonthTempAction.do?method=update";//修改额度修改
    public static final String GETARREARAGEQUOTACYCLE = "/MobilePhoneAction.do?method=getArrearageQuotaCycle";//修改额度周期
    /**
     * This constant and ARREARS_CHECK_BACK form a check and cancelCheck pair. Other
     * check/cancelCheck pairs in this class, such as DiaoBoCHECK_URL and OUTSTORAGECHECK_URL, use
     * the same two method names on other action paths.
     */
    public static final String ARREARS_CHECK_PASS = "/PhoneClientAQChangeByMonthTempAction.do?method=check";//修改额度审批通过
    public static final String ARREARS_CHECK_BACK = "/PhoneClientAQChangeByMonthTempAction.do?method=cancelCheck";//修改额度审批打回
    public static final String ARREARS_DELETE = "/PhoneClientAQChangeByMonthTempAction.do?method=delete";//修改额度删除
    /**
     * The paged list on this path. PHONESEARCHONERECORD, further down, reads a single record from
     * the same action.
     */
    public static final String GET_ARREARS_LIST = "/PhoneClientAQChangeByMonthTempAction.do?method=phonePagedQuery";//修改额度列表
    public static final String GETCLIENTOFCLIENTAQCHANGEBYMONTHTEMP = "/MobilePhoneAction.do?method=getClientOfClientAQChangeByMonthTemp";//修改额度客户
    public static final String ORDER_RECEIPT_TYPE = "/MobilePhoneAction.do?method=getOrderReceiptType";//获取收货方式
    /**
     * Uses the same action path as ORDERSDETAIL_URL. ORDERPICTURE_URL on this path calls
     * getClientOrderAssignCarImgs, so the two image constants fetch through different methods.
     */
    public static final String ORDER_UNRECEIVE_IMAGE = "/PhoneClientOrderQueryAction.do?method=getClientOrderImgs";//查询未签收图片
    /**
     * Looks up tyre numbers by order on PhoneClientOrderQueryAction.do. TIRE_CODE_URL looks up a
     * single tyre number on PhoneSellTyreNumAction.do instead.
     */
    public static final String TYRE_NUMBER_URL = "/PhoneClientOrderQueryAction.do?method=phoneSearchTyreNumByOrder";//先发出货单号查询相关轮码列表
    /**
     * INVOICE_INVOICE_TYPE_LIST calls a method of the same name, getInvoiceTypeList, but on
     * MobilePhoneBuildInvoiceAction.do. The two strings differ only in their action path.
     */
    public static final String INVOICE_MODE_URL = "/MobilePhoneOrderAction.do?method=getInvoiceTypeList";  //开票方式
    /**
     * This constant and FREIGHT_COM_URL use MobilePhoneSendGoodsAction.do.
     * DELIVERY_AND_INVOICE_MODE calls getDefaultSendModeAndInvoiceType on
     * MobilePhoneOrderAction.do.
     */
    public static final String DELIVERY_MODE_URL = "/MobilePhoneSendGoodsAction.do?method=getSendMode";  //发货模式
    /**
     * Calls getFreightCom on MobilePhoneSendGoodsAction.do. LOGISTICS_COMPANY and GET_FREIGHT_URL
     * call a method with the same name on MobilePhoneAction.do, so these are two distinct strings.
     */
    public static final String FREIGHT_COM_URL = "/MobilePhoneSendGoodsAction.do?method=getFreightCom";  //物流公司
    /**
     * Together with GET_SAVE_ORDER on the next line, this uses MobilePhoneOrderAction.do:
     * doChooseSave writes and selectSaveMessage reads back.
     */
    public static final String SAVE_ORDER = "/MobilePhoneOrderAction.do?method=doChooseSave";   //保存下单
    public static final String GET_SAVE_ORDER = "/MobilePhoneOrderAction.do?method=selectSaveMessage";   //直接获取上次保存下单数据
    public static final String GET_INVOIC_CONTENT_URL = "/MobilePhoneOrderAction.do?method=getClassOfClientOrder";   //获取发票内容
    /**
     * Holds the same string as GET_FREIGHT_URL.
     */
    public static final String LOGISTICS_COMPANY = "/MobilePhoneAction.do?method=getFreightCom"; //物流公司
    /**
     * This constant, DiaoBoCHECK_URL, DiaoBoCANCELCHECK_URL and SALEODIOBODETAIL_URL all use
     * PhoneMoveCheckAction.do. SaveDiaoBo_URL, DiaoBo_URL and DiaoBoTure_MORE_URL use
     * PhoneMoveAction.do.
     */
    public static final String Allocationcheck_URL = "/PhoneMoveCheckAction.do?method=phonePagedQuery"; //调拨单审核查询
    public static final String DiaoBoCHECK_URL = "/PhoneMoveCheckAction.do?method=check"; //调拨单审核
    public static final String DiaoBoCANCELCHECK_URL = "/PhoneMoveCheckAction.do?method=cancelCheck";//取消调拨单审核
    /**
     * wholeSave on MobilePhoneOrderAction.do. COMMIT_ORDERS_URL_FINISH calls finish on the same
     * path, and UPDATE_ORDERS_URL_NEW calls wholeSaveNew.
     */
    public static final String COMMIT_ORDERS_URL = "/MobilePhoneOrderAction.do?method=wholeSave"; //提交
    /**
     * Despite "ORDERS" in its name, this targets PhoneSpecialPriceApplyAction.do, the same path as
     * the TEJIA constants and DETETE_ORDERS_URL, not MobilePhoneOrderAction.do.
     */
    public static final String UPDATE_ORDERS_URL = "/PhoneSpecialPriceApplyAction.do?method=update"; //修改
    /**
     * This constant and the _FINISH constant on the next line call save and finish on
     * PhoneSpecialPriceApplyAction.do. COMMIT_ORDERS_URL and COMMIT_ORDERS_URL_FINISH follow the
     * same pattern with wholeSave and finish.
     */
    public static final String TEJIAGOODSCOMMIT_ORDERS_URL = "/PhoneSpecialPriceApplyAction.do?method=save"; //申请链接
    public static final String TEJIAGOODSCOMMIT_ORDERS_URL_FINISH = "/PhoneSpecialPriceApplyAction.do?method=finish";
    /**
     * Calls getApplyDetailInfo. FIND_ORDERS_SPECIALAPPLICATION_QUERY reaches searchOneRecord on
     * the same action path.
     */
    public static final String TEJIAORDERSDETAIL_URL = "/PhoneSpecialPriceApplyAction.do?method=getApplyDetailInfo";
    /**
     * Calls a getGoodsInfo method. getGoodsInfo_URL uses the same method name on
     * PhoneMoveAction.do, so only the action path tells them apart.
     */
    public static final String TEJIAGOODSLIST_URL = "/PhoneSpecialPriceApplyAction.do?method=getGoodsInfo"; //特价申请商品信息
    public static final String COMMIT_ORDERS_URL_FINISH = "/MobilePhoneOrderAction.do?method=finish";
    /**
     * Uses the same method name as REFUND_RELATION_DETAILED (phoneSearchOneRecordBalance), but the
     * action path differs: MobilePhoneOrderAction.do here, PhoneClientRefundApplyAction.do there.
     * REBATE_LIST_URL is the paged counterpart on this path.
     */
    public static final String REBATE_DETAILED_URL = "/MobilePhoneOrderAction.do?method=phoneSearchOneRecordBalance"; //客户返利详情
    public static final String SETTLEMENT_MODE_URL = "/MobilePhoneOrderAction.do?method=getSellSettlementWayList";//客户结算方式
    /**
     * The constant names here don't match the method names: CANCEL_STOCK maps to choiceCancel,
     * END_STOCK to choiceAffirm and START_STOCK to choiceStart, all on
     * MobilePhoneOutStoreChoiceAction.do.
     */
    public static final String CANCEL_STOCK = "/MobilePhoneOutStoreChoiceAction.do?method=choiceCancel";//挑货取消
    public static final String END_STOCK = "/MobilePhoneOutStoreChoiceAction.do?method=choiceAffirm";//挑货结束
    public static final String START_STOCK = "/MobilePhoneOutStoreChoiceAction.do?method=choiceStart";//挑货开始
    /**
     * Adds the "Detail" suffix to GET_STOCK_LIST's method: makePageQuery4ChoiceDetail here versus
     * makePageQuery4Choice there.
     */
    public static final String GET_STOCK_DETAILS = "/MobilePhoneOutStoreChoiceAction.do?method=makePageQuery4ChoiceDetail";//挑货详情
    public static final String GET_STOCK_LIST = "/MobilePhoneOutStoreChoiceAction.do?method=makePageQuery4Choice";//挑货列表
    //发货位置分配
    public static final String INVOICE_SEARCH_LIST = "/PhoneSendGoodsPositionAction.do?method=searchSendGoodsList";//查询列表
    /**
     * Holds exactly the same text as INVOICE_SEARCH_LIST.
     */
    public static final String SEARCH_SEND_GOODS_LIST = "/PhoneSendGoodsPositionAction.do?method=searchSendGoodsList";//发货列表查询
    /**
     * On PhoneSendGoodsPositionAction.do, startSendGoods pairs with cancelStartSendGoods in
     * INVOICE_CANCEL_START, and affirmSendGoods pairs with cancelAffirmSendGoods in
     * INVOICE__CANCEL_CONFIRM. Each cancel method is its forward method's name with "cancel" in
     * front.
     */
    public static final String INVOICE_SEARCH_START = "/PhoneSendGoodsPositionAction.do?method=startSendGoods";//位置分配开始
    public static final String INVOICE_DETAILS = "/PhoneSendGoodsPositionAction.do?method=searchSendGoodsDetailList";//位置分配详情
    public static final String INVOICE_CONFIRM = "/PhoneSendGoodsPositionAction.do?method=affirmSendGoods";//发货位置分配确认
    public static final String INVOICE_CANCEL_START = "/PhoneSendGoodsPositionAction.do?method=cancelStartSendGoods";//发货位置分配取消开始
    public static final String INVOICE__CANCEL_CONFIRM = "/PhoneSendGoodsPositionAction.do?method=cancelAffirmSendGoods";//发货位置分配取消确认
    /**
     * The setting lookup on the same path as the start, confirm and cancel constants in this
     * group.
     */
    public static final String INVOICE_SEARCH_SETTING = "/PhoneSendGoodsPositionAction.do?method=isStartAffrimOutDoor";//发货位置分配设置

    //调报撤退
    public static final String SEARCH_OPERATOR = "/ClientRecallAction.do?method=appSearchOneRecord"; //查询人员
    /**
     * ClientRecallAction.do also serves FORWARD_URL and REPLY_URL further down. All five of its
     * methods begin with "app".
     */
    public static final String SEARCH_OPERATORS = "/ClientRecallAction.do?method=appSearchOperatorList";  //批量调报
    public static final String SEARCH_LIST = "/ClientRecallAction.do?method=appSearchList"; //待收列表

    //物流查询
    public static final String FIND_ORDERS_URL = "/PhoneClientOrderQueryAction.do?method=phonePagedQuery4Logistics"; //查询(物流)
    /**
     * Three single-order reads share PhoneClientOrderQueryAction.do but use different method
     * suffixes: phoneSearchOneRecord4Logistics here, phoneSearchOneRecordByClient in
     * MY_ORDER_DETAILS_URL, and phoneSearchOneRecord in ORDERSDETAIL_URL.
     */
    public static final String ORDERDETAIL_URL = "/PhoneClientOrderQueryAction.do?method=phoneSearchOneRecord4Logistics"; //查看详情
    /**
     * The methods invalidateIt here and invalidate in DELETEORDERS_URL differ only by "It". Both
     * are on PhoneClientOrderInvalidateAction.do, as are CANCELADRESS_URL and
     * DETELEORDERAFFIRM_URL.
     */
    public static final String REVOCATIONORDERS_URL = "/PhoneClientOrderInvalidateAction.do?method=invalidateIt"; //撤销
    public static final String CANCELADRESS_URL = "/PhoneClientOrderInvalidateAction.do?method=cancelFinishByClient"; //客户取消提交
    public static final String DETELEORDERAFFIRM_URL = "/PhoneClientOrderInvalidateAction.do?method=invalidateItByClientOfReceived"; //客户作废已收货订单
    public static final String ORDERPICTURE_URL = "/PhoneClientOrderQueryAction.do?method=getClientOrderAssignCarImgs"; //调车详情
    /**
     * Paged queries on this path differ by suffix: 4Logistics in FIND_ORDERS_URL, 4Check here,
     * 4Invalidate in FIND_ORDERS_FORINVALIDATE_URL, and ByClient in ORDERQUERY_URL.
     */
    public static final String FIND_ORDERS_FORCHECK_URL = "/PhoneClientOrderQueryAction.do?method=phonePagedQuery4Check";//动态详情
    public static final String ORDERFREIGHT_URL = "/PhoneClientOrderQueryAction.do?method=phoneSearchFreightInfo4Logistics"; //运费详情
    /**
     * orderCheck, orderCancelCheck and orderReturn all live on MobilePhoneOrderAction.do, not on
     * the order query or invalidate paths used nearby.
     */
    public static final String CHECK_ORDERS_URL = "/MobilePhoneOrderAction.do?method=orderCheck";  //订单审核
    public static final String NO_CHECK_ORDERS_URL = "/MobilePhoneOrderAction.do?method=orderCancelCheck";  //取消订单
    public static final String REJECTORDERS_URL = "/MobilePhoneOrderAction.do?method=orderReturn";  //打回订单
    public static final String DELETEORDERS_URL = "/PhoneClientOrderInvalidateAction.do?method=invalidate";  //订单详情反作废
    public static final String FIND_ORDERS_FORINVALIDATE_URL = "/PhoneClientOrderQueryAction.do?method=phonePagedQuery4Invalidate"; //查询(撤销)
    /**
     * Uses PhoneSpecialPriceApplyAction.do, not the PhoneClientOrderInvalidateAction.do path that
     * the nearby invalidate constants use.
     */
    public static final String DETETE_ORDERS_URL = "/PhoneSpecialPriceApplyAction.do?method=invalidate"; //删除
    public static final String FIND_ORDER_POSITION_URL = "/PhoneClientOrderQueryAction.do?method=getOrderPosition"; //订单位置
    public static final String ORDERQUERY_URL = "/PhoneClientOrderQueryAction.do?method=phonePagedQueryByClient"; //客户查询订单
    public static final String MY_ORDER_DETAILS_URL = "/PhoneClientOrderQueryAction.do?method=phoneSearchOneRecordByClient"; // 订单详情
    public static final String GOODRETURN_URL = "/PhoneClientOrderQueryAction.do?method=getOutStoreBackByClient"; //退货列表
    public static final String GET_LOGISTICS_URL = "/PhoneClientOrderQueryAction.do?method=phonePagedQueryFreightInfoByClient";//客户扫码我的二维码生成查询列表
    /**
     * Calls affirm on PhoneMoveAction.do, the same path as SaveDiaoBo_URL and DiaoBo_URL, rather
     * than the PhoneMoveCheckAction.do path used for checks.
     */
    public static final String DiaoBoTure_MORE_URL = "/PhoneMoveAction.do?method=affirm";//调拨单确认
    /**
     * Calls getComStorageInfo on PhoneMoveAction.do. HUOWEI_URL and huowei call
     * getComStorageWithoutPurview on MobilePhoneAction.do.
     */
    public static final String HUOWEIAllocation_URL = "/PhoneMoveAction.do?method=getComStorageInfo";  //货位（查询带出商品信息，源货位，目标货位等）
    /**
     * Starts a run of CallBoardAction.do constants. GET_OPERATOR_TYPE, further down, also uses
     * this path.
     */
    public static final String GET_POLICE_TYPE = "/CallBoardAction.do?method=getCallBoardType"; //告示牌类型
    public static final String RELEASE_POLICE_URL = "/CallBoardAction.do?method=sendMessage"; //告示牌发布
    /**
     * Holds the same value as UPDATE_POLICE_URL on the next line; both call update4App.
     */
    public static final String ALTER_POLICE_URL = "/CallBoardAction.do?method=update4App"; //告示牌修改
    public static final String UPDATE_POLICE_URL = "/CallBoardAction.do?method=update4App"; //告示牌修改
    public static final String QUERY_POLICE_URL = "/CallBoardAction.do?method=pagedQuery4App"; //告示牌查询
    /**
     * save4App is a different method from sendMessage, which RELEASE_POLICE_URL uses on the same
     * path.
     */
    public static final String SAVE_POLICE_URL = "/CallBoardAction.do?method=save4App"; //告示牌保存
    public static final String CHECK_POLICE_URL = "/CallBoardAction.do?method=searchOneRecord4App"; //告示牌已发送人数
    /**
     * The listing, delete and upload constants here use listFileNew4App, deleteFileNew4App and
     * saveFileNew4App. ALERTUPLOAD_URL uses saveFileModify4App on the same path.
     */
    public static final String FINDFILELIST_URL = "/CallBoardAction.do?method=listFileNew4App"; //上传图片列表
    /**
     * The only constant on FileAction.do.
     */
    public static final String DOWNLOAD_URL = "/FileAction.do?method=download"; //下载地址
    public static final String DELETEFILE_URL = "/CallBoardAction.do?method=deleteFileNew4App"; //删除图片
    public static final String UPLOAD_URL = "/CallBoardAction.do?method=saveFileNew4App"; //上传图片
    /**
     * Calls searchOneRecord4ReceiveApp, while CHECK_POLICE_URL calls searchOneRecord4App on the
     * same path.
     */
    public static final String SERCH_ONE_RECORD_URL = "/CallBoardAction.do?method=searchOneRecord4ReceiveApp"; //查看详情
    public static final String RECEIVE_POLICE_URL = "/CallBoardAction.do?method=pagedQueryReceive4App"; //接收查询
    /**
     * Equal to ALERTGOODSNUM_URL; both call update on MobilePhoneShoppingCartAction.do.
     */
    public static final String ALERTNUM_URL = "/MobilePhoneShoppingCartAction.do?method=update"; //修改件数
    /**
     * Calls getComWarehouseWithStore, not the getComWarehouseWithoutPurview method that CangKu_URL
     * and STORAGE_URL use.
     */
    public static final String SEARCH_WAREHOUSE = "/MobilePhoneAction.do?method=getComWarehouseWithStore"; //查询仓库
    public static final String FORWARD_URL = "/ClientRecallAction.do?method=appForward";//调报
    public static final String REPLY_URL = "/ClientRecallAction.do?method=appReply";//撤报
    public static final String ALERTUPLOAD_URL = "/CallBoardAction.do?method=saveFileModify4App";//图片修改
    //老板解析
    public static final String ANALYSIS_BRIEFING = "/MobilePhoneAnalyseAction.do?method=searchSellAndIncomeBulletin";//月日简报
    /**
     * These analysis constants use MobilePhoneAnalyseAction.do. The region and city list constants
     * at the end of this group go to MobilePhoneAction.do instead.
     */
    public static final String ANALYSIS_CHART_ALL = "/MobilePhoneAnalyseAction.do?method=searchAllAnalySeInfo";//全部图(销售和回款)
    public static final String ANALYSIS_TREND = "/MobilePhoneAnalyseAction.do?method=searchSellAndIncomeTrend";//趋势图
    public static final String ANALYSIS_STATISTICS = "/MobilePhoneAnalyseAction.do?method=searchSellInfoOfGoods";//商品统计图
    public static final String ANALYSIS_REGION = "/MobilePhoneAnalyseAction.do?method=searchSellInfoOfClient";//区域销售图
    public static final String ANALYSIS_COMPLETE = "/MobilePhoneAnalyseAction.do?method=searchOrderCompletion";//完成率页面分析
    public static final String ANALYSIS_COMPANY = "/MobilePhoneAnalyseAction.do?method=listComs";//分析公司列表
    /**
     * Calls getAreaOfSell, which is distinct from getArea used by AREA_URL and SALEQUERY_AREA_URL.
     */
    public static final String ANALYSIS_REGION_LIST = "/MobilePhoneAction.do?method=getAreaOfSell";//销售区域列表
    public static final String ANALYSIS_CITY_LIST = "/MobilePhoneAction.do?method=getCityOfSell";//销售城市列表





    //buy again
    public static final String BUYAGAIN_URL = "/MobilePhoneShoppingCartAction.do?method=saveByClientBuyAgain";
    /**
     * GETSHORTCUT_URL and ADDSHORTCUT_URL, further down, call getShortcutMenu and saveShortcutMenu
     * on the same MobilePhoneAction.do path.
     */
    public static final String DELETESHORTCUT_URL = "/MobilePhoneAction.do?method=deleteShortcutMenu"; //删除快捷菜单

    //出库核对
    public static final String OUTSTROGE_CHECKLIST_URL = "/PhoneOutStoreCheckAction.do?method=phonePagedQuery";  //出库核对列表
    /**
     * PhoneOutStoreCheckAction.do serves the list, the single record, check and cancelCheck.
     */
    public static final String OUTSTROGE_CHECKDEAIL_URL = "/PhoneOutStoreCheckAction.do?method=phoneSearchOneRecord";   //出库核对详情
    public static final String OUTSTORAGECHECK_URL = "/PhoneOutStoreCheckAction.do?method=check";   //出库核对审核
    public static final String OUTSTORAGENOCHECK_URL = "/PhoneOutStoreCheckAction.do?method=cancelCheck";   //出库核对撤销审核

    //登陆部分
    public static final String CLIENT_LOGIN_URL = "/MobilePhoneAction.do?method=getOperatorIsClientType";   //判断是否是客户登陆
    /**
     * Holds the same string as FIND_SALESMAN_URL; both call getInfoAboutOperator.
     */
    public static final String JUDGE_VISIT_STATE_URL = "/MobilePhoneAction.do?method=getInfoAboutOperator";   //获取客户信息
    /**
     * Calls getClientList on MobilePhoneOrderAction.do. INVOICE_CLIENT_LIST calls getClientList on
     * MobilePhoneBuildInvoiceAction.do.
     */
    public static final String CLIENT_LIST_URL = "/MobilePhoneOrderAction.do?method=getClientList";   //客户列表登陆
    public static final String DEVELOPESIGN_URL = "/MobilePhoneAction.do?method=getDevelopeSign";   //扩边标识
    /**
     * Equal to HOME_RECOMMEND.
     */
    public static final String CLIENT_HOME_GOODSLIST = "/PhoneHomePageAction.do?method=getHomePageItemData2";   //商品列表
    //修改密码
    public static final String CHANGE_PASW_URL = "/OperatorAction.do?method=updatePassword";   //修改密码
    //erwei
    public static final String TRACKWARE = "/PhoneShopBrowseRecordAction.do?method=uploadShopBrowseRecord";   //二维码添加统计


    /**
     * This constant and REPORT_QUERY_MORE_URL are the only two constants on
     * ManageReportFormAction.do.
     */
    public static final String REPORT_QUERY_URL = "/ManageReportFormAction.do?method=phoneQuery4App";  //报表类型及数量查询
    public static final String REPORT_QUERY_MORE_URL = "/ManageReportFormAction.do?method=makeQueryPage4Detail4App";  //报表

    /**
     * Same string as ADDGOODS_TAGURL.
     */
    public static final String REPORT_BAND_MORE_URL = "/MobilePhoneAction.do?method=getTag";  //报表获取商品品牌
    /**
     * Equal to DEPARTMENTLIST_URL.
     */
    public static final String REPORT_BuMen_MORE_URL = "/MobilePhoneOrderAction.do?method=getDepList";  //报表获取部门信息
    /**
     * Shares PhoneMissionRateAction.do with GET_TYPE_CLASS.
     */
    public static final String REPORT_CyCle_MORE_URL = "/PhoneMissionRateAction.do?method=getPlanCycle";  //报表获取周期信息
    /**
     * Same string as ADDGOODS_STANDARDURL.
     */
    public static final String REPORT_GUIGE_MORE_URL = "/MobilePhoneAction.do?method=getStandard";  //报表获取商品型号
    //商品详情
    public static final String ADDORDERFORMGOODSDETAIL_URL = "/MobilePhoneOrderAction.do?method=getOrderInfo4ClientDirect";//商品详情
    /**
     * Calls save, while ADDCART_URL calls save4LimitTime on the same
     * MobilePhoneShoppingCartAction.do path.
     */
    public static final String ADDSHOPCAR_URL = "/MobilePhoneShoppingCartAction.do?method=save"; //加入购物车

    //    普通保修包

    public static final String REPAIRE_PACK_LIST = "/MobilePhoneRepairApplyAction.do?method=searchAllList";//查询列表
    /**
     * The MobilePhoneRepairApplyAction.do group mirrors the MobilePhoneClientApplyAction.do group
     * below with the same method names for save, update, finish, cancel, list, goods list, images
     * and judge result. Only getRepairType exists solely here.
     */
    public static final String REPAIRE_PACK_SAVE = "/MobilePhoneRepairApplyAction.do?method=save";//保存
    public static final String REPAIRE_PACK_UPDATE = "/MobilePhoneRepairApplyAction.do?method=update";//修改
    public static final String REPAORE_PACK_COMMIT = "/MobilePhoneRepairApplyAction.do?method=finish";//提交
    public static final String REPAORE_PACK_CANCEL = "/MobilePhoneRepairApplyAction.do?method=cancle";//取消
    /**
     * Uses the method value checkTryeNum, as THREE_PACK_CHECK does on its own path.
     */
    public static final String REPAORE_PACK_CHECK_TRYE = "/MobilePhoneRepairApplyAction.do?method=checkTryeNum";//轮码校验
    public static final String REPAORE_PACK_SHOPLIST = "/MobilePhoneRepairApplyAction.do?method=searchGoodsList";//商品列表
    public static final String REPAIRE_PACK_TYPE = "/MobilePhoneRepairApplyAction.do?method=getRepairType";//保修类型
    /**
     * Calls getJudgeResult. The same method name also appears on MobilePhoneComJudgeAction.do,
     * PhoneComJudgeRealAction.do and MobilePhoneClientApplyAction.do, so only the action path
     * decides which one is reached.
     */
    public static final String REPAORE_PACK_DETAIL = "/MobilePhoneRepairApplyAction.do?method=getJudgeResult";//详情
    public static final String REPAIRE_PACK_ADDIMG = "/MobilePhoneRepairApplyAction.do?method=saveSingleImg";//添加修改图片
    /**
     * Uses deleteFileNew, whereas THREE_PACK_DELETE_IMG uses deleteFile. This is one of the few
     * points where the two groups differ.
     */
    public static final String REPAIRE_PACK_DELETEIMG = "/MobilePhoneRepairApplyAction.do?method=deleteFileNew";//删除图片
    public static final String REPAIRE_PACK_GETIMG = "/MobilePhoneRepairApplyAction.do?method=getImgs";//获取图片

    //    3+3保修

    public static final String THREE_PACK_SUBMIT = "/MobilePhoneClientApplyAction.do?method=finish";//提交按钮
    /**
     * Calls deleteFile. The matching repair constant, REPAIRE_PACK_DELETEIMG, calls deleteFileNew.
     */
    public static final String THREE_PACK_DELETE_IMG = "/MobilePhoneClientApplyAction.do?method=deleteFile";//删除图片接口
    public static final String THREE_PACK_ADD_IMG = "/MobilePhoneClientApplyAction.do?method=saveSingleImg";//添加修改图片
    public static final String THREE_PACK_SAVE = "/MobilePhoneClientApplyAction.do?method=save";//保存接口
    public static final String THREE_PACK_UPDATE = "/MobilePhoneClientApplyAction.do?method=update";//修改接口
    public static final String THREE_PACK_GET_IMG = "/MobilePhoneClientApplyAction.do?method=getImgs";//获取图片接口
    public static final String THREE_PACK_GET_GOODS = "/MobilePhoneClientApplyAction.do?method=searchGoodsList";//获取商品列表
    public static final String THREE_PACK_LIST = "/MobilePhoneClientApplyAction.do?method=searchAllList";//查询列表
    public static final String THREE_PACK_CANCLE = "/MobilePhoneClientApplyAction.do?method=cancle";//取消按钮
    public static final String THREE_PACK_CHECK = "/MobilePhoneClientApplyAction.do?method=checkTryeNum";//检查轮码
    /**
     * Despite its name, this calls getJudgeResult, the same method REPAORE_PACK_DETAIL calls on
     * the repair path.
     */
    public static final String THREE_PACK_DELETES = "/MobilePhoneClientApplyAction.do?method=getJudgeResult";//删除

    //    查询类别
    public static final String GET_CLIENT_IN_EFFECTIVE_BOUND_URL = "/PhoneComPersonnelWorkLogAction.do?method=getClientInEffectiveBound";  //查询类别
    //    保存拜访记录
    public static final String VISIT_SAVE_IMG_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveSingleImg";   // 保存受访记录提交

    //    其他
    public static final String VISIT_START_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveVisitOnByApp";   //拜访开始  时间戳
    /**
     * Three visit-start variants exist on PhoneComPersonnelWorkLogAction.do: saveVisitOnByApp,
     * saveVisitOnByAppZc here, and saveVisitOnByAppMultiple in NEW_VISIT_START_URL.
     */
    public static final String VISIT_START_URL_2 = "/PhoneComPersonnelWorkLogAction.do?method=saveVisitOnByAppZc";   //拜访开始  类别关联

    /**
     * NEW_VISIT_NOT_OVER calls the same method with a "Multiple" suffix. That suffix marks every
     * NEW_VISIT_* and NEW_EDIT_* counterpart.
     */
    public static final String VISIT_NOT_OVER = "/PhoneComPersonnelWorkLogAction.do?method=getUnFinishWorkLog";   //拜访是否结束
    /**
     * Uses MobilePhoneAction.do, although it sits among the work-log constants.
     */
    public static final String GET_RECOMMEND_GOODS = "/MobilePhoneAction.do?method=getrecommendGoods";   //推荐商品（原生）
    public static final String VISIT_END_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveVisitOffByApp";   //拜访结束
    /**
     * Calls getClientClockInfo. NEW_VISIT_GET_VISIT_POWER_URL on the next line adds the "Multiple"
     * suffix.
     */
    public static final String VISIT_GET_VISIT_POWER_URL = "/PhoneComPersonnelWorkLogAction.do?method=getClientClockInfo";   //获取拜访权限（单条）
    public static final String NEW_VISIT_GET_VISIT_POWER_URL = "/PhoneComPersonnelWorkLogAction.do?method=getClientClockInfoMultiple";   //获取拜访权限（多条）

    /**
     * Holds the same string as VISIT_DELETE_IMG_URL on the next line.
     */
    public static final String DELETE_IMG_URL = "/PhoneComPersonnelWorkLogAction.do?method=deleteSingleImg"; //删除拜访见面图片
    public static final String VISIT_DELETE_IMG_URL = "/PhoneComPersonnelWorkLogAction.do?method=deleteSingleImg"; //删除拜访图片
    public static final String VISIT_GET_COM_PERSONNEL_URL = "/MobilePhoneAction.do?method=getComPersonnelOfWorkLog";   //发起人查询
    /**
     * This constant and VISIT_GET_COM_URL repeat DEPARTMENTLIST_URL and COMPANYLIST_URL exactly.
     */
    public static final String VISIT_GET_DEP_URL = "/MobilePhoneOrderAction.do?method=getDepList";   //部门查询
    public static final String VISIT_GET_COM_URL = "/MobilePhoneOrderAction.do?method=getComList";   //公司查询

    public static final String VISIT_TYPE = "/PhoneComPersonnelWorkLogAction.do?method=getWorkLogType";   //拜访类型查询
    public static final String VISIT_RESON = "/PhoneComPersonnelWorkLogAction.do?method=getJcNotCooperationReason";   //未合作原因查询

    /**
     * Calls deleteDetail. The three "_2" constants below call methods ending in "2":
     * updateDetail2, deleteDetail2 and saveDetail2.
     */
    public static final String VISIT_DETAIL_DELETE = "/PhoneComPersonnelWorkLogAction.do?method=deleteDetail";   //拜访详情明细(删除)
    public static final String VISIT_DETAIL_UPDATE_2 = "/PhoneComPersonnelWorkLogAction.do?method=updateDetail2";   //拜访详情明细(修改)
    public static final String VISIT_DETAIL_DELETE_2 = "/PhoneComPersonnelWorkLogAction.do?method=deleteDetail2";   //拜访详情明细(删除)
    public static final String VISIT_DETAIL_ADD_2 = "/PhoneComPersonnelWorkLogAction.do?method=saveDetail2";   //拜访详情明细(保存)

    public static final String VISIT_DETAIL_ADD_3 = "/PhoneComPersonnelWorkLogAction.do?method=saveTagsInfo";   //拜访新增品牌 (保存)
    /**
     * Identical to FIND_LOG_URL on the next line. NEW_VISIT_LOG_GET_ONE_URL calls
     * getWorkLogMultiple instead.
     */
    public static final String VISIT_LOG_GET_ONE_URL = "/PhoneComPersonnelWorkLogAction.do?method=getWorkLog";   //显示原因，图片，品牌
    public static final String FIND_LOG_URL = "/PhoneComPersonnelWorkLogAction.do?method=getWorkLog";   //查询单条拜访记录
    /**
     * Same string as CLIENTOFWORKLOG_URL.
     */
    public static final String VISIT_LOG_GET_CLIENT_URL = "/MobilePhoneAction.do?method=getClientOfWorkLog";//查询拜访客户
    public static final String FINISH_THINGS = "/PhoneComPersonnelWorkLogAction.do?method=selectClientContract";//查询客户合同事务


    /**
     * Calls saveEditByApp. NEW_EDIT_VISIT_TO_SAVE_URL on the next line calls
     * saveEditByAppMultiple.
     */
    public static final String EDIT_VISIT_TO_SAVE_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveEditByApp";   //拜访记录修改完成结束提交
    public static final String NEW_EDIT_VISIT_TO_SAVE_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveEditByAppMultiple";   //拜访记录修改完成结束提交（多条）

    public static final String REPLAYVISITY_URL = "/PhoneComPersonnelWorkLogAction.do?method=update4Back";   //重新拜访

    /**
     * Identical to LOGLIST_URL on the next line; both call phoneQuery.
     */
    public static final String VISIT_LOG_QUERY_URL = "/PhoneComPersonnelWorkLogAction.do?method=phoneQuery";   //查询拜访记录
    public static final String LOGLIST_URL = "/PhoneComPersonnelWorkLogAction.do?method=phoneQuery";   //拜访记录查询
    public static final String SAVELOG_URL = "/PhoneComPersonnelWorkLogAction.do?method=fileUpLoad";   //拜访记录保存


    //    确认收货
    public static final String ConfirmGoodsQuery = "/PhoneReceiveGoodsAction.do?method=getOrderListByApp";  //查询(签收确定)
    /**
     * ConfirmOkGoods calls buildReceiveGoodsByApp, while AFFIRMGOODS_URL, further down, calls
     * buildReceiveGoods4App on the same PhoneReceiveGoodsAction.do path, so the two sign-off
     * methods differ only in their suffix.
     */
    public static final String ConfirmGoodsQueryXqing = "/PhoneReceiveGoodsAction.do?method=getOrderDetailByApp";  //查看详情
    public static final String ConfirmOkGoods = "/PhoneReceiveGoodsAction.do?method=buildReceiveGoodsByApp";  //签收确定

    //三包通用
    public static final String IDENTIFY_FINDMOUTHSIZE_URL = "/MobilePhoneAction.do?method=getMouthSizeFromComJudge";   //三包通用口径
    /**
     * The "FromComJudge" lookups use MobilePhoneAction.do. The pathogeny and result constants in
     * this group use MobilePhoneComJudgeAction.do. The stock versions on the same base path use
     * "FromStore", and some sales versions use "FromSell".
     */
    public static final String IDENTIFY_FINDTAG_URL = "/MobilePhoneAction.do?method=getTagFromComJudge";   //三包通用品牌
    public static final String IDENTIFY_FINDPATHOGENY_URL = "/MobilePhoneComJudgeAction.do?method=getPathogeny";   //三包通用致病原因
    public static final String IDENTIFY_FINDRESULT_URL = "/MobilePhoneComJudgeAction.do?method=getJudgeResult";   //三包通用鉴定结果
    /**
     * Equal to CA_RECEIVABLE_GETCLIENT_SORT_URL. SALEQUERY_CLIENTSORT_URL calls getClientSort on
     * PhoneClientArrerageAction.do instead.
     */
    public static final String IDENTIFY_FINDCLIENTSORT_URL = "/MobilePhoneAction.do?method=getClientSort";   //三包通用三包客户
    public static final String IDENTIFY_FINDPATTERN_URL = "/MobilePhoneAction.do?method=getPatternFromComJudge";   //三包通用花纹
    public static final String IDENTIFY_FINDSTANDARD_URL = "/MobilePhoneAction.do?method=getStandardFromComJudge";   //三包通用规格
    public static final String IDENTIFY_FINDTYPE_URL = "/MobilePhoneAction.do?method=getTypeFromComJudge";   //三包通用类型

    /**
     * Calls getComPersonnel4AddJudge. SEARCHCLAIMCLERKS_URL calls getComPersonnel on the same
     * PhoneComJudgeRealAction.do path.
     */
    public static final String GET_INSPECTOR_LIST = "/PhoneComJudgeRealAction.do?method=getComPersonnel4AddJudge";   //三包添加时候获取鉴定人员列表

    /**
     * The six photo constants form saveFileNew and deleteFileNew pairs on three paths:
     * PhoneComPersonnelWorkLogAction.do, MobilePhoneClientAction.do and
     * ComPersonnelSignInAction.do.
     */
    public static final String SAVE_VISITPHOTOS = "/PhoneComPersonnelWorkLogAction.do?method=saveFileNew";//拜访记录图片保存从手机选择
    public static final String SAVE_CLIENTPHOTOS = "/MobilePhoneClientAction.do?method=saveFileNew"; //客户图片保存从手机选择
    public static final String SAVE_SIGNPHOTOS = "/ComPersonnelSignInAction.do?method=saveFileNew";//考勤图片保存从手机选择
    public static final String DELETE_VISITPHOTOS = "/PhoneComPersonnelWorkLogAction.do?method=deleteFileNew";//拜访图片删除
    public static final String DELETE_CLIENTPHOTOS = "/MobilePhoneClientAction.do?method=deleteFileNew"; //客户图片删除
    public static final String DELETE_SIGNPHOTOS = "/ComPersonnelSignInAction.do?method=deleteFileNew";//考勤图片删除
    public static final String DELIVER_AREA_URL = "/MobilePhoneClientAction.do?method=getClientRadiateArea";//获取投放区域

    //三包添加修改--------鉴定新增
    public static final String GETCLIENTLIST_URL = "/MobilePhoneAction.do?method=getClient";   //客户信息
    /**
     * Same string as BAIFANGCLIENT_URL. It calls getClientByOPeratorType with the mixed case
     * exactly as written.
     */
    public static final String GETCLIENTLIST_URL1 = "/MobilePhoneClientAction.do?method=getClientByOPeratorType";   //客户信息
    public static final String CLIENTOFCOMJUDE_URL = "/MobilePhoneAction.do?method=getClientOfComJudge";   //三包客户信息
    public static final String CLIENTOFINCOME_URL = "/MobilePhoneAction.do?method=getClientOfInCome";   //回款客户信息
    public static final String CLIENTOFWORKLOG_URL = "/MobilePhoneAction.do?method=getClientOfWorkLog";   //拜访客户信息
    public static final String AREA_URL = "/MobilePhoneAction.do?method=getArea";   //区域信息
    /**
     * The province, city and county constants call getProvince, getCity and getCounty here. The
     * FIND_PROVICE_URL group uses the same method names on PhoneClientArrerageAction.do.
     */
    public static final String PROVINCE_URL = "/MobilePhoneAction.do?method=getProvince";   //省级信息
    public static final String CITY_URL = "/MobilePhoneAction.do?method=getCity";   //市级信息
    public static final String COUNTRY_URL = "/MobilePhoneAction.do?method=getCounty";   //县级信息
    /**
     * The "ClientSum" methods count clients per level, one constant each for province, city and
     * county.
     */
    public static final String CLIENT_PROVICE_URL = "/MobilePhoneAction.do?method=getProvinceClientSum";   //省级客户数量
    public static final String CLIENT_CITY_URL = "/MobilePhoneAction.do?method=getCityClientSum";   //市级客户数量
    public static final String CLIENT_COUNTY_URL = "/MobilePhoneAction.do?method=getCountyClientSum";   //县级客户数量
    /**
     * ClientPersonnelAction.do handles adding, updating, listing, deleting and reading a single
     * address; all five methods end in "4App".
     */
    public static final String ADDADRESS_URL = "/ClientPersonnelAction.do?method=save4App"; //添加地址信息
    public static final String UPDATEADRESS_URL = "/ClientPersonnelAction.do?method=update4App"; //修改地址信息
    public static final String QUERYADRESS_URL = "/ClientPersonnelAction.do?method=pagedQuery4App"; //地址信息查询
    public static final String DETELEADRESS_URL = "/ClientPersonnelAction.do?method=delete4App"; //地址删除
    public static final String SEARCHADRESS_URL = "/ClientPersonnelAction.do?method=searchOneRecord4App"; //地址信息查询
    public static final String GETADDRESSMATE_URL = "/MobilePhoneClientAction.do?method=getAddressMate"; //地址匹配
    /**
     * The claim constants call save and update, and two image pairs: saveFileNew/deleteFileNew for
     * new claims, and saveFile/deleteFile in the ALERTCLAIM constants for edits.
     */
    public static final String ADDCLAIM_URL = "/PhoneComJudgeRealAction.do?method=save"; //保存数据
    public static final String UPDATECLAIM_URL = "/PhoneComJudgeRealAction.do?method=update"; //修改数据
    public static final String ADDCLAIMADDIMG_URL = "/PhoneComJudgeRealAction.do?method=saveFileNew"; //添加图片
    public static final String ADDCLAIMDELETEIMG_URL = "/PhoneComJudgeRealAction.do?method=deleteFileNew"; //删除图片
    public static final String ALERTCLAIMADDIMG_URL = "/PhoneComJudgeRealAction.do?method=saveFile"; //修改时添加图片
    public static final String ALERTCLAIMDELETEIMG_URL = "/PhoneComJudgeRealAction.do?method=deleteFile"; //修改时删除图片
    /**
     * The two batch constants share the comment but not the method: getOldBatchNum4This here,
     * getOldBatch in ADDCLAIMGETBATCH_URL.
     */
    public static final String ADDCLAIMGETBATCHNUMBER_URL = "/PhoneComJudgeRealAction.do?method=getOldBatchNum4This"; //获取批次
    public static final String ADDCLAIMGETBATCH_URL = "/PhoneComJudgeRealAction.do?method=getOldBatch"; //获取批次
    public static final String ADDCLAIMGETPATHOGENY_URL = "/PhoneComJudgeRealAction.do?method=getPathogeny"; //获取致病原因
    public static final String ADDCLAIMGETJUDGERESULT_URL = "/PhoneComJudgeRealAction.do?method=getJudgeResult"; //获取鉴定结果
    public static final String SEARCHCLAIMCLERKS_URL = "/PhoneComJudgeRealAction.do?method=getComPersonnel"; //查询鉴定人
    public static final String SEARCHCLAIMGOODS_URL = "/PhoneComJudgeRealAction.do?method=getGoodsFromJudgeReal"; //新增时品牌
    /**
     * The "FromJudgeReal" methods for batch, result and pathogeny are separate from getOldBatch,
     * getJudgeResult and getPathogeny above.
     */
    public static final String SEARCHBATCH_URL = "/PhoneComJudgeRealAction.do?method=getOldBatchFromJudgeReal"; //三包追责 轮胎批次
    public static final String SEARCHRESULT_URL = "/PhoneComJudgeRealAction.do?method=getJudgeResultFromJudgeReal"; //三包追责 鉴定结果
    public static final String SEARCHPATHOGENY_URL = "/PhoneComJudgeRealAction.do?method=getPathogenyFromJudgeReal";//三包追责 致病原因
    /**
     * Despite its name, this calls phoneSearchOne, a single-record read, not an image method.
     */
    public static final String GETIMG_URL = "/PhoneComJudgeRealAction.do?method=phoneSearchOne";//三包追责详情

    /**
     * The two constants share the comment but differ: getGoodsOldDetail here, getGoodsByTyreNum in
     * GETGOODSBYTYRE_URL.
     */
    public static final String GETGOODSOLDDETAIL_URL = "/PhoneComJudgeRealAction.do?method=getGoodsOldDetail";//三包填写带出旧货信息
    public static final String GETGOODSBYTYRE_URL = "/PhoneComJudgeRealAction.do?method=getGoodsByTyreNum";//三包填写带出旧货信息

    public static final String SEARCHCLAIM_URL = "/PhoneComJudgeRealAction.do?method=phoneQuery";//三包追责列表


    //    客户调报
    public static final String GET_OPERATOR_TYPE = "/CallBoardAction.do?method=getOperatorGroupByType";  //获取操作组

    //预警库存
    public static final String BRAND_LIST = "/MobilePhoneAction.do?method=getTagFromBasicWithoutPurview";  //品牌
    /**
     * BATCH_TYPE_URL calls getGoodsBatchSortWithoutPurview. PICI_URL calls
     * getGoodsBatchWithoutPurview, so the two batch lookups differ by "Sort".
     */
    public static final String BATCH_TYPE_URL = "/MobilePhoneAction.do?method=getGoodsBatchSortWithoutPurview";   //批次
    public static final String GOODSLIST_URL = "/MobilePhoneOrderAction.do?method=makeQueryPage4Goods";   //商品列表
    /**
     * Calls getGoodsInfo4App. LIMITED_PROMOTION_GOODS_DETAIL extends the same name with
     * "LimitTimeAndNum".
     */
    public static final String GOODSMESSAGE_URL = "/MobilePhoneAction.do?method=getGoodsInfo4App";  //商品详情
    /**
     * Holds the same string as GETCLIENTLIST_URL, CA_RECEIVABLE_GETCLIENT_URL and client.
     */
    public static final String CUSLIST_URL = "/MobilePhoneAction.do?method=getClient";   //客户列表
    /**
     * A single method, saveOrCancel, covers both directions of the toggle. COLLECTLIST_URL lists
     * from the same path.
     */
    public static final String SAVEORCANCLECOLLECT_URL = "/MobilePhoneGoodsCollectionAction.do?method=saveOrCancel";   //收藏及取消收藏
    public static final String COLLECTLIST_URL = "/MobilePhoneGoodsCollectionAction.do?method=pageQuery";   //收藏列表
    public static final String COLLECTDEP_URL = "/MobilePhoneAction.do?method=getDepWidthCom";  //部门
    public static final String RESERVEEARLYWARE_URL = "/MobilePhoneStoreAlarmAction.do?method=pagedQuery4App";  //预警
    /**
     * RESERVELIST_URL, RESERVEDETAIL_URL and STOCK_DETAIL share PhoneNewTyreNumStoreAction.do,
     * which also serves the MARKET_COLLECT tag, standard and pattern lookups.
     */
    public static final String RESERVELIST_URL = "/PhoneNewTyreNumStoreAction.do?method=phonePagedQuery";  //预留库存
    public static final String RESERVEDETAIL_URL = "/PhoneNewTyreNumStoreAction.do?method=phoneSearchOneRecord";  //预留库存
    public static final String STOCK_DETAIL = "/PhoneNewTyreNumStoreAction.do?method=getStockInfo";  //库存信息
    /**
     * Uses ClientDuiZhangCycleAction.do, together with the company, client and cycle constants in
     * the statement group.
     */
    public static final String BILL_NUMBER_INFO = "/ClientDuiZhangCycleAction.do?method=clientDuiZhangCycleAllUnAffirm";  //客户对账单周期数据
    /**
     * The four contract constants use PhonePersonnelClientContractAction.do. FINISH_THINGS reaches
     * contract data through selectClientContract on the work-log path instead.
     */
    public static final String CONTRACT_LIST = "/PhonePersonnelClientContractAction.do?method=makePageQuery4PersonnelClientContract";//客户详情事务
    public static final String CONTRACT_DETAILS = "/PhonePersonnelClientContractAction.do?method=makePageQuery4PersonnelClientContractDetail";//合同详情事务
    public static final String CONTRACT_TIME = "/PhonePersonnelClientContractAction.do?method=getContractCycle";//跟进时间因签订合同事务
    public static final String CONTRACT_TIME_DETAIL = "/PhonePersonnelClientContractAction.do?method=getContractCycleDetail";//跟进时间因详情事务

    //库存盘点
    public static final String PK_URL = "/MobilePhoneStoreCalculateAction.do?method=pagedQueryCurrrentStore";//当前库存查询
    public static final String SUBMITPKDATA_URL = "/MobilePhoneStoreCalculateAction.do?method=doStoreCalculate";//提交盘点数据
    /**
     * Equal to CangKu_URL.
     */
    public static final String STORAGE_URL = "/MobilePhoneAction.do?method=getComWarehouseWithoutPurview";//仓库
    /**
     * The five "FromStore" methods here parallel the "FromComJudge" set and the partial "FromSell"
     * set on the same MobilePhoneAction.do path.
     */
    public static final String TAG_URL = "/MobilePhoneAction.do?method=getTagFromStore";//库存品牌
    public static final String TYPE_URl = "/MobilePhoneAction.do?method=getTypeFromStore";//库存类型
    public static final String STANDARD_URL = "/MobilePhoneAction.do?method=getStandardFromStore";//库存规格
    public static final String PATTERN_URL = "/MobilePhoneAction.do?method=getPatternFromStore";//库存花纹
    public static final String MOUTHSIZE_URL = "/MobilePhoneAction.do?method=getMouthSizeFromStore";//库存口径
    /**
     * 出库管理
     */
    public static final String ANNEX_IMG_DELETE = "/PhoneSendGoodsDetailAction.do?method=deleteSingleImg";//删除附件
    /**
     * Calls saveOutStoreFile; ANNEX_IMG_DELETE calls deleteSingleImg on the same path.
     */
    public static final String ANNEX_IMG_SAVE = "/PhoneSendGoodsDetailAction.do?method=saveOutStoreFile";//添加附件
    public static final String GET_ANNEX_IMGLIST = "/PhoneSendGoodsDetailAction.do?method=listOutStoreImgPath";//获取附件列表

    /**
     * PhoneOutStorePaymentAction.do handles this whole POS group.
     */
    public static final String POS_ORDER_LIST = "/PhoneOutStorePaymentAction.do?method=phonePagedQuery";//扫描车牌查询路单
    public static final String POS_PAYMENT_TYPE = "/PhoneOutStorePaymentAction.do?method=pagedQueryOnLinePaymentMode";  //扫码获取支付方式
    public static final String POS_PAYMENT_SUCCESS = "/PhoneOutStorePaymentAction.do?method=dealAfterPay";//刷卡后成功
    /**
     * Calls toPrintPosPayment, while PRINT_INFO calls doPrintPosPayment on the same path.
     */
    public static final String POS_PRINT = "/PhoneOutStorePaymentAction.do?method=toPrintPosPayment";  //刷卡后打印
    public static final String POS_PAYMENT_DETAILS = "/PhoneOutStorePaymentAction.do?method=phonePagedQueryByOutStoreId"; //路单支付单明细
    public static final String POS_REFUND_LIST = "/PhoneOutStorePaymentAction.do?method=pagedQueryOnLinePaymentDetail";//线上退款列表
    /**
     * Calls canclePosCredit; POS_SAVE_CREDIT calls dealPosCredit on the same path.
     */
    public static final String POS_REFUND_CREDIT = "/PhoneOutStorePaymentAction.do?method=canclePosCredit";//后台退款申请
    public static final String POS_SAVE_CREDIT = "/PhoneOutStorePaymentAction.do?method=dealPosCredit";//处理pos刷卡额度
    public static final String POS_REFUND_SUCCESS = "/PhoneOutStorePaymentAction.do?method=doBackPayMoney";//线上退款处理成功
    public static final String PRINT_INFO = "/PhoneOutStorePaymentAction.do?method=doPrintPosPayment";//打印pos


    //返利查询
    public static final String REBATE_LIST_URL = "/MobilePhoneOrderAction.do?method=phonePagedQueryBalance"; //客户返利列表

    //入库明细
    public static final String FIND_WAREGOUSDETAILS_URL = "/PhoneInStoreDetailAction.do?method=pagedQuery4App";//入库明细查询列表
    /**
     * Shares PhoneInStoreDetailAction.do with the list and mode constants of this group.
     */
    public static final String RIKUDETAIL_URL = "/PhoneInStoreDetailAction.do?method=searchInStoreDetailInfo";  //查询入库明细详情
    public static final String COMEINTYPE_URL = "/PhoneInStoreDetailAction.do?method=getInStoreMode";//入库模式
    //考情考勤
    public static final String CLOCKINOUT_URL = "/PhoneComPersonnelAttenceAction.do?method=save4App";// 考情考勤签到
    /**
     * Calls update4App on PhoneComPersonnelAttenceAction.do, the update step after save4App. The
     * rest-leave constants below use the same path.
     */
    public static final String UPDATECLOCKINOUT_URL = "/PhoneComPersonnelAttenceAction.do?method=update4App";// 下班
    public static final String CLOCKDETAIL_URL = "/PhoneComPersonnelAttenceAction.do?method=getComPersonnelClockInfoOfHistory";//打卡信息查询
    public static final String INTOCLOCKIN_URL = "/PhoneComPersonnelAttenceAction.do?method=getComPersonnelClockInfo";//获取签到状态
    public static final String CLOCKHISTORY_URL = "/PhoneComPersonnelAttenceAction.do?method=getClockHistorysByApp";//打卡历史记录查询
    /**
     * SIGNIN_URL, FINDSIGNIMAGE_URL and HIOSTORY_URL use ComPersonnelSignInAction.do and methods
     * ending in "ByAndroid", unlike the PhoneComPersonnelAttenceAction.do constants above.
     */
    public static final String SIGNIN_URL = "/ComPersonnelSignInAction.do?method=saveByAndroid";//签到
    public static final String FINDSIGNIMAGE_URL = "/ComPersonnelSignInAction.do?method=searchOneRecordByAndroid";//签到详情
    public static final String HIOSTORY_URL = "/ComPersonnelSignInAction.do?method=getLocationHistorysByAndroid";//签到历史记录
    /**
     * Uses PhoneClientOrderQueryAction.do even though it sits in the attendance group.
     */
    public static final String MINE_FINDNUM_URL = "/PhoneClientOrderQueryAction.do?method=pagedQueryOrderStateNumASystemMessageByClient";//我特处理状态及系统消息

    //请假
    public static final String SAVE_LEAVE = "/PhoneComPersonnelAttenceAction.do?method=saveRest4App";//请假保存
    /**
     * Saving, updating, removing and reading leave use PhoneComPersonnelAttenceAction.do.
     * LEAVE_LIST and the audit constants use PhoneLeaveCheckAction.do.
     */
    public static final String LEAVE_UPDATE = "/PhoneComPersonnelAttenceAction.do?method=updateRest4App";//请假修改
    public static final String LEAVE_DELETE = "/PhoneComPersonnelAttenceAction.do?method=removeRest4App";//请假删除
    public static final String LEAVE_SEARCH = "/PhoneComPersonnelAttenceAction.do?method=getOneRestRecord";//单条请假记录
    public static final String LEAVE_HISTORY = "/PhoneComPersonnelAttenceAction.do?method=listRestHistory";//请假历史记录
    public static final String LEAVE_LIST = "/PhoneLeaveCheckAction.do?method=pagedQuery4App";//请假审核列表
    public static final String LEAVE_DETAIL = "/PhoneLeaveCheckAction.do?method=searchOneLeaveInfo";//请假审核详情
    public static final String LEAVE_AUDIT = "/PhoneLeaveCheckAction.do?method=check";//请假审核
    public static final String LEAVE_CANCEL_AUDIT = "/PhoneLeaveCheckAction.do?method=cancelCheck";//请假取消审核

    //工作日志
    public static final String JOB_DIARY_LIST = "/PhonePersonnelWorkFormsAction.do?method=appPageQuery";//日志列表
    /**
     * PhonePersonnelWorkFormsAction.do serves this whole work-log-forms group. Its image delete
     * calls deleteFileNew, the same method name used by several other image groups.
     */
    public static final String JOB_DIARY_DETAILS = "/PhonePersonnelWorkFormsAction.do?method=getWorkForm";//日志详情
    public static final String JOB_DIARY_SAVE = "/PhonePersonnelWorkFormsAction.do?method=saveForms";//日志保存
    public static final String JOB_DIARY_UPDATE = "/PhonePersonnelWorkFormsAction.do?method=updateForms";//日志修改
    public static final String JOB_DIARY_WEEK = "/PhonePersonnelWorkFormsAction.do?method=queryWeeks";//日志周次
    public static final String JOB_DIARY_IMG_LIST = "/PhonePersonnelWorkFormsAction.do?method=getWorkFormImgs";//日志图片列表
    public static final String JOB_DIARY_IMG_SAVE = "/PhonePersonnelWorkFormsAction.do?method=saveSingleImg";//日志图片保存
    public static final String JOB_DIARY_IMG_DELETE = "/PhonePersonnelWorkFormsAction.do?method=deleteFileNew";//日志图片删除

    //对账单
    public static final String DUIZHANGDAN_URL = "/PhoneFncAnlClientAccountCompareAction.do?method=pagedQuery4DuiZhangDanApp"; //对账单列表
    /**
     * Shares PhoneFncAnlClientAccountCompareAction.do with the statement list and
     * DUIZHANGDAN_DEPARTMENT.
     */
    public static final String RECEIVABLE_URL = "/PhoneFncAnlClientAccountCompareAction.do?method=pagedQuery4App"; //应收款查询
    public static final String RECEIVABLE_DETAIL_URL = "/PhoneFncAnlClientAccountCompareAction.do?method="; //对账单详情
    /**
     * The company, client and cycle lookups use ClientDuiZhangCycleAction.do. Confirming,
     * cancelling, remarking, viewing and batch-confirming use ClientDuiZhangDanAffirmAction.do.
     */
    public static final String DUIZHANGDANCOMPANY_URL = "/ClientDuiZhangCycleAction.do?method=clientDuiZhangComAll";  //公司
    public static final String DUIZHANGDANCLIENT_URL = "/ClientDuiZhangCycleAction.do?method=clientDuiZhangClientAll";  //客户
    public static final String HISTORYSTATEMENTOFACCOUNT_URL = "/ClientDuiZhangCycleAction.do?method=clientDuiZhangCycleAll";  //周期
    public static final String AFFIRMBILL_URL = "/ClientDuiZhangDanAffirmAction.do?method=affirm";  //确认对账单
    public static final String NOAFFIRMBILL_URL = "/ClientDuiZhangDanAffirmAction.do?method=cancelAffirm";  //取消确认对账单
    public static final String AFFIRMBILL_REMARK = "/ClientDuiZhangDanAffirmAction.do?method=saveAffirmRemark";//客户保存对账单备注
    public static final String DZ_QYS_INFO = "/ClientDuiZhangDanAffirmAction.do?method=viewDzd4QYS"; //查询对账单详情（供应商）
    /**
     * batchAffirm is the batch form of the affirm method in AFFIRMBILL_URL.
     */
    public static final String BILL_BATCH = "/ClientDuiZhangDanAffirmAction.do?method=batchAffirm"; //客户批量确认

    //审核鉴定
    public static final String FINDIDENTIFYONE_URL = "/MobilePhoneComJudgeAction.do?method=searchOneRecord4App";   //三包客户追责详情
    /**
     * Calls phonePagedQuery4App on MobilePhoneComJudgeAction.do, the list form next to
     * searchOneRecord4App.
     */
    public static final String FINDIDENTIFYRESULTE_URL = "/MobilePhoneComJudgeAction.do?method=phonePagedQuery4App";   //三包客户追责

    //投诉建议
    public static final String MESSAGE_LEAVE_COM_QUERY_URL = "/MobilePhoneAction.do?method=getCom";   //客户投诉建议公司查询
    /**
     * LeaveWordOnLineAction.do handles adding, listing, reading one message and replying. Each of
     * those methods ends in "4App"; the company and operator lookups use MobilePhoneAction.do.
     */
    public static final String MESSAGE_LEAVE_OPERATOR_QUERY_URL = "/MobilePhoneAction.do?method=getOperator";   //客户投诉建议人员查询
    public static final String MESSAGE_LEAVAE_ADD_URL = "/LeaveWordOnLineAction.do?method=save4App";   //客户添加留言
    public static final String MESSAGE_LEAVE_QUERY_URL = "/LeaveWordOnLineAction.do?method=pagedQuery4App";   //客户留言查询
    public static final String MESSAGE_LEAVE_SEARCH_ONE_QUERY_URL = "/LeaveWordOnLineAction.do?method=searchOneRecord4App";   //客户留言查询单条数据
    public static final String MESSAGE_REPLY_URL = "/LeaveWordOnLineAction.do?method=update4App";   //客户留言回复

    //Home
    public static final String FIND_SALEMANLIST_URL = "/MobilePhoneAction.do?method=getComPersonnel";   //询价业务员
    /**
     * The province, city and county constants here use PhoneClientArrerageAction.do. PROVINCE_URL,
     * CITY_URL and COUNTRY_URL call the same method names on MobilePhoneAction.do.
     */
    public static final String FIND_PROVICE_URL = "/PhoneClientArrerageAction.do?method=getProvince";   //询价省级
    public static final String FIND_CITY_URL = "/PhoneClientArrerageAction.do?method=getCity";   //询价市级
    public static final String FIND_COUNTY_URL = "/PhoneClientArrerageAction.do?method=getCounty";   //询价县级
    public static final String FIND_SALESMAN_URL = "/MobilePhoneAction.do?method=getInfoAboutOperator";   //询价人员信息
    public static final String FIND_BYCLIENT_URL = "/PhoneClientArrerageAction.do?method=phonePagedQuery";   //询价客户列表
    /**
     * Each by-client query has a ClientSort twin: phonePagedQuery4ClientSort and
     * phoneSearchOneRecord4ClientSort add that suffix to the by-client methods.
     */
    public static final String FIND_BYCLIENTSORT_URL = "/PhoneClientArrerageAction.do?method=phonePagedQuery4ClientSort";   //询价客户列表
    public static final String FIND_DEBTDETAIL_BYCLIENT_URL = "/PhoneClientArrerageAction.do?method=phoneSearchOneRecord";   //询价单个负债详情
    public static final String FIND_DEBTDETAIL_BYCLIENTSORT_URL = "/PhoneClientArrerageAction.do?method=phoneSearchOneRecord4ClientSort";   //询价单个负债详情
    public static final String MARKET_COLLECT_SELL_INFO_QUERY_URL = "/MobilePhoneSellCollectAction.do?method=getSellInfo";  //查询回款信息
    /**
     * Calls getSellInfo1, the same method name as MARKET_COLLECT_SELL_INFO_QUERY_URL plus a
     * trailing "1".
     */
    public static final String NEW_MARKET_COLLECT_SELL_INFO_QUERY_URL = "/MobilePhoneSellCollectAction.do?method=getSellInfo1";  //新版查询回款信息
    public static final String MARKET_COLLECT_CLIENT_QUERY_URL = "/MobilePhoneAction.do?method=getClientOfOutStore";  //查询客户
    /**
     * Same string as FIND_SALEMANLIST_URL and CA_RECEIVABLE_GETCOM_PERSONNEL_URL.
     */
    public static final String MARKET_COLLECT_OFFICE_QUERY_URL = "/MobilePhoneAction.do?method=getComPersonnel";  //查询经办处
    public static final String MARKET_COLLECT_MOUTH_SIZE_QUERY_URL = "/MobilePhoneAction.do?method=getMouthSizeFromSell";  //查询胎口
    /**
     * The tag, standard and pattern "FromSell" lookups here use PhoneNewTyreNumStoreAction.do.
     * SALEQUERY_TAG_URL, LEDGER_SPEC and LEDGER_FIGURE call the same method names on
     * MobilePhoneAction.do.
     */
    public static final String MARKET_COLLECT_GOODS_NAME_QUERY_URL = "/PhoneNewTyreNumStoreAction.do?method=getTagFromSell";  //查询品牌
    /**
     * Identical to SALEQUERY_TYPE_URL.
     */
    public static final String MARKET_COLLECT_GOODS_TYPE_QUERY_URL = "/MobilePhoneAction.do?method=getTypeFromSell";  //查询型号
    public static final String MARKET_COLLECT_GOODS_STANDARD_QUERY_URL = "/PhoneNewTyreNumStoreAction.do?method=getStandardFromSell";  //查询规格
    public static final String MARKET_COLLECT_GOODS_PATTERN_QUERY_URL = "/PhoneNewTyreNumStoreAction.do?method=getPatternFromSell";  //查询花纹
    //销售查询
    public static final String SALEQUERY_URL = "/MobilePhoneSellAction.do?method=getClientSellInfo";  //客户销售查询
    /**
     * SALEQUERY_URL and SALEDETAIL_URL both call getClientSellInfo, on MobilePhoneSellAction.do
     * and MobilePhoneSellDetailAction.do respectively.
     */
    public static final String SALEDETAIL_URL = "/MobilePhoneSellDetailAction.do?method=getClientSellInfo";  //客户销售明细
    public static final String SALEQUERY_COM_URL = "/MobilePhoneOrderAction.do?method=getComList";  //公司
    public static final String SALEQUERY_DEP_URL = "/MobilePhoneOrderAction.do?method=getDepList";  //部门
    /**
     * Equal to AREA_URL.
     */
    public static final String SALEQUERY_AREA_URL = "/MobilePhoneAction.do?method=getArea";  //区域
    public static final String SALEQUERY_CLIENTSORT_URL = "/PhoneClientArrerageAction.do?method=getClientSort";  //客户分类
    public static final String SALEQUERY_TAG_URL = "/MobilePhoneAction.do?method=getTagFromSell";  //品牌
    public static final String SALEQUERY_TYPE_URL = "/MobilePhoneAction.do?method=getTypeFromSell";  //类型
    //对账
    public static final String FIND_ORDERS_SPECIALAPPLICATION = "/PhoneSpecialPriceApplyAction.do?method=pagedQuery4App"; //特价销售请求列表
    public static final String FIND_ORDERS_SPECIALAPPLICATION_QUERY = "/PhoneSpecialPriceApplyAction.do?method=searchOneRecord";//特价申请信息查询
    /**
     * Calls listComDepartment on PhoneFncAnlClientAccountCompareAction.do, even though it is
     * grouped with the special-price constants.
     */
    public static final String DUIZHANGDAN_DEPARTMENT = "/PhoneFncAnlClientAccountCompareAction.do?method=listComDepartment";   //对账单经办处
    //特价销售审核
    public static final String SPECIALPRICECHECKLIST_URL = "/PhoneSpecialPriceApplyCheckAction.do?method=pagedQuery4App";//审核特价信息列表查询
    /**
     * PhoneSpecialPriceApplyCheckAction.do handles the audit list, detail, check and cancelCheck.
     * getTagIdByComPersonnel goes to PhoneSpecialPriceApplyAction.do.
     */
    public static final String SPECIALPRICEETAIL_URL = "/PhoneSpecialPriceApplyCheckAction.do?method=searchOneApplyInfo";//审核详情
    public static final String SpecialPriceCHECK_URL = "/PhoneSpecialPriceApplyCheckAction.do?method=check";//审核特价销售
    public static final String SpecialPriceCancelCHECK_URL = "/PhoneSpecialPriceApplyCheckAction.do?method=cancelCheck";//反审核特价销售
    public static final String getTagIdByComPersonnel = "/PhoneSpecialPriceApplyAction.do?method=getTagIdByComPersonnel";//根据登录人查询品牌
    //特价销售销货单审核
    public static final String SALEORDERCHECKLIST_URL = "/PhoneOutStoreOrderCheckAction.do?method=phonePagedQuery";//销货单审核列表
    /**
     * PhoneOutStoreOrderCheckAction.do also serves BATCH_AUDIT through batchCheck.
     */
    public static final String SALEORDERCHECKDETAIL_URL = "/PhoneOutStoreOrderCheckAction.do?method=phoneSearchOneRecord";//销货单审核详情
    public static final String SALEORDERCANCELCHECK_URL = "/PhoneOutStoreOrderCheckAction.do?method=cancelCheck";//销货单反审核
    public static final String SALEORDERCHECK_URL = "/PhoneOutStoreOrderCheckAction.do?method=check";//销货单审核
    //支出管理
    public static final String M_SELLQUERY_URL = "/PhoneSellIncomeCollectAction.do?method=pagedQueryMonthSell4App";//月销售额
    /**
     * The "2" constants map to methods ending in "1": Y_SELLQUERY_URL2 calls
     * pagedQueryYearSell4App1 and Y_SLAERETURNMONEY_URL2 calls pagedQueryYearIncome4App1.
     */
    public static final String Y_SELLQUERY_URL = "/PhoneSellIncomeCollectAction.do?method=pagedQueryYearSell4App";//年销售额
    /**
     * Calls pagedQueryMonthIncomeApp, which has no "4" before "App", unlike its yearly counterpart
     * pagedQueryYearIncome4App.
     */
    public static final String M_SLAERETURNMONEY_URL = "/PhoneSellIncomeCollectAction.do?method=pagedQueryMonthIncomeApp"; //月收入
    public static final String Y_SLAERETURNMONEY_URL = "/PhoneSellIncomeCollectAction.do?method=pagedQueryYearIncome4App"; //年收入
    public static final String Y_SELLQUERY_URL2 = "/PhoneSellIncomeCollectAction.do?method=pagedQueryYearSell4App1";//新年销售额
    public static final String Y_SLAERETURNMONEY_URL2 = "/PhoneSellIncomeCollectAction.do?method=pagedQueryYearIncome4App1"; //新年收入
    public static final String RETURNMONEY_URL = "/PhoneSellIncomeCollectAction.do?method=pagedQuery4App";//回款查询

    //调拨单
    public static final String SaveDiaoBo_URL = "/PhoneMoveAction.do?method=save";//保存调拨单
    public static final String DiaoBo_URL = "/PhoneMoveAction.do?method=pagedQuery4App";//调拨单列表
    /**
     * Reads one transfer from PhoneMoveCheckAction.do, not from the PhoneMoveAction.do path used
     * for saving and listing.
     */
    public static final String SALEODIOBODETAIL_URL = "/PhoneMoveCheckAction.do?method=phoneSearchOneRecord";// 调拨单详情
    /**
     * Calls getHomePageItemData, the method without the "2" suffix used by HOME_RECOMMEND.
     */
    public static final String GETSHOP_NEWURL = "/PhoneHomePageAction.do?method=getHomePageItemData";//首页推荐


    /**
     * The only constant on CheckOutCycleAction.do.
     */
    public static final String SALEQUERYDATA_URL = "/CheckOutCycleAction.do?method=getCycleInfo";//查询当前结账周期
    public static final String PICI_URL = "/MobilePhoneAction.do?method=getGoodsBatchWithoutPurview";//查询批次
    public static final String AFFIRMGOODS_URL = "/PhoneReceiveGoodsAction.do?method=buildReceiveGoods4App";//确认签收
    /**
     * The order-placing methods on MobilePhoneOrderAction.do extend wholeSaveByClient: Direct here
     * in AFFIRMORDER2_URL, then DirectQuick, DirectPoints, DirectLimitTimeAndNum and
     * DirectLimitTimeAndNum4ShoppingCart.
     */
    public static final String AFFIRMORDER1_URL = "/MobilePhoneOrderAction.do?method=wholeSaveByClient";    //首页详情一键下单
    public static final String AFFIRMORDER1_URL_limit = "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectLimitTimeAndNum4ShoppingCart";    //限时促销购物车下单
    public static final String AFFIRMORDER2_URL = "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirect";//商品列表一键下单
    public static final String QUICK_ORDER = "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectQuick";//快速下单
    /**
     * Same string as ALERTNUM_URL. UPDATEGOODSNUM_URL and ADDCART_URL_ADD are another equal pair,
     * both calling updateNumOne.
     */
    public static final String ALERTGOODSNUM_URL = "/MobilePhoneShoppingCartAction.do?method=update";//购物车修改
    public static final String UPDATEGOODSNUM_URL = "/MobilePhoneShoppingCartAction.do?method=updateNumOne";//购物车修改数量
    /**
     * Calls save4LimitTime. GETSHOPCARLIST_URL_LIMIT calls pageQuery4LimitTime on the same cart
     * path.
     */
    public static final String ADDCART_URL = "/MobilePhoneShoppingCartAction.do?method=save4LimitTime";//限时促销添加购物车
    public static final String ADDCART_URL_ADD = "/MobilePhoneShoppingCartAction.do?method=updateNumOne";//限时促销添加购物车
    public static final String GETSHOPCARLIST_URL = "/MobilePhoneShoppingCartAction.do?method=pageQuery";//购物车列表
    public static final String GETSHOPCARLIST_URL_LIMIT = "/MobilePhoneShoppingCartAction.do?method=pageQuery4LimitTime";//限时促销购物车列表
    public static final String SHOP_CAR_NUMBER = "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";//购物车数量
    public static final String DELETEGOODS_URL = "/MobilePhoneShoppingCartAction.do?method=delete" ;//购物车商品删除
    /**
     * Calls validateStoreBeforeBuy. CLIENTCREDIT_URL calls validateBeforeBuy on the same path; the
     * two names differ by "Store".
     */
    public static final String UserCanBuyUrl = "/MobilePhoneOrderAction.do?method=validateStoreBeforeBuy";//下单库存检查
    /**
     * The only constant on ClientInStoreOrderDetailAction.do.
     */
    public static final String EDITPRICE_URL = "/ClientInStoreOrderDetailAction.do?method=validateBeforeSave";//修改单价
    public static final String GETPERCLIENT = "/MobilePhoneAction.do?method=getComPersonnelClient";//拜访申请公司
    public static final String CLIENT_GETDEPCUS_URL = "/MobilePhoneOrderAction.do?method=getClientAComDepartmentByComFClient";//拜访申请客户
    /**
     * Equal to GETCLIENTLIST_URL1.
     */
    public static final String BAIFANGCLIENT_URL = "/MobilePhoneClientAction.do?method=getClientByOPeratorType";//拜访申请客户
    /**
     * Calls getAddPurviewOfOperator on PhoneComJudgeRealAction.do, the same path as the claim save
     * and update constants.
     */
    public static final String JUDGEISADDBTN_URL = "/PhoneComJudgeRealAction.do?method=getAddPurviewOfOperator";//判断添加按钮权限
    /**
     * Shares MallSearchAction.do with the FIND_ALL* constants and FIND_HEAT_URL.
     */
    public static final String SPEED_LEVEL = "/MallSearchAction.do?method=getSpeedLevel";//获取charging。。。。gear
    /**
     * This constant and DISPATCH_DETAIL_URL on the next line are the only constants on
     * PhoneAssignCarDetailAction.do: a paged list and a single record.
     */
    public static final String DISPATCH_CARS_URL = "/PhoneAssignCarDetailAction.do?method=phonePagedQuery"; //调车单
    public static final String DISPATCH_DETAIL_URL = "/PhoneAssignCarDetailAction.do?method=phoneSearchOneRecord"; //调车单详情
    /**
     * Calls pagedQueryOfSelf4App. FINDEVALUATE calls pagedQuery4App on the same
     * MallClientEvaluateAction.do path.
     */
    public static final String GET_EVALUATE_URL = "/MallClientEvaluateAction.do?method=pagedQueryOfSelf4App"; //我的评价
    public static final String ORDERS_DETAIL = "/MobilePhoneSellOutStoreOrderAction.do?method=getClientSellOutStoreOrderInfo";//销货单列表
    /**
     * Shares its comment with ORDERS_DETAIL, but uses MobilePhoneSellOutStoreOrderCollectAction.do
     * and a method ending in "1".
     */
    public static final String ORDERS_SUMMARY = "/MobilePhoneSellOutStoreOrderCollectAction.do?method=getSellOutStoreOrderCollectInfo1";//销货单列表
    /**
     * The only constant on SellOutStoreAction.do.
     */
    public static final String ORDERS_SEND_URL = "/SellOutStoreAction.do?method=batchSendOutStoreMoney";//销货单批量发送金额
    public static final String FIND_ALLCARTAG_URL = "/MallSearchAction.do?method=getAllCarTagData";//车品牌顾工
    public static final String FIND_ALLCLASS_URL = "/MallSearchAction.do?method=getAllClasseData";//类型
    public static final String FIND_ALLTAG_URL = "/MallSearchAction.do?method=getAllTagData";//品牌
    /**
     * Calls getAllClasseData2, the FIND_ALLCLASS_URL method name plus "2".
     */
    public static final String FIND_ALLTYPETWO_URL = "/MallSearchAction.do?method=getAllClasseData2";//新款
    public static final String FIND_HEAT_URL = "/MallSearchAction.do?method=getHotData";//热门
    public static final String FINDEVALUATE = "/MallClientEvaluateAction.do?method=pagedQuery4App";    //客户评价
    public static final String CLIENTEVALUATE_URL = "/MallClientEvaluateAction.do?method=searchForAddEvaluate";//客户评价----选择出库单
    public static final String CLIENTADDEVALUATE_URL = "/MallClientEvaluateAction.do?method=save";    //客户新增评价
    public static final String GETSHORTCUT_URL = "/MobilePhoneAction.do?method=getShortcutMenu";//获取快捷入口
    public static final String ADDSHORTCUT_URL = "/MobilePhoneAction.do?method=saveShortcutMenu";//添加快捷入口
    public static final String LIMITED_PROMOTION_ORDER = "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectLimitTimeAndNum";     //限时促销下单
    /**
     * Calls isSuccessLimitTimeAndNum, whose suffix matches LIMITED_PROMOTION_ORDER's
     * wholeSaveByClientDirectLimitTimeAndNum.
     */
    public static final String PROMOTION_QUEUING_STATE = "/MobilePhoneOrderAction.do?method=isSuccessLimitTimeAndNum";     //查询排队结果
    public static final String CLIENTCREDIT_URL = "/MobilePhoneOrderAction.do?method=validateBeforeBuy";     //下单信用检查
    /**
     * Identical to FIND_SALE_URL; both call getFindData4CX.
     */
    public static final String GET_CLIENT_CREDIT_URL = "/MallFindAction.do?method=getFindData4CX";   //信用
    public static final String PROMOTION_POLICY_LIST = "/PhoneSalesPolicyAction.do?method=getSalesPolicyList";   //促销列表
    public static final String PROMOTION_POLICY_DETAIL = "/PhoneSalesPolicyAction.do?method=getSalesPolicyGoodsNewList"; //促销政策商品
    /**
     * Shares its comment with PROMOTION_POLICY_CHILD, but the methods differ:
     * getSalesPolicyGoodsNewFormula here, getClientSalesPolicyDetailList there.
     */
    public static final String PROMOTION_POLICY_FORMULA = "/PhoneSalesPolicyAction.do?method=getSalesPolicyGoodsNewFormula";   //促销政策子列表
    public static final String PROMOTION_POLICY_RELATED_INFO = "/PhoneSalesPolicyAction.do?method=getClientsInfo"; //促销相关信息
    public static final String PROMOTION_POLICY_CHILD = "/PhoneSalesPolicyAction.do?method=getClientSalesPolicyDetailList";//促销政策子列表
    public static final String CHOICE_URL = "/MobilePhoneAction.do?method=searchAllCondition";  // 查找商品条件
    /**
     * Uses PhoneHomePageAction.do, the same path as the home recommendation constants.
     */
    public static final String GET_SYSTEM_TIME = "/PhoneHomePageAction.do?method=getNowDate"; //获取系统时间

    /**
     * This constant and GET_CONDITION_LIST on the next line are the only users of
     * PhoneSellAnalyseClientSaleAction.do.
     */
    public static final String SALES_VOLUME_LIST = "/PhoneSellAnalyseClientSaleAction.do?method=pageQuery4App";  //销量查询列表
    public static final String GET_CONDITION_LIST = "/PhoneSellAnalyseClientSaleAction.do?method=getDiyColumns4App";  //查询条件列表

    //抽奖
    public static final String LOTTERY_NUMBER = "/PhoneClientOrderQueryAction.do?method=phoneLotteryTimeByClient";//抽奖次数
    /**
     * Not an Action.do call but a page path with a "#" fragment. By URL rules, "?&tokenId="
     * belongs to the fragment, so it is not sent to the server as a query. Text appended to the
     * end becomes the tokenId value: adding "t1" gives "...luckDraw?&tokenId=t1".
     */
    public static final String LUCKY_DRAW_URL = "/zcAppToWap/index.html#/pages/luckDraw/luckDraw?&tokenId=";//抽奖页面

    public static final String LEDGER_LIST = "/PhoneWarehouseRecordAffirmAction.do?method=makePageQuery"; //出入库分类台账明细
    public static final String LEDGER_DETAILED  = "/PhoneWarehouseRecordAffirmAction.do?method=searchDetailInfo"; //查询出入库分类台账明细详情
    /**
     * singleLoad and singleCancelLoad act on one tyre code. LEDGER_ENTERS uses one method,
     * batchLoadOrCancelLoad, for both directions.
     */
    public static final String LEDGER_ENTER  = "/PhoneWarehouseRecordAffirmAction.do?method=singleLoad"; //单轮码确认
    public static final String LEDGER_CANCEL = "/PhoneWarehouseRecordAffirmAction.do?method=singleCancelLoad"; //单轮码取消确认
    public static final String LEDGER_ENTERS = "/PhoneWarehouseRecordAffirmAction.do?method=batchLoadOrCancelLoad"; //批量确认入库
    /**
     * This constant and LEDGER_SPEC call getPatternFromSell and getStandardFromSell on
     * MobilePhoneAction.do. The MARKET_COLLECT constants use the same names on
     * PhoneNewTyreNumStoreAction.do.
     */
    public static final String LEDGER_FIGURE = "/MobilePhoneAction.do?method=getPatternFromSell"; //查询花纹
    public static final String LEDGER_SPEC = "/MobilePhoneAction.do?method=getStandardFromSell"; //查询规格
    public static final String LIMITED_PROMOTION_GOODS_DETAIL = "/MobilePhoneAction.do?method=getGoodsInfo4AppLimitTimeAndNum";
    //tyre number
    public static final String TYRE_NUMBER_LIST = "/TyreNumRenewValidateAction.do?method=getTyreNumList";
    /**
     * Shares TyreNumRenewValidateAction.do with TYRE_NUMBER_LIST; this one calls verifyTyreNum.
     */
    public static final String TYRE_NUMBER_VERIFICATION = "/TyreNumRenewValidateAction.do?method=verifyTyreNum";

    /**
     * Calls save4App, while BATCH_INFO_SAVE calls save4AppNew on the same
     * PhoneStoreBatchMoveAction.do path.
     */
    public static final String BARCH_SUBMIT = "/PhoneStoreBatchMoveAction.do?method=save4App"; //批量出库提交
    public static final String BATCH_AUDIT = "/PhoneOutStoreOrderCheckAction.do?method=batchCheck";  //批量审核
    public static final String BATCH_INFO_SAVE = "/PhoneStoreBatchMoveAction.do?method=save4AppNew";  //批量明细保存
    public static final String GET_BATCH_GOODS = "/PhoneStoreBatchMoveAction.do?method=phonePagedQuery"; //批量出库列表
    public static final String GET_BATCH_GOODS_INFO = "/PhoneStoreBatchMoveAction.do?method=phoneSearchOneRecord"; //批量出库信息
    public static final String GET_MYACCOUNT_URL = "/MobilePhoneClientAction.do?method=getClientSelfInfo4App";//获取我的账户信息
    /**
     * The audit list, delete and submit constants call methods ending in "ForClientModify" on
     * MobilePhoneClientAction.do, as do APPLY_SAVE and its image constants further down.
     */
    public static final String AUDITING_LIST = "/MobilePhoneClientAction.do?method=phonePageQuery4ClientModify";//获取审核列表
    public static final String AUDITING_DELETE = "/MobilePhoneClientAction.do?method=delete4AppForClientModify";//审核列表删除
    public static final String AUDITING_SUBMIT = "/MobilePhoneClientAction.do?method=finish4AppForClientModify";//审核列表提交
    public static final String CHANGE_MYACCOUNT_URL = "/MobilePhoneClientAction.do?method=updateClientSelfInfo4App";//修改我的账户信息
    /**
     * The five CA_RECEIVABLE lookups repeat values defined earlier: company, department,
     * personnel, client and client sort.
     */
    public static final String CA_RECEIVABLE_GETCOM_URL = "/MobilePhoneAction.do?method=getCom";  //获取公司
    public static final String CA_RECEIVABLE_GETDEP_URL = "/MobilePhoneAction.do?method=getDep";  //获取部门
    public static final String CA_RECEIVABLE_GETCOM_PERSONNEL_URL = "/MobilePhoneAction.do?method=getComPersonnel";  //获取人员
    public static final String CA_RECEIVABLE_GETCLIENT_URL = "/MobilePhoneAction.do?method=getClient";  //获取客户
    public static final String CA_RECEIVABLE_GETCLIENT_SORT_URL = "/MobilePhoneAction.do?method=getClientSort";  //获取客户分类
    public static final String CA_GET_RECEIVABLE__URL = "/PhoneMustIncomeCollectAction.do?method=pagedQuery4App";  //获取应收款列表
    /**
     * A single-record read on the PhoneClientAQChangeByMonthTempAction.do path used by the ARREARS
     * constants.
     */
    public static final String PHONESEARCHONERECORD = "/PhoneClientAQChangeByMonthTempAction.do?method=phoneSearchOneRecord";  //获取客户账户余额
    /**
     * This constant and GET_COM_URL on the next line repeat DEP_URL and GONGSI_URL.
     */
    public static final String GET_DEP_URL = "/MobilePhoneAction.do?method=getDep";//查询部门
    public static final String GET_COM_URL = "/MobilePhoneAction.do?method=getCom";//公司查询

    public static final String EXCHANGE  = "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectPoints";  // 积分兑换下单
    /**
     * Calls getClientModify. CLIENT_LIST calls getClientModifyOfWorkLog on the same path.
     */
    public static final String CLIENT_INFO_LIST = "/MobilePhoneAction.do?method=getClientModify";//获取客户信息 老板模式
    public static final String APPLY_DETAILS = "/MobilePhoneClientAction.do?method=getClientModifyInfo4App";//获取申请详情
    public static final String GET_FORTORY_URL = "/MobilePhoneAction.do?method=getManufacturer";//老板模式获取厂家
    /**
     * Equal to ADDGOODS_FACTORYURl. GET_FORTORY_URL calls a different method, getManufacturer.
     */
    public static final String MANUFACTURER_URL = "/MobilePhoneAction.do?method=getJcFactory";//生产厂家
    public static final String FREIGHT_NETWORK = "/MobilePhoneSendGoodsAction.do?method=listFreightNetwork";//物流网点数据
    public static final String CLIENT_INIT_COMPANY = "/MobilePhoneAction.do?method=getSettings";//获取客户公司
    public static final String GET_FREIGHT_URL  = "/MobilePhoneAction.do?method=getFreightCom";//卖家中心获取物流公司
    /**
     * Uses PhoneScheduleAction.do, the same path as the trip constants below.
     */
    public static final String GET_COST_NAME_URL = "/PhoneScheduleAction.do?method=getChargeItems";//获取费用名称
    public static final String DELIVERY_AND_INVOICE_MODE = "/MobilePhoneOrderAction.do?method=getDefaultSendModeAndInvoiceType";//发票默认数据
    /**
     * PhoneCoordinateAction.do handles every trajectory and position constant in this run.
     */
    public static final String TRAJECTORY_LIST = "/PhoneCoordinateAction.do?method=getPersonnelTrail";//轨迹列表
    public static final String TRAJECTORY_SUBMIT = "/PhoneCoordinateAction.do?method=save";//轨迹提交
    public static final String TRAJECTORY_DETAILS = "/PhoneCoordinateAction.do?method=getPersonnelTrailDetail";//轨迹详情
    public static final String POSITION_DISTRIBUTION = "/PhoneCoordinateAction.do?method=getComPersonnelPosition";//位置分配业务员
    public static final String DEFAULT_TRAJECTORY = "/PhoneCoordinateAction.do?method=getPersonnelTrailDefaultDetail";//默认轨迹
    public static final String REAL_TIME_POSITION = "/PhoneCoordinateAction.do?method=getRealTimePosition";//实时位置
    public static final String POSITION_STAFF_URL = "/PhoneCoordinateAction.do?method=getComPersonnelForRealTimePosition"; // 实时定位业务员
    public static final String GET_TYPE_CLASS = "/PhoneMissionRateAction.do?method=getClass";//获取分类
    //动态打卡
    public static final String GET_ADDRESS_URL = "/PhoneScheduleAction.do?method=getScheduleLocations";//获取地址
    /**
     * Trip constants on PhoneScheduleAction.do: TRIP_SAVE calls save, TRIP_SUBMIT calls finish and
     * TRIP_REVOKE calls cancelFinish.
     */
    public static final String TRIP_LIST = "/PhoneScheduleAction.do?method=pagedQuery4App";//动态打卡行程列表
    public static final String TRIP_DETAILS = "/PhoneScheduleAction.do?method=phoneSearchOneRecord";//行程单详情
    public static final String TRIP_SAVE = "/PhoneScheduleAction.do?method=save";//行程单提交
    public static final String TRIP_UNSUBMIT = "/PhoneScheduleAction.do?method=getUnFinishRecord";//获取未结束行程单
    public static final String TRIP_SUBMIT = "/PhoneScheduleAction.do?method=finish";//行程单结束
    public static final String TRIP_REVOKE = "/PhoneScheduleAction.do?method=cancelFinish";//行车单撤销
    public static final String TRIP_DETAIL_DELETE = "/PhoneScheduleAction.do?method=deleteDetail";//行程单明细删除
    /**
     * Calls getGoods on PhoneComJudgeRealAction.do, alongside the other claim constants on that
     * path.
     */
    public static final String CLAIMGOODS_URL = "/PhoneComJudgeRealAction.do?method=getGoods";//新增追责客户获取商品
    //修改申请
    public static final String APPLY_SAVE = "/MobilePhoneClientAction.do?method=save4AppForClientModify";  //修改申请保存
    /**
     * This constant and APPLY_DELETE_IMG on the next line call saveSingleImgForClientModify and
     * deleteSingleImgForClientModify on MobilePhoneClientAction.do.
     */
    public static final String APPLY_REVISE_IMG = "/MobilePhoneClientAction.do?method=saveSingleImgForClientModify";  //修改申请添加图片
    public static final String APPLY_DELETE_IMG = "/MobilePhoneClientAction.do?method=deleteSingleImgForClientModify"; //修改申请删除图片
    //预留
    public static final String GET_REFUND_TYPE = "/PhoneClientRefundApplyAction.do?method=getSourceType"; //获取预留源单据
    /**
     * PhoneClientRefundApplyAction.do handles saving, reading, listing, submitting, revoking and
     * deleting. Audit and cancel-audit go to PhoneClientRefundApplyCheckAction.do.
     */
    public static final String REFUND_APPlY_SAVE = "/PhoneClientRefundApplyAction.do?method=save"; //预留保存
    public static final String REFUND_APPlY_GET = "/PhoneClientRefundApplyAction.do?method=phoneSearchOneRecord"; //预留详情
    public static final String GET_REFUND_LIST= "/PhoneClientRefundApplyAction.do?method=phonePagedQuery"; //预留列表
    public static final String REFUND_APPlY_REVOKE = "/PhoneClientRefundApplyAction.do?method=cancelFinish"; //预留撤销申请
    public static final String REFUND_APPlY_SUBMIT = "/PhoneClientRefundApplyAction.do?method=finish"; //预留提交
    public static final String REFUND_APPlY_DELETE = "/PhoneClientRefundApplyAction.do?method=delete"; //预留删除
    public static final String REFUND_AUDITING = "/PhoneClientRefundApplyCheckAction.do?method=check"; //预留审核
    public static final String REFUND_CANCEL_AUDITING = "/PhoneClientRefundApplyCheckAction.do?method=cancelCheck"; //预留取消审核
    /**
     * Calls getBalancePaymentMode on MobilePhoneAction.do, not the refund action path.
     */
    public static final String REFUND_PAY_TYPE = "/MobilePhoneAction.do?method=getBalancePaymentMode"; //余额付款方式
    /**
     * The three relation constants add "Balance" to the usual method names:
     * phonePagedQueryBalance, phoneSearchOneRecordBalance and saveBalance.
     */
    public static final String REFUND_RELATION_LIST = "/PhoneClientRefundApplyAction.do?method=phonePagedQueryBalance"; //关联余额列表
    public static final String REFUND_RELATION_DETAILED = "/PhoneClientRefundApplyAction.do?method=phoneSearchOneRecordBalance"; //关联余额详情
    public static final String REFUND_RELATION_SAVE = "/PhoneClientRefundApplyAction.do?method=saveBalance"; //关联余额保存
    /**
     * Equal to VISIT_SAVE_IMG_URL; both call saveSingleImg.
     */
    public static final String ADD_IMG_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveSingleImg";  //新版新增拜访图片
    /**
     * The NEW_VISIT constants here call the "Multiple" variants of saveSingleImg,
     * getUnFinishWorkLog, getWorkLog, saveVisitOffByApp and saveVisitOnByApp.
     */
    public static final String NEW_VISIT_SAVE_IMG_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveSingleImgMultiple"; //新版编辑拜访图片
    public static final String NEW_VISIT_NOT_OVER = "/PhoneComPersonnelWorkLogAction.do?method=getUnFinishWorkLogMultiple";//新版查询未结束拜访
    public static final String NEW_VISIT_LOG_GET_ONE_URL = "/PhoneComPersonnelWorkLogAction.do?method=getWorkLogMultiple";//新版获取单条拜访详情
    public static final String NEW_VISIT_END_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveVisitOffByAppMultiple"; //新版拜访结束
    public static final String NEW_VISIT_START_URL = "/PhoneComPersonnelWorkLogAction.do?method=saveVisitOnByAppMultiple";  //新版拜访开始
    public static final String CLIENT_LIST = "/MobilePhoneAction.do?method=getClientModifyOfWorkLog"; //获取拜访单位
    /**
     * Calls getWorkLogImgs on the work-log path.
     */
    public static final String WORKLOGIMAGE_URL = "/PhoneComPersonnelWorkLogAction.do?method=getWorkLogImgs"; //校验新版拜访图片是否能上传
    public static final String IOUS_LIST_URL = "/MobilePhoneOrderAction.do?method=getClientDebtList";//获取挂账列表
    public static final String GET_BASE_URL = "/MobilePhoneAction.do?method=getBaseWithoutPurview";//获取基地
    /**
     * Same string as huowei.
     */
    public static final String HUOWEI_URL = "/MobilePhoneAction.do?method=getComStorageWithoutPurview";//获取货位
    /**
     * MobilePhoneBuildInvoiceCheckAction.do handles the audit list, cancel, detail and check. The
     * invoice application constants that follow use MobilePhoneBuildInvoiceAction.do.
     */
    public static final String INVOICE_EXAMINE_LIST = "/MobilePhoneBuildInvoiceCheckAction.do?method=pagedQuery4App";//开票申请审核列表
    public static final String INVOICE_EXAMINE_CANCEL = "/MobilePhoneBuildInvoiceCheckAction.do?method=cancelCheck";//开票申请取消审核
    public static final String INVOICE_EXAMINE_DETAIL = "/MobilePhoneBuildInvoiceCheckAction.do?method=searchOneBuildInvoinceInfo"; //开票申请审核详情
    public static final String INVOICE_EXAMINE = "/MobilePhoneBuildInvoiceCheckAction.do?method=check";//开票申请审核
    public static final String INVOICE_LIST = "/MobilePhoneBuildInvoiceAction.do?method=phonePagedQuery";//开票申请列表
    public static final String INVOICE_DETAIL = "/MobilePhoneBuildInvoiceAction.do?method=searchOneBuildInvoice"; //开票申请详情
    public static final String INVOICE_SAVE = "/MobilePhoneBuildInvoiceAction.do?method=wholeSave";//开票申请保存
    public static final String INVOICE_UPDATE = "/MobilePhoneBuildInvoiceAction.do?method=update";//开票申请修改
    public static final String INVOICE_CLIENT_LIST = "/MobilePhoneBuildInvoiceAction.do?method=getClientList";//开票申请客户信息
    public static final String INVOICE_CLIENT_FULL_NAME = "/MobilePhoneBuildInvoiceAction.do?method=getClientInvoiceList";//开票申请根据客户全称
    public static final String INVOICE_DEPARTMENT = "/MobilePhoneBuildInvoiceAction.do?method=getDepList";//开票申请业务部门
    public static final String INVOICE_COMPANY = "/MobilePhoneBuildInvoiceAction.do?method=getBusinessComList";//开票申请业务公司
    public static final String INVOICE_SUBMIT = "/MobilePhoneBuildInvoiceAction.do?method=finish";//开票申请提交
    /**
     * Its method value is cancleFinish, while TRIP_REVOKE and REFUND_APPlY_REVOKE use
     * cancelFinish. These are two different method strings.
     */
    public static final String INVOICE_CANCLE = "/MobilePhoneBuildInvoiceAction.do?method=cancleFinish";//开票申请取消
    public static final String INVOICE_ORDER = "/MobilePhoneBuildInvoiceAction.do?method=getBuildInvoiceNumberList";//开票申请销货单
    public static final String INVOICE_SOURCE = "/MobilePhoneBuildInvoiceAction.do?method=getSourceList"; //开票申请客户来源
    public static final String INVOICE_SPEC = "/MobilePhoneBuildInvoiceAction.do?method=getStandardList";//开票申请规格
    public static final String INVOICE_STAFF = "/MobilePhoneBuildInvoiceAction.do?method=getComPersonnelList";//开票申请人员
    public static final String INVOICE_BRAND = "/MobilePhoneBuildInvoiceAction.do?method=getTagList";//开票申请品牌
    public static final String INVOICE_INVOICE_TYPE_LIST = "/MobilePhoneBuildInvoiceAction.do?method=getInvoiceTypeList";//开票方式
    public static final String INVOICE_SETTING = "/MobilePhoneBuildInvoiceAction.do?method=getBuildInvoiceSetting";//开票申请设置
    public static final String INVOICE_TAX_NUMBER = "/MobilePhoneBuildInvoiceAction.do?method=getTaxNumList";//开票取税收分类编码
    public static final String INVOICE_GOODS = "/MobilePhoneBuildInvoiceAction.do?method=search4Goods";//开票申请商品列表
    public static final String INVOICE_SEARCH_GOODS = "/MobilePhoneBuildInvoiceAction.do?method=getBuildInvoiceNOutGoods";//开票查询
    public static final String INVOICE_PAY_TYPE_LIST = "/MobilePhoneBuildInvoiceAction.do?method=getPaymentModeList";//开票付款方式
    /**
     * Shares its comment with INVOICE_CHECK_AMOUNT, but the methods differ: search4BulkSave here,
     * testingOutRange there.
     */
    public static final String INVOICE_ADD_DETAIL = "/MobilePhoneBuildInvoiceAction.do?method=search4BulkSave";//开票申请效则价返回数据
    public static final String INVOICE_CHECK_AMOUNT = "/MobilePhoneBuildInvoiceAction.do?method=testingOutRange";//开票申请效则价返回数据
    public static final String TIRE_CODE_URL = "/PhoneSellTyreNumAction.do?method=phoneSearchOneTyreNum"; //销售出入库覆盖轮码查询单轮码
    /**
     * SystemMessageAction.do handles paging, batch view, batch delete and single read, all with
     * methods ending in "4App".
     */
    public static final String SYSTEM_MSG_URL = "/SystemMessageAction.do?method=pagedQuery4App";
    public static final String SYSTEM_MSG_ALREADY_READ = "/SystemMessageAction.do?method=viewBatch4App";
    public static final String SYSTEM_MSG_DELETE = "/SystemMessageAction.do?method=delBatch4App";
    public static final String SYSTEM_MSG_ONE_URL = "/SystemMessageAction.do?method=searchOneRecord4App";
    public static final String GOODSDETAILS_URL = "/MallGoodsDetailInfoAction.do?method=searchOneRecord4App";  //商品详情
    public static final String GOODSDETAIL_CARTAG_URL = "/MallGoodsDetailInfoAction.do?method=searchGoodsCarTag";  //查找车型
    /**
     * The constant name repeats its method name searchCarTypeByGoods exactly.
     */
    public static final String searchCarTypeByGoods = "/MallGoodsDetailInfoAction.do?method=searchCarTypeByGoods";  //商品车型信息
    public static final String GOODSDETAIL_AFTERSALE_URL = "/MallGoodsDetailInfoAction.do?method=searchCustomerService";  //售后
    /**
     * The find methods differ only in the "4" suffix (CX, ZX, GG); FIND_SALE_DETAIL_URL appends
     * "Detail" to the CX one.
     */
    public static final String FIND_SALE_URL = "/MallFindAction.do?method=getFindData4CX"; //促销政策
    public static final String QUERY_INFORMATION_URL = "/MallFindAction.do?method=getFindData4ZX"; //资讯
    public static final String QUERY_NOTICE_URL = "/MallFindAction.do?method=getFindData4GG"; //公告
    public static final String QUERY_FIND_DATA_URL = "/MallFindAction.do?method=getFindById"; //发现的详情
    public static final String FIND_SALE_DETAIL_URL = "/MallFindAction.do?method=getFindData4CXDetail"; //促销政策的详情
    public static final String STORE_DETAIL_URL = "/MobilePhoneAction.do?method=searchComInfo4Mall";  //查找商城中的门店相关信息
    /**
     * Calls getGoodsInfo on PhoneMoveAction.do, the transfer path, not the special-price path
     * TEJIAGOODSLIST_URL uses.
     */
    public static final String getGoodsInfo_URL = "/PhoneMoveAction.do?method=getGoodsInfo"; //调拨单商品限定效则价
    public static final String huowei = "/MobilePhoneAction.do?method=getComStorageWithoutPurview"; //货位排除权限
    /**
     * Holds the same string as GETCLIENTLIST_URL and CUSLIST_URL.
     */
    public static final String client = "/MobilePhoneAction.do?method=getClient";  //根据公司获取客户信息
    public static final String UPDATE_ORDERS_URL_NEW = "/MobilePhoneOrderAction.do?method=wholeSaveNew";//购物车添加
    /**
     * The fourth LoginAction.do constant; its method is appOpen4ServiceVersion.
     */
    public static final String URL_APK_UPDATE = "/LoginAction.do?method=appOpen4ServiceVersion";//安卓升级查询
    /**
     * A fixed file path with no query string, unlike the Action.do constants.
     */
    public static final String URL_NEW_APK = "/softWare/ZhiChengSoft.apk";//安卓apk下载地址
    /**
     * Inserts Contents.APKURL twice, once as the folder and once as the file's base name. If it
     * held "demo", the result would be "/softWare/demo/demo.apk"; if it were null, Java string
     * concatenation would give "/softWare/null/null.apk".
     */
    public static final String URL_NEW_APKNanNing  = "/softWare/" + Contents.APKURL + "/" + Contents.APKURL + ".apk";//安卓apk下载地址

    /**
     * The "老版" lookups call getClass, getType, getJcFactory, getTag, getStandard, getPattern,
     * getMouthSize and getUse on MobilePhoneAction.do.
     */
    public static final String ADDGOODS_CLASSURl = "/MobilePhoneAction.do?method=getClass";   //老版添加型号分类
    public static final String ADDGOODS_TYPEURl  = "/MobilePhoneAction.do?method=getType";   //老版添加型号
    public static final String ADDGOODS_FACTORYURl  = "/MobilePhoneAction.do?method=getJcFactory";   //老版添加生产厂家
    public static final String ADDGOODS_TAGURL  = "/MobilePhoneAction.do?method=getTag";   //老版添加品牌
    public static final String ADDGOODS_STANDARDURL  = "/MobilePhoneAction.do?method=getStandard";   //老版添加规格
    public static final String ADDGOODS_PATTERNURL  = "/MobilePhoneAction.do?method=getPattern";   //老版添加花纹
    public static final String ADDGOODS_MOUTHSIZEURL  = "/MobilePhoneAction.do?method=getMouthSize";   //老版添加口径
    /**
     * Calls getMouthSize on MobilePhoneSellAction.do instead, so it differs from
     * ADDGOODS_MOUTHSIZEURL only in its action path.
     */
    public static final String ADDGOODS_MOUTHSIZEURL_SELL  = "/MobilePhoneSellAction.do?method=getMouthSize";   //销售口径
    public static final String ADDGOODS_UseURl  = "/MobilePhoneAction.do?method=getUse";   //老版添加用途

    /******************单据流程部分*******************/
    public static final String pagedQuery4Common1JSON_URL  = "/WorkflowCommonAction.do?method=pagedQuery4Common1JSON"; //单据列表查询
    /**
     * This constant and the list constant above are the only users of WorkflowCommonAction.do.
     */
    public static final String viewImage_URL  = "/WorkflowCommonAction.do?method=viewImageHighLightedWithProcessInstance"; //跟踪图片

}
