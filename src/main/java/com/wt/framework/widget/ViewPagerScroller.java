/*
 * Slows ViewPager page turns by putting this Scroller into the pager's private mScroller field
 * through reflection. Every scroll then runs for SCROLL_DURATION, whatever duration the pager asks
 * for. initViewPagerScroll must be called on each pager that should be slowed.
 */
package com.wt.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 放慢ViewPager的翻页速度
 */
public class ViewPagerScroller extends Scroller {
    private static final int SCROLL_DURATION = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is discarded.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            Log.e("ViewPagerScroller", "initViewPagerScroll 设置出错", e);
        }
    }
}
