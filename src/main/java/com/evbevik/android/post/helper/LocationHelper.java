/*
 * Tracks the device location and caches it, along with a separate image location, in the private
 * SharedPreferences file "evbevik_location". After init(mode), GOOGLE_API mode builds a
 * GoogleApiClient, which start() and stop() connect and disconnect. A connection requests
 * high-accuracy updates, and each update is written as latitude and longitude strings that
 * getLocation() reads back. SYSTEM_API mode builds no client, so start() and stop() do nothing and
 * getLocation() returns only what was stored earlier. Static helpers check location settings and
 * permission, show a dialog leading to system settings, and store or read the image location.
 */
package com.evbevik.android.post.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.App;
import com.evbevik.android.post.utils.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * use way
 * in activity ;  override onStart() and onStop()
 */
public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Selects whether init() builds a GoogleApiClient; only GOOGLE_API does.
     */
    public enum Mode {
        GOOGLE_API, SYSTEM_API
    }

    private static final String TAG = "LocationUtils";

    private Mode mMode;
    private Context mContext;
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    private static final String SP_NAME = "evbevik_location";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    private static final String IMG_LATITUDE = "img_latitude";
    private static final String IMG_LONGITUDE = "img_longitude";
    private SharedPreferences mSharedPreferences;

    /**
     * Must be called before start(), stop() or getLocation(), which rely on the mode, client and
     * preferences set here. It uses the application context, not a caller's context.
     */
    public void init(Mode mode) {
        mContext = App.appContext();
        mMode = mode;
        mSharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Mode.GOOGLE_API == mMode) {
            initGoogleApi();
        }
    }

    private void initGoogleApi() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Meant to pair with stop() in the activity's onStart and onStop; it does nothing in
     * SYSTEM_API mode or when no client was built.
     */
    public void start() {
        if (Mode.GOOGLE_API == mMode) {
            if (mGoogleApiClient != null)
                mGoogleApiClient.connect();
        }
    }

    public void stop() {
        if (Mode.GOOGLE_API == mMode) {
            if (mGoogleApiClient != null)
                mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Updates are requested every 15 seconds (15 * 1000 ms) at high accuracy.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(15 * 1000);

        // If neither fine nor coarse permission is granted, the client stays connected but
        // requests no updates, so the cached location is not refreshed.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "GoogleApiClient connection has been suspend");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "GoogleApiClient connection has failed" + connectionResult);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            saveLocation(location);
            Log.d(TAG, "onLocationChanged: " + location.getLatitude() + " , " + location.getLongitude());
        }
    }

    /**
     * Coordinates are stored as strings with Double.toString, so Double.parseDouble in getLocation
     * gets back the same double values. apply() writes the change asynchronously.
     */
    private void saveLocation(Location location) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LATITUDE, Double.toString(location.getLatitude()));
        editor.putString(LONGITUDE, Double.toString(location.getLongitude()));
        editor.apply();
    }

    /**
     * Returns null until both keys have been saved. Otherwise it builds a new Location bean from
     * the parsed values on each call.
     */
    public com.evbevik.android.post.bean.Location getLocation() {
        String lati = mSharedPreferences.getString(LATITUDE, null);
        String longi = mSharedPreferences.getString(LONGITUDE, null);
        if (lati == null || longi == null) {
            return null;
        }
        double latitude = Double.parseDouble(lati);
        double longitude = Double.parseDouble(longi);

        com.evbevik.android.post.bean.Location location = new com.evbevik.android.post.bean.Location();
        location.realmSet$lat(latitude);
        location.realmSet$lng(longitude);
        return location;
    }

    /**
     * Reads the system LOCATION_MODE setting. A missing setting counts as disabled, and any mode
     * other than LOCATION_MODE_OFF counts as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        boolean isEnabled;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        isEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;

        return isEnabled;
    }

    /**
     * Checks only fine location permission, so an app granted just coarse location gets false
     * here.
     */
    public static boolean isAppLocationEnabled(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The context must be an Activity, since the settings button and the finishing check both cast
     * it. The dialog is not shown while that activity is finishing.
     */
    public static void showLocationPermissionDialog(final Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(context.getString(R.string.dialog_location_permission_title));
        builder.content(context.getString(R.string.dialog_location_permission_content));
        // The positive button carries the cancel text and only dismisses. The negative button
        // carries the settings text and opens the location source settings with request code 0.
        builder.positiveText(context.getString(R.string.toolbar_cancel));
        builder.cancelable(false);
        builder.negativeText(context.getString(R.string.setting));
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
        });
        builder.onNegative((dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ((Activity) context).startActivityForResult(intent, 0);
            dialog.dismiss();
        });
        if (!((Activity) context).isFinishing()) {
            builder.build().show();
        }
    }

    // 以下相册图片获取和存取位置要用shareperfer存储

    public static void saveImgLocation(Context context, double lat, double lng) {

        // These keys differ from LATITUDE and LONGITUDE, so saving an image location never changes
        // the value getLocation returns.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(IMG_LATITUDE, Double.toString(lat));
        editor.putString(IMG_LONGITUDE, Double.toString(lng));
        editor.apply();
    }

    public static com.evbevik.android.post.bean.Location getImgLocation(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String lati = sp.getString(IMG_LATITUDE, null);
        String longi = sp.getString(IMG_LONGITUDE, null);
        if (lati == null || longi == null) {
            return null;
        }
        double latitude = Double.parseDouble(lati);
        double longitude = Double.parseDouble(longi);

        com.evbevik.android.post.bean.Location location = new com.evbevik.android.post.bean.Location();
        location.realmSet$lat(latitude);
        location.realmSet$lng(longitude);
        // A coordinate of exactly 0 on either axis counts as unset and yields null, even when both
        // keys are present.
        if (location.realmGet$lat() == 0 || location.realmGet$lng() == 0) {
            return null;
        }
        LogUtils.v("----getImgLocation-----", "lat:" + location.realmGet$lat() + ", lng=" + location.realmGet$lng());
        return location;
    }
}
