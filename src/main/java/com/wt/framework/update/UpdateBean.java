/*
 * Reply of the update check: code and msg plus data giving the new version name, update notes, the
 * download URL and the forceUpdate flag. It repeats CommonBean's fields instead of extending it.
 * updateUrl has a setter, so the URL can be rewritten after parsing.
 */
package com.wt.framework.update;

public class UpdateBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String updateVersionName;
        private String updateInfo;
        private String updateUrl;
        // 1为强制更新
        private int forceUpdate;

        public String getUpdateVersionName() {
            return updateVersionName;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
