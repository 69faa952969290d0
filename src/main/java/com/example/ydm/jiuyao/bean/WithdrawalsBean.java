/*
 * Reply for the withdrawal screen: data holds factMoney as a string plus a list of entries, each
 * carrying only an int money value.
 */
package com.example.ydm.jiuyao.bean;

import java.util.List;

public class WithdrawalsBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String factMoney;
        private List<ListBean> list;

        public String getFactMoney() {
            return factMoney;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int money;

            public int getMoney() {
                return money;
            }
        }
    }
}
