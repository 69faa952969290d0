/*
 * Builds and sends the app's API requests as static, stateless calls. Nearly all of them post to
 * sCommonUrl with two routing fields, a for the module and m for the method. Calls that take
 * arguments also send a json field, which holds those arguments as one JSON object string from
 * parseJson. MyApplication supplies the headers. Replies reach the caller's listeners as raw
 * strings, so parsing and the success-code check happen in the callers, as in
 * ActivityUtils.refreshSMSS. getShareInterface alone sends a GET to a fixed URL.
 */
package com.example.ydm.jiuyao.utils;

import com.android.volley.Response;
import com.example.ydm.jiuyao.activity.MyApplication;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.wt.framework.utils.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpService implements IConstantPool {

    /**
     * Turns a string map into JSON object text. Every value stays a string, so pageNo 1 and
     * pageRows 10 become {"pageNo":"1","pageRows":"10"}, not numbers. Key order follows HashMap
     * iteration, not the order of the put calls.
     */
    public static String parseJson(Map<String, String> jsonParams) {
        JSONObject js = new JSONObject();
        for (Map.Entry<String, String> entry : jsonParams.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            try {
                // A null value removes the key instead of writing null, so a null argument is left
                // out of the request.
                js.put(key, val);
            } catch (JSONException e) {
                // A key that fails is only logged; the rest of the map is still written.
                e.printStackTrace();
            }
        }
        return js.toString();
    }

    /**
     * 版本检测
     */
    public static void IsCheckVersion(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // The only argument is the installed app's version code as a decimal string. The call goes
        // to the android module rather than home.
        jsonParams.put("thisVersionNo", String.valueOf(UmengMessageDeviceConfig.getAppVersionCode(MyApplication.getInstance())));
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "android");
        urlParams.put("m", "getIsCheckVersion");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 主页数据
     */
    public static void getHomeIndex(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        // No json field: only the routing pair and the headers go out.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "homeIndex");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 提现记录
     */
    public static void getWithdrawalsRecord(int pageNo, int pageRows, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // This paging pair goes out as strings, and the same two fields recur in every paged call
        // below.
        jsonParams.put("pageNo", String.valueOf(pageNo));
        jsonParams.put("pageRows", String.valueOf(pageRows));
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "withdrawalsRecord");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 提现须知
     */
    public static void withdrawals(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        // Same home module as the record list, but with no arguments.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "withdrawals");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 添加提现信息
     */
    public static void addWithdrawals(double money, String aliPayName, String realName, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // String.valueOf(double) keeps a decimal point: 12.5 is sent as "12.5" and 10 as "10.0".
        // The two names pass through as given.
        jsonParams.put("money", String.valueOf(money));
        jsonParams.put("aliPayName", aliPayName);
        jsonParams.put("realName", realName);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "addWithdrawals");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 最近提现列表
     */
    public static void getLatelyDrawList(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        // Sends no paging fields, unlike getWithdrawalsRecord.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "latelyDrawList");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 收益排行
     */
    public static void getIncomeRank(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        // Argument-free home call; only the m value separates it from latelyDrawList.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "incomeRank");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 收益列表
     */
    public static void getIncomeList(int pageNo, int pageRows, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Paged exactly like getWithdrawalsRecord; only the m value differs.
        jsonParams.put("pageNo", String.valueOf(pageNo));
        jsonParams.put("pageRows", String.valueOf(pageRows));
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "incomeList");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 收益帮助
     */
    public static void getIncomeHelp(int pageNo, int pageRows, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Also paged, with the same two string fields as incomeList.
        jsonParams.put("pageNo", String.valueOf(pageNo));
        jsonParams.put("pageRows", String.valueOf(pageRows));
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "home");
        urlParams.put("m", "incomeHelp");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 用户信息
     */
    public static void MemberInfo(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        // Sends no user id in its parameters; only the routing pair and the common headers go out.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "member");
        urlParams.put("m", "memberInfo");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 修改昵称
     */
    public static void NickNameChange(String nickName, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // The nick name is sent as given, with no trimming or length check here.
        jsonParams.put("nickName", nickName);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "member");
        urlParams.put("m", "nickNameChange");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 修改密码
     */
    public static void PwdChange(String mobile, String pwd, String verifyCode, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Same three fields as RegistUser and PwdReset, but under the member module.
        jsonParams.put("mobile", mobile);
        jsonParams.put("pwd", pwd);
        jsonParams.put("verifyCode", verifyCode);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "member");
        urlParams.put("m", "pwdChange");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 意见反馈
     */
    public static void SubmitFeedback(String content, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Feedback text is sent as given, so an empty string still produces a request.
        jsonParams.put("content", content);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "member");
        urlParams.put("m", "submitFb");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 登录接口
     */
    public static void LoginUser(String mobile, String pwd, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Mobile and password go out as plain strings inside the json field.
        jsonParams.put("mobile", mobile);
        jsonParams.put("pwd", pwd);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "user");
        urlParams.put("m", "loginUser");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 注册用户
     */
    public static void RegistUser(String mobile, String pwd, String verifyCode, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Same three fields as PwdChange and PwdReset, here under the user module.
        jsonParams.put("mobile", mobile);
        jsonParams.put("pwd", pwd);
        jsonParams.put("verifyCode", verifyCode);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "user");
        urlParams.put("m", "registUser");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 忘记密码
     */
    public static void PwdReset(String mobile, String pwd, String verifyCode, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // Fields match RegistUser; only the m value differs.
        jsonParams.put("mobile", mobile);
        jsonParams.put("pwd", pwd);
        jsonParams.put("verifyCode", verifyCode);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "user");
        urlParams.put("m", "pwdReset");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 退出接口
     */
    public static void Logout(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> urlParams = new HashMap<>();
        // Argument-free user call, with no json field.
        urlParams.put("a", "user");
        urlParams.put("m", "logout");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 发送短信验证码
     */
    public static void SendSmsVerifyCode(String mobile, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // ActivityUtils.refreshSMSS hands this m value to VolleyUtils.cancel, so renaming one
        // without the other breaks that link.
        jsonParams.put("mobile", mobile);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "public");
        urlParams.put("m", "appSendSmsVerifyCode");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * Paged invite list: pageNo and pageRows go into the json field as strings under the invite
     * module.
     */
    public static void getInviteIndex(int pageNo, int pageRows, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("pageNo", String.valueOf(pageNo));
        jsonParams.put("pageRows", String.valueOf(pageRows));
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "invite");
        urlParams.put("m", "inviteIndex");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * Argument-free call to the news module.
     */
    public static void NewsCategory(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "news");
        urlParams.put("m", "newsCategory");
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * Paged news list filtered by categoryId, which is sent as given, plus type as its decimal
     * string. A null categoryId is dropped from the JSON by parseJson.
     */
    public static void NewsList(int pageNo, int pageRows, String categoryId, int type, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("pageNo", String.valueOf(pageNo));
        jsonParams.put("pageRows", String.valueOf(pageRows));
        jsonParams.put("categoryId", categoryId);
        jsonParams.put("type", String.valueOf(type));
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "news");
        urlParams.put("m", "newsList");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 分享模板
     */
    public static void ShareTemplate(String contentType, String sourceId, Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        // contentType and sourceId are both passed through as strings.
        jsonParams.put("contentType", contentType);
        jsonParams.put("sourceId", sourceId);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "public");
        urlParams.put("m", "shareTemplate");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * Shortcut to the same endpoint with contentType fixed to "1". It sends no sourceId key at all
     * rather than an empty one.
     */
    public static void ShareTemplate(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("contentType", "1");
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("a", "public");
        urlParams.put("m", "shareTemplate");
        urlParams.put("json", parseJson(jsonParams));
        VolleyUtils.post(sCommonUrl, urlParams, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }

    /**
     * 获取分享接口信息
     */
    public static void getShareInterface(Response.Listener<String> onResponseListener, Response.ErrorListener onErrorListener) {
        // GET instead of POST. The a and m values already sit in the query string of
        // Api_ShareInterFaceUrl, and no json field is sent.
        VolleyUtils.get(Api_ShareInterFaceUrl, MyApplication.getHeaders(), onResponseListener, onErrorListener);
    }


}
