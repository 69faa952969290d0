/*
 * No-op ViewPager page listener: subclass it and override only the callbacks you need, instead of
 * implementing all three.
 */
package com.wt.framework.empty;

import android.support.v4.view.ViewPager;

/**
 * 空实现, 只需重写用到的方法
 */
public class WtOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
