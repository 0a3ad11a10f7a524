/*
 * Plain holder for the settings JSON, nested as status and api_version, then DetailBean, then
 * SettingBean holding lists of AppBean and UnitBean. Nothing in the class assigns the fields, so
 * they hold only what is written into them by field name from outside; renaming a field cuts it
 * off from its key. Every getter returns the raw field, so absent keys come back as 0 or null.
 */
package com.talnenix.commonsdk.base.setting;

import java.util.List;

/**
 * 服务端 /setting/batch/ 下发的设置 与配置文件中的默认设置结构相同
 */
public class SettingEntity {

    /**
     * Stays 0 when the key is missing, so 0 cannot be told apart from absent.
     */
    private int status;
    private String api_version;
    /**
     * Null when detail is absent, so callers must check it before reaching getSetting.
     */
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public String getApi_version() {
        return api_version;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String updateTime;
        private String session;
        private String group_id;
        /**
         * Null when the setting key is missing; the app and unit lists below can also be null
         * rather than empty.
         */
        private SettingBean setting;

        public String getUpdateTime() {
            return updateTime;
        }

        public String getSession() {
            return session;
        }

        public String getGroup_id() {
            return group_id;
        }

        public SettingBean getSetting() {
            return setting;
        }
    }

    public static class SettingBean {
        private List<AppBean> app;
        private List<UnitBean> unit;

        public List<AppBean> getApp() {
            return app;
        }

        public List<UnitBean> getUnit() {
            return unit;
        }
    }

    /**
     * Every value is kept as a String, including the timing fields; StringUtils.strParseLong turns
     * them into numbers and gives 0 for null or malformed text.
     */
    public static class AppBean {
        private String name;
        private String sdkPlatform;
        private String appID;
        private String appKey;
        private String sid;
        private String cacheTimeS;
        private String requestTimeoutMs;
        private String extra;

        public String getName() {
            return name;
        }

        public String getSdkPlatform() {
            return sdkPlatform;
        }

        public String getAppID() {
            return appID;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getSid() {
            return sid;
        }

        public String getCacheTimeS() {
            return cacheTimeS;
        }

        public String getRequestTimeoutMs() {
            return requestTimeoutMs;
        }

        public String getExtra() {
            return extra;
        }
    }

    /**
     * UnitBean keeps status as a String, unlike the outer int status, so comparisons must be
     * textual.
     */
    public static class UnitBean {
        private String name;
        private String unitID;
        private String status;
        private String adOrder;
        private String minTimeInterval;
        private String maxTimeInterval;
        private String sid;
        private String extra;

        public String getName() {
            return name;
        }

        public String getUnitID() {
            return unitID;
        }

        public String getStatus() {
            return status;
        }

        public String getAdOrder() {
            return adOrder;
        }

        public String getMinTimeInterval() {
            return minTimeInterval;
        }

        public String getMaxTimeInterval() {
            return maxTimeInterval;
        }

        public String getSid() {
            return sid;
        }

        public String getExtra() {
            return extra;
        }
    }
}
