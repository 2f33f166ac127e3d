/*
 * Wraps four BaseActivity gallery actions in runtime permission checks. Each WithPermissionCheck
 * method runs the action at once if every permission in its array is already held. Otherwise it
 * stores a pending request in a static slot and asks the system, tagging the request with its own
 * code. onRequestPermissionsResult maps the code back to its slot, grants the pending action when
 * all results are granted, and then empties the slot. Only the Android 14 flow reports a denial
 * back to the activity; the other flows drop denied requests silently.
 */
package com.evbevik.android.post.feature.base;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.evbevik.android.post.helper.SimpleRunnable;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {

    /**
     * One permission array per flow: the legacy read permission, the two media read permissions,
     * and those two plus the user-selected visual media permission.
     */
    private static final String[] PERMISSION_CHECKOPENGALLERYV1 = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_CHECKOPENGALLERYV2 = new String[] {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};

    private static final String[] PERMISSION_CHECKOPENGALLERY_ANDROID14 = new String[] {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};

    /**
     * Request codes 0 to 3 are distinct, which is what lets onRequestPermissionsResult tell the
     * four flows apart.
     */
    private static final int REQUEST_CHECKOPENGALLERYV1 = 0;

    private static final int REQUEST_CHECKOPENGALLERYV2 = 1;

    private static final int REQUEST_CHECKOPENGALLERY_ANDROID14 = 2;

    /**
     * The pending slots are static and hold one request per flow, so a second call of the same
     * flow before its result arrives replaces the first callback.
     */
    private static GrantableRequest PENDING_CHECKOPENGALLERYV1;

    private static GrantableRequest PENDING_CHECKOPENGALLERYV2;

    private static GrantableRequest PENDING_CHECKOPENGALLERY_ANDROID14;

    private static final String[] PERMISSION_CHECKSAVE2GALLERY = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_CHECKSAVE2GALLERY = 3;

    private static GrantableRequest PENDING_CHECKSAVE2GALLERY;

    private BaseActivityPermissionsDispatcher() {
    }

    /**
     * hasSelfPermissions is true only when every listed permission is granted, so a partial grant
     * still triggers a request.
     */
    static void checkOpenGalleryV1WithPermissionCheck(@NonNull BaseActivity target, SimpleRunnable callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKOPENGALLERYV1)) {
            target.checkOpenGalleryV1(callback);
        } else {
            // The pending request is stored before asking the system, so the result handler can
            // find it when the answer comes back.
            PENDING_CHECKOPENGALLERYV1 = new BaseActivityCheckOpenGalleryV1PermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKOPENGALLERYV1, REQUEST_CHECKOPENGALLERYV1);
        }
    }

    static void checkOpenGalleryV2WithPermissionCheck(@NonNull BaseActivity target, SimpleRunnable callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKOPENGALLERYV2)) {
            target.checkOpenGalleryV2(callback);
        } else {
            PENDING_CHECKOPENGALLERYV2 = new BaseActivityCheckOpenGalleryV2PermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKOPENGALLERYV2, REQUEST_CHECKOPENGALLERYV2);
        }
    }

    static void checkOpenGallery_android14WithPermissionCheck(@NonNull BaseActivity target, SimpleRunnable callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKOPENGALLERY_ANDROID14)) {
            target.checkOpenGallery_android14(callback);
        } else {
            PENDING_CHECKOPENGALLERY_ANDROID14 = new BaseActivityCheckOpenGallery_android14PermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKOPENGALLERY_ANDROID14, REQUEST_CHECKOPENGALLERY_ANDROID14);
        }
    }

    static void checkSave2GalleryWithPermissionCheck(@NonNull BaseActivity target, SimpleRunnable callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSAVE2GALLERY)) {
            target.checkSave2Gallery(callback);
        } else {
            PENDING_CHECKSAVE2GALLERY = new BaseActivityCheckSave2GalleryPermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSAVE2GALLERY, REQUEST_CHECKSAVE2GALLERY);
        }
    }

    /**
     * verifyPermissions is true only if every entry in grantResults is granted; a single denial
     * skips grant for that flow.
     */
    static void onRequestPermissionsResult(@NonNull BaseActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKOPENGALLERYV1:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_CHECKOPENGALLERYV1 != null) {
                    PENDING_CHECKOPENGALLERYV1.grant();
                }
            }
            // The slot is emptied whatever the outcome, so a stale callback can never run on a
            // later result.
            PENDING_CHECKOPENGALLERYV1 = null;
            break;
            case REQUEST_CHECKOPENGALLERYV2:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_CHECKOPENGALLERYV2 != null) {
                    PENDING_CHECKOPENGALLERYV2.grant();
                }
            }
            PENDING_CHECKOPENGALLERYV2 = null;
            break;
            case REQUEST_CHECKOPENGALLERY_ANDROID14:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_CHECKOPENGALLERY_ANDROID14 != null) {
                    PENDING_CHECKOPENGALLERY_ANDROID14.grant();
                }
            } else {
                // This is the only flow that tells the activity about a denial.
                target.onStoragePermDenied_android14();
            }
            PENDING_CHECKOPENGALLERY_ANDROID14 = null;
            break;
            case REQUEST_CHECKSAVE2GALLERY:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_CHECKSAVE2GALLERY != null) {
                    PENDING_CHECKSAVE2GALLERY.grant();
                }
            }
            PENDING_CHECKSAVE2GALLERY = null;
            break;
            // Codes outside 0 to 3 are ignored, so other permission requests made by the activity
            // pass through untouched.
            default:
            break;
        }
    }

    /**
     * The activity is held weakly so the static slot does not keep a finished activity alive;
     * grant and proceed return quietly once it has been collected.
     */
    private static final class BaseActivityCheckOpenGalleryV1PermissionRequest implements GrantableRequest {
        private final WeakReference<BaseActivity> weakTarget;

        private final SimpleRunnable callback;

        private BaseActivityCheckOpenGalleryV1PermissionRequest(@NonNull BaseActivity target, SimpleRunnable callback) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            // proceed asks for the same permissions again under the same code, so the result comes
            // back through the same switch case.
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKOPENGALLERYV1, REQUEST_CHECKOPENGALLERYV1);
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.checkOpenGalleryV1(callback);
        }

        /**
         * The V1 flow does nothing on cancel, in line with its denied branch in the result
         * handler.
         */
        @Override
        public void cancel() {
        }
    }

    private static final class BaseActivityCheckOpenGalleryV2PermissionRequest implements GrantableRequest {
        private final WeakReference<BaseActivity> weakTarget;

        private final SimpleRunnable callback;

        private BaseActivityCheckOpenGalleryV2PermissionRequest(@NonNull BaseActivity target, SimpleRunnable callback) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKOPENGALLERYV2, REQUEST_CHECKOPENGALLERYV2);
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.checkOpenGalleryV2(callback);
        }

        @Override
        public void cancel() {
        }
    }

    private static final class BaseActivityCheckOpenGallery_android14PermissionRequest implements GrantableRequest {
        private final WeakReference<BaseActivity> weakTarget;

        private final SimpleRunnable callback;

        private BaseActivityCheckOpenGallery_android14PermissionRequest(@NonNull BaseActivity target, SimpleRunnable callback) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKOPENGALLERY_ANDROID14, REQUEST_CHECKOPENGALLERY_ANDROID14);
        }

        /**
         * For the Android 14 flow, cancel has the same effect as a denied result:
         * onStoragePermDenied_android14 is called.
         */
        @Override
        public void cancel() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermDenied_android14();
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.checkOpenGallery_android14(callback);
        }
    }

    private static final class BaseActivityCheckSave2GalleryPermissionRequest implements GrantableRequest {
        private final WeakReference<BaseActivity> weakTarget;

        private final SimpleRunnable callback;

        private BaseActivityCheckSave2GalleryPermissionRequest(@NonNull BaseActivity target, SimpleRunnable callback) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSAVE2GALLERY, REQUEST_CHECKSAVE2GALLERY);
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.checkSave2Gallery(callback);
        }

        /**
         * Cancelling the save flow does nothing, the same as when the permission is denied.
         */
        @Override
        public void cancel() {
        }
    }
}
