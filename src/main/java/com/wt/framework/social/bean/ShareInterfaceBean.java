/*
 * Holds the share configuration response: a code, a message and a data section with one block per
 * platform, each giving an app ID, an app secret and an isShare flag. ShareDialog takes the data
 * section directly, reading the WeChat, QQ and Sina blocks in that order; a block adds its extra
 * grid entries and registers its credentials only when isShare is 1 and AppID is not empty. Every
 * member is a plain getter or setter with no validation, so an unset isShare stays at 0 and counts
 * as off.
 */
package com.wt.framework.social.bean;

public class ShareInterfaceBean {
    /**
     * code and msg are not consulted by the share dialog, which receives only the data section.
     */
    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All three blocks are read by ShareDialog's constructor, and the choice of blocks decides
     * which grid entries exist.
     */
    public static class DataBean {
        private WxListBean wxList;
        private QqListBean qqList;
        private SinaListBean sinaList;

        public WxListBean getWxList() {
            return wxList;
        }

        public void setWxList(WxListBean wxList) {
            this.wxList = wxList;
        }

        public QqListBean getQqList() {
            return qqList;
        }

        public void setQqList(QqListBean qqList) {
            this.qqList = qqList;
        }

        public SinaListBean getSinaList() {
            return sinaList;
        }

        public void setSinaList(SinaListBean sinaList) {
            this.sinaList = sinaList;
        }

        /**
         * Enabling this block adds the moments entry and registers the ID and secret; the plain
         * WeChat entry is listed either way.
         */
        public static class WxListBean {
            private String AppID;
            private String AppSecret;
            /**
             * Only the value 1 enables the block; 0, the default when unset, or any other number
             * leaves it off.
             */
            private int isShare;

            public String getAppID() {
                return AppID;
            }

            public void setAppID(String AppID) {
                this.AppID = AppID;
            }

            public String getAppSecret() {
                return AppSecret;
            }

            public void setAppSecret(String AppSecret) {
                this.AppSecret = AppSecret;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }
        }

        /**
         * One ID and secret pair, registered through setQQZone, enables two entries at once: QQ
         * and QZone.
         */
        public static class QqListBean {
            private String AppID;
            private String AppSecret;
            private int isShare;

            public String getAppID() {
                return AppID;
            }

            public void setAppID(String AppID) {
                this.AppID = AppID;
            }

            public String getAppSecret() {
                return AppSecret;
            }

            public void setAppSecret(String AppSecret) {
                this.AppSecret = AppSecret;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }
        }

        /**
         * Enabling this block adds a single Weibo entry, which can fill the fifth slot and push
         * out the system chooser entry.
         */
        public static class SinaListBean {
            private String AppID;
            private String AppSecret;
            private int isShare;

            public String getAppID() {
                return AppID;
            }

            public void setAppID(String AppID) {
                this.AppID = AppID;
            }

            public String getAppSecret() {
                return AppSecret;
            }

            public void setAppSecret(String AppSecret) {
                this.AppSecret = AppSecret;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }
        }
    }
}
