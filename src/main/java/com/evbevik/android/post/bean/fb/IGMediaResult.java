/*
 * Page of media items that converts into Posted beans.
 */
package com.evbevik.android.post.bean.fb;

import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class IGMediaResult extends FBBaseModel<IGMedia> {

    public ArrayList<Posted> toPostedList() {
        // Null data gives null, not an empty list. Otherwise items whose toPosted returns null are
        // dropped, so five items with one unsupported product type yield four.
        if (data != null) {
            ArrayList<Posted> list = new ArrayList<>();
            Posted posted;
            for (IGMedia igMedia : data) {
                posted = igMedia.toPosted();
                if (posted != null) {
                    list.add(posted);
                }
            }

            // The filtered list is handed to Utility.updateSavedState before it is returned.
            Utility.updateSavedState(list);

            return list;
        } else {
            return null;
        }
    }
}
