/*
 * Parses error responses into an Error and shows them to the user. handle turns any Throwable into
 * an FBMessage and uses the JSON error body of an HTTP failure when it can be read.
 * showErrorDialog then either offers a re-login or shows the error text in a plain dialog.
 */
package com.evbevik.android.post.bean.fb;

import android.content.Context;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.DialogHelper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import retrofit2.HttpException;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FBMessage {

    public Error error;

    public FBMessage() {}

    /**
     * Wraps a plain text message in a new Error so it can be shown the same way as a parsed one.
     */
    public FBMessage(String message) {
        error = new Error();
        error.message = message;
    }

    public void showErrorDialog(Context context) {
        if (error != null) {
            error.showErrorDialog(context);
        }
    }

    public static FBMessage handle(Throwable e) {
        FBMessage fbMessage;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                // The error body is read as a string. A failure to read it, or to parse it as JSON
                // (Jackson's exceptions extend IOException), lands in the catch and falls back to
                // the exception's own message.
                String error = httpException.response().errorBody().string();
                fbMessage = new ObjectMapper().readValue(error, FBMessage.class);
            } catch (IOException ioException) {
                fbMessage = new FBMessage(httpException.getMessage());
            }
        } else {
            // Non-HTTP failures, such as network errors, get a fixed message.
            fbMessage = new FBMessage("Unknown facebook error.");
        }

        return fbMessage;
    }

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class Error {
        public int code;

        public String message;
        public String type;

        public String error_user_msg;
        public String error_user_title;

        public int error_subcode;

        /**
         * True for an OAuthException with code 0 or 10, for code 190, for subcode 2207050 whatever
         * the code, and for code 100 only together with subcode 33; e.g. code 100 with subcode 0
         * is not a login case.
         */
        private boolean isLoginRequired() {
            if ("OAuthException".equals(type)) {
                if (code == 0 || code == 10) {
                    return true;
                }
            }

            if (code == 190 || error_subcode == 2207050 || (code == 100 && error_subcode == 33)) {
                return true;
            }

            return false;
        }

        public void showErrorDialog(Context context) {
            // The re-login path needs a BaseActivity; from any other Context the error falls
            // through to the plain dialog below.
            if (isLoginRequired() && context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                DialogHelper.confirmFull(context, R.string.dialog_error_title, R.string.main_continue, R.string.toolbar_cancel, R.string.verify_content, () -> {
                    // On confirm, initFacebook runs with an empty callback before facebookLogin is
                    // called.
                    activity.initFacebook((callbackManager, accessToken, isSuccess) -> {}, 0);
                    activity.facebookLogin(3);
                });

                // Returning here skips the plain dialog, so only the confirmation is shown.
                return;
            }

            String title = error_user_title != null ? error_user_title : context.getString(R.string.dialog_error_title);
            // Prefers the user-facing message, then the raw message, then an empty string, so the
            // dialog never gets null text.
            String msg = error_user_msg != null ? error_user_msg : (message != null ? message : "");
            DialogHelper.showDialogTwoButton(context, title, context.getString(R.string.text_ok), null, msg, null);
        }
    }

}
