/*
 * Constants shared by classes implementing this interface: the API base, reply codes compared with
 * parsed beans, intent keys, and two query URLs built on the base.
 */
package com.example.ydm.jiuyao.utils;

public interface IConstantPool {

    /***
     * 通用接口网址
     */
    String sCommonUrl = "http://api.sample-host.example/api/";
    /**
     * 接口返回成功
     */
    int Response_Success_Code = 0;

    int Response_Un_Login_Code = 105;

    String BUNDLE_KEY_IS_CHECK_ANDROID = "BUNDLE_KEY_IS_CHECK_ANDROID";
    /**
     * Holds one %s slot that a format call must fill.
     */
    String Api_UpdateInfoUrl = sCommonUrl + "?a=public&m=updateInfo&json=%s";
    String BROAD_KEY_ALL_CHANNEL_NAME = "BROAD_KEY_ALL_CHANNEL_NAME";
    String BUNDLE_KEY_News_Bean = "BUNDLE_KEY_News_Bean";
    String Api_ShareInterFaceUrl = sCommonUrl + "?a=public&m=shareInterface";

}
