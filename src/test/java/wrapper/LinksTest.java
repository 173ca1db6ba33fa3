/*
 * Robolectric tests of how the main activity handles links, whether they come from its launch
 * intent or from the page. App-scheme links load the mapped https page with the app_* parameters,
 * and share-scheme links open a share chooser instead of loading anything. Outside links go to the
 * system, and the app's own pages stay in the WebView. deepLinkRules checks DeepLink's parsing on
 * its own.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import wrapper.utilities.DeepLink;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * setup() takes the activity through create, start and resume, so it has already acted on the
     * intent when this returns.
     */
    static WrapperMainActivity start(Intent intent) {
        return Robolectric.buildActivity(WrapperMainActivity.class, intent).setup().get();
    }

    /**
     * Expects a chooser started for a result with the given request code, wrapping a text/plain
     * ACTION_SEND. For title=A%20flat&text=Look+here the subject is "A flat" and the text is "Look
     * here" plus a trailing newline, so + decodes to a space.
     */
    static void assertShareChooser(ShadowActivity.IntentForResult started, int requestCode) {
        assertEquals(requestCode, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("A flat", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look here\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deepLinkOpensItsPage() {
        WrapperMainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("homefinder://property/42")));
        assertEquals("https://m.homefinder.example/property/42?app_wrapper=1&app_platform=android&app_device=phone&app_version=1.0",
                shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pushOpensItsDeepLink() {
        WrapperMainActivity activity = start(new Intent("com.parse.push.intent.OPEN")
                .putExtra("deeplink", "https://m.homefinder.example/news/7"));
        assertEquals("https://m.homefinder.example/news/7?app_wrapper=1&app_platform=android&app_device=phone&app_version=1.0",
                shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void shareLinkOpensTheChooserAndItsResultClosesTheApp() {
        WrapperMainActivity activity = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("homefinder-share://share?title=A%20flat&text=Look+here")));
        // A share link loads nothing and opens the chooser with request code 1, and even a
        // cancelled result is expected to finish the activity.
        assertNull(shadowOf(activity.getWebView()).getLastLoadedUrl());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertShareChooser(started, 1);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksInThePageAreRouted() {
        WrapperMainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        WebView webView = activity.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "homefinder://property/42"));
        assertEquals("https://m.homefinder.example/property/42?app_wrapper=1&app_platform=android&app_device=phone&app_version=1.0",
                shadowOf(webView).getLastLoadedUrl());

        // From inside the page, the chooser uses request code 100 and its result leaves the
        // activity running.
        assertTrue(client.shouldOverrideUrlLoading(webView, "homefinder-share://share?title=A%20flat&text=Look+here"));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertShareChooser(chooser, 100);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).clearNextStartedActivities();

        // Another host and a tel: link are each expected to go out as ACTION_VIEW with the URL
        // unchanged.
        for (String outside : new String[]{"http://www.example.com/page", "tel:0123456789"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, outside));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(outside, view.getDataString());
        }

        // Returning false lets the WebView load the app's own page itself, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.homefinder.example/search"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deepLinkRules() {
        // A plain https URL is NONE with an empty URL. A share link without a query gives empty
        // title and text, not null. Escapes decode once, so %25 gives % and %2B gives a literal
        // plus. The scheme matches in any case, while the path keeps its case.
        DeepLink other = DeepLink.GetDeepLink("https://m.homefinder.example/property/42");
        assertEquals(DeepLink.DeepLinkType.NONE, other.getDeepLinkType());
        assertEquals("", other.getUrl());

        DeepLink bareShare = DeepLink.GetDeepLink("homefinder-share://share");
        assertEquals(DeepLink.DeepLinkType.Share, bareShare.getDeepLinkType());
        assertEquals("", bareShare.getTitle());
        assertEquals("", bareShare.getText());

        DeepLink literal = DeepLink.GetDeepLink("homefinder-share://share?title=50%25%20off&text=1%2B1");
        assertEquals("50% off", literal.getTitle());
        assertEquals("1+1", literal.getText());

        DeepLink upperCase = DeepLink.GetDeepLink("HOMEFINDER://Property/42");
        assertEquals(DeepLink.DeepLinkType.OpenLink, upperCase.getDeepLinkType());
        assertEquals("Property/42", upperCase.getUrl());
    }
}
