package com.evbevik.android.post.bean.evbevik;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * The signed-in account, as /api/v1/users/self returns it and as it is saved to file. publiships
 * holds the account's own social accounts and those of teams it is a member of; memberships are
 * the members the account invited. Only fields are (de)serialized, so the derived getters never
 * reach the saved JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class EvbevikAccountBean {

    /** Accounts that joined on or after this day no longer get the old saved folder. */
    private static final String NEW_USER_SINCE = "2019-07-11";

    public int id;
    public String email;
    /** The API token, stored by AccountHelper.updateAccount. */
    public String auth;
    @JsonProperty("date_joined")
    public String dateJoined;
    public ArrayList<Publiship> publiships = new ArrayList<>();
    public ArrayList<Membership> memberships = new ArrayList<>();
    public Subscription subscription;
    @JsonProperty("referral_link")
    public String referralLink;
    @JsonProperty("is_temp")
    public boolean isTemp;
    @JsonProperty("has_paid")
    public boolean hasPaid;
    @JsonProperty("dd_bulk_time")
    public String ddBulkTime;
    @JsonProperty("member_remaining")
    public int memberRemaining;
    public int premium_instagram_remaining;
    public int premium_facebook_remaining;
    public int premium_twitter_remaining;
    public int premium_linkedin_remaining;
    public int premium_pinterest_remaining;
    public int premium_tiktok_remaining;
    public int premium_gbp_remaining;

    /**
     * The publiship whose publisher has this id, or null.
     */
    public Publiship getPublishipById(int publisherId) {
        for (Publiship publiship : publiships) {
            if (publiship.publisher != null && publiship.publisher.id == publisherId) {
                return publiship;
            }
        }
        return null;
    }

    /**
     * The publiship with this publiship id (not the publisher id), or null.
     */
    public Publiship getPublishipByIdOuter(int publishipId) {
        for (Publiship publiship : publiships) {
            if (publiship.id == publishipId) {
                return publiship;
            }
        }
        return null;
    }

    /**
     * The account's own publiships, without those it uses as a team member.
     */
    public ArrayList<Publiship> getPublishipsExcludeMember() {
        ArrayList<Publiship> list = new ArrayList<>();
        for (Publiship publiship : publiships) {
            if (!publiship.isMember()) {
                list.add(publiship);
            }
        }
        return list;
    }

    /**
     * The account's own Instagram publiships.
     */
    public ArrayList<Publiship> getPublishipsExcludeMember2() {
        ArrayList<Publiship> list = new ArrayList<>();
        for (Publiship publiship : getPublishipsExcludeMember()) {
            if (publiship.publisher.isInstagram()) {
                list.add(publiship);
            }
        }
        return list;
    }

    /**
     * At most max of the account's own premium publiships.
     */
    public ArrayList<Publiship> getPremiumPublishipsExcludeMember(int max) {
        ArrayList<Publiship> list = new ArrayList<>();
        for (Publiship publiship : getPublishipsExcludeMember()) {
            if (list.size() >= max) break;
            if (publiship.isPremium) {
                list.add(publiship);
            }
        }
        return list;
    }

    public ArrayList<Publiship> getNoPremiumPublishipsExcludeMember() {
        ArrayList<Publiship> list = new ArrayList<>();
        for (Publiship publiship : getPublishipsExcludeMember()) {
            if (!publiship.isPremium) {
                list.add(publiship);
            }
        }
        return list;
    }

    /**
     * How many of the account's own premium publiships are on one of these social networks.
     */
    public int getUapCount(int... socialNetworks) {
        int count = 0;
        for (Publiship publiship : getPublishipsExcludeMember()) {
            if (!publiship.isPremium) continue;
            for (int socialNetwork : socialNetworks) {
                if (publiship.publisher.getSocialNetwork() == socialNetwork) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Whether a member with this email was already invited (case-insensitive).
     */
    public boolean containsMember(String email) {
        if (memberships == null || email == null) return false;
        for (Membership membership : memberships) {
            if (email.equalsIgnoreCase(membership.memberEmail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the yyyy-MM-dd part of date_joined; an account without it counts as old.
     */
    public boolean isNewUser_0711() {
        return dateJoined != null && dateJoined.length() >= 10
                && dateJoined.substring(0, 10).compareTo(NEW_USER_SINCE) >= 0;
    }
}
