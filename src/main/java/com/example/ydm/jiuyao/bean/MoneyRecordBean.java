/*
 * Reply whose data is a list of money records, each with a taskName, a money amount and an addTime
 * value, all as strings.
 */
package com.example.ydm.jiuyao.bean;

import java.util.List;

public class MoneyRecordBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String taskName;
        private String money;
        private String addTime;

        public String getTaskName() {
            return taskName;
        }

        public String getMoney() {
            return money;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
