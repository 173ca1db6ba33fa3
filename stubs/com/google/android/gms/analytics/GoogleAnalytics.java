package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (not served by any reachable registry): hands out trackers that
 * send nothing.
 */
public class GoogleAnalytics {

    private final Context _context;

    private GoogleAnalytics(Context context) {
        _context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(_context);
    }
}
