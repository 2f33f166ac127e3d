/*
 * List item mapped from JSON fields such as title, subtitle and model_data, and also built locally
 * by TopChild implementations such as Tag. The model string, one of the MODEL_ constants, tells
 * which kind of item it is. ModelData holds per-item extras: the monitoring and private checks
 * treat a missing ModelData as false, and setMonitoring creates one on demand. compareTo sorts
 * items newest saveTime first.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopBean implements Comparable<TopBean> {
    public static final String MODEL_USER = "InstagramUser";
    public static final String MODEL_TAG = "InstagramTag";
    public static final String MODEL_LOCATION = "InstagramLocation";

    @JsonProperty("title") private String name;
    @JsonProperty("subtitle") private String subName;
    @JsonProperty("icon_url") private String iconUrl;
    @JsonProperty("is_verified") private boolean isVerify;
    @JsonProperty("model") private String model;
    @JsonProperty("model_data_id") private String id;
    @JsonProperty("is_beautiful_icon")  private boolean isBeautifulIcon;


    public long saveTime;

    @JsonProperty("model_data")
    public ModelData modelData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isBeautifulIcon() {
        return isBeautifulIcon;
    }

    public boolean isMonitoring() {
        return modelData != null && modelData.is_monitoring;
    }

    public void setMonitoring(boolean is_monitoring) {
        // Created on demand so the flag can be set even when the JSON had no model_data.
        if (modelData == null) {
            modelData = new ModelData();
        }
        modelData.is_monitoring = is_monitoring;
    }

    public boolean isPrivate() {
        return modelData != null && modelData.is_private;
    }

    @Nonnull
    public static List<TopBean> createFromChildren(@Nonnull List<? extends TopChild> children) {
        List<TopBean> resultBeans = new ArrayList<>();
        for (TopChild child : children) {
            resultBeans.add(child.toTopBean());
        }
        return resultBeans;
    }

    @Override
    public int compareTo(TopBean o) {
        if (this.saveTime == o.saveTime) {
            return 0;
        } else if (this.saveTime > o.saveTime) {
            return -1;
        } else {
            return 1;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModelData {
        /**
         * Post count; Tag fills it from its medias string with Integer.parseInt.
         */
        public int medias;

        public boolean is_monitoring;
        public boolean is_private;
    }

}
