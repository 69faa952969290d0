/*
 * Shows a splash screen for two seconds after setup, then picks the next screen from the stored
 * user info. A saved LoginBean that has data opens MainActivity, anything else opens
 * LoginActivity, and the splash finishes so back does not return to it.
 */
package com.example.ydm.jiuyao.activity;

import android.os.Handler;
import android.view.View;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.LoginBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.wt.framework.utils.SharedPreferencesUtils;

public class WelcomeActivity extends ActivityUtils {
	@Override
	public int getContentView() {
		return R.layout.activity_welcome;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initEnd() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				LoginBean data = (LoginBean) SharedPreferencesUtils.getCurrentUserInfo();
				if (data!=null&&data.getData()!=null) {
					startWindow(MainActivity.class);
				}else{
					startWindow(LoginActivity.class);
				}
				WelcomeActivity.this.finish();
			}
		}, 2000);
	}
}
