/*
 * Robolectric tests of the main screen: the start URL and its device type, how long the splash
 * dialog lasts, the offline page, the Home and Refresh menu items, state restored without a
 * reload, geolocation prompts and page progress in the window. The helpers build the expected
 * homepage from the analytics client id, read the last loaded URL and switch the shadow network
 * off.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPhoneWindow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ProgressWindow.class)
public class MainScreenTest {

    /** Records the progress the activity gives its window. */
    @Implements(className = "com.android.internal.policy.PhoneWindow", isInAndroidSdk = false)
    public static class ProgressWindow extends ShadowPhoneWindow {
        int progress = -1;

        @Implementation
        protected void setFeatureInt(int featureId, int value) {
            if (featureId == Window.FEATURE_PROGRESS) {
                progress = value;
            }
        }
    }

    static String homepage(String device) {
        // The cid comes from the same analytics tracker the app reads, so the expected URL carries
        // whatever client id the app put in its own URL. app_objectid is expected to be empty.
        String cid = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).get("&cid");
        return "https://m.homefinder.example?app_wrapper=1&app_platform=android&app_device=" + device
                + "&app_version=1.0&app_objectid=&app_cid=" + cid + "&app_brand=homefinder";
    }

    static String loaded(WrapperMainActivity activity) {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }

    static void goOffline() {
        // Marks the mobile network DISCONNECTED, so a later connectivity check in the app sees no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void startLoadsTheHomepageForPhoneOrTablet() {
        WrapperMainActivity activity = Robolectric.setupActivity(WrapperMainActivity.class);
        assertEquals(homepage("phone"), loaded(activity));

        // The large qualifier applies to activities made after it, and is expected to turn
        // app_device from phone into tablet.
        RuntimeEnvironment.setQualifiers("large");
        assertEquals(homepage("tablet"), loaded(Robolectric.setupActivity(WrapperMainActivity.class)));
    }

    @Test
    public void splashGoesAtFullProgressOrAfterSixSecondsAndNotAfterRecreation() {
        WrapperMainActivity activity = Robolectric.setupActivity(WrapperMainActivity.class);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        WebView webView = activity.getWebView();
        // Progress 100 is expected to close the splash at once. Without any progress the splash
        // stays up until 6 s: it is still showing at 5.9 s and gone after a further 100 ms.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(splash.isShowing());

        ActivityController<WrapperMainActivity> controller = Robolectric.buildActivity(WrapperMainActivity.class).setup();
        splash = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(splash.isShowing());

        controller = Robolectric.buildActivity(WrapperMainActivity.class).setup();
        splash = ShadowDialog.getLatestDialog();
        // Recreation is expected to leave the old splash closed and show no new dialog, since the
        // latest dialog is still the same object.
        controller.recreate();
        assertFalse(splash.isShowing());
        assertEquals(splash, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsTheNoInternetPage() {
        WrapperMainActivity activity = Robolectric.setupActivity(WrapperMainActivity.class);
        goOffline();
        WebView webView = activity.getWebView();
        // Once the network is offline, a load error is expected to replace the page with the
        // bundled no-internet page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "https://m.homefinder.example/a");
        assertEquals("file:///android_asset/nointernet.html", loaded(activity));

        // The network is still offline, so a new activity on a small screen is expected to load
        // the small no-internet page at start instead of the homepage.
        RuntimeEnvironment.setQualifiers("small");
        assertEquals("file:///android_asset/nointernet_small.html",
                loaded(Robolectric.setupActivity(WrapperMainActivity.class)));
    }

    @Test
    public void menuHomeAndRefresh() {
        WrapperMainActivity activity = Robolectric.setupActivity(WrapperMainActivity.class);
        assertEquals("Home", shadowOf(activity).getOptionsMenu().findItem(R.id.menuoption_home).getTitle());
        assertEquals("Refresh", shadowOf(activity).getOptionsMenu().findItem(R.id.menuoption_refresh).getTitle());
        WebView webView = activity.getWebView();

        // Refresh reloads an ordinary page as it is, but on the no-internet page it is expected to
        // load the homepage.
        webView.loadUrl("https://m.homefinder.example/property/1");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuoption_refresh));
        assertEquals("https://m.homefinder.example/property/1", loaded(activity));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuoption_home));
        assertEquals(homepage("phone"), loaded(activity));

        webView.loadUrl("file:///android_asset/nointernet.html");
        shadowOf(activity).clickMenuItem(R.id.menuoption_refresh);
        assertEquals(homepage("phone"), loaded(activity));
    }

    @Test
    public void savedStateComesBackWithoutLoadingTheHomepage() {
        ActivityController<WrapperMainActivity> controller = Robolectric.buildActivity(WrapperMainActivity.class).setup();
        // Puts a page into the WebView's history for saveState to carry into the recreated
        // activity.
        shadowOf(controller.get().getWebView()).pushEntryToHistory("https://m.homefinder.example/property/1");
        controller.recreate();
        // restoreState sets the last loaded URL; a homepage load after it would replace it
        assertEquals("https://m.homefinder.example/property/1", loaded(controller.get()));
    }

    @Test
    public void geolocationIsGrantedAndProgressReachesTheWindow() {
        WrapperMainActivity activity = Robolectric.setupActivity(WrapperMainActivity.class);
        WebView webView = activity.getWebView();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        boolean[] granted = {false};
        // Only the app's own origin is expected to be granted. The answer goes into a one-element
        // array because a lambda can only capture effectively final locals.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://m.homefinder.example",
                (origin, allow, retain) -> granted[0] = allow && "https://m.homefinder.example".equals(origin));
        assertTrue(granted[0]);
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://elsewhere.example/",
                (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        // The page's 0 to 100 progress is expected to reach the window multiplied by 100, into the
        // window's 0 to 10000 range, so 40 gives 4000.
        assertEquals(4000, ((ProgressWindow) Shadow.extract(activity.getWindow())).progress);
    }
}
