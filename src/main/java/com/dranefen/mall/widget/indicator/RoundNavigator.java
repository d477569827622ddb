/*
 * Draws a row of rounded bars as a page indicator, with the bar at currentIndex in the selected
 * color. computeRects turns the size fields into rectangles, and onDraw and the click search both
 * read that list. The width, height and spacing setters rebuild it at once, while a new count
 * waits for notifyDataSetChanged or the next layout. Pager callbacks update currentIndex and
 * redraw, and a tap is passed to RoundClickListener as the index of the nearest bar centre.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class RoundNavigator extends View implements IPagerNavigator {
    public int normalRoundColor = 0xFFCCCCCC; // 未选圆点的颜色
    public int selectedRoundColor = 0xFF888888; // 选中圆点的颜色
    public int roundWidth; // 圆点的宽
    public int roundHeight; // 圆点的高
    public int roundSpacing; // 圆点之间的间距
    public int roundRadius; // 圆点的圆角弧度
    public int roundCount; // 圆点的数量
    /**
     * Index of the highlighted bar; onDraw compares each bar against it, so a value outside the
     * list highlights none.
     */
    public int currentIndex; // 当前选中的点

    public Interpolator startInterpolator = new LinearInterpolator(); // 起始点View划过时的插值器
    public Paint paint;
    /**
     * computeRects rebuilds this list from scratch. Its size, not roundCount, decides how many
     * bars onDraw paints and which indices a tap can return.
     */
    public List<RectF> roundRects = new ArrayList<>(); // 圆点的每一个控件的点击范围
    public boolean followTouch = true; //是否滑动跟随手指

    public RoundClickListener roundClickListener; // 点击事件的监听器
    public float downX;
    public float downY;
    /**
     * Scaled system touch slop. A release more than this far from the press on either axis is not
     * treated as a click.
     */
    public int touchSlop; // 默认的最小移动距离
    public boolean touchable; // 是否支持点击

    public RoundNavigator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        roundRadius = UIUtil.dip2px(context, 5);
        roundWidth = UIUtil.dip2px(context, 20);
        roundHeight = UIUtil.dip2px(context, 5);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode;
        int width = 0;
        int height = 0;

        // 获取Measure测量的结果
        mode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            // 精确值  就用测量的结果
            width = widthSize;
        } else if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // 有最大值或未指定  需要用宽的值拼接了
            width = roundWidth * roundCount + roundSpacing * (roundCount - 1) + getPaddingLeft() + getPaddingRight();
        }

        mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            height = roundHeight + getPaddingTop() + getPaddingBottom();
        }
        // 设置测量的结果
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on each layout so the rects follow the current left padding and sizes.
        computeRects();
        // 父布局发生布局切换操作时 需要重新计算圆点所在位置
    }

    /**
     * 计算圆点的点击范围
     */
    public final void computeRects() {
        // 清空旧的数据
        roundRects.clear();
        if (roundCount > 0) {
            // 每个控件的宽 + 间距
            int itemWidth = roundWidth + roundSpacing;
            // 此处应该考虑padding值的影响
            int start = getPaddingLeft();
            for (int i = 0; i < roundCount; i++) {
                // 为RenctF设置值
                RectF rectF = new RectF(start, 0, start + roundWidth, 0 + roundHeight);
                // 添加到集合中
                roundRects.add(rectF);
                // 叠加控件的width + 间距之和
                start += itemWidth;
            }
        }
    }

    public RoundClickListener getRoundClickListener() {
        return roundClickListener;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public void notifyDataSetChanged() {
        // 重新计算rect值
        computeRects();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // 修改画笔为填充
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0, count = roundRects.size(); i < count; i++) {
            // 根据当前下标设置画笔颜色
            paint.setColor(i != currentIndex ? normalRoundColor : selectedRoundColor);
            // 从列表中取出对应的rect
            RectF rectF = roundRects.get(i);
            // 绘制圆角矩形
            canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            if (roundRects.isEmpty()) {
                return;
            }
            // 重新计算当前的停留位置
            currentIndex = Math.min(roundRects.size() - 1, position);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With followTouch on, this only stores the index; the change shows on the next
        // invalidate, such as one from onPageScrolled.
        currentIndex = position;
        if (!followTouch) {
            // 不用跟踪手指的轨迹，直接刷新重绘界面即可
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchable) {
                    // 记录点击时的xy坐标
                    downX = x;
                    downY = y;
                    // Returning true claims the gesture so this view receives the matching
                    // ACTION_UP; when not touchable the event falls through to the superclass.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a click only if it stays within touchSlop of the down point
                // on both axes.
                if (roundClickListener != null
                        && Math.abs(x - downX) <= touchSlop
                        && Math.abs(y - downY) <= touchSlop) {
                    int index = 0;
                    // 目前记录到的最小距离
                    float minDistance = Float.MAX_VALUE;
                    // 遍历rect记录的值，求出其中最小的偏移位置 使用rect的中心X值与点击的x相减
                    for (int i = 0; i < roundRects.size(); i++) {
                        // 获取中心的X位置
                        RectF rectF = roundRects.get(i);
                        // Distance is measured to each bar's centre. With width 20 and spacing 10
                        // the centres are 10, 40, 70, so x = 18 gives 8, 22, 52 and resolves to
                        // index 0.
                        float distance = Math.abs(rectF.centerX() - x);
                        // The strict comparison keeps the earlier bar on ties, so a tap exactly
                        // midway between two centres goes to the left one. Only x is compared, so
                        // a tap above or below the row still picks a bar.
                        if (distance < minDistance) {
                            // 当前值 < 记录值 进行替换 记录下标
                            minDistance = distance;
                            index = i;
                        }
                    }
                    // With no rects the loop finds nothing and the listener receives 0.
                    roundClickListener.onClick(index);
                }
                break;
        }
        return super.onTouchEvent(e);
    }


    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setNormalRoundColor(int normalRoundColor) {
        this.normalRoundColor = normalRoundColor;
        invalidate();
    }

    public void setRectClickListener(RoundClickListener roundClickListener) {
        //  设置了点击事件 就需要设置可点击
        if (!touchable) {
            touchable = true;
        }
        this.roundClickListener = roundClickListener;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
        computeRects();
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        // Radius only affects drawing, so the rects are not rebuilt.
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setRoundSpacing(int roundSpacing) {
        this.roundSpacing = roundSpacing;
        computeRects();
        invalidate();
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        computeRects();
        invalidate();
    }

    public void setSelectedRoundColor(int selectedRoundColor) {
        this.selectedRoundColor = selectedRoundColor;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * 点击事件的接口
     */
    public interface RoundClickListener {
        void onClick(int index);
    }
}
