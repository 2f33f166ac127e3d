package com.evbevik.android.post.bean;

import java.util.Collection;

/**
 * Body of a batch delete: {"ids": [...]}.
 */
public class IdBean {
    private Collection<Long> ids;

    public Collection<Long> getIds() {
        return ids;
    }

    public void setIds(Collection<Long> ids) {
        this.ids = ids;
    }
}
