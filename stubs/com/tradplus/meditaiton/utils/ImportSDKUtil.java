/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.meditaiton.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class ImportSDKUtil {
    private static final ImportSDKUtil INSTANCE = new ImportSDKUtil();

    public static ImportSDKUtil getInstance() {
        return INSTANCE;
    }

    /** A plain test-tool dialog on the activity, naming the orientation. */
    public void showTestTools(Activity activity, String orientation) {
        new AlertDialog.Builder(activity)
                .setTitle("TradPlus test tools")
                .setMessage("Orientation: " + orientation)
                .setPositiveButton("Close", null)
                .show();
    }
}
