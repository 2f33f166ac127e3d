/*
 * Runs DefaultLocationActivity.toSearchLocation only after ACCESS_FINE_LOCATION is granted. If the
 * permission is already held the call goes straight through; otherwise the call is stored as a
 * pending request and the system dialog is shown with request code 4. The activity forwards the
 * outcome to onRequestPermissionsResult, which runs the pending request on grant or calls
 * onLocationDenied on denial, and clears it either way.
 */
package com.evbevik.android.post.feature.account;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DefaultLocationActivityPermissionsDispatcher {
    private static final String[] PERMISSION_TOSEARCHLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private static final int REQUEST_TOSEARCHLOCATION = 4;

    /**
     * Static slot for a single waiting request; a second check before the result arrives replaces
     * the first.
     */
    private static GrantableRequest PENDING_TOSEARCHLOCATION;

    private DefaultLocationActivityPermissionsDispatcher() {
    }

    static void toSearchLocationWithPermissionCheck(DefaultLocationActivity target,
                                                    boolean hasLocationPermission) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOSEARCHLOCATION)) {
            target.toSearchLocation(hasLocationPermission);
        } else {
            PENDING_TOSEARCHLOCATION = new DefaultLocationActivityToSearchLocationPermissionRequest(target, hasLocationPermission);
            ActivityCompat.requestPermissions(target, PERMISSION_TOSEARCHLOCATION, REQUEST_TOSEARCHLOCATION);
        }
    }

    static void onRequestPermissionsResult(DefaultLocationActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOSEARCHLOCATION:
                // verifyPermissions requires every entry in grantResults to be granted; an empty
                // array from a cancelled dialog counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = PENDING_TOSEARCHLOCATION;
                    if (request != null) {
                        request.grant();
                    }
                } else {
                    target.onLocationDenied();
                }
                // Cleared in both branches so a stale request cannot run on a later result.
                PENDING_TOSEARCHLOCATION = null;
                break;
            default:
                break;
        }
    }

    private static final class DefaultLocationActivityToSearchLocationPermissionRequest implements GrantableRequest {
        private final boolean hasLocationPermission;

        /**
         * Weak reference so the static pending request does not keep a finished activity alive;
         * each method below does nothing once it has been collected.
         */
        private final WeakReference<DefaultLocationActivity> weakTarget;

        private DefaultLocationActivityToSearchLocationPermissionRequest(DefaultLocationActivity target,
                                                                         boolean hasLocationPermission) {
            this.weakTarget = new WeakReference<>(target);
            this.hasLocationPermission = hasLocationPermission;
        }

        @Override
        public void proceed() {
            DefaultLocationActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same code, so the answer returns through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_TOSEARCHLOCATION, REQUEST_TOSEARCHLOCATION);
        }

        @Override
        public void cancel() {
            DefaultLocationActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationDenied();
        }

        @Override
        public void grant() {
            DefaultLocationActivity target = weakTarget.get();
            if (target == null) return;
            // Passes on the flag captured when the check started, not a new permission state.
            target.toSearchLocation(hasLocationPermission);
        }
    }
}
