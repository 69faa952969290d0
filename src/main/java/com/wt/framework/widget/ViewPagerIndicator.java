/*
 * Draws a row of dots, one per pager page, and a second dot in the foreground colour that slides
 * between them to follow the pager. The constructor reads the colours, radius and spacing from the
 * ViewPagerIndicator styleable attributes, falling back to defaults scaled by screen density.
 * setIndicatorNumber and setOffX only store values and invalidate. onDraw builds the whole picture
 * from those fields on each draw.
 */
package com.wt.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wt.framework.R;

/**
 * 轮播图的圆点指示器
 */
public class ViewPagerIndicator extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mForeColor;
    private int mBackgroundColor;
    private float mCircleRadius;
    private float mCircleSeparation;
    private int mNumber;
    private int mPosition;
    private float mOffset;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        mForeColor = a.getColor(R.styleable.ViewPagerIndicator_foreColor, Color.WHITE);
        mBackgroundColor = a.getColor(R.styleable.ViewPagerIndicator_backgroundColor, Color.GRAY);
        // The default radius is 3 dp and the default centre-to-centre spacing is 12 dp, each
        // converted to pixels through density.
        mCircleRadius = a.getDimension(R.styleable.ViewPagerIndicator_circleRadius, 3 * density);
        // 相邻圆心的距离
        mCircleSeparation = a.getDimension(R.styleable.ViewPagerIndicator_circleSeparation, 12 * density);
        a.recycle();
    }

    public void setIndicatorNumber(int number) {
        mNumber = number;
        invalidate();
    }

    /**
     * @param position 当前项
     * @param offset   向下一项滑动的比例
     */
    public void setOffX(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row. The distance from the first centre to the last is (n-1)·separation, so
        // with width 320, 3 dots and 12 px spacing, startX = (320 - 24) / 2 = 148.
        float startX = (getWidth() - (mNumber - 1) * mCircleSeparation) / 2;
        float y = getHeight() / 2f;
        mPaint.setColor(mBackgroundColor);
        for (int i = 0; i < mNumber; i++) {
            canvas.drawCircle(startX + i * mCircleSeparation, y, mCircleRadius, mPaint);
        }
        mPaint.setColor(mForeColor);
        // Drawn last so that it covers the background dots. position + offset places it between
        // dots: position 1 with offset 0.5 lands halfway between the second and third centres.
        canvas.drawCircle(startX + (mPosition + mOffset) * mCircleSeparation, y, mCircleRadius, mPaint);
    }
}
