/*
 * Single existence flag; without ignoreUnknown, Jackson's default setting rejects extra JSON
 * properties.
 */
package com.evbevik.android.post.bean.evbevik;

public class ExistBean {

    public boolean existing;

}
