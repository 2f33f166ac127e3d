/*
 * Offers a menu of media sources and passes the chosen media back to the caller. The in-app
 * gallery, saved posts, library, favorite schedule and tk-saved screens are opened for a result,
 * and an OK result from any of them is forwarded unchanged as this activity's own result. The
 * three external-app entries send a GET_CONTENT intent restricted to that app's package. Files
 * returned from them are copied into the device gallery on a background thread, and the in-app
 * gallery is then opened, so its result comes back the same way. The fromDDBlank extra set by
 * startPage switches several entries to a blank-screen variant.
 */
package com.evbevik.android.post.feature.draganddrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.FavoriteScheduleActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.schedulepost.EvbevikLibraryActivity;
import com.evbevik.android.post.feature.schedulepost.TkSavedActivity;
import com.evbevik.android.post.feature.searchrepost.PostGroupActivity;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;

public class SelectMediaResActivity extends BaseActivity {

    @BindView(R.id.select_media_res_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.select_media_res_photo_lib)
    TextView photoLibTv;
    @BindView(R.id.select_media_res_googleDrive)
    TextView googleDriveTv;
    @BindView(R.id.select_media_res_dropBox)
    TextView dropBoxTv;
    @BindView(R.id.select_media_res_google_photos)
    TextView googlePhotosTv;
    @BindView(R.id.select_media_res_saved)
    TextView savedTv;
    @BindView(R.id.select_media_res_evbevik_lib)
    TextView evbevikLibTv;
    @BindView(R.id.select_media_res_fv)
    TextView favoriteScheduleTv;
    @BindView(R.id.select_media_res_from_tk)
    TextView tkSavedTv;

    private static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
    private static final String GOOGLE_DRIVE_PACKAGE_NAME = "com.google.android.apps.docs";
    private static final String DROPBOX_PACKAGE_NAME = "com.dropbox.android";
    public static final int REQ_CODE_PHOTO_LIB = 3921;
    /**
     * All three external apps share this request code, so their results are handled the same way.
     */
    private static final int REQ_CODE_GOOGLE_APP = 3926;
    /**
     * Shared by the saved, library, favorite-schedule and tk-saved screens, whose OK results are
     * all forwarded the same way.
     */
    private static final int REQ_SAVED = 3925;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_media_res);
        ButterKnife.bind(this);
        init();
        bindClick();
    }

    private void init() {
        mToolbar.setBackIconOnClickListener(v -> ActivityCompat.finishAfterTransition(SelectMediaResActivity.this));
    }

    private void bindClick() {
        // Passes false because no external import happened before this gallery opens.
        photoLibTv.setOnClickListener(v -> toGallery(false));

        dropBoxTv.setOnClickListener(v -> {
            selectMediaFromGoogle(DROPBOX_PACKAGE_NAME, getString(R.string.drop_box));
        });

        googleDriveTv.setOnClickListener(v -> {
            selectMediaFromGoogle(GOOGLE_DRIVE_PACKAGE_NAME, getString(R.string.google_drive));
        });

        googlePhotosTv.setOnClickListener(v -> {
            selectMediaFromGoogle(GOOGLE_PHOTOS_PACKAGE_NAME, getString(R.string.google_photos));
        });

        savedTv.setOnClickListener(v -> {
            // With fromDDBlank the saved-posts screen opens in its blank-screen variant; otherwise
            // it opens in gallery mode.
            if(getIntent().getBooleanExtra("fromDDBlank", false)) {
                PostGroupActivity.startPageDDBlank(this, REQ_SAVED);
            }else {
                PostGroupActivity.startPageFromGallery(this, 0, true, 20, false, false, REQ_SAVED);
            }
        });

        evbevikLibTv.setOnClickListener(v -> {
            // 2: opened from a blank drag-and-drop screen, 1: adding to an existing one
            int source = getIntent().getBooleanExtra("fromDDBlank", false) ? 2 : 1;
            EvbevikLibraryActivity.startPage(this, REQ_SAVED, 1, false, true, source, 0.0F, source == 2 ? 10 : 20);
        });

        favoriteScheduleTv.setOnClickListener(v -> {
            FavoriteScheduleActivity.startPageSelectSchedule(this, REQ_SAVED, 0, true, 1, false, false);
        });

        tkSavedTv.setOnClickListener(v -> {
            // Uses the same source mapping as the library entry above, with 10 for the
            // blank-screen case and 20 otherwise as the last numeric argument.
            int source = getIntent().getBooleanExtra("fromDDBlank", false) ? 2 : 1;
            TkSavedActivity.startPage(this, REQ_SAVED, 1, false, true, source, 0.0F, source == 2 ? 10 : 20, true);
        });

    }

    private void selectMediaFromGoogle(String packageName, String appName) {
        try {
            Intent photoIntent = new Intent();
            photoIntent.setAction(Intent.ACTION_GET_CONTENT);
            photoIntent.setType("*/*");
            photoIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/jpg", "image/jpeg", "image/png",
                    "video/mp4"});
            photoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            photoIntent.setPackage(packageName);
            startActivityForResult(photoIntent, REQ_CODE_GOOGLE_APP);
        }catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
            showError(getString(R.string.install_app_name, appName));
        }
    }

    private void toGallery(boolean isFromGoogle) {
        // The isFromGoogle flag reaches only the add variant; the blank-screen variant does not
        // receive it.
        if(getIntent().getBooleanExtra("fromDDBlank", false)) {
            GalleryPreviewActivity.openGalleryDDBlank(this, REQ_CODE_PHOTO_LIB);
        }else {
            GalleryPreviewActivity.openGalleryDragAndDropAdd(getActivity(), REQ_CODE_PHOTO_LIB, isFromGoogle);
        }
    }

    /**
     * The caller receives the result under the request code given as action.
     */
    public static void startPage(Activity activity, int action, boolean fromDDBlank) {
        Intent intent = new Intent(activity, SelectMediaResActivity.class);
        intent.putExtra("fromDDBlank", fromDDBlank);
        activity.startActivityForResult(intent, action);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results from any source are ignored, so the menu stays open for another
        // choice.
        if((requestCode == REQ_CODE_PHOTO_LIB || requestCode == REQ_SAVED)
                        && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }else if(requestCode == REQ_CODE_GOOGLE_APP && resultCode == Activity.RESULT_OK) {
            saveFileFromGooglePhotos(data);
        }
    }

    private void saveFileFromGooglePhotos(Intent data) {
        if(data == null) {
            return;
        }

        // With no observeOn before map, both the Uri reading and the saving run on the computation
        // scheduler from the first subscribeOn, while the loading dialog is shown on the main
        // thread.
        add(Observable.just(data)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(intentData -> {
                    ContentResolver resolver = getContentResolver();
                    // A single pick arrives in getData and is saved alone. Multiple picks arrive
                    // in ClipData, where items without a Uri are skipped. The returned string is
                    // not used by the subscriber.
                    if(intentData.getData() != null) {
                        Uri uri = intentData.getData();
                        saveUri2Gallery(resolver, uri);
                        return "";
                    }

                    ClipData clipData = intentData.getClipData();

                    if(clipData == null) {
                        return "";
                    }

                    for(int i = 0; i < clipData.getItemCount(); i ++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();

                        if(uri == null) {
                            continue;
                        }

                        saveUri2Gallery(resolver, uri);
                    }
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // Opens the in-app gallery with isFromGoogle true after saving, and its result
                    // returns through REQ_CODE_PHOTO_LIB.
                    toGallery(true);
                    Utility.firebaseEventUseCount("media_res_google_photos");
                }, e -> {
                    // An exception while opening or saving any Uri stops the rest of the batch and
                    // shows its message, or its toString when there is none.
                    hideLoading();
                    e.printStackTrace();
                    showError(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                })
        );

    }

    /**
     * Uris whose MIME type cannot be resolved are skipped without notice. The file name joins the
     * current milliseconds with a random int, so files saved in the same millisecond can still get
     * different names. openInputStream throws FileNotFoundException when the Uri cannot be opened.
     */
    private void saveUri2Gallery(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        String mimeType = resolver.getType(uri);
        if(mimeType == null) {
            return;
        }
        FileUtils.save2Gallery(this, resolver.openInputStream(uri),
                "" + System.currentTimeMillis() + Utility.randomInt(), mimeType);
    }
}
