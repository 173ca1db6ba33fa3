/*
 * A Robolectric test that asserts nothing. It builds an ACTION_VIEW intent from the link property,
 * or else a push-open intent carrying the push property as its deeplink extra, or else a launcher
 * intent. It starts WrapperMainActivity with that intent and prints the WebView's last URL, every
 * activity started and every dialog shown.
 */
package wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric and prints what it did: mvn -q test -Dtest=Launch [-Dlink=URL | -Dpush=URL]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        String link = System.getProperty("link");
        String push = System.getProperty("push");
        Intent intent = link != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                : push != null ? new Intent("com.parse.push.intent.OPEN").putExtra("deeplink", push)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WrapperMainActivity activity = Robolectric.buildActivity(WrapperMainActivity.class, intent).setup().get();
        // Runs the tasks already queued on the main looper, so that work posted during setup is
        // done before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("WebView loads: " + shadowOf(activity.getWebView()).getLastLoadedUrl());
        Intent started;
        // Each call removes the intent it returns, so the loop ends at null after the last one.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("Activity started: " + started.getAction() + " " + started.getDataString() + describe(started.getExtras()));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog shown: " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? "" : " (closed)"));
        }
    }

    static String describe(Bundle extras) {
        StringBuilder text = new StringBuilder();
        // A null Bundle yields an empty string. A nested Intent extra, such as a chooser's target,
        // is printed as its action followed by its own extras.
        for (String key : extras == null ? java.util.Collections.<String>emptySet() : extras.keySet()) {
            Object value = extras.get(key);
            text.append("\n  ").append(key).append(" = ")
                    .append(value instanceof Intent ? ((Intent) value).getAction() + describe(((Intent) value).getExtras()) : value);
        }
        return text.toString();
    }
}
