/*
 * Asks a server whether a different app version exists and, if so, opens UpdateDialog. A GET to
 * the configured check url returns JSON that Gson maps to UpdateBean. On a success code, the
 * download url gets the configured base path as a prefix and the version name is compared with the
 * running app's. In foreground mode a progress dialog and toasts report each outcome. Background
 * mode stays silent unless an update is found.
 */
package com.wt.framework.update;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wt.framework.utils.ActivityBaseUtils;
import com.wt.framework.utils.ApplicationUtils;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;

public class WtUpdateAgent {

    /**
     * The response code that counts as a successful check. Any other code ends the check with no
     * dialog and no toast.
     */
    public static int Response_Success_Code = 0;

    /**
     * @param isBackground 是否后台隐藏提示
     */
    public static void update(final ActivityBaseUtils utils, final boolean isBackground) {
        if (!isBackground) {
            utils.showProgressDialog("正在检测更新请稍等...");
        }
        VolleyUtils.get(ApplicationUtils.getInstance().wtUpdateAgentUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Both listeners close the progress dialog under the same condition that
                        // opened it.
                        if (!isBackground) {
                            utils.dismissProgress();
                        }
                        try {
                            UpdateBean bean = new Gson().fromJson(s, UpdateBean.class);
                            if (bean.getCode() == Response_Success_Code) {
                                UpdateBean.DataBean data = bean.getData();
                                String pathUrl = ApplicationUtils.getInstance().wtUpdatePathUrl();
                                // A null base path becomes empty, so the url is kept as received.
                                // With base P and url a.apk the result is Pa.apk.
                                if (pathUrl == null) {
                                    pathUrl = "";
                                }
                                data.setUpdateUrl(String.format("%s%s", pathUrl, data.getUpdateUrl()));
                                String versionName = data.getUpdateVersionName();
                                // This is plain inequality, not an ordering: any different
                                // non-empty name, older or newer, opens the dialog. utils serves
                                // as the dialog's Context.
                                if (StringUtils.isNotEmpty(versionName) && !versionName.equals(utils.getVersionName())) {
                                    UpdateDialog.show(utils, data);
                                } else {
                                    if (!isBackground) {
                                        utils.toast("已是最新版本");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a null body or a missing data object,
                            // is only logged, with no toast even in foreground mode.
                            Log.e("down", "onResponse 解析出错");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (!isBackground) {
                            utils.dismissProgress();
                            utils.toast("网络连接异常。。。");
                        }
                    }
                });
    }
}
