package com.example.ydm.jiuyao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.LoginActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wt.framework.utils.VolleyUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.Backend;

/**
 * Runs the app in Robolectric against the backend stand-in, which the JVM's proxy setting
 * (pom.xml) puts behind every http:// URL of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    public static final String MOBILE = "13800000001";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @After
    public void cleanUp() throws Exception {
        VolleyUtils.getRequestQueue().stop();
        ImageLoader.getInstance().destroy();
        Backend.reset();
    }

    /** Idles the main looper, where Volley answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the manifest's launcher activity, as Android does, and follows it past the welcome delay. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next(welcome);
    }

    /** Creates and shows the activity that the intent names. */
    public static Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the activity that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return show(intent);
    }

    /** Logs the data file's first user in through LoginActivity; returns the MainActivity it opens. */
    public static Activity login() {
        Activity login = show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return next(login);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
