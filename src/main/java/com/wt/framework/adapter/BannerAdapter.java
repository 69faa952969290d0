/*
 * Banner pager that appears endless: getCount reports Integer.MAX_VALUE, each position maps to
 * image position % mNumbers, and the pager starts at item 1000 so it can be swiped both ways. A
 * CountDownTimer advances one item per tick while isAutoScroll holds. A drag stops it, letting go
 * restarts it after four seconds, and it also stops while the pager is off the window. Subclasses
 * supply image URLs through downloadPicUrl, and the pager tag makes a later adapter on the same
 * pager skip this setup.
 */
package com.wt.framework.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wt.framework.empty.WtOnPageChangeListener;
import com.wt.framework.utils.ImageLoaderUtils;
import com.wt.framework.widget.ViewPagerIndicator;
import com.wt.framework.widget.ViewPagerScroller;

import java.util.HashMap;

/**
 * 自动轮播的图片适配器
 *
 */
public abstract class BannerAdapter extends FragmentPagerAdapter {
    private String TAG = BannerAdapter.class.getSimpleName();

    private ViewPager mViewPager;                                 //自定义PagerAdapter对应的ViewPager的引用
    private View.OnClickListener mOnClickListener;                //自定义PagerAdapter中ViewPager中子View的点击事件
    private ImageView.ScaleType mScaleType;
    private int mNumbers;
    private Context mContext;

    /**
     * isAutoScroll is cleared while the user drags; isPostDelayed marks that a delayed restart is
     * already queued, so at most one restart is pending.
     */
    private boolean isAutoScroll = true, isPostDelayed;           //设置自动滚动
    /**
     * Keyed by pager position, not image index, so getSelectedView can look up getCurrentItem
     * directly.
     */
    private HashMap<Integer, ImageView> mViews = new HashMap<>(); //ViewPager被添加到屏幕上显示的所有View的集合
    private long timeSpan = 2000;

    public BannerAdapter(FragmentManager fm, final Context context, int numbers, ViewPager viewPager, final ViewPagerIndicator indicator,
                         ImageView.ScaleType scaleType) {
        super(fm);
        this.mNumbers = numbers;
        this.mContext = context;
        this.mViewPager = viewPager;
        this.mScaleType = scaleType;

        indicator.setIndicatorNumber(mNumbers);

        // Setup runs once per pager: the tag is set right away below, while the positioning runs
        // 50 ms later from the pager's queue.
        if (null == mViewPager.getTag()) {
            // 设置ViewPager的当前位置
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With 3 images, 1000 % 3 = 1, so the banner opens on the second image rather
                    // than the first.
                    mViewPager.setCurrentItem(1000);
                    // Cancel before start so any earlier countdown is dropped and only one tick
                    // cycle runs.
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();

                    ViewPagerScroller viewPagerScroller = new ViewPagerScroller(mContext);
                    viewPagerScroller.initViewPagerScroll(mViewPager);
                    // The countdown stops while the pager is off the window, so a closed screen is
                    // let go, and starts again when the pager is back.
                    mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            mCountDownTimer.cancel();
                            mCountDownTimer.start();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            mCountDownTimer.cancel();
                        }
                    });
                }
            }, 50);

            mViewPager.setTag(true);
            mViewPager.setOnPageChangeListener(new WtOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int position) {
                    switch (position) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            isAutoScroll = false;
                            mCountDownTimer.cancel();

                            break;
                        default:
                            // Idle or settling after a drag: auto-scroll is marked on again, but
                            // the timer, cancelled on drag, restarts only when the 4000 ms
                            // runnable finds that no new drag began.
                            if (!isAutoScroll) {
                                isAutoScroll = true;

                                if (!isPostDelayed) {
                                    isPostDelayed = true;
                                    mViewPager.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isPostDelayed = false;
                                            // Not on a pager that left the window meanwhile.
                                            if (isAutoScroll && mViewPager.getWindowToken() != null) {
                                                mCountDownTimer.cancel();
                                                mCountDownTimer.start();
                                            }
                                        }
                                    }, 4000);
                                }
                            }

                            break;
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // 滑动时更新指示器的偏移
                    indicator.setOffX(position % mNumbers, positionOffset);
                }
            });
        }
    }

    /**
     * 自动滚动业务类
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, timeSpan) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isAutoScroll) {
                int currentItem = mViewPager.getCurrentItem() + 1;
                // The last valid item is Integer.MAX_VALUE - 1, so stepping past it jumps back to
                // 1000 instead of leaving the count.
                if (currentItem >= Integer.MAX_VALUE) {
                    mViewPager.setCurrentItem(1000);
                } else {
                    mViewPager.setCurrentItem(currentItem);
                }
            }
        }

        @Override
        public void onFinish() {
            mCountDownTimer.start();
        }
    };

    @Override
    public Fragment getItem(final int position) {
        // Maps the pager position to an image index: 1004 with 5 images gives 4. An mNumbers of
        // zero would throw ArithmeticException here.
        final int finalPosition = position % mNumbers;
        return new Fragment() {
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                ImageView ivContent = new ImageView(mContext);
                ivContent.setScaleType(mScaleType);
                ImageLoaderUtils.loaderDefaultPic(downloadPicUrl(finalPosition), ivContent);

                if (null != mOnClickListener) {
                    // The tag carries the image index so one shared listener can tell which image
                    // was clicked; only views created after setOnClickListener get the listener.
                    ivContent.setTag(finalPosition);
                    ivContent.setOnClickListener(mOnClickListener);
                }

                mViews.put(position, ivContent);
                return ivContent;
            }
        };
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public abstract String downloadPicUrl(final int position);

    /**
     * 设置自动滚动时间间隔
     *
     * @param timeSpan 时间间隔
     */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * 获取ViewPager当前项的ImageView
     *
     * @return 当前项的ImageView
     */
    public ImageView getSelectedView() {
        // Returns null when the view for the current position has not been created.
        int currentItem = mViewPager.getCurrentItem();
        return mViews.get(currentItem);
    }

    /**
     * 为所有添加到ViewPager中的View设置Tag值和是否点击监听事件
     *
     * @param onClickListener 为所有添加到ViewPager中的View设置Tag值和是否点击监听事件和Tag值
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
