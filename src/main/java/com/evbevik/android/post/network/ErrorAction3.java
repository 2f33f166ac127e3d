/*
 * Error handler for a screen with pull-to-refresh: it stops the refresh spinner, then shows the
 * message on the BaseErrorUi either as a plain error or as an error that offers an exit. It does
 * not call hideLoading.
 */
package com.evbevik.android.post.network;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseErrorUi;

import javax.annotation.Nonnull;

public class ErrorAction3 extends ErrorAction {
    private final BaseErrorUi context;
    private final SwipeRefreshLayout swipeLayout;
    private final boolean showErrorWithExit;

    public ErrorAction3(BaseErrorUi baseErrorUi, SwipeRefreshLayout swipeLayout) {
        // Shows the message as a plain error by default.
        this(baseErrorUi, false, swipeLayout);
    }

    public ErrorAction3(BaseErrorUi baseErrorUi, boolean showErrorWithExit, SwipeRefreshLayout swipeLayout) {
        this.context = baseErrorUi;
        this.showErrorWithExit = showErrorWithExit;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public void handle(@Nonnull Message message) {
        // swipeLayout must not be null, since it is dereferenced before the message is shown.
        swipeLayout.setRefreshing(false);
        if (showErrorWithExit) {
            context.showErrorWithExit(message.message);
        }else {
            context.showError(message.message);
        }
    }
}
