/*
 * Two-way conversion between an implementing type and TopBean.
 */
package com.evbevik.android.post.bean;

public interface TopChild<T> {
    TopBean toTopBean();
    T fromTopBean(TopBean topBean);
}
