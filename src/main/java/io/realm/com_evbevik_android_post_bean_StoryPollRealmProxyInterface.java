/*
 * Declares paired accessors for a poll element: float placement, size, rotation and mediaRatio, a
 * question string, and a RealmList of PollTally entries.
 */
package io.realm;

import com.evbevik.android.post.bean.PollTally;

public interface com_evbevik_android_post_bean_StoryPollRealmProxyInterface {

    public float realmGet$x();

    public void realmSet$x(float value);

    public float realmGet$y();

    public void realmSet$y(float value);

    public float realmGet$width();

    public void realmSet$width(float value);

    public float realmGet$height();

    public void realmSet$height(float value);

    public float realmGet$rotation();

    public void realmSet$rotation(float value);

    public float realmGet$mediaRatio();

    public void realmSet$mediaRatio(float value);

    /**
     * tallies is the only list-valued field, and its setter takes a whole RealmList rather than
     * single entries.
     */
    public RealmList<PollTally> realmGet$tallies();

    public void realmSet$tallies(RealmList<PollTally> value);

    public String realmGet$question();

    public void realmSet$question(String value);

}
