/*
 * Reply with the member's profile: avatar URL, nickname and mobile number in data, all as strings.
 */
package com.example.ydm.jiuyao.bean;

public class MemberInfoBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImgUrl;
        private String nickName;
        private String mobile;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
