/*
 * Error callback for a network call that hides the mention or hashtag loading indicator selected
 * by the stored mode once the request fails.
 */
package com.evbevik.android.post.feature.story.edit;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.network.ErrorAction;

class AddTextActivity$5 extends ErrorAction {
  final AddTextActivity activity;
  final int type;

  AddTextActivity$5(AddTextActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void handle(Message error) {
    activity.showLoadingView(type, false, false);
  }
}
