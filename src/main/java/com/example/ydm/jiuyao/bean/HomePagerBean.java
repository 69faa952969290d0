package com.example.ydm.jiuyao.bean;

/**
 * One tile of the home grid; not an answer of the backend.
 */
public class HomePagerBean {
    public int resId;
    public String title;
    public String content;

    public HomePagerBean(int resId, String title, String content) {
        this.resId = resId;
        this.title = title;
        this.content = content;
    }
}
