/*
 * Reply for the withdrawal history: data gives allIncome and alreadyCash as strings plus a list of
 * records, each with an int status, a money string and an addTime string. What each status number
 * means is decided outside these beans.
 */
package com.example.ydm.jiuyao.bean;

import java.util.List;

public class WithdrawalsRecordBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String allIncome;
        private String alreadyCash;
        private List<ListBean> list;

        public String getAllIncome() {
            return allIncome;
        }

        public String getAlreadyCash() {
            return alreadyCash;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int status;
            private String money;
            private String addTime;

            public int getStatus() {
                return status;
            }

            public String getMoney() {
                return money;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
