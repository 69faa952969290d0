/*
 * Tests where the app goes at start and what it stores. With no stored user, the launcher's
 * welcome screen leads to LoginActivity. With a stored user it leads to MainActivity after two
 * seconds, and this still holds after a simulated restart. A review flag is saved from the
 * backend's answer at start. restart builds a fresh MyApplication on the same storage, so anything
 * kept in preferences carries over.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wt.framework.utils.VolleyUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import stub.Backend;

public class AppStartTest extends AppTestSupport {

    @Test
    public void withNoStoredUserTheLoginScreenFollowsTheWelcome() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void aStoredUserOpensMainAfterTheWelcomesTwoSecondsAlsoAfterARestart() {
        login();
        restart();
        Application app = RuntimeEnvironment.getApplication();
        Activity welcome = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second in, the welcome screen has started nothing yet. The second idle second is
        // when it finishes and starts MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        assertTrue(next(welcome) instanceof MainActivity);
    }

    @Test
    public void theReviewFlagIsStoredFromTheAnswerAtStart() {
        // reviewFlag is null until the startup answer has been stored. The data's first version
        // has androidCheck 1, which the app saves as true.
        waitFor(() -> reviewFlag() != null);
        assertTrue(reviewFlag()); // androidCheck 1
        // The changed answer only reaches the app through the startup request that the new
        // MyApplication makes.
        Backend.data.versions.get(0).androidCheck = 0;
        restart();
        waitFor(() -> !reviewFlag());
        assertFalse(reviewFlag());
    }

    /** Starts the app again, as after its process ended: a new MyApplication on the same storage. */
    private static void restart() {
        // Same teardown as cleanUp after each test, done here before the new application's
        // onCreate runs.
        VolleyUtils.getRequestQueue().stop();
        ImageLoader.getInstance().destroy();
        MyApplication app = new MyApplication();
        // attachBaseContext is protected, so it is called by reflection. Reusing the existing base
        // context keeps the same shared preferences.
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    private static Boolean reviewFlag() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wt_framework", Context.MODE_PRIVATE);
        // Returns null for an absent key, so callers can tell "not stored yet" apart from false.
        return prefs.contains("BUNDLE_KEY_IS_CHECK_ANDROID") ? prefs.getBoolean("BUNDLE_KEY_IS_CHECK_ANDROID", false) : null;
    }
}
