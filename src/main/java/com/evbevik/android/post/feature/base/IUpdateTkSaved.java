/*
 * Single-method callback through which an implementer is handed a TKMedia object when notified.
 */
package com.evbevik.android.post.feature.base;

import com.evbevik.android.post.bean.TKMedia;

public interface IUpdateTkSaved {
    void onStatUpdate(TKMedia media);
}
