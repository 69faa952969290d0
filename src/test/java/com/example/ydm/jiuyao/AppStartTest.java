package com.example.ydm.jiuyao;

import static org.junit.Assert.assertTrue;

import com.example.ydm.jiuyao.activity.LoginActivity;

import org.junit.Test;

public class AppStartTest extends AppTestSupport {

    @Test
    public void withNoStoredUserTheLoginScreenFollowsTheWelcome() {
        assertTrue(launch() instanceof LoginActivity);
    }
}
