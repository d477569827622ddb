/*
 * Draws a row of filled circles for a pager, each with an optional ring, plus a selected circle at
 * indicatorX that can slide between them. computeCircles turns radius, spacing, count and padding
 * into centre points. onDraw paints from those points, onPageScrolled moves indicatorX along them,
 * and the touch code picks the nearest centre for CircleClickListener. The points come from
 * layout, notifyDataSetChanged or the radius and spacing setters, and they must exist before
 * onPageSelected indexes into them with followTouch off.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 实心圆点的导航
 */

public class SolidCircleNavigator extends View implements IPagerNavigator {
    /**
     * All colors start at 0, which is fully transparent, so nothing is visible until the circle
     * colors are set.
     */
    public int normalCircleColor;
    public int normalBorderColor;
    public int normalBorderWidth;
    public int selectedCircleColor;
    public int selectedBorderColor;
    public int selectedBorderWidth;
    public int circleSpacing;
    public int radius; // 小圆点的半径
    public int circleCount; // 小圆点的个数
    /**
     * Horizontal centre of the selected circle. It is kept apart from currentIndex so it can sit
     * between two points in the middle of a scroll.
     */
    public float indicatorX; // 指示器的x坐标
    public int currentIndex; // 当前的停留位置

    public Interpolator startInterpolator = new LinearInterpolator(); // 起始点View划过时的插值器
    public Paint paint; // 画笔
    public List<PointF> circlePoints = new ArrayList<>(); // 指示器的点的位置集合
    public boolean followTouch = true; //是否滑动跟随手指

    public CircleClickListener circleClickListener; // 点击事件的监听器
    public float downX;
    public float downY;
    public int touchSlop; // 默认的最小移动距离
    public boolean touchable; // 是否支持点击

    public SolidCircleNavigator(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 此画笔抗锯齿
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        radius = UIUtil.dip2px(context, 3);
        circleSpacing = UIUtil.dip2px(context, 8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // A ring is a full-radius circle in the border color with a smaller fill drawn on top.
        // Radius 6 and border width 2 leave a ring 2 pixels wide around a fill of radius 4.
        if (normalBorderWidth > 0) {
            paint.setColor(normalBorderColor); //设置未选圆点的描边颜色
            for (PointF circlePoint : circlePoints) {
                // 绘制每个圆点的底层
                canvas.drawCircle(circlePoint.x, circlePoint.y, radius, paint);
            }
        }
        paint.setColor(normalCircleColor);
        for (PointF circlePoint : circlePoints) {
            // 绘制每个圆点
            canvas.drawCircle(circlePoint.x, circlePoint.y,
                    radius - normalBorderWidth, paint);
        }
        // 绘制指示器
        if (circlePoints.size() > 0) {
            // 绘制指示器的描边
            if (selectedBorderWidth > 0) {
                // 设置指定的颜色
                paint.setColor(selectedBorderColor);
                // 指定位置绘制圆点
                canvas.drawCircle(indicatorX, (int) (getHeight() / 2.0f + 0.5f), radius, paint);
            }
            // 绘制指示器的前景色
            paint.setColor(selectedCircleColor); // 设置颜色
            // The selected circle is drawn last, over the normal circle beneath it. Its y is
            // rounded the same way as in computeCircles so the two line up.
            canvas.drawCircle(indicatorX, (int) (getHeight() / 2.0f + 0.5f), radius - selectedBorderWidth, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode;
        int width = 0, height = 0;
        //获取测量的模式
        mode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            width = specSize;
        } else if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // wrap_content 如果是wrap_content这要我们计算每个圆点diameter * count + 还有间距
            int padding = getPaddingLeft() + getPaddingRight();
            // Diameter times count plus one spacing fewer than circles: radius 3, spacing 8 and
            // four circles give 24 + 24 = 48 pixels before padding.
            width = radius * 2 * circleCount + circleSpacing * (circleCount - 1) + padding;
        }

        // 设置高度
        mode = MeasureSpec.getMode(heightMeasureSpec);
        specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // 如果是wrap_content 设置半径 * 2
            int padding = getPaddingTop() + getPaddingBottom();
            // One diameter tall. The centre y is later taken from the actual height, so any extra
            // height just centres the row.
            height = radius * 2 + padding;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 计算每个点的位置
     */
    public final void computeCircles() {
        // circlePoint需要保存圆心的位置，为后续的onDraw方法绘制使用
        circlePoints.clear();
        if (circleCount > 0) {
            // 对圆点来说 y = viewHeight/ 2
            float circleCenterY = getHeight() / 2.0f;
            // Half the height, rounded: for example height 11 gives 5.5 and then 6.
            int centerY = (int) (circleCenterY + 0.5f);

            // 确定圆点圆心之间的间距
            int itemWidth = radius * 2 + circleSpacing;
            // 确定x坐标应该从那个点开始，考虑padding值影响 x = paddingLeft + radius
            int startX = getPaddingLeft() + radius;
            // Centres start one radius inside the left padding and step by a diameter plus
            // spacing. With no padding, radius 3 and spacing 8 they fall at 3, 17 and 31.
            for (int i = 0; i < circleCount; i++) {
                PointF pointF = new PointF(startX, centerY);
                // 添加到集合中
                circlePoints.add(pointF);
                startX += itemWidth;
            }
            // Snaps the indicator to the point at currentIndex. currentIndex must be below
            // circleCount because it indexes the new list directly.
            indicatorX = circlePoints.get(currentIndex).x;
        }
    }

    public CircleClickListener getCircleClickListener() {
        return circleClickListener;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public int getRadius() {
        return radius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public void notifyDataSetChanged() {
        // 重新计算圆点的位置
        computeCircles();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 父布局发生布局切换操作时 需要重新计算圆点所在位置
        computeCircles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            if (circlePoints.isEmpty()) {
                return;
            }
            // 滑动过程中进行跟随动画实现
            int currentPosition = Math.min(circlePoints.size() - 1, position);
            // 获取下一个位置
            int nextPosition = Math.min(circlePoints.size() - 1, position + 1);
            // Both indices are clamped to the last point, so on the final page next equals current
            // and the indicator stays put. With points 3, 17, 31, position 1, offset 0.5 and the
            // default linear interpolator, indicatorX = 17 + 14 × 0.5 = 24.
            PointF current = circlePoints.get(currentPosition);
            PointF next = circlePoints.get(nextPosition);
            // 移动部分的值计算
            float offsetX = next.x - current.x;
            // 偏移值 = 当前值 + 偏移比 * 最终的偏移量
            indicatorX = current.x + offsetX * startInterpolator.getInterpolation(positionOffset);
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With followTouch on, only the index is stored and the scroll callbacks move the
        // indicator. Otherwise the indicator jumps straight to the point, so position must be
        // within the computed points.
        currentIndex = position;
        if (!followTouch) {
            indicatorX = circlePoints.get(position).x;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            // 用户按下时记录坐标
            case MotionEvent.ACTION_DOWN:
                if (touchable) {
                    // 记录点击时的xy坐标
                    downX = x;
                    downY = y;
                    // Returning true claims the gesture so ACTION_UP reaches this view; when not
                    // touchable the event falls through to the superclass.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (circleClickListener != null
                        // 是否在允许 瞬间的移动距离
                        && Math.abs(x - downX) <= touchSlop
                        && Math.abs(y - downY) <= touchSlop) {
                    int clickIndex = 0; // 记录被点击的点的下标
                    // 目前记录到的最小距离
                    float minDistance = Float.MAX_VALUE;
                    // 遍历circlePoints记录的值，求出其中最小的偏移位置
                    // 当点击事件触发时，x,y是点击的坐标，使用圆心x与点击x相减
                    // 得到的哪个值越小，说明就偏移越小，也就越可能是点击的当前位置
                    for (int i = 0; i < circlePoints.size(); i++) {
                        PointF pointF = circlePoints.get(i);
                        // 当前圆点的偏移值
                        float distance = Math.abs(pointF.x - x);
                        // The strict comparison keeps the earlier circle on ties, so a tap exactly
                        // midway goes to the left one. y plays no part in the choice.
                        if (distance < minDistance) {
                            // 当前值 < 记录值 进行替换 记录下标
                            minDistance = distance;
                            clickIndex = i;
                        }
                    }
                    // With no points the loop does nothing and the listener receives 0.
                    circleClickListener.onClick(clickIndex);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    // region 提供的对外设置数据的方法
    public void setCircleClickListener(CircleClickListener circleClickListener) { // 设置点击的监听器
        // Any listener, null included, switches touch handling on; a later setTouchable(false)
        // turns it off again.
        if (!touchable) {
            touchable = true;
        }
        this.circleClickListener = circleClickListener;
    }
    public void setCircleCount(int circleCount) {// 设置当前的圆点数量
        // The points are not rebuilt here. notifyDataSetChanged or the next layout applies the new
        // count, and currentIndex must be below it by then.
        this.circleCount = circleCount;
    }
    public void setCircleSpacing(int circleSpacing) { // 设置圆点间距
        this.circleSpacing = circleSpacing;
        // Spacing moves every centre, so the points are rebuilt before the redraw.
        computeCircles();
        invalidate();
    }
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }
    public void setNormalBorderColor(int normalBorderColor) {
        this.normalBorderColor = normalBorderColor;
        invalidate();
    }
    public void setNormalBorderWidth(int normalBorderWidth) {// 设置未选圆点的描边width
        // Border width changes only the drawn radii, not the centres, so a redraw is enough.
        this.normalBorderWidth = normalBorderWidth;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {// 未选圆点的颜色
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setRadius(int radius) { // 圆点的半径
        this.radius = radius;
        // Radius sets both the first x and the step between centres, so the points are rebuilt.
        computeCircles();
        invalidate();
    }

    public void setSelectedBorderColor(int selectedBorderColor) { // 选中圆点描边颜色
        this.selectedBorderColor = selectedBorderColor;
        invalidate();
    }
    public void setSelectedBorderWidth(int selectedBorderWidth) { // 设置选中圆点的描边width
        this.selectedBorderWidth = selectedBorderWidth;
        invalidate();
    }
    public void setSelectedCircleColor(int selectedCircleColor) { // 设置选中圆点的颜色
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }
    public void setStartInterpolator(Interpolator startInterpolator) { // 设置移动动画插值器
        this.startInterpolator = startInterpolator;
        if (startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }
    public void setTouchable(boolean touchable) { // 设置是否可以被点击
        this.touchable = touchable;
    }
    // endregion

    /**
     * 点击事件的接口
     */
    public interface CircleClickListener {
        void onClick(int index);
    }
}
