package com.example.ydm.jiuyao.bean;

public class InviteIndexBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String allIncome;
        private String prenticeCount;
        private int prenticeRewardPer;

        public String getAllIncome() {
            return allIncome;
        }

        public void setAllIncome(String allIncome) {
            this.allIncome = allIncome;
        }

        public String getPrenticeCount() {
            return prenticeCount;
        }

        public void setPrenticeCount(String prenticeCount) {
            this.prenticeCount = prenticeCount;
        }

        public int getPrenticeRewardPer() {
            return prenticeRewardPer;
        }

        public void setPrenticeRewardPer(int prenticeRewardPer) {
            this.prenticeRewardPer = prenticeRewardPer;
        }
    }
}
