package com.example.ydm.jiuyao.bean;

public class IsCheckVersionBean {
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
        private int androidCheck;

        public int getAndroidCheck() {
            return androidCheck;
        }

        public void setAndroidCheck(int androidCheck) {
            this.androidCheck = androidCheck;
        }
    }
}
