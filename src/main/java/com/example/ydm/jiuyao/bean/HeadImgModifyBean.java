package com.example.ydm.jiuyao.bean;

/**
 * data is the new avatar's URL.
 */
public class HeadImgModifyBean extends CommonBean {
    private String data;

    public String getData() {
        return data;
    }
}
