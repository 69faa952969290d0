/*
 * Reply whose data is a list of news items, each with an id, a title, image and source URLs, a
 * money value and share and browse counts, all as strings.
 */
package com.example.ydm.jiuyao.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A static nested class does not inherit CommonBean's Serializable, so DataBean declares it
     * itself; without it, writing a NewsBean that holds items through an object stream would throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String imgUrl;
        private String sourceUrl;
        private String money;
        private String shareCount;
        private String browseCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getMoney() {
            return money;
        }

        public String getShareCount() {
            return shareCount;
        }

        public String getBrowseCount() {
            return browseCount;
        }
    }
}
