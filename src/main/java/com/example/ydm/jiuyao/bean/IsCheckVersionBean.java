/*
 * Reply carrying a single int flag, androidCheck, inside data; the caller decides what its values
 * mean.
 */
package com.example.ydm.jiuyao.bean;

public class IsCheckVersionBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int androidCheck;

        public int getAndroidCheck() {
            return androidCheck;
        }
    }
}
