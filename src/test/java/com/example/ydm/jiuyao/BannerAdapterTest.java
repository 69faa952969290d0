/*
 * Tests BannerAdapter's self-turning banner over a ViewPager and ViewPagerIndicator under
 * Robolectric's controlled clock. showBanner builds the host screen, an indicator that records
 * each position it is given, and an adapter that serves PICS by index. The tests read page numbers
 * as they run: page 1000 before the first turn, then 1001, 1002 and so on, with the image index
 * being the page modulo 3. at() advances time frame by frame and draws each frame, because a
 * scrolling pager only moves on when drawn.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.wt.framework.adapter.BannerAdapter;
import com.wt.framework.widget.ViewPagerIndicator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerAdapterTest extends AppTestSupport {
    /**
     * Three images, so page p shows PICS[p % 3].
     */
    static final String[] PICS = {"http://api.sample-host.example/img/news1.png", "http://api.sample-host.example/img/news2.png",
            "http://api.sample-host.example/img/invite.png"};
    ActivityController<FragmentActivity> screen;
    FragmentActivity host;
    ViewPager pager;
    BannerAdapter adapter;
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    long t0;
    /**
     * Stays -1 until the indicator is first given a position.
     */
    int indicated = -1;
    List<Object> clicked = new ArrayList<>();

    /** A screen with a pager and its indicator over it, as a caller of BannerAdapter sets them up. */
    @Before
    public void showBanner() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = screen.get();
        pager = new ViewPager(host);
        pager.setId(1);
        ViewPagerIndicator indicator = new ViewPagerIndicator(host, null) {
            @Override
            public void setOffX(int position, float offset) {
                super.setOffX(position, offset);
                indicated = position;
            }
        };
        FrameLayout root = new FrameLayout(host);
        root.addView(pager);
        root.addView(indicator);
        host.setContentView(root);
        adapter = new BannerAdapter(host.getSupportFragmentManager(), host, PICS.length, pager, indicator, ImageView.ScaleType.FIT_XY) {
            @Override
            public String downloadPicUrl(int position) {
                return PICS[position];
            }
        };
        adapter.setOnClickListener(v -> clicked.add(v.getTag()));
        pager.setAdapter(adapter);
        // The zero point for the times passed to at().
        t0 = SystemClock.uptimeMillis();
    }

    @Test
    public void theBannerTurnsThroughTheImagesOfTheStandIn() {
        at(40);
        assertEquals(0, pager.getCurrentItem());
        at(60);
        // the timer ticks as it starts, so page 1000 moves on to 1001 at once
        assertEquals(1001, pager.getCurrentItem());
        at(1500);
        // 1001 % 3 = 2, so both the indicator and the image use index 2.
        assertEquals(1001 % 3, indicated);
        assertShows(1001 % 3);
        at(1950);
        assertEquals(1001, pager.getCurrentItem());
        // The turn between 1950 ms and 2150 ms shows the 2 s period from the previous turn.
        at(2150);
        assertEquals(1002, pager.getCurrentItem());
        at(3500);
        assertEquals(1002 % 3, indicated);
        assertShows(1002 % 3);
        adapter.getSelectedView().performClick();
        // The click listener records the selected page's tag, 1002 % 3 = 0.
        assertEquals(List.of(1002 % 3), clicked);
    }

    @Test
    public void aDragStopsTheBannerAndItGoesOn4sAfter() {
        adapter.setTimeSpan(500);
        at(1500);
        // setTimeSpan does not reach the timer made with the adapter: still every 2 s
        assertEquals(1001, pager.getCurrentItem());
        long down = SystemClock.uptimeMillis();
        // Holding a drag from x 300 to 250 from 1500 ms to 6000 ms keeps the page at 1001, so a
        // held drag stops the timer.
        touch(down, MotionEvent.ACTION_DOWN, 300);
        touch(down, MotionEvent.ACTION_MOVE, 250);
        at(6000);
        assertEquals(1001, pager.getCurrentItem());
        touch(down, MotionEvent.ACTION_MOVE, 50);
        // Releasing after dragging to x 50 turns the page to 1002.
        touch(down, MotionEvent.ACTION_UP, 50);
        assertEquals(1002, pager.getCurrentItem());
        long up = SystemClock.uptimeMillis() - t0;
        // No turn 3.9 s after release, then a turn 4.1 s after it: the banner resumes 4 s after
        // the drag ends.
        at(up + 3900);
        assertEquals(1002, pager.getCurrentItem());
        at(up + 4100);
        assertEquals(1003, pager.getCurrentItem());
    }

    @Test
    public void theBannerStopsWhenItsScreenCloses() {
        at(60);
        screen.pause().stop().destroy();
        // Running, the banner would have reached 1002 at about 2 s and 1003 at about 4 s. Staying
        // on 1001 shows the timer stopped with the screen.
        at(4500);
        assertEquals(1001, pager.getCurrentItem());
    }

    @Test
    public void theBannerStaysStoppedWhenItsScreenClosesRightAfterADrag() {
        at(1500);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 300);
        touch(down, MotionEvent.ACTION_MOVE, 250);
        touch(down, MotionEvent.ACTION_MOVE, 50);
        touch(down, MotionEvent.ACTION_UP, 50);
        screen.pause().stop().destroy();
        // Closing before the 4 s resume delay ends must also cancel that resume, so the page stays
        // on 1002 through 10 s.
        at(10000);
        assertEquals(1002, pager.getCurrentItem());
    }

    /**
     * Lets time pass in frames, drawing the screen after each, which moves a scrolling pager on, until the given
     * time since the banner was set up. (Robolectric's clock also moves on while a page scrolls.)
     */
    private void at(long millis) {
        while (SystemClock.uptimeMillis() < t0 + millis) {
            // One 10 ms frame, then a draw, which advances any running page scroll.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            host.getWindow().getDecorView().draw(canvas);
        }
    }

    private void touch(long down, int action, float x) {
        // All events of one gesture share the same downTime. Only x varies, at y 100 with no meta
        // state.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 100, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    /** The current page shows the image that the loader fetched from the stand-in for that index. */
    private void assertShows(int index) {
        ImageView page = adapter.getSelectedView();
        assertEquals(index, page.getTag());
        // The page must show the very bitmap that the ImageLoader cached for this index's URI.
        waitFor(() -> page.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(PICS[index],
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) page.getDrawable()).getBitmap()));
    }
}
