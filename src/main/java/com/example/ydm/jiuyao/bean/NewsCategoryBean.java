/*
 * Reply whose data lists news categories, each given by a categoryId and a categoryName, both
 * strings.
 */
package com.example.ydm.jiuyao.bean;

import java.util.List;

public class NewsCategoryBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
