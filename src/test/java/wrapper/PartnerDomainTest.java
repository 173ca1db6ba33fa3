/*
 * Robolectric tests of partner domains. A link to a host listed in the downloaded config opens in
 * a separate WebviewActivity, which loads that exact URL, while other hosts stay in the main
 * WebView. configRules builds a private DomainChecker from a temporary XML file to check how
 * listed entries match.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wrapper.utilities.DomainChecker;

@RunWith(RobolectricTestRunner.class)
public class PartnerDomainTest {

    @Test
    public void listedHostOpensInWebviewActivity() {
        WrapperMainActivity activity = Robolectric.setupActivity(WrapperMainActivity.class);
        WebView webView = activity.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The mixed-case host is expected to match the listed one regardless of case. The bare
        // parent domain below is expected to stay in the main WebView.
        String partnerUrl = "https://Removals.PARTNER.example/quote?id=3";
        assertTrue(client.shouldOverrideUrlLoading(webView, partnerUrl));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(partnerUrl, started.getDataString());
        WebviewActivity partner = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        assertEquals(partnerUrl, shadowOf(partner.getWebView()).getLastLoadedUrl());

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://partner.example/quote"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A new DomainChecker reading the config from the given file. */
    static DomainChecker checkerWithConfig(File config) throws Exception {
        DomainChecker.getInstance(); // the app's own instance keeps the stand-in's config
        System.setProperty("app.config", config.getPath());
        // The private constructor is reached by reflection. app.config is set just around that
        // call and cleared in finally, so later reads fall back to the default file.
        try {
            Constructor<DomainChecker> constructor = DomainChecker.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } finally {
            System.clearProperty("app.config");
        }
    }

    @Test
    public void configRules() throws Exception {
        File config = File.createTempFile("app-config", ".xml");
        config.deleteOnExit();
        // The entry written with scheme and trailing slash is expected to match pages on its host,
        // and the bare host entry is not.
        Files.writeString(config.toPath(), "<config><android><webview-urls>"
                + "<urls>bare.example</urls><urls>https://listed.example/</urls>"
                + "</webview-urls></android></config>");
        DomainChecker checker = checkerWithConfig(config);
        assertTrue(checker.LoadDomainLocally("https://listed.example/page"));
        assertFalse(checker.LoadDomainLocally("https://bare.example/page"));

        // With the file gone the config can't be read, and no host is expected to load locally.
        config.delete();
        assertFalse(checkerWithConfig(config).LoadDomainLocally("https://listed.example/page"));
    }
}
