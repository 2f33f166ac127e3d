/*
 * Plain holder pairing two strings, unicode and ch, with no behavior.
 */
package com.evbevik.android.post.bean;

public class SymbolBean {

    public String unicode;

    public String ch;
    
}
