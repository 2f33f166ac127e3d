/*
 * View contract combining UiSupport's feedback methods with a setter for the view's presenter.
 */
package com.evbevik.android.post.feature.base;

public interface BaseView<T> extends UiSupport {
    void setPresenter(T presenter);
}
