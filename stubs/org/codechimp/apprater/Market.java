package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the AppRater library's market (see AppRater): Google Play's page for this app.
 */
public class Market {

    public Uri getMarketURI(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }
}
