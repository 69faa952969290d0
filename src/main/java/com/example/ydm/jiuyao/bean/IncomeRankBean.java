/*
 * Reply for an income ranking: data wraps a list whose entries give an int sort position, a
 * nickname, an avatar URL and a total income string. The list sits one level deeper than in
 * IncomeHelpBean, so callers reach it through getData().getList().
 */
package com.example.ydm.jiuyao.bean;

import java.util.List;

public class IncomeRankBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int sort;
            private String nickName;
            private String headImgUrl;
            private String allIncome;

            public int getSort() {
                return sort;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getAllIncome() {
                return allIncome;
            }
        }
    }
}
