/*
 * Tab bar for a ViewPager that builds one tab view per page from a layout the caller supplies. It
 * keeps the selection, an underline and the scroll position in step with paging. setViewPager
 * installs the internal listener, which updates the tabs on each scroll and selection, then
 * forwards the events to any listener set through setOnPageChangeListener. The inner TabStrip
 * holds the tabs and draws the underline, sliding it between the current and next tab by the
 * scroll offset.
 */
package com.wt.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏, 可横向滚动, 选中的标签下方画指示条
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No scroll bar is shown, and fillViewport lets a few tabs stretch across the full width.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        // TabStrip is the only child, since HorizontalScrollView takes one child.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * @param textViewId 标题TextView的id, 为0时布局本身就是TextView
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // Must be called before setViewPager, since updateViewPager inflates this layout.
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * 指示条颜色, 多个颜色时按标签位置轮流使用
     */
    public void setSelectedIndicatorColors(int... colors) {
        // Must be set before the strip is drawn, because onDraw indexes into this array.
        mTabStrip.mColors = colors;
        mTabStrip.invalidate();
    }

    /**
     * Use this instead of the ViewPager's own setter, which setViewPager overrides.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Replaces any listener already set on the pager; other listeners must go through
        // setOnPageChangeListener.
        viewPager.setOnPageChangeListener(mPageChangeListener);
        updateViewPager();
    }

    /**
     * 适配器数据改变后重建标签
     */
    public void updateViewPager() {
        // Removes the old tabs so that repeated calls do not duplicate them.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            // With textViewId 0, the inflated root itself is cast to TextView.
            TextView title = (TextView) (mTabViewTextViewId == 0 ? tabView : tabView.findViewById(mTabViewTextViewId));
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // Marks the pager's current page with no offset, which also scrolls it into view.
        selectTab(mViewPager.getCurrentItem(), 0);
    }

    private void selectTab(int position, float offset) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // The selected state lets tab layouts style the current tab with state selectors.
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        mTabStrip.mPosition = position;
        mTabStrip.mOffset = offset;
        mTabStrip.invalidate();
        View tab = mTabStrip.getChildAt(position);
        // The child is null when position is past the last tab, for example when there are no
        // tabs. Example: tab left 300, width 100, offset 0.5, bar width 400 gives 300 + 50 - 150 =
        // 200, so the point between the tabs sits at the bar's middle. HorizontalScrollView clamps
        // values that are out of range.
        if (tab != null) {
            // 让当前标签滚动到中间
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly while swiping; positionOffset is the fraction of the way toward
            // position + 1.
            selectTab(position, positionOffset);
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps the indicator to the chosen page with no offset.
            selectTab(position, 0);
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    private static class TabStrip extends LinearLayout {
        private Paint mPaint = new Paint();
        /**
         * Indicator height is 3dp converted to pixels, for example 9 px at density 3.
         */
        private int mThickness;
        private int[] mColors;
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on.
            setWillNotDraw(false);
            mThickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // mPosition and mOffset are set by selectTab; when there is no child at that position,
            // nothing is drawn.
            View tab = getChildAt(mPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mPosition + 1);
            if (next != null) {
                // Interpolates toward the next tab: left 0, next left 100 and offset 0.25 give a
                // left edge of 25.
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            // Colors cycle by position: with two colors, tabs 0, 2 and 4 use the first one.
            mPaint.setColor(mColors[mPosition % mColors.length]);
            // Draws the bar along the strip's bottom edge, mThickness pixels tall.
            canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
        }
    }
}
