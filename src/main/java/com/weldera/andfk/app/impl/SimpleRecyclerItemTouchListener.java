/*
 * Turns raw touches on a RecyclerView into item clicks and long presses. Each touch event goes to
 * a GestureDetectorCompat. Its RecyclerGestureListener maps the touch point to an adapter position
 * and calls onItemClick or onItemLongClick, which do nothing unless a subclass overrides them.
 */
package com.weldera.andfk.app.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简介：列表视图中每个项对象的触摸监听器。（含点击、长按）
 */
public class SimpleRecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public RecyclerView recyclerView;
    public GestureDetectorCompat gestureDetector;

    /**
     * 构造函数。 创建列表视图中每个项对象的触摸监听器
     * @param recyclerView 列表视图
     */
    public SimpleRecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The gesture listener is an inner class so it can reach recyclerView and the two item
        // callbacks of this object.
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new RecyclerGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        //获取触摸事件，并转发给手势探测器处理
        this.gestureDetector.onTouchEvent(e);
        //不拦截触摸事件，以便传递后面的事件
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        //获取触摸事件，并转发给手势探测器处理
        this.gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 列表项被点击时触发
     * @param position 项对象的位置
     */
    public void onItemClick(int position) {

    }

    /**
     * 列表项被长按时触发
     * @param position 项对象的位置
     */
    public void onItemLongClick(int position) {

    }

    /**
     * 手势监听器
     */
    public class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 查找触摸操作的位置
         * @param e 触摸事件
         * @return 项对象的位置
         */
        private int findPosition(MotionEvent e) {
            // Coordinates are relative to the RecyclerView; a touch between or outside items finds
            // no child, so the callbacks then receive NO_POSITION (-1) and must check for it.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view == null)
                return RecyclerView.NO_POSITION;
            else
                return recyclerView.getChildAdapterPosition(view);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //获得触摸项的位置
            int pos = findPosition(e);
            //触发点击动作
            onItemClick(pos);
            // Returning true reports the tap as handled to the detector; the RecyclerView still
            // gets the event because onInterceptTouchEvent returns false.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            //获得触摸项的位置
            int pos = findPosition(e);
            //触发长按动作
            onItemLongClick(pos);
        }
    }
}
