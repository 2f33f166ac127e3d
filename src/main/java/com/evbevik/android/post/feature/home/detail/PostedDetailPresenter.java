/*
 * Presents one posted record on the detail screen and runs the user's actions on it. setData
 * stores the record and then pushes caption, cover, tags, location, advertiser contact, times and
 * the visibility of each action row to the view, based on mode, status and the current social
 * network. The delete and favorite actions call PostsApi over Retrofit with RxJava. Each request
 * starts on an io thread, and loading plus results are handled on the main thread. On success they
 * go home, go back to the parent list or show a toast. The view must be the PostedDetailActivity
 * itself, because several callbacks cast mView to it.
 */
package com.evbevik.android.post.feature.home.detail;

import android.app.Activity;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.photoview.PhotoViewActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.SimpleTimeZone;

public class PostedDetailPresenter extends Presenter implements PostedDetailContract.Presenter {
  private PostedDetailContract.View mView;
  private PostsApi mPostsApi;
  private Posted mPosted;

  /**
   * Registers itself on the view before anything else, and builds PostsApi from the shared
   * Retrofit instance once per presenter.
   */
  PostedDetailPresenter(PostedDetailContract.View view) {
    mView = view;
    mView.setPresenter(this);
    mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
  }

  @Override public void start() {}

  /**
   * When additionalData is null, every text row gets null and email notify gets false. The contact
   * flag also requires !isNull(), but the container only requires a non-null object. So an object
   * where isNull() is true shows the container with the contact hidden.
   */
  private void showAdv() {
    mView.showAdvContact(mPosted.additionalData != null && !mPosted.additionalData.isNull());
    mView.showAdvNote(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$note());
    mView.showAdvSna(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$advSnapchat());
    mView.showAdvIns(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$advInstagram());
    mView.showAdvKik(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$advKik());
    mView.showAdvName(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$advName());
    mView.showPrevPaypal(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$advPaypal());
    mView.showPrevAdvPayment(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$payment());
    mView.showPrevAdvEmailNotify(mPosted.additionalData == null ? false : mPosted.additionalData.realmGet$advNotify());
    mView.showPrevAdvEmail(mPosted.additionalData == null ? null : mPosted.additionalData.realmGet$advEmail());
    mView.showAdvContactContainer(mPosted.additionalData != null);
  }

  /**
   * Only hides the like and comment container; no counts are set on the view here.
   */
  private void showLikeCommentCount() {
    mView.hideLikeCommentContainer();
  }

  /**
   * All three time calls resolve tzName with TimeZone.getTimeZone. An unknown id falls back to
   * GMT, so showTimeZone would display "GMT".
   */
  private void showDate() {
    // caption
    mView.setCaption(mPosted.captionIncludeSuffix());

    // cover img
    mView.showImg(mPosted.coverUrl, mPosted.mediaType == 8);

    // delete, post time
    mView.showDeleteTime(mPosted.deleteTime, SimpleTimeZone.getTimeZone(mPosted.tzName));
    mView.showPostTime(DateUtils.parseStringToDate(mPosted.postTime), SimpleTimeZone.getTimeZone(mPosted.tzName));

    // time zone
    mView.showTimeZone(SimpleTimeZone.getTimeZone(mPosted.tzName).getID());
  }

  /**
   * Builds two summaries from the same media list, one for people tags and one for products. The
   * view gets each summary's count and its first name.
   */
  private void setTagsAndProducts(List<Media> medias) {
    final TagBean tagBeans = UiUtils.createTagBean(medias, false);
    mView.setTagItem(tagBeans.getTagCount(), tagBeans.getFirstTagName());
    final TagBean tagBeanForProduct = UiUtils.createTagBeanForProduct(medias, false);
    mView.setProductItem(tagBeanForProduct.getTagCount(), tagBeanForProduct.getFirstTagName());
  }

  @Override
  public boolean isVideo() {
    return mPosted.mediaType == 2;
  }

  /**
   * Stores the record first because every helper below reads mPosted.
   */
  @Override
  public void setData(Posted pData) {
    mPosted = pData;
    mView.isVideo(mPosted.mediaType == 2);
    setTagsAndProducts(mPosted.medias);
    mView.setLocationItem(mPosted.location);
    mView.updateDiv4Add();
    showAdv();
    isVideo();
    showLikeCommentCount();
    showDate();

    final boolean publishAuto = mPosted.mode == 0;
    int currentSocialNetwork = AccountHelper.currentSocialNetwork();
    // Hidden only when both conditions hold: status 30 with failureCode 1 hides the row, but
    // status 30 with failureCode 2 still shows it.
    mView.showScheduleAgain(!(mPosted.status == 30 && mPosted.failureCode == 1));

    // auto mode, status neither 21 nor 30, and the network allows removal
    mView.showRemoveOnIns(
            publishAuto &&
                    mPosted.status != 21 &&
                    mPosted.status != 30 &&
                    currentSocialNetwork != 3 &&
                    currentSocialNetwork != 1 &&
                    currentSocialNetwork != 12
    );

    // Shown only for auto mode (mode 0) with status 1 or 20. For example, status 20 in mode 0 on
    // network 5 shows it, and the same post on network 12 does not.
    mView.showViewOnIns(
            publishAuto &&
                    (mPosted.status == 1
                            || mPosted.status == 20)
                    && currentSocialNetwork != 12
    );

    // The proof URL is passed only when status is 21 and mode is 0; in every other case the view
    // gets null. Status 21 is also one of the statuses that hides the remove row.
    mView.showScreenShot(
            (mPosted.status != 21 || mPosted.mode != 0) ? null : mPosted.proofUrl);

    mView.showLinkPreview(mPosted.storyUrl);
  }

  @Override
  public Posted getData() {
    return mPosted;
  }

  @Override
  public void postAgain(Activity activity) {
    SchedulePostInputActivity.startPageFromPosted(activity, mPosted, false);
  }

  @Override
  public void deletePostOnIns(Activity activity) {
    // Both branches call the same delete endpoint; they differ only in what happens after a
    // successful delete.
    if (mPosted.mode == 0)
      deleteOnInsAuto();
    else
      deleteOnInsManual();
  }

  private void deleteOnInsAuto() {
    // The first subscribeOn(io) runs the request off the main thread. The second
    // subscribeOn(mainThread) sits below doOnSubscribe, so showLoading runs on the main thread.
    // observeOn then delivers success and error on the main thread, where the view may be touched.
    add(mPostsApi.deletePostFromIns(mPosted.id)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(d -> mView.showLoading(null, d))
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(() -> {
        mView.hideLoading();
        // Assumes mView is an Activity and leaves this screen for the home screen after the post
        // is removed.
        HomeActivity.startHome((Activity) mView);
      }, new ErrorAction() {
        @Override
        public void handle(Message err) {
          // Loading is hidden on failure too, and the error text goes through the activity's own
          // showErrorTips.
          mView.hideLoading();
          ((PostedDetailActivity)mView).showErrorTips(err.message);
        }
      }));
  }

  private void deleteOnInsManual() {
    add(mPostsApi.deletePostFromIns(mPosted.id)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(d -> mView.showLoading(null, d))
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(() -> {
        mView.hideLoading();
        // Manual mode opens the other app before returning home, so both navigations start from
        // the same activity.
        Utility.openInsApp((BaseActivity) mView);
        HomeActivity.startHome((Activity) mView);
      }, new ErrorAction() {
        @Override
        public void handle(Message err) {
          mView.hideLoading();
          ((PostedDetailActivity)mView).showErrorTips(err.message);
        }
      }));
  }

  @Override
  public void deleteSchedule(Activity activity) {
    add(mPostsApi.deleteSchedule(mPosted.id)
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(d -> mView.showLoading(null, d))
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(() -> {
        mView.hideLoading();
        // Passes the list position from the view so the parent screen can drop the deleted entry
        // as it returns.
        Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, false, false);
      }, new ErrorAction() {
        @Override
        public void handle(Message err) {
          mView.hideLoading();
          ((PostedDetailActivity)mView).showErrorTips(err.message);
        }
      }));
  }

  @Override
  public void onCropClick(android.view.View view) {
    // Opens the proof screenshot from the tapped view, using the same proofUrl that showScreenShot
    // received.
    PhotoViewActivity.openPhotoView(mView.getActivity(), view, mPosted.proofUrl);
  }

  @Override
  public void addToFavorite() {
    // The publisher id comes from the current account, and the post id is sent as a String.
    add(mPostsApi.addToFavorite(AccountHelper.getCurrentPublisherId(), String.valueOf(mPosted.id))
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(d -> mView.showLoading(null, d))
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(resp -> {
        mView.hideLoading();
        // The toast text is looked up through mView cast to Activity.
        mView.showToast(((Activity)mView).getString(R.string.added));
      }, new ErrorAction() {
        @Override
        public void handle(Message err) {
          mView.hideLoading();
          // Unlike the delete flows, this failure goes through the view's showError rather than
          // showErrorTips.
          mView.showError(err.message);
        }
      }));
  }

  @Override
  public void share2Story() {
    // Shows loading before the download starts.
    mView.showLoading(null, d -> {});

    // Only the first media item is downloaded, so an empty medias list throws before any download
    // starts. The callback ignores its two arguments.
    Utility.downloadMedia((BaseActivity)mView, mPosted.medias.get(0), true, false, (first, second) -> {
      // The current publisher is read when the download callback runs, so it reflects the account
      // active at that moment.
      Publisher p = AccountHelper.getCurrentPubliship().publisher;
      Utility.storyWithCard((BaseActivity) mView,
        2, mPosted, p.getSocialUsername(), p.socialProfilePicture);
    });
  }
}
