/*
 * Adds no behavior to GlFilter, relying entirely on the base class defaults.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import com.daasuu.epf.filter.GlFilter;

public class NoFilter extends GlFilter {
}
