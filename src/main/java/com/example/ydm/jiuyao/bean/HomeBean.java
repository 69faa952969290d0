/*
 * Reply for the home screen whose nested data gives the avatar URL plus the total and today's
 * income, both as strings.
 */
package com.example.ydm.jiuyao.bean;

public class HomeBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImgUrl;
        private String allIncome;
        private String todayIncome;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getAllIncome() {
            return allIncome;
        }

        public String getTodayIncome() {
            return todayIncome;
        }
    }
}
