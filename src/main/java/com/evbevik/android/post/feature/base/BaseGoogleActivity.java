/*
 * Checks whether Google Play services can be used and, when the device's problem is one the user
 * can resolve, shows Google's standard resolution dialog. That dialog is started with
 * REQUEST_GOOGLE_PLAY_SERVICES, so the outcome comes back to this activity's onActivityResult
 * under that code.
 */
package com.evbevik.android.post.feature.base;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class BaseGoogleActivity extends BaseActivity {
  protected static final int REQUEST_GOOGLE_PLAY_SERVICES = 9931;

  protected boolean isGooglePlayServicesAvailable() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
    if (connectionStatusCode == ConnectionResult.SUCCESS) {
      return true;
    }
    return false;
  }

  protected void acquireGooglePlayServices() {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
    // For errors the user cannot resolve, nothing is shown.
    if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
      showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
    }
  }

  protected void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    Dialog dialog = apiAvailability.getErrorDialog(this, connectionStatusCode, REQUEST_GOOGLE_PLAY_SERVICES);
    dialog.show();
  }
}
