/*
 * Exercises framework helpers the app builds on, each against the Backend: the image loader's
 * picture cache size and clearing, a social sign-in the platform refuses, HttpService requests for
 * the latest withdrawals and a nickname change, and a Volley GET whose params go in the query.
 * Requests run through call, which hands a listener and an error listener to the request and
 * blocks in waitFor until either has written the single answer slot. Errors come back as text
 * starting with "error ", so a failed request still ends the wait.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.UserInfoActivity;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.IConstantPool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wt.framework.social.SocialActivityUtils;
import com.wt.framework.utils.ImageLoaderUtils;
import com.wt.framework.utils.VolleyUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import stub.Backend;

public class FrameworkCallsTest extends AppTestSupport {

    @Test
    public void thePictureCacheTellsItsSizeAndIsCleared() throws Exception {
        String[] pics = {"http://api.sample-host.example/img/news1.png", "http://api.sample-host.example/img/news2.png"};
        // as on a device, where the app's cache lies on the SD card it has the permission for (Robolectric's default
        // has no SD card: there UIL falls back on the app's cache folder, which Volley's cache shares)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Destroying the singleton first lets init configure it again with the mounted storage and
        // granted permission set above; an already initialized loader would keep its earlier
        // configuration.
        ImageLoader.getInstance().destroy();
        ImageLoaderUtils.init(RuntimeEnvironment.getApplication());
        DiskCache disk = ImageLoader.getInstance().getDiskCache();
        ImageView[] views = {new ImageView(RuntimeEnvironment.getApplication()), new ImageView(RuntimeEnvironment.getApplication())};
        for (int i = 0; i < pics.length; i++) {
            ImageLoaderUtils.loaderDefaultPic(pics[i], views[i]);
        }
        // A view's loading URI is cleared once its load ends, so null for both views means both
        // pictures have finished.
        waitFor(() -> Arrays.stream(views).allMatch(v -> ImageLoader.getInstance().getLoadingUriForView(v) == null));
        assertEquals(2, ImageLoader.getInstance().getMemoryCache().keys().size());
        assertEquals("198B", ImageLoaderUtils.getPicCacheSize());
        // bigger entries, as bigger pictures leave them
        disk.save("http://api.sample-host.example/img/big.png", new ByteArrayInputStream(new byte[2000]), null);
        // The expected strings follow the byte total: 198 + 2000 = 2198 bytes, and 2198 / 1024 ≈
        // 2.15 KB; adding 2 × 1024 × 1024 bytes gives 2099350 bytes, about 2.00 MB.
        assertEquals("2.15KB", ImageLoaderUtils.getPicCacheSize());
        disk.save("http://api.sample-host.example/img/huge.png", new ByteArrayInputStream(new byte[2 * 1024 * 1024]), null);
        assertEquals("2.00MB", ImageLoaderUtils.getPicCacheSize());

        // Clearing must empty both caches: the disk one, reported as 0B, and the memory one.
        ImageLoaderUtils.clearPicCache();
        assertEquals("0B", ImageLoaderUtils.getPicCacheSize());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }

    @Test
    public void aSocialSignInThatThePlatformRefusesEndsWithNoData() {
        SocialActivityUtils screen = (SocialActivityUtils) show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        List<Object> results = new ArrayList<>();
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA}) {
            // Each callback appends the platform and its data, so a refusal shows as the platform
            // followed by null, in the loop's order WEIXIN, SINA.
            screen.onSocialLogin(platform, (p, data) -> results.addAll(Arrays.asList(p, data)));
        }
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, null, SHARE_MEDIA.SINA, null), results);
    }

    @Test
    public void theLatestWithdrawalsComeFromTheBackend() {
        login();
        // The answer is read as a plain map, so each entry of data comes back as a map of field
        // names to values rather than a bean.
        Map<String, Object> answer = new Gson().fromJson(call(HttpService::getLatelyDrawList), new TypeToken<Map<String, Object>>() {}.getType());
        List<Map<String, String>> list = (List<Map<String, String>>) answer.get("data");
        assertEquals(List.of("阿强", "小明"), list.stream().map(m -> m.get("nickName")).toList());
        assertEquals(List.of("100.00", "10.00"), list.stream().map(m -> m.get("money")).toList());
    }

    @Test
    public void aChangedNicknameShowsInUserInfo() {
        login();
        CommonBean answer = new Gson().fromJson(call((l, e) -> HttpService.NickNameChange("明明", l, e)), CommonBean.class);
        assertEquals(0, answer.getCode());
        // The request must both succeed with code 0 and change the Backend record before the user
        // info screen is opened to load the name.
        assertEquals("明明", Backend.user(MOBILE).nickName);
        Activity info = show(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        // tv_username is checked only after tv_name has shown the new name.
        waitFor(() -> "明明".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("明明", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void aGetSendsItsParamsInTheQuery() {
        String answer = call((l, e) -> VolleyUtils.get(IConstantPool.sCommonUrl, null, Map.of("a", "public", "m", "shareInterface"), l, e));
        assertEquals(0, new Gson().fromJson(answer, CommonBean.class).getCode());
        // The params a=public and m=shareInterface reaching the Backend as the call
        // public/shareInterface shows they travelled in the query.
        assertTrue(Backend.calls.contains("public/shareInterface"));
    }

    /** Sends a request of HttpService and waits for its answer. */
    private static String call(BiConsumer<Response.Listener<String>, Response.ErrorListener> request) {
        // A one-element array lets the lambdas write the answer, since a local captured by a
        // lambda must be effectively final.
        String[] answer = new String[1];
        request.accept(r -> answer[0] = r, e -> answer[0] = "error " + e);
        // Either listener ends the wait, as each writes a non-null string.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
