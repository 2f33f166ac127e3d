/*
 * Plain holder for one HTTP exchange: URL, method, request and response headers and bodies, a type
 * code and an error message.
 */
package com.evbevik.android.post.bean;

public class HttpLogData {
    public String url;
    public String method;
    public HttpRR requestItem,responseItem;
    public int type;
    public String errorMessage;
    public static class HttpRR {
        public String headers,body;
    }
}
