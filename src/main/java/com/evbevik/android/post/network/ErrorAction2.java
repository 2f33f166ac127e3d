/*
 * Error handler for a screen: it hides the loading indicator, then shows the message either as a
 * plain error or as an error that offers an exit.
 */
package com.evbevik.android.post.network;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseErrorUi;

import javax.annotation.Nonnull;

public class ErrorAction2 extends ErrorAction {
    private final BaseErrorUi context;
    private final boolean showErrorWithExit;

    public ErrorAction2(BaseErrorUi baseErrorUi) {
        // Shows the message as a plain error by default.
        this(baseErrorUi, false);
    }

    public ErrorAction2(BaseErrorUi baseErrorUi, boolean showErrorWithExit) {
        this.context = baseErrorUi;
        this.showErrorWithExit = showErrorWithExit;
    }

    @Override
    public void handle(@Nonnull Message message) {
        // The loading indicator is hidden first, whichever way the message is then shown.
        context.hideLoading();
        if (showErrorWithExit) {
            context.showErrorWithExit(message.message);
        }else {
            context.showError(message.message);
        }
    }
}
