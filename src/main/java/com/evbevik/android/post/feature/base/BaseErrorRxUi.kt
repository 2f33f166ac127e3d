/*
 * Joins error and loading display with Rx disposable tracking in one contract.
 */
package com.evbevik.android.post.feature.base

interface BaseErrorRxUi : BaseErrorUi, BaseRxUi
