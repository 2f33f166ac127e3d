/*
 * Jackson target for a list of boards together with a bookmark string; any other JSON keys are
 * ignored.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PinBoardParent {
    public String bookmark;
    public ArrayList<PinBoard> items;
}
