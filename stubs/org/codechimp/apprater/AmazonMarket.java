package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the AppRater library's Amazon market (see AppRater): Amazon's page for this app.
 */
public class AmazonMarket extends Market {

    @Override
    public Uri getMarketURI(Context context) {
        return Uri.parse("amzn://apps/android?p=" + context.getPackageName());
    }
}
