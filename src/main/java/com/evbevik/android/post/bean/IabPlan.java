package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IabPlan {
    public int id;
    public String play_plan_id;
    public String play_sale_plan_id;
    public String purchase_token;
}
