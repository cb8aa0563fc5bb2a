/*
 * Models the login response. The top level holds a badge count, the diy id and name, an image
 * path, an alias flag, a mall menu sign, an untyped mall menu map, and a DataEntity. DataEntity
 * groups the token, the current operator's identity, company and department, many feature switches
 * and limits, one pending statement to confirm, and the menu tree. Menu groups nest their child
 * menus, and each node carries an int menuId. Everything is read-only through getters; most
 * switches are Strings, while a few counts and flags are ints or booleans.
 */
package com.solrinix.app.bean;

import java.util.List;
import java.util.Map;

// 登录

public class LoginBackBean extends BaseBean {
    /**
     * Every profile and settings read goes through this object, and it is null until filled, so
     * callers reading settings depend on it being present first.
     */
    private DataEntity data;
    /**
     * A primitive int, so the count reads as 0 when it was never set.
     */
    private int badge;
    private String diyId;
    private String diyName;
    private String imgPath;
    private String hasAlias;
    private String isMallAppMenuSign;
    /**
     * Values are untyped Objects, so each reader must cast them and handle type mismatches and
     * nulls itself. The getter returns this same map, so changes a caller makes to it are seen by
     * this bean.
     */
    private Map<String, Object> appMallMenu;

    public DataEntity getData() {
        return data;
    }

    public int getBadge() {
        return badge;
    }

    public String getDiyId() {
        return diyId;
    }

    public String getDiyName() {
        return diyName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getHasAlias() {
        return hasAlias;
    }

    public String getIsMallAppMenuSign() {
        return isMallAppMenuSign;
    }

    public Map<String, Object> getAppMallMenu() {
        return appMallMenu;
    }

    // 操作员信息、菜单和各项设置
    public static class DataEntity {
        /**
         * Returned exactly as stored; this class does no expiry or validity handling of the token.
         */
        private String tokenId;
        private String accountName;
        private String currentOperatorId;
        private String currentOperatorName;
        /**
         * The operator type is text, and no enum or check constrains its values.
         */
        private String currentOperatorType;
        private String currentOperatorComId;
        private String currentOperatorComName;
        private String currentOperatorComDepartmentId;
        private String currentOperatorComDepartmentName;
        private String currentOperatorlinkId;
        private String currentOperatorlinkMain;
        /**
         * The resign time is raw text, and no date parsing happens here.
         */
        private String currentOperatorResignTime;
        private String driverSign;
        /**
         * One of the few int switches, so it defaults to 0 when never filled, whereas the String
         * switches default to null.
         */
        private int toMallSign;
        /**
         * Most switches from here down are Strings, so callers compare text, and a missing value
         * reads as null rather than false.
         */
        private String isShowOther;
        private String isSelectClientModify;
        private String showZero;
        private String inStoreSaveType;
        private String outStoreApplySaveType;
        private String clientReceiveAddressCanAddOrEdit;
        private String clientSaveOrderHDFKCanUseCoupon;
        private String isShowArrearageQuota;
        private String isDefaultClient;
        private String isMustHaveClient;
        private String isSelectSendMode;
        private String isPhotosClock;
        private String isShowInvoice;
        private String isShowUrgentSign;
        private String apcrequired;
        private String isCanMultiple;
        private String isCanVisitSummaryMultiple;
        private String isClientAddressDefault;
        private String orderDetailQueryCriteria;
        private String orderSumQueryCriteria;
        private String isMustHaveFileVistOn;
        private String timeIsBackgroundImage;
        private String homeIsWindow;
        private String homeWindowImagePath;
        private String homeIsOldVersion;
        private String isShowGoodsBatchSort;
        /**
         * An int limit that reads as 0 when absent, so callers using it as a count must expect
         * zero.
         */
        private int reportShowNum;
        private String canModifyPrice;
        /**
         * An int length threshold, again 0 when never filled.
         */
        private int textNumForCurrentStoreQuery;
        /**
         * A primitive boolean, so an absent value reads as false.
         */
        private boolean overStoreNumPassSign;
        private String isAutoLocation;
        /**
         * interval, beginTime and endTime stay as text with no parsing or range check, so an empty
         * or malformed value reaches the caller unchanged.
         */
        private String interval;
        private String beginTime;
        private String endTime;
        /**
         * An int sign paired with the text message below; the class does not tie the two together.
         */
        private int daysAheadAlarmSign;
        private String daysAheadAlarmMessage;
        private String compersinnelWorkLogIsNewPage;
        private String isWorkIsToast;
        /**
         * A single nested object that stays null unless filled; callers reading its ids depend on
         * it being present.
         */
        private CwClientDuiZhangDanAffirmEntity cwClientDuiZhangDanAffirm;
        /**
         * Top-level menu groups, null until filled; each group's children list can likewise be
         * null.
         */
        private List<MenuEntity> menu;

        public String getTokenId() {
            return tokenId;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getCurrentOperatorId() {
            return currentOperatorId;
        }

        public String getCurrentOperatorName() {
            return currentOperatorName;
        }

        public String getCurrentOperatorType() {
            return currentOperatorType;
        }

        public String getCurrentOperatorComId() {
            return currentOperatorComId;
        }

        public String getCurrentOperatorComName() {
            return currentOperatorComName;
        }

        public String getCurrentOperatorComDepartmentId() {
            return currentOperatorComDepartmentId;
        }

        public String getCurrentOperatorComDepartmentName() {
            return currentOperatorComDepartmentName;
        }

        public String getCurrentOperatorlinkId() {
            return currentOperatorlinkId;
        }

        public String getCurrentOperatorlinkMain() {
            return currentOperatorlinkMain;
        }

        public String getCurrentOperatorResignTime() {
            return currentOperatorResignTime;
        }

        public String getDriverSign() {
            return driverSign;
        }

        public int getToMallSign() {
            return toMallSign;
        }

        public String getIsShowOther() {
            return isShowOther;
        }

        public String getIsSelectClientModify() {
            return isSelectClientModify;
        }

        public String getShowZero() {
            return showZero;
        }

        public String getInStoreSaveType() {
            return inStoreSaveType;
        }

        public String getOutStoreApplySaveType() {
            return outStoreApplySaveType;
        }

        public String getClientReceiveAddressCanAddOrEdit() {
            return clientReceiveAddressCanAddOrEdit;
        }

        public String getClientSaveOrderHDFKCanUseCoupon() {
            return clientSaveOrderHDFKCanUseCoupon;
        }

        public String getIsShowArrearageQuota() {
            return isShowArrearageQuota;
        }

        public String getIsDefaultClient() {
            return isDefaultClient;
        }

        public String getIsMustHaveClient() {
            return isMustHaveClient;
        }

        public String getIsSelectSendMode() {
            return isSelectSendMode;
        }

        public String getIsPhotosClock() {
            return isPhotosClock;
        }

        public String getIsShowInvoice() {
            return isShowInvoice;
        }

        public String getIsShowUrgentSign() {
            return isShowUrgentSign;
        }

        public String getApcrequired() {
            return apcrequired;
        }

        public String getIsCanMultiple() {
            return isCanMultiple;
        }

        public String getIsCanVisitSummaryMultiple() {
            return isCanVisitSummaryMultiple;
        }

        public String getIsClientAddressDefault() {
            return isClientAddressDefault;
        }

        public String getOrderDetailQueryCriteria() {
            return orderDetailQueryCriteria;
        }

        public String getOrderSumQueryCriteria() {
            return orderSumQueryCriteria;
        }

        public String getIsMustHaveFileVistOn() {
            return isMustHaveFileVistOn;
        }

        public String getTimeIsBackgroundImage() {
            return timeIsBackgroundImage;
        }

        public String getHomeIsWindow() {
            return homeIsWindow;
        }

        public String getHomeWindowImagePath() {
            return homeWindowImagePath;
        }

        public String getHomeIsOldVersion() {
            return homeIsOldVersion;
        }

        public String getIsShowGoodsBatchSort() {
            return isShowGoodsBatchSort;
        }

        public int getReportShowNum() {
            return reportShowNum;
        }

        public String getCanModifyPrice() {
            return canModifyPrice;
        }

        public int getTextNumForCurrentStoreQuery() {
            return textNumForCurrentStoreQuery;
        }

        public boolean getOverStoreNumPassSign() {
            return overStoreNumPassSign;
        }

        public String getIsAutoLocation() {
            return isAutoLocation;
        }

        public String getInterval() {
            return interval;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getDaysAheadAlarmSign() {
            return daysAheadAlarmSign;
        }

        public String getDaysAheadAlarmMessage() {
            return daysAheadAlarmMessage;
        }

        public String getCompersinnelWorkLogIsNewPage() {
            return compersinnelWorkLogIsNewPage;
        }

        public String getIsWorkIsToast() {
            return isWorkIsToast;
        }

        public CwClientDuiZhangDanAffirmEntity getCwClientDuiZhangDanAffirm() {
            return cwClientDuiZhangDanAffirm;
        }

        public List<MenuEntity> getMenu() {
            return menu;
        }

        // 客户登录时待确认的对账单
        public static class CwClientDuiZhangDanAffirmEntity {
            /**
             * Company and client ids with their display names, plus the cycle detail id, all as
             * Strings with getters only.
             */
            private String comId;
            private String comName;
            private String clientId;
            private String clientName;
            private String clientDuiZhangCycleDetailId;

            public String getComId() {
                return comId;
            }

            public String getComName() {
                return comName;
            }

            public String getClientId() {
                return clientId;
            }

            public String getClientName() {
                return clientName;
            }

            public String getClientDuiZhangCycleDetailId() {
                return clientDuiZhangCycleDetailId;
            }
        }

        // 菜单分组
        public static class MenuEntity {
            /**
             * The group's own int id. Child menus use the same field name for their own ids, so a
             * group id and a child id are separate values.
             */
            private int menuId;
            /**
             * Null until filled, so code that walks groups must check each children list before
             * iterating it.
             */
            private List<ChildrenEntity> children;

            public int getMenuId() {
                return menuId;
            }

            public List<ChildrenEntity> getChildren() {
                return children;
            }

            // 分组下的功能菜单
            public static class ChildrenEntity {
                /**
                 * The menuId is an int, so a missing value reads as 0.
                 */
                private int menuId;
                private String title;

                public int getMenuId() {
                    return menuId;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
