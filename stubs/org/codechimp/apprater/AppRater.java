package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for the AppRater library (not served by any reachable registry), with the members this
 * app calls: counts launches, and once enough days and launches have passed asks for a rating.
 */
public class AppRater {

    private static final String PREFS = "apprater";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Market _market = new Market();

    public static void setMarket(Market market) {
        _market = market;
    }

    public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
        prefs.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();

        if (launches >= launchesUntilPrompt && now >= firstLaunch + daysUntilPrompt * DAY_MILLIS) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        // The dialog's texts are fixed English strings in this stub, whereas the AppRater library
        // builds them from its string resources with the app's name filled in.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, _market.getMarketURI(context)));
                    prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                })
                .setNeutralButton("Later", (dialog, which) ->
                        prefs.edit().remove(LAUNCH_COUNT).remove(FIRST_LAUNCH).apply())
                .setNegativeButton("No thanks", (dialog, which) ->
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply())
                .show();
    }
}
