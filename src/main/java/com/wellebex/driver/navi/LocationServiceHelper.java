/*
 * startLocationCheck either requests ACCESS_FINE_LOCATION or, when it is already granted, checks
 * the location providers at once. After a request, the host activity must pass its permission
 * result to handlePermissionResult to reach the same check. At most one prompt exists at a time;
 * it is held in a static field until onDestroy or the next prompt closes it.
 */
package com.wellebex.driver.navi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Navigation needs the location permission and the location service: asks for the permission
 * where it is missing and, with it granted, asks the driver to turn the service on where it is off.
 */
public class LocationServiceHelper {

    /**
     * Matched in handlePermissionResult, so results of the host's other requests are ignored.
     */
    public static final int REQUEST_CODE_LOCATION = 0x100;

    private static AlertDialog dialog;

    public static void startLocationCheck(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            checkLocationService(activity);
        }
    }

    public static void handlePermissionResult(Activity activity, int requestCode, int[] grantResults) {
        // A request dismissed without an answer gives an empty array; that and a denial both stop
        // here with no prompt.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationService(activity);
        }
    }

    private static void checkLocationService(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The service counts as on if either GPS or network location is enabled; with no
        // LocationManager, nothing is shown.
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Closes any earlier prompt first, so repeated checks never stack dialogs.
            onDestroy();
            // The positive button opens the system location settings; the negative one only closes
            // the prompt.
            dialog = new AlertDialog.Builder(activity)
                    .setMessage("导航需要开启定位服务")
                    .setPositiveButton("去设置", (d, which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Ends the check: a prompt still showing is closed.
     */
    public static void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
