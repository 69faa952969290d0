/*
 * Login reply holding the userId and userToken; both the outer bean and its DataBean are
 * Serializable, so the whole reply can be written through an object stream.
 */
package com.example.ydm.jiuyao.bean;

import java.io.Serializable;

public class LoginBean extends CommonBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String userId;
        private String userToken;

        public String getUserId() {
            return userId;
        }

        public String getUserToken() {
            return userToken;
        }
    }
}
