/*
 * Robolectric tests of the services started at launch. They cover the rating prompt, which opens
 * Google Play, or Amazon's app page when Amazon's store installed the app, and they cover the
 * AdWords conversion and the analytics client id. Time moves forward through ShadowSystemClock
 * instead of real waiting.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.Market;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.codechimp.apprater") // its System.currentTimeMillis() follows ShadowSystemClock
public class OutsideServicesTest {

    @Before
    public void googlePlayUntilTheAppSaysOtherwise() {
        // one JVM runs every test: undo an earlier test's AppRater.setMarket, as a new process would
        AppRater.setMarket(new Market());
    }

    /** Launches the app the given number of times; true when the last launch asked for a rating. */
    static boolean launch(int times) {
        // Clearing the shadow's dialog record first means that a non-null latest dialog came from
        // these launches.
        ShadowAlertDialog.reset();
        for (int i = 0; i < times; i++) {
            Robolectric.setupActivity(WrapperMainActivity.class);
        }
        return ShadowAlertDialog.getLatestAlertDialog() != null;
    }

    static String rateAfterFiveDaysAndLaunches() {
        // The caller must leave at least four launches counted, so that this launch passes both
        // the five-day and the five-launch thresholds. Clicking Rate then starts the market's
        // ACTION_VIEW, whose URI is returned.
        ShadowSystemClock.advanceBy(Duration.ofDays(5));
        assertTrue(launch(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        return market.getDataString();
    }

    @Test
    public void ratingPromptAfterFiveDaysAndFiveLaunchesOpensGooglePlay() {
        launch(1);
        ShadowSystemClock.advanceBy(Duration.ofDays(5));
        // One launch short gives no prompt yet. The fifth launch, in rateAfterFiveDaysAndLaunches,
        // prompts, and after Rate five more launches bring no prompt.
        assertFalse(launch(3)); // 5 days, 4 launches
        assertEquals("market://details?id=wrapper.homefinder", rateAfterFiveDaysAndLaunches());
        assertFalse(launch(5));
    }

    @Test
    public void ratingOpensAmazonWhenInstalledFromAmazon() {
        Application app = RuntimeEnvironment.getApplication();
        // The installer package is expected to make the rating use Amazon's market URI.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        // Five launches on the first day pass the launch count but not the day rule. The sixth
        // launch, five days later, passes both.
        assertFalse(launch(5)); // 5 launches on the first day
        assertEquals("amzn://apps/android?p=wrapper.homefinder", rateAfterFiveDaysAndLaunches());
    }

    @Test
    public void startReportsTheConversionAndKeepsTheClientId() {
        String first = MainScreenTest.homepage("phone");
        assertEquals(first, MainScreenTest.loaded(Robolectric.setupActivity(WrapperMainActivity.class)));
        assertTrue(ShadowLog.getLogsForTag("AdWordsConversion").get(0).msg.contains("YOUR_CONVERSION_ID"));

        // The second onCreate imitates a new process start. The client id must survive it and be a
        // 36-character UUID string.
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again
        assertEquals(first, MainScreenTest.homepage("phone"));
        assertTrue(first.matches(".*&app_cid=[0-9a-f-]{36}&.*"));
    }
}
