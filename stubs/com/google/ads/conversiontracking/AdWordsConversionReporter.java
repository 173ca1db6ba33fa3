package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google's AdWords conversion tracking library (an ad service, not served by any
 * reachable registry): it only logs the conversion it is given.
 */
public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean isRepeatable) {
        Log.i("AdWordsConversion", "conversion " + conversionId + " " + label + " value '" + value + "'"
                + (isRepeatable ? " repeatable" : ""));
    }
}
