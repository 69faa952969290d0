/*
 * Reply for the invite page: allIncome and prenticeCount arrive as strings, while
 * prenticeRewardPer is an int, so it can be used in arithmetic without parsing.
 */
package com.example.ydm.jiuyao.bean;

public class InviteIndexBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String allIncome;
        private String prenticeCount;
        private int prenticeRewardPer;

        public String getAllIncome() {
            return allIncome;
        }

        public String getPrenticeCount() {
            return prenticeCount;
        }

        public int getPrenticeRewardPer() {
            return prenticeRewardPer;
        }
    }
}
