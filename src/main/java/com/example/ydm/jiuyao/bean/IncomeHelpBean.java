/*
 * Reply whose data is a list of entries, each pairing a taskName with its money amount given as a
 * string.
 */
package com.example.ydm.jiuyao.bean;

import java.util.List;

public class IncomeHelpBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String taskName;
        private String money;

        public String getTaskName() {
            return taskName;
        }

        public String getMoney() {
            return money;
        }
    }
}
