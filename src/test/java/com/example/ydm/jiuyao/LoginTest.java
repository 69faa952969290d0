package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.MyApplication;
import com.example.ydm.jiuyao.bean.LoginBean;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;

import stub.Backend;

public class LoginTest extends AppTestSupport {

    @Test
    public void aUserOfTheDataFileLogsInAndReachesMain() {
        assertTrue(login() instanceof MainActivity);
        LoginBean user = (LoginBean) SharedPreferencesUtils.getCurrentUserInfo();
        assertEquals(Backend.user(MOBILE).token, user.getData().getUserToken());
        assertEquals(Backend.user(MOBILE).token, MyApplication.getHeaders().get("userToken"));
    }
}
