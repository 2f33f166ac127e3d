/*
 * Holds three selection indexes for type, sort and recency, and can be built from a
 * comma-separated string such as "1,2,0".
 */
package com.evbevik.android.post.bean;

public class SortFilterBean {
    public int typeIndex,sortIndex,recentIndex;

    public SortFilterBean(int typeIndex,int sortIndex,int recentIndex) {
        this.typeIndex = typeIndex;
        this.sortIndex = sortIndex;
        this.recentIndex = recentIndex;
    }

    /**
     * Only a non-null string with exactly three parts sets the fields, so null or "1,2" leaves all
     * three at 0, like getDefault; a non-numeric part throws NumberFormatException.
     */
    public SortFilterBean(String filter) {
        if(filter != null ) {
            String[] split = filter.split(",");
            if(split.length == 3) {
                typeIndex = Integer.parseInt(split[0]);
                sortIndex = Integer.parseInt(split[1]);
                recentIndex = Integer.parseInt(split[2]);
            }
        }
    }

    public static SortFilterBean getDefault() {
        return new SortFilterBean(0,0,0);
    }

}
