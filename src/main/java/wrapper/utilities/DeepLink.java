/*
 * Turns a launch Intent or a URL string into a DeepLink holding a type, a target URL, and share
 * title and text. GetDeepLink(Intent) chooses by Intent action: a view action goes through
 * DeepLinkFromUrl, and the push-open action takes its URL from the deeplink extra. Any other
 * action keeps the NONE default with empty strings.
 */
package wrapper.utilities;

import android.content.Intent;
import android.net.Uri;

public class DeepLink {

    public enum DeepLinkType {
        NONE,
        OpenLink,
        Share,
        PushOpen
    }

    public DeepLinkType getDeepLinkType() {
        return _deepLinkType;
    }

    public String getUrl() {
        return _url;
    }

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    private static final String DEEPLINK_SCHEME = "homefinder";
    private static final String SHARE_SCHEME = "homefinder-share";

    private DeepLinkType _deepLinkType = DeepLinkType.NONE;
    private String _url = "";
    private String _text = "";
    private String _title = "";

    public static DeepLink GetDeepLink(String deeplinkUrl) {
        return DeepLinkFromUrl(deeplinkUrl);
    }

    public static DeepLink GetDeepLink(Intent intent) {

        String action = intent.getAction();

        DeepLink deepLink;

        if (Intent.ACTION_VIEW.equals(action)) {
            deepLink = DeepLinkFromUrl(intent.getDataString());
        }
        else if ("com.parse.push.intent.OPEN".equals(action))
        {
            deepLink = new DeepLink();
            // getStringExtra gives null when the extra is missing, so _url can be null here,
            // unlike the other cases.
            deepLink._url = intent.getStringExtra("deeplink");
            deepLink._deepLinkType = DeepLinkType.PushOpen;
        }
        else { // Normal app launch
            deepLink = new DeepLink();
        }

        return deepLink;
    }

    private static DeepLink DeepLinkFromUrl(String url)
    {
        DeepLink deepLink = new DeepLink();
        Uri u = Uri.parse(url);
        // A URI without a scheme maps to an empty string, which matches neither scheme and so
        // yields NONE.
        String scheme = u.getScheme() == null ? "" : u.getScheme().toLowerCase();

        if (scheme.equalsIgnoreCase(DEEPLINK_SCHEME)) {
            deepLink._deepLinkType = DeepLinkType.OpenLink;
            deepLink._url = u.getHost() + u.getPath();

        } else if (scheme.equalsIgnoreCase(SHARE_SCHEME)) {
            deepLink._deepLinkType = DeepLinkType.Share;

            deepLink._title = EmptyIfNull(u.getQueryParameter("title"));
            deepLink._text = EmptyIfNull(u.getQueryParameter("text"));
        }

        // The ADXID parameter is read but its value is not used
        if (deepLink.getDeepLinkType() != DeepLinkType.NONE ) {
            u.getQueryParameter("ADXID");
        }

        return deepLink;
    }

    /**
     * Returns an empty string for null input; getQueryParameter has already decoded the value.
     */
    private static String EmptyIfNull(String value) {

        String result = "";

        if (value != null)
        {
            result = value;
        }

        return result;
    }
}
