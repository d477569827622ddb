/*
 * Wraps a list item with an enabled flag, so a list can disable single entries without changing
 * the item type.
 */
package com.weldera.andfk.app.adapter;

/**
 * 包装数据, 附带条目是否可用
 */
public class WrapData<T> {

    public T data;
    /**
     * New wrappers start enabled; the no-argument constructor leaves data null.
     */
    public boolean enabled = true;

    public WrapData() {
    }

    public WrapData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
