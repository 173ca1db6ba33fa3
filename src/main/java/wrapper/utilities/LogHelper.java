/*
 * Writes debug lines to the Android log under the fixed tag PROPERTY_APP, dropping null messages.
 */
package wrapper.utilities;

import android.util.Log;

public final class LogHelper {

    public static void Debug(String message) {
        if (message != null) {
            String TAG = "PROPERTY_APP";
            Log.d(TAG, message);
        }
    }

    public static void Debug(String methodName, String message) {

        if (message != null) {
            String TAG = "PROPERTY_APP";
            String logMessage;
            // A null methodName is still logged, printing as the word null before the colon.
            logMessage = methodName + ": " + message;
            Log.d(TAG, logMessage);
        }
    }
}
