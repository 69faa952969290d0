/*
 * Reply holding a share template: title, content, a full and a short share URL and a shareImage
 * string. The fields line up with ShareOptionsBean's constructor, except that the image there is a
 * UMImage rather than a string.
 */
package com.example.ydm.jiuyao.bean;

public class ShareTemplateBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String shareUrl;
        private String shareShortUrl;
        private String shareImage;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareShortUrl() {
            return shareShortUrl;
        }

        public String getShareImage() {
            return shareImage;
        }
    }
}
