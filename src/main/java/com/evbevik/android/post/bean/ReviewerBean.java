/*
 * Reviewer record holding an id, an email and a numeric type, where identity depends on the id
 * alone.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.R;

public class ReviewerBean {
    public int id;
    public int type;
    public String email;

    public ReviewerBean(int id) {
        this(id, null, 0);
    }

    public ReviewerBean(int id, String email, int type) {
        this.id = id;
        this.email = email;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        // Email and type are ignored, so two beans with the same id are equal and, because
        // hashCode also returns id, they collapse into one entry in a hash set.
        return (obj instanceof ReviewerBean) && ((ReviewerBean) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Type 1 maps to the admin string resource. Any other value maps to member, including the 0
     * set by the one-argument constructor.
     */
    public int getTypeName() {
        return type == 1 ? R.string.admin : R.string.member;
    }
}
