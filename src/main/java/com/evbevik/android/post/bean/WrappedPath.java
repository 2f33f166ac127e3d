/*
 * Media path paired with a flag saying whether it is muted.
 */
package com.evbevik.android.post.bean;

public class WrappedPath
{
    public String path;
    public boolean isMuted;

    public WrappedPath(String path, boolean isMuted)
    {
        this.path = path;
        this.isMuted = isMuted;
    }
}
