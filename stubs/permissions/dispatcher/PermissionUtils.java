// Stand-in for PermissionsDispatcher (org.permissionsdispatcher:permissionsdispatcher 4.x), which no
// registry serves: the permission checks the generated *PermissionsDispatcher classes call.
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Map;

public final class PermissionUtils {
    /** Permissions newer than some devices: below their API level they count as held. */
    private static final Map<String, Integer> MIN_SDK_PERMISSIONS = Map.of(
            "android.permission.READ_EXTERNAL_STORAGE", 16,
            "android.permission.ACCESS_BACKGROUND_LOCATION", 29,
            "android.permission.POST_NOTIFICATIONS", 33,
            "android.permission.READ_MEDIA_IMAGES", 33,
            "android.permission.READ_MEDIA_VIDEO", 33,
            "android.permission.READ_MEDIA_AUDIO", 33,
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", 34);

    private PermissionUtils() {
    }

    /** True when every result is PERMISSION_GRANTED; an empty array (an interrupted request) is false. */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when the context holds every permission that exists on this device. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            Integer minSdk = MIN_SDK_PERMISSIONS.get(permission);
            if (minSdk != null && Build.VERSION.SDK_INT < minSdk) continue;
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
