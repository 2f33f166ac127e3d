package com.evbevik.android.post.feature.calendar

/**
 * Separate request codes let the result handler tell a returning note screen from a returning post
 * screen.
 */
private const val REQ_TO_NOTE_DETAIL = 2785
private const val REQ_TO_POST_DETAIL = 2786
