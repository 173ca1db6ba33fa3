/*
 * Keeps one process-wide registry that creates a Google Analytics tracker for a Target the first
 * time it is asked for, then returns that cached Tracker on later calls. initialize must run
 * before getInstance is used, because getInstance returns null until then. Calling initialize
 * again builds a fresh registry with an empty cache.
 */
package wrapper;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics tracker per target, made on first use; set up once by the application.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static final String TRACKING_ID = "YOUR_TRACKING_ID";
    private static AnalyticsTrackers _instance;

    private final Context _context;
    private final Map<Target, Tracker> _trackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        _context = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        _instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return _instance;
    }

    public synchronized Tracker get(Target target) {
        if (!_trackers.containsKey(target)) {
            _trackers.put(target, GoogleAnalytics.getInstance(_context).newTracker(TRACKING_ID));
        }
        return _trackers.get(target);
    }
}
