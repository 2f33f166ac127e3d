/*
 * Binds the activity's view fields to their layout views by id and clears them again on unbind.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class AddSocialAccountActivity_ViewBinding implements Unbinder {
  private AddSocialAccountActivity target;

  public AddSocialAccountActivity_ViewBinding(AddSocialAccountActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddSocialAccountActivity_ViewBinding(AddSocialAccountActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id makes it throw, naming the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.asa_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.addIns = Utils.findRequiredView(source, R.id.asa_ins, "field 'addIns'");
    target.addFacebookPage = Utils.findRequiredView(source, R.id.asa_fb_page, "field 'addFacebookPage'");
    target.addTwitter = Utils.findRequiredView(source, R.id.asa_twitter, "field 'addTwitter'");
    target.addLinkedinProfile = Utils.findRequiredView(source, R.id.asa_linkedin_profile, "field 'addLinkedinProfile'");
    target.addLinkedinPage = Utils.findRequiredView(source, R.id.asa_linkedin_page, "field 'addLinkedinPage'");
    target.buttonTiktok = Utils.findRequiredView(source, R.id.asa_tiktok, "field 'buttonTiktok'");
    target.buttonPin = Utils.findRequiredView(source, R.id.asa_pin, "field 'buttonPin'");
    target.buttonYoutube = Utils.findRequiredView(source, R.id.asa_youtube, "field 'buttonYoutube'");
    target.buttonMyBusiness = Utils.findRequiredView(source, R.id.asa_my_business, "field 'buttonMyBusiness'");
    target.buttonThreads = Utils.findRequiredView(source, R.id.asa_threads, "field 'buttonThreads'");
  }

  @Override
  public void unbind() {
    AddSocialAccountActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.addIns = null;
    target.addFacebookPage = null;
    target.addTwitter = null;
    target.addLinkedinProfile = null;
    target.addLinkedinPage = null;
    target.buttonTiktok = null;
    target.buttonPin = null;
    target.buttonYoutube = null;
    target.buttonMyBusiness = null;
    target.buttonThreads = null;
  }
}
