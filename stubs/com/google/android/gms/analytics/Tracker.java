package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Analytics' tracker (see GoogleAnalytics): its client id "&cid" is a random
 * UUID made on first use and kept in the app's SharedPreferences.
 */
public class Tracker {

    private final SharedPreferences _prefs;

    Tracker(Context context) {
        _prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        if (!"&cid".equals(key)) {
            return null;
        }
        String clientId = _prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            _prefs.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
