/*
 * Turns a failure into a Message with a code and user-facing text. For an HTTP error, the error
 * body is parsed as JSON into Message itself and the HTTP status is attached. Errors that are not
 * HTTP errors get fixed codes and texts. handle stores the original throwable on every result.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.LogUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.annotation.Nonnull;

import retrofit2.HttpException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    public static final int ERROR_NOT_SERVER = -1;
    public static final int ERROR_PUBLISHER_REMOVED = 11403;
    public static final int ERROR_ALREADY_SUBSCRIBE = 8401;
    public static final int ERROR_BIND_TOO_FREQUENT = 11450;

    @JsonProperty("message")
    public String message;

    @JsonProperty("error_code")
    public int errorCode;

    public int httpCode;

    public String originMessage;

    public Throwable throwable;

    private static final String TAG = "Message";

    public static @Nonnull
    Message handle(Throwable th) {
        Message responseMessage;
        if (th instanceof HttpException) {
            HttpException httpException = (HttpException) th;
            // A body without error_code leaves errorCode at 0. Jackson parse failures are also
            // IOExceptions, so malformed JSON falls into the catch as well.
            try {
                String json = httpException.response().errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                responseMessage = objectMapper.readValue(json, Message.class);
                responseMessage.httpCode = httpException.code();
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
                responseMessage = new Message();
                // Both codes take the HTTP status. Only statuses above 500 get the maintenance
                // text, so 503 shows it while 500 itself keeps the exception's message.
                responseMessage.errorCode = responseMessage.httpCode = httpException.code();
                if(responseMessage.errorCode > 500) {
                    responseMessage.message = "Evbevik is under system maintenance. All data are saved. We will be back soon. Thanks.";
                } else {
                    responseMessage.message = httpException.getMessage();
                }
            }
        } else if (th != null && "11".equals(th.getMessage())) {
            // A throwable whose message is exactly "11" maps to code -101 and the deleted-task
            // text.
            responseMessage = new Message();
            responseMessage.errorCode = -101;
            responseMessage.message = "Oh~ Task is deleted.";
        } else {
            // Everything else, including a null throwable, gets ERROR_NOT_SERVER and the generic
            // inner-error text. The throwable's message, or "NULL", is kept in originMessage.
            responseMessage = new Message();
            responseMessage.errorCode = ERROR_NOT_SERVER;
            responseMessage.message = Constant.INNER_ERROR;
            responseMessage.originMessage = th!=null? th.getMessage() : "NULL";
        }
        responseMessage.throwable = th;
        return responseMessage;
    }

    /**
     * Builds a fallback with code 500 and the text Unknown; httpCode stays 0 and no throwable is
     * attached.
     */
    public static Message defaultError() {
        Message m = new Message();
        m.errorCode = 500;
        m.message = "Unknown";
        return m;
    }
}
