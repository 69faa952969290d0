package com.example.ydm.jiuyao.bean;

import java.util.List;

public class WithdrawalsRecordBean {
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
        private String alreadyCash;
        private List<ListBean> list;

        public String getAllIncome() {
            return allIncome;
        }

        public void setAllIncome(String allIncome) {
            this.allIncome = allIncome;
        }

        public String getAlreadyCash() {
            return alreadyCash;
        }

        public void setAlreadyCash(String alreadyCash) {
            this.alreadyCash = alreadyCash;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int status;
            private String money;
            private String addTime;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }
        }
    }
}
