/*
 * Reports whether any wifi, mobile or ethernet network known to the ConnectivityManager is
 * connected.
 */
package wrapper.utilities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    // Check for a network connection based on CM
    public static boolean IsConnected(ConnectivityManager cm) {

        boolean isConnected = false;

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {

            // Types outside this list, such as Bluetooth, never set isConnected, so they cannot
            // make the result true.
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_ETHERNET:

                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:

                    isConnected = ni.isConnected();
                    break;
            }

            // Stopping at the first connected network keeps later entries from resetting the flag;
            // an empty array returns false.
            if (isConnected)
                break;
        }

        return isConnected;
    }
}
